/*
 * Shows brief profiles in a swipeable pager, either one profile passed in the intent or the cached
 * list opened at the profile with a given uid. When the current page is within a few pages of the
 * end, loadMore sends one GetMatchReq at a time, guarded by the loading flag that hideLoading
 * clears. The next button advances one page. onPageSelected logs whether a page change came from a
 * swipe, may fetch more, and updates the title from BriefPagerAdapter.
 */
package com.dorrobex.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrobex.AppSettings;
import com.dorrobex.R;
import com.common.entity.BriefEntity;
import com.common.protocol.GetMatchReq;
import com.common.util.BriefCache;
import com.common.util.DateUtil;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OtherInfoAct extends BaseAct implements ViewPager.OnPageChangeListener {

    BriefPagerAdapter adapter;
    /**
     * True when the intent has no uid; it hides the next button and skips the fetch in onCreate.
     */
    boolean singleProfile = false;
    /**
     * Read only in single-profile mode; false otherwise.
     */
    boolean disableMessage = false;
    JazzyViewPager pager;
    List<BriefEntity> profiles;
    AppSettings config = AppSettings.getInstance();
    private Button nextButton;
    private GetMatchReq loadTask;
    /**
     * Stops loadMore from starting a second request until hideLoading runs.
     */
    boolean loading = false;
    /**
     * Set by the next button so the onPageSelected that follows does not log a swipe event.
     */
    private boolean manualNext = false;

    /**
     * A no-op while loading is true; otherwise it cancels any earlier request and sends a new one.
     */
    private void loadMore() {
        if (!loading) {
            loading = true;
            if (loadTask != null) {
                loadTask.cancel();
            }
            loadTask = new GetMatchReq();
            loadTask.setCallback(new BriefCallback(this));
            loadTask.sendDirect();
        }
    }


    /**
     * The fetch has ended. After a page it runs on the main thread, in the message that adds the
     * page, so the size a later loadMore() checks is never the old one; after a failure it runs on
     * the request's thread.
     */
    void hideLoading() {
        loading = false;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                manualNext = true;
                MobclickAgent.onEvent(this, "personalNextPerson");
                // Moves only when a later profile exists; on page 4 of 5 items, index 5 is not
                // below size 5, so nothing moves.
                int index = pager.getCurrentItem() + 1;
                if (profiles.size() > index) {
                    pager.setCurrentItem(index, true);
                }
                break;
            default:
                super.onClick(view);
        }
    }


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        BriefEntity entity = null;
        // -99999999 marks a missing uid extra and selects single-profile mode.
        int targetId = intent.getIntExtra("uid", -99999999);
        if (targetId == -99999999) {
            singleProfile = true;
            entity = intent.getParcelableExtra("user_info");
            disableMessage = intent.getBooleanExtra("disable_msg", false);
            if (entity == null) {
                showToast("未找到用户信息");
                finish();
                return;
            }
            targetId = entity.entityId;

            profiles = new ArrayList<BriefEntity>(1);
            profiles.add(entity);
        } else {
            // Copies the cached briefs, casting each one; 300 is only the initial capacity.
            profiles = new ArrayList<BriefEntity>(300);
            List allBriefs = BriefCache.getList();
            if (allBriefs != null && allBriefs.size() > 0) {
                for (Object brief : allBriefs) {
                    profiles.add((BriefEntity) brief);
                }
            }
        }
        int profileIndex = 0;
        // In list mode, the first profile with a matching entityId becomes the start page; with no
        // match the activity finishes.
        if (entity == null) {
            for (int i = 0; i < profiles.size(); i++) {
                BriefEntity p = profiles.get(i);
                if (p.entityId == targetId) {
                    entity = p;
                    profileIndex = i;
                    break;
                }
            }
        }

        if (entity == null) {
            showToast("未找到用户信息");
            finish();
        } else {
            setContentView(R.layout.act_brief);
            handler = new OtherInfoHandler(this);

            nextButton = (Button) findViewById(R.id.btn_right);

            pager = (JazzyViewPager) findViewById(R.id.pager_brief);
            pager.setFadeEnabled(true);
            pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);

            adapter = new BriefPagerAdapter(this, getSupportFragmentManager());
            pager.setAdapter(adapter);
            pager.setCurrentItem(profileIndex);
            pager.setOnPageChangeListener(this);

            // load more profiles
            if (!singleProfile && (pager.getCurrentItem() + 1 >= profiles.size() - 3)) {
                loadMore();
            }

            CharSequence titleStr = adapter.getPageTitle(profileIndex);
            TextView titleView = (TextView) findViewById(R.id.txt_action_title);
            if (titleView != null) {
                titleView.setText(titleStr);
            }

            // Whenever this holds the earlier check held too, so this call does nothing unless the
            // first request has already ended.
            if (!singleProfile && profileIndex >= profiles.size() - 3) {
                loadMore();
            }

            View backButton = findViewById(R.id.btn_back);
            if (backButton != null) {
                backButton.setOnClickListener(this);
            }
            View nextView = findViewById(R.id.btn_right);
            if (nextView != null) {
                nextView.setOnClickListener(this);
            }

            if (singleProfile) {
                nextButton.setVisibility(View.GONE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
                // The hint dialog depends on this preference key, spelled as written, and gets a
                // PersonalAlertListener.
                if(DateUtil.getBooleanPref("fisrt_personal_show_alert")){
                    showAlertWithListener("友情提示", "除了点击按钮切换资料，\r\n左右滑动也可以切换呦！", "知道了", new PersonalAlertListener(this));
                }

            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {

        // Consumes the flag set by the next button; any other selection is logged as a swipe.
        if(manualNext){
            manualNext=false;
        }else{
            MobclickAgent.onEvent(this, "personalNextPersonScroll");
        }

        // load more profiles
        if (pager.getCurrentItem() + 1 >= profiles.size() - 3) {
            loadMore();
        }

        CharSequence titleStr = adapter.getPageTitle(position);
        TextView titleView = (TextView) findViewById(R.id.txt_action_title);
        if (titleView != null) {
            titleView.setText(titleStr);
        }
    }
}
