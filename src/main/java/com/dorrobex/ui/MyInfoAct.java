/*
 * Shows the signed-in user's profile header (avatar, nickname, ID, membership state) from
 * AppState.sInfo above a seven-entry menu that opens other screens, and lets the user replace the
 * avatar. A dialog offers the camera or the gallery. A camera shot (request 3023) goes to a crop
 * activity (3022). A gallery pick (3021) is cropped in the same request. Both crops write to
 * cropOutputUri. onActivityResult compresses that output into avatarFile and starts an
 * AvatarUploadThread, which calls uploadAvatar. The static helpers take the activity as an
 * argument, so handler and listener classes can refresh its views.
 */
package com.dorrobex.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

import com.dorrobex.AppConfig;
import com.dorrobex.AppState;
import com.dorrobex.AppStateListener;
import com.dorrobex.R;
import com.dorrobex.c.BitmapUtils;
import com.dorrobex.c.ImageLoadListener;
import com.dorrobex.c.ImageLoader;
import com.dorrobex.c.ImageTask;

public class MyInfoAct extends BaseAct implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	TextView nicknameView;
	TextView idView;
	ImageView memberIconView;
	Button becomeMemberButton;
	ImageView avatarView;
	TextView newAvatarHint;
	TextView oldAvatarHint;
	/**
	 * MediaStore row created by takePhoto for the camera to write into; onActivityResult reads it
	 * for request 3023 and passes it to the crop step.
	 */
	Uri cameraOutputUri;
	/**
	 * 100 density-independent pixels in device pixels; for example, density 2.0 gives 200.
	 */
	static final int avatarWidth = (int) (AppConfig.density * 100);
	static final int avatarHeight = (int) (AppConfig.density * 100);
	/**
	 * Index-aligned with menuIcons and with the position switch in onItemClick, so reordering one
	 * means reordering all three.
	 */
	static final String[] menuTitles = new String[] {
			// 0
			"个人信息",
			// 1
			"交友条件",
			// 2
			"心情独白",
			// 3
			"我的相册",
			// 4
			"账号密码",
			// 5
			"会员服务",
			// 6
			"留言反馈",
	};

	static final int[] menuIcons = new int[] {
			// 0
			R.drawable.more_info,
			// 1
			R.drawable.more_look,
			// 2
			R.drawable.more_letter,
			// 3
			R.drawable.more_gellery,
			// 4
			R.drawable.more_account,
			// 5
			R.drawable.more_membership,
			// 6
			R.drawable.more_email,
	};
	private ListView menuList;
	/**
	 * Compressed avatar waiting for upload; set in onActivityResult and nulled once deleted.
	 */
	private File avatarFile;
	/**
	 * Fixed target for both crop requests; it is the same temp_avatar.jpg path that
	 * deleteTempAvatar removes and onActivityResult compresses.
	 */
	private final Uri cropOutputUri = Uri.parse("file:///"
			+ AppConfig.tempDir
			+ "temp_avatar.jpg");
	private AppStateListener sessionListener = new MyInfoSessionListener(this);
	private ImageLoadListener imageLoadListener = new MyInfoImageLoadListener(
			this);
	/**
	 * Fetches avatars that cannot be decoded locally and reports them through imageLoadListener.
	 */
	ImageLoader imageLoader = new ImageLoader(AppConfig.cacheDir,
			imageLoadListener);

	/**
	 * Does nothing while sInfo is null. A non-empty newAvatar wins over avatar. If the chosen
	 * source cannot be decoded and scaled locally, the default image is shown and a download is
	 * queued, tagged with userId.
	 */
	static void showMyInfo(MyInfoAct act) {
		if (AppState.sInfo != null) {
			String avatarUrl = "";
			if (!TextUtils.isEmpty(AppState.sInfo.newAvatar)) {
				avatarUrl = AppState.sInfo.newAvatar;
			} else if (!TextUtils.isEmpty(AppState.sInfo.avatar)) {
				avatarUrl = AppState.sInfo.avatar;
			}
			Bitmap bitmap = BitmapUtils.loadScaledBitmap(avatarUrl,
					avatarWidth, avatarHeight);
			if (bitmap != null) {
				act.avatarView.setImageBitmap(bitmap);
			} else {
				act.avatarView.setImageResource(AppConfig.defaultAvatarRes);
				ImageTask task = new ImageTask();
				task.url = avatarUrl;
				task.tag = AppState.userId;
				act.imageLoader.addTask(task);
			}
			// onClick reads this hint's visibility to decide whether tapping the avatar opens the
			// upload dialog.
			if (AppState.sInfo != null
					&& !TextUtils.isEmpty(AppState.sInfo.newAvatar)) {
				act.newAvatarHint.setVisibility(View.VISIBLE);
				act.oldAvatarHint.setVisibility(View.GONE);
			} else {
				act.newAvatarHint.setVisibility(View.GONE);
				act.oldAvatarHint.setVisibility(View.VISIBLE);
			}
			// An empty nickname becomes a red, clickable prompt; a set nickname clears the
			// listener, so tapping it does nothing.
			if (TextUtils.isEmpty(AppState.sInfo.nickname)) {
				act.nicknameView.setText("点击添加昵称");
				act.nicknameView.setTextColor(Color.RED);
				act.nicknameView.setOnClickListener(new AddNicknameListener(act));
			} else {
				act.nicknameView.setText("昵称：" + AppState.sInfo.nickname);
				act.nicknameView.setTextColor(Color.BLACK);
				act.nicknameView.setOnClickListener(null);
			}
			act.idView.setText("ID：" + String.valueOf(AppState.userId));
			// Only memberType 1 shows the become-member button; any other value shows the member
			// icon instead.
			if (AppState.sInfo.memberType == 1) {
				act.becomeMemberButton.setText("成为会员");
				act.becomeMemberButton.setVisibility(View.VISIBLE);
				act.memberIconView.setVisibility(View.GONE);
			} else {
				act.becomeMemberButton.setVisibility(View.GONE);
				act.memberIconView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The tag argument is not read. The bitmap is rebuilt from newAvatar, falling back to avatar,
	 * with avatarWidth as both dimensions. If neither decodes, the current image stays.
	 */
	static void refreshBmpByTag(MyInfoAct act, int tag) {
		if (AppState.sInfo != null) {
			Bitmap bitmap = null;
			if (!TextUtils.isEmpty(AppState.sInfo.newAvatar)) {
				bitmap = BitmapUtils.loadScaledBitmap(AppState.sInfo.newAvatar,
						avatarWidth, avatarWidth);
			}
			if (bitmap == null && !TextUtils.isEmpty(AppState.sInfo.avatar)) {
				bitmap = BitmapUtils.loadScaledBitmap(AppState.sInfo.avatar,
						avatarWidth, avatarWidth);
			}
			if (bitmap != null) {
				act.avatarView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Inserts a MediaStore image row first, so the camera writes to a known URI, kept in
	 * cameraOutputUri. The file name is "img_" plus date and time digits plus ".jpg". A
	 * NullPointerException or a missing camera app both report message 1914 through the handler.
	 */
	static void takePhoto(MyInfoAct act) {
		Date now = new Date(System.currentTimeMillis());
		String fileName = new SimpleDateFormat("'img_'yyyyMMdd'_'HHmmss",
				Locale.US).format(now) + ".jpg";
		String description = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.US).format(now);
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			ContentValues values = new ContentValues(3);
			values.put("_display_name", fileName);
			values.put("description", description);
			values.put("mime_type", "image/jpeg");
			act.cameraOutputUri = act.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra("output", act.cameraOutputUri);
			act.startActivityForResult(intent, 3023);
		} catch (NullPointerException e) {
			act.handler.sendEmptyMessage(1914);
		} catch (ActivityNotFoundException e) {
			act.handler.sendEmptyMessage(1914);
		}
	}

	private void showAvatarDialog() {
		ContextThemeWrapper themeWrapper = new ContextThemeWrapper(this,
				android.R.style.Theme_Light);
		AlertDialog.Builder builder = new AlertDialog.Builder(themeWrapper);
		builder.setIcon(R.drawable.friend_cat);
		builder.setTitle("选择并上传头像");
		builder.setMessage("头像要求正面照，五官清楚。\n\n"
				+ "不要全身照、侧面照、戴墨镜的头像。\n\n"
				+ "不要重复上传同一张头像");
		builder.setPositiveButton("拍照", new TakePhotoListener(this));
		builder.setNegativeButton("从相册中选择", new PickGalleryListener(this));
		builder.create().show();
	}

	/**
	 * Always points avatarFile at the temp path. When that file exists, it is deleted and
	 * avatarFile is nulled; when it is absent, avatarFile keeps the path.
	 */
	private void deleteTempAvatar() {
		avatarFile = new File(AppConfig.tempDir, "temp_avatar.jpg");
		if (avatarFile != null && avatarFile.exists()) {
			avatarFile.delete();
			avatarFile = null;
		}
	}

	/**
	 * Clears the previous crop output, then asks a picker to crop a 1:1 JPEG into cropOutputUri.
	 * return-data false keeps the image out of the result Intent. Request 3021 is handled in
	 * onActivityResult; with no matching app, message 1915 is sent.
	 */
	protected final void pickAvatarFromGallery() {
		try {
			deleteTempAvatar();
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", false);
			intent.putExtra("output", cropOutputUri);
			intent.putExtra("outputFormat", CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);
			startActivityForResult(intent, 3021);
		} catch (ActivityNotFoundException e) {
			handler.sendEmptyMessage(1915);
		}
	}

	/**
	 * Blocking network call, so it is run on AvatarUploadThread. It posts a multipart form with
	 * the "avatar" file and the "uid" text. Only status 200 sends message 1916, but the file is
	 * deleted whatever the status. Any throwable is rethrown unchanged through rethrow.
	 */
	public final void uploadAvatar() {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			httpclient.getParams()
					.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
							HttpVersion.HTTP_1_1);
			HttpPost httppost = new HttpPost(AppConfig.uploadUrl);
			MultipartEntity mpEntity = new MultipartEntity();
			mpEntity.addPart("avatar", new FileBody(avatarFile));
			mpEntity.addPart("uid", new StringBody(String.valueOf(AppState.userId),
					Charset.forName("utf-8")));
			httppost.setEntity(mpEntity);
			HttpResponse response;
			response = httpclient.execute(httppost);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				handler.sendEmptyMessage(1916);
			}
			if (avatarFile != null && avatarFile.exists()) {
				avatarFile.delete();
				avatarFile = null;
			}
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Both crop paths end here: compressToFile reads the shared crop output at 150 by 150 and
		// returns a name that is resolved inside cacheDir. A blank name or a missing file returns
		// without uploading.
		case 3022:
		case 3021:
			String compressedName = BitmapUtils
					.compressToFile(
							AppConfig.tempDir + "temp_avatar.jpg",
							150,
							150);
			if (!TextUtils.isEmpty(compressedName)) {
				avatarFile = new File(AppConfig.cacheDir, compressedName);
			} else {
				avatarFile = null;
			}
			if (avatarFile == null || !avatarFile.exists()) {
				return;
			}
			// This break, like the default branch, falls through to the upload thread; the other
			// cases return.
			break;
		// A camera shot is not uploaded directly; it is sent to the crop activity with the same
		// square JPEG extras as the gallery pick. The crop result comes back as 3022.
		case 3023:
			if (cameraOutputUri == null) {
				return;
			}
			// Copied before deleteTempAvatar runs, so the crop still has its source even though
			// that call clears the temp file.
			Uri tempUri = cameraOutputUri;
			deleteTempAvatar();
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(tempUri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("output", cropOutputUri);
			intent.putExtra("return-data", false);
			intent.putExtra("outputFormat", CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);
			startActivityForResult(intent, 3022);
			return;
		// Result from the album screen: the launch_avatar extra asks this screen to open the
		// avatar dialog.
		case 3024:
			boolean launchAvatar = data.getBooleanExtra(
					"launch_avatar", false);
			if (launchAvatar) {
				showAvatarDialog();
			}
			return;
		default:
			break;
		}
		new AvatarUploadThread(this).start();
	}

	public void onClick(View v) {
		if (v.equals(avatarView)) {
			// While a new avatar is set (hint visible), the tap sends message 1917 instead of
			// offering another upload.
			if (newAvatarHint.getVisibility() == View.VISIBLE) {
				handler.sendEmptyMessage(1917);
			} else {
				showAvatarDialog();
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info);

		// The handler must exist before message 1911 below is sent and before the static helpers
		// run.
		handler = new MyInfoHandler(this);
		avatarView = (ImageView) findViewById(R.id.avatar);
		avatarView.setScaleType(ScaleType.FIT_CENTER);
		avatarView.setImageResource(AppConfig.defaultAvatarRes);
		avatarView.setOnClickListener(this);
		newAvatarHint = (TextView) findViewById(R.id.avatar_new_hint);
		oldAvatarHint = (TextView) findViewById(R.id.avatar_old_hint);
		nicknameView = (TextView) findViewById(R.id.nickname);
		idView = (TextView) findViewById(R.id.id);
		becomeMemberButton = (Button) findViewById(R.id.become_member);
		memberIconView = (ImageView) findViewById(R.id.member_icon);
		handler.sendEmptyMessage(1911);
		becomeMemberButton.setOnClickListener(new BecomeMemberListener(this));
		menuList = (ListView) findViewById(R.id.more_list);
		menuList.setAdapter(new MenuAdapter(this));
		menuList.setOnItemClickListener(this);
		// Registers for session changes through sessionListener.
		AppState.addListener(sessionListener);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = null;
		// Positions match menuTitles. Only the album (3) is started for a result, so it can return
		// request 3024 and ask to open the avatar dialog.
		switch (position) {
		case 0:
			intent = new Intent(this, MyDetailAct.class);
			break;
		case 1:
			intent = new Intent(this, MyTermsAct.class);
			break;
		case 2:
			intent = new Intent(this, MyFeelingAct.class);
			break;
		case 3:
			intent = new Intent(this, MyPicAct.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 3024);
			return;
		case 4:
			intent = new Intent(this, AccountAct.class);
			break;
		case 5:
			intent = new Intent(this, MembershipAct.class);
			break;
		case 6:
			intent = new Intent(this, FeedbackAct.class);
			break;
		default:
			return;
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(
			Throwable thrown) throws T {
		// Generic erasure makes the cast unchecked, so the original throwable is thrown unchanged.
		// The RuntimeException return type lets callers write "throw rethrow(th)".
		throw (T) thrown;
	}
}
