/*
 * Lets the signed-in user write a text post with at most one picture and send it. The add button
 * opens a single-select image picker under request code 10000, and onActivityResult keeps the
 * first returned file in imageFile and passes it to the image loader. Send checks the user's
 * profile and the text, builds a TrendEntity draft and starts a TrendUploadThread with the handler
 * that onCreate creates. The upload dialog lives in progressDialog and is closed by
 * dismissProgress before the success or failure message.
 */
package com.dorrobex.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.AichengApp;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.entity.TrendEntity;
import com.common.util.ContactValidator;
import com.common.util.ImageOptions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.LzyImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class TrendAddAct extends BaseAct {

	ProgressDialog progressDialog;
	private EditText contentEdit;
	ImageView addImageButton;
	ImageView deleteImageButton;
	ImageView previewImage;
	TextView tipView;
	/**
	 * Picked picture. It is null when none is chosen or after delete, and it goes into the draft
	 * only if the file still exists at send time.
	 */
	private File imageFile;

	@SuppressWarnings({ "unchecked" })
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only picker results are handled here; every other result code goes to the base class.
		if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
			if (data != null && requestCode == 10000) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
						.getSerializableExtra("extra_result_items");
				if (images != null && images.size() > 0) {
					// Only the first item is used, which matches the select limit of one set
					// before the picker opens.
					imageFile = new File(images.get(0).path);
					ImageOptions.getImageLoader().loadImage(
							Uri.fromFile(imageFile).toString(),
							new TrendAddImageListener(this));
				} else {
					// Both failure branches report the cause to analytics and show the same long
					// toast.
					MobclickAgent.reportError(this,
							"images is null or size=0");
					showLongToast("加载图片失败，请联系客服");

				}
			} else {
				MobclickAgent.reportError(this,
						"data is null or requestCode！=IMAGE_PICKER");
				showLongToast("加载图片失败，请联系客服");
			}

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	final void dismissProgress() {
		// Any exception from dismiss is ignored, and the field is cleared so the next
		// showUploadProgress builds a fresh dialog. A dialog that is not showing is left in place.
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception ignored) {
			}
			progressDialog = null;
		}
	}

	void showUploadProgress() {
		// A dialog that is already showing is reused, so repeated calls do not stack a second one.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(this, "", "正在上传,请稍候...", true);
		}
	}

	void onUploadSuccess() {
		dismissProgress();
		showToast("个人动态上传成功，继续加油哟~~~");
		finish();
	}

	void onUploadFailed() {
		dismissProgress();
		MobclickAgent.reportError(AichengApp.instance,
				"个人动态上传失败，请检查网络连接是否正常，或稍后再试。");
		showToast("个人动态上传失败，请检查网络连接是否正常，或稍后再试。");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnAdd: {
			// The picker is a shared singleton, so every option is set again on each tap.
			ImagePicker imagePicker = ImagePicker.getInstance();
			imagePicker.setImageLoader(new LzyImageLoader(ImageOptions
					.getImageLoader()));
			imagePicker.setMultiMode(false);
			imagePicker.setShowCamera(true);
			imagePicker.setCrop(false);
			imagePicker.setSelectLimit(1);

			Intent intent = new Intent(this, ImageGridActivity.class);
			startActivityForResult(intent, 10000);
		}
			break;
		case R.id.btnDelete: {
			previewImage.setVisibility(View.GONE);
			addImageButton.setVisibility(View.VISIBLE);
			deleteImageButton.setVisibility(View.GONE);
			// imageFile is cleared as well, so a later send carries no photo.
			previewImage.setImageBitmap(null);
			imageFile = null;
		}
			break;
		case R.id.btnSend: {
			// Posting needs a session user with a nickname and either a pending or a current
			// avatar. Otherwise the dialog explains this and nothing is sent.
			if (UserSession.user == null
					|| (TextUtils.isEmpty(UserSession.user.newAvatar) && TextUtils
							.isEmpty(UserSession.user.avatar))
					|| TextUtils.isEmpty(UserSession.user.nickname)) {
				showAlertWithListener("提示",
						"请先上传头像并取个好名字，再来发布动态~", "好的",
						new TrendAddDialogListener(this));
				break;
			}

			String content = contentEdit.getText().toString().trim();
			// Empty text is allowed only while the preview is visible, so an image-only post
			// passes and a post with neither is refused.
			if (previewImage.getVisibility() == View.GONE
					&& TextUtils.isEmpty(content)) {
				showToast("请填写文字内容");
				break;
			}
			// When isValidNickname accepts the trimmed content, the post is refused with a privacy
			// warning.
			if (ContactValidator.isValidNickname(content)) {
				showToast("为了安全，请您不要泄露个人信息");
				break;
			}
			TrendEntity draft = new TrendEntity();
			draft.userId = UserSession.uid;
			draft.msg = content;
			if (imageFile != null && imageFile.exists()) {
				draft.photo = imageFile.getAbsolutePath();
			}

			new TrendUploadThread(draft, handler).start();
		}
			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trend_add);

		previewImage = (ImageView) findViewById(R.id.imagePreview);
		addImageButton = (ImageView) findViewById(R.id.btnAdd);
		deleteImageButton = (ImageView) findViewById(R.id.btnDelete);
		contentEdit = (EditText) findViewById(R.id.textContent);
		tipView = (TextView) findViewById(R.id.txt_tip);
		contentEdit.addTextChangedListener(new TrendAddTextWatcher(this));
		View backButton = findViewById(R.id.btnBack);
		if (backButton != null) {
			backButton.setOnClickListener(this);
		}
		View sendBtn = findViewById(R.id.btnSend);
		if (sendBtn != null) {
			sendBtn.setOnClickListener(this);
		}
		View addImage = findViewById(R.id.btnAdd);
		if (addImage != null) {
			addImage.setOnClickListener(this);
		}
		View deleteImage = findViewById(R.id.btnDelete);
		if (deleteImage != null) {
			deleteImage.setOnClickListener(this);
		}
		View viewImage = findViewById(R.id.imagePreview);
		if (viewImage != null) {
			// onClick has no case for the preview, so taps on it fall through to the base handler.
			viewImage.setOnClickListener(this);
		}
		handler = new TrendAddHandler(this);
	}
}
