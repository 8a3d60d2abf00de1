/*
 * Shows the signed-in user's own photos in a paged viewer and lets them delete the shown photo or
 * upload one new photo. onCreate installs PhotoHandler and starts loadPhotoList, which sends a
 * GetPhotoReq whose PhotoFetchCallback gets this activity. showPhotos puts the photos list into a
 * PhotoPagerAdapter and refreshes the title through onPageSelected(0). onPageSelected keeps
 * currentIndex, and delete reads it. Upload runs from the right button through an optional notice
 * dialog and openImagePicker to onActivityResult, which starts a PhotoUploadThread that reports to
 * the handler. The static helpers act on the activity passed to them.
 */
package com.dorrobex.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.entity.PhotoEntity;
import com.common.protocol.DelPhotoRequest;
import com.common.protocol.GetPhotoReq;
import com.common.util.DateUtil;
import com.common.util.ImageOptions;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.LzyImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class MyPhotoAct extends BaseAct implements ViewPager.OnPageChangeListener {

  /**
   * Items are cast to PhotoEntity wherever they are read; the pager adapter, the delete bounds
   * check and onPageSelected all read this one list.
   */
  ArrayList photos;
  JazzyViewPager pager;

  ProgressDialog progressDialog;

  private TextView statusText;

  /**
   * Set only by onPageSelected when the list is non-empty, so it names the photo a delete acts on.
   */
  private int currentIndex;

  /**
   * Only one list request is live at a time: loadPhotoList cancels this one before replacing it.
   */
  private GetPhotoReq photoListTask;

  /**
   * Each delete click cancels the earlier delete request, so only the latest one's callback is
   * pending.
   */
  private DelPhotoRequest deleteTask;

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_del_photo:
        // Skips the delete when the pager has no pages or the index is out of range; with 3
        // photos, index 3 fails the test because 3 > 3 - 1.
        if (pager.getChildCount() == 0 || currentIndex < 0 || currentIndex > photos.size() - 1) {//拦截点击越界处理
          break;
        }
        if (deleteTask != null) {
          deleteTask.cancel();
        }
        deleteTask = new DelPhotoRequest();
        deleteTask.setPhotoId(((PhotoEntity) photos.get(currentIndex)).photoId);
        deleteTask.setCallback(new PhotoDeleteCallback(this));
        deleteTask.sendDirect();
        break;

      case R.id.btn_right:
        // Uploading needs a user with an avatar or a new avatar awaiting review; message 112 goes
        // to the handler in every other case.
        if (UserSession.user == null || (TextUtils.isEmpty(UserSession.user.avatar) && TextUtils
            .isEmpty(UserSession.user.newAvatar))) {
          handler.sendEmptyMessage(112);
          break;
        }
        // A null list counts as zero photos; 10 or more sends message 111 instead of opening the
        // picker.
        int photoCount = photos != null ? photos.size() : 0;

        if (photoCount >= 10) {
          handler.sendEmptyMessage(111);
        } else if (DateUtil.getBooleanPref("first_photo")) {
          PhotoConfirmListener confirm = new PhotoConfirmListener(this);
          AlertDialog.Builder alerter = new AlertDialog.Builder(
              new ContextThemeWrapper(this, android.R.style.Theme_Light));
          alerter.setIcon(R.drawable.ic_alert).setTitle("选择并上传照片")
              .setMessage(
                  "要五官清楚的照片。\n\n不要上传色图、合影、风景照。\n\n不要重复上传同一张照片。")
              .setPositiveButton("我知道了", confirm);
          alerter.show();
          break;
        } else {
          openImagePicker();
        }
        break;

      default:
        super.onClick(view);
    }
  }

  /**
   * Sets up the shared ImagePicker instance for a single image, with the camera button and no
   * cropping, then opens the grid. Request code 10000 is the one onActivityResult checks for.
   */
  final void openImagePicker() {
    ImagePicker imagePicker = ImagePicker.getInstance();
    imagePicker.setImageLoader(new LzyImageLoader(ImageOptions.getImageLoader()));   //设置图片加载器
    imagePicker.setMultiMode(false);      //设置是否单选
    imagePicker.setShowCamera(true);      //显示拍照按钮
    imagePicker.setCrop(false);               //不裁剪
    imagePicker.setSelectLimit(1);    //选中数量限制

    Intent intent = new Intent(this, ImageGridActivity.class);
    startActivityForResult(intent, 10000);
  }


  final void loadPhotoList() {
    if (photoListTask != null) {
      photoListTask.cancel();
    }

    photoListTask = new GetPhotoReq();
    photoListTask.setUserId(UserSession.uid);
    photoListTask.setCallback(new PhotoFetchCallback(this));
    photoListTask.sendDirect();
  }

  /**
   * Builds a new adapter over the current photos and runs onPageSelected(0), so the title, status
   * and empty label match the first page, or the empty state when there are no photos.
   */
  static void showPhotos(MyPhotoAct act) {
    act.pager.setAdapter(new PhotoPagerAdapter(act, act.photos));
    act.onPageSelected(0);
  }

  /**
   * Makes a new non-cancelable-by-default indeterminate dialog only when none is showing, so
   * repeated calls do not stack dialogs.
   */
  static void showUploadProgress(MyPhotoAct act) {
    if (act.progressDialog == null || !act.progressDialog.isShowing()) {
      act.progressDialog = ProgressDialog.show(act, "", "正在上传,请稍候...", true);
    }
  }

  /**
   * Errors from dismiss are ignored. The field is cleared either way, so the next
   * showUploadProgress creates a fresh dialog.
   */
  static void dismissUploadProgress(MyPhotoAct act) {
    if (act.progressDialog != null && act.progressDialog.isShowing()) {
      try {
        act.progressDialog.dismiss();
      } catch (Exception e) {
      }
      act.progressDialog = null;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results other than the picker's item code go to the superclass; both failure branches report
    // the error to analytics and show a toast.
    if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
      if (data != null && requestCode == 10000) {
        //添加图片返回
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
            .getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        if (images != null && images.size() > 0) {
          // Only the first picked item is used, matching the picker's limit of one.
          ImageItem imageItem = images.get(0);
          // The upload runs on its own thread and reports back only through the handler.
          new PhotoUploadThread(new File(imageItem.path), handler).start();//开始上传线程
        } else {
          MobclickAgent.reportError(this, "images is null or size=0");
          showLongToast("加载图片失败，请联系客服");
        }

      } else {
        MobclickAgent.reportError(this, "data is null or requestCode！=IMAGE_PICKER");
        showLongToast("加载图片失败，请联系客服");
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.act_myphoto);

    handler = new PhotoHandler(this);
    loadPhotoList();

    statusText = (TextView) findViewById(R.id.txt_photo_status);

    pager = (JazzyViewPager) findViewById(R.id.pager);
    pager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
    // The empty label stays visible until a non-empty list reaches onPageSelected.
    findViewById(R.id.txt_photo_empty).setVisibility(View.VISIBLE);
    pager.setOnPageChangeListener(this);

    View backView = findViewById(R.id.btn_back);
    if (backView != null) {
      backView.setOnClickListener(this);
    }
    View addView = findViewById(R.id.btn_right);
    if (addView != null) {
      addView.setOnClickListener(this);
    }
    View deleteView = findViewById(R.id.btn_del_photo);
    if (deleteView != null) {
      deleteView.setOnClickListener(this);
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

  public void onPageSelected(int index) {

    // This test reads photos without a null check, so it relies on the list being set before any
    // page selection.
    if (photos.size() == 0) {
      TextView titleView = (TextView) findViewById(R.id.txt_action_title);
      if (titleView != null) {
        titleView.setText("我的相册");
      }
      statusText.setText("没有照片");
      findViewById(R.id.txt_photo_empty).setVisibility(View.VISIBLE);
    } else {
      // state 3 marks a photo that failed review.
      if (((PhotoEntity) photos.get(index)).state == 3) {
        statusText.setText("审核未通过");
      } else {
        statusText.setText("");
      }

      findViewById(R.id.txt_photo_empty).setVisibility(View.GONE);
      currentIndex = index;
      // For example, index 0 of 4 photos gives the title "1/4".
      String pageString = String.valueOf(currentIndex + 1) + "/" + String.valueOf(photos.size());
      TextView titleView = (TextView) findViewById(R.id.txt_action_title);
      if (titleView != null) {
        titleView.setText(pageString);
      }
    }
  }

  protected void onResume() {
    super.onResume();
    // Runs on every resume, so the caller gets RESULT_CANCELED unless a later setResult replaces
    // it.
    setResult(Activity.RESULT_CANCELED);
  }
}
