/*
 * Shows another user's photos, passed in the intent, in a pager that opens at a clamped index. A
 * control bar slides in and out. A gesture listener fed from dispatchTouchEvent works with
 * toggleControls, and hideBarTask, posted on a plain Handler, hides the bar later. Taps on the
 * mask or the upgrade button open MembershipAct.
 */
package com.dorrobex.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dorrobex.R;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class OtherPhotoAct extends BaseAct implements ViewPager.OnPageChangeListener {

    JazzyViewPager pager;
    View controlBar;
    ArrayList photos;
    /**
     * A single Runnable instance, so removeCallbacks can cancel the pending hide before a new one
     * is posted.
     */
    Runnable hideBarTask = new AutoHideControlsTask(this);
    private int currentIndex;
    private GestureDetector gestureDetector;

    /**
     * If the bar is shown it is hidden; otherwise any pending hide is cancelled, the bar slides
     * in, and a new hide is scheduled 5 s later.
     */
    static void toggleControls(OtherPhotoAct act) {
        if (act.controlBar.isShown()) {
            act.hideControls();
        } else {
            act.handler.removeCallbacks(act.hideBarTask);
            Animation anim = AnimationUtils.loadAnimation(act, R.anim.photo_bottom_slide_in);
            act.controlBar.clearAnimation();
            act.controlBar.startAnimation(anim);
            act.controlBar.setVisibility(View.VISIBLE);
            act.handler.postDelayed(act.hideBarTask, 5000L);
        }
    }

    /**
     * Only starts the slide-out animation; what happens when it ends is left to
     * HideAnimationListener, which gets this activity.
     */
    final void hideControls() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.photo_bottom_slide_out);
        anim.setAnimationListener(new HideAnimationListener(this));

        controlBar.clearAnimation();
        controlBar.startAnimation(anim);
    }

    /**
     * The gesture detector sees every event before normal dispatch. IllegalArgumentException and
     * ArrayIndexOutOfBoundsException from dispatch are swallowed, and the event then counts as
     * unhandled (false).
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        boolean result = false;
        try {
            result = super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.maskView:
            case R.id.btn_upgrade:
                MobclickAgent.onEvent(this, "photoViewLimit");
                Intent intent = new Intent(this, MembershipAct.class);
                startActivity(intent);
                break;

            default:
                super.onClick(view);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_otherphoto);

        Intent intent = getIntent();
        currentIndex = intent.getIntExtra("index", 0);
        photos = intent.getParcelableArrayListExtra("photo_list");

        if (photos == null || photos.size() == 0) {
            showToast("没有相片可看呦~");
            finish();
            return;
        }

        // A plain Handler is created after the empty-list exit; hideBarTask is posted on it.
        this.handler = new Handler();
        gestureDetector = new GestureDetector(this, new PhotoGestureListener(this));

        // Clamps the start index into range: index 7 with 3 photos becomes 2 and shows "3/3", and
        // -1 becomes 0.
        currentIndex = Math.min(Math.max(currentIndex, 0), photos.size() - 1);
        String pageText = String.valueOf(currentIndex + 1) + "/" + String
            .valueOf(this.photos.size());
        TextView titleView = (TextView) findViewById(R.id.txt_action_title);
        if (titleView != null) {
            titleView.setText(pageText);
        }

        pager = (JazzyViewPager) findViewById(R.id.pager);
        pager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
        pager.setAdapter(new OtherPhotoPagerAdapter(this));
        pager.setCurrentItem(this.currentIndex);
        pager.setOnPageChangeListener(this);

        controlBar = findViewById(R.id.ctnr_photo_control);

        View backView = findViewById(R.id.btn_back);
        if (backView != null) {
            backView.setOnClickListener(this);
        }

        // The first automatic hide comes 3 s after opening; later ones come 5 s after the bar is
        // shown again.
        handler.postDelayed(hideBarTask, 3000);
    }

    /** The bar's timed hide. */
    final void autoHideControls() {
        hideControls();
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentIndex in step with the pager, so the title shows position + 1 out of the
        // total.
        currentIndex = position;
        String pageText = String.valueOf(this.currentIndex + 1) + "/" + String
            .valueOf(this.photos.size());
        TextView titleView = (TextView) findViewById(R.id.txt_action_title);
        if (titleView != null) {
            titleView.setText(pageText);
        }
    }


}
