/*
 * Runs photo-screen UI updates for MyPhotoAct on the handler's thread, holding the activity
 * through a SoftReference and ignoring messages once it is collected or finishing. Upload codes
 * come from PhotoUploadThread: 106 shows progress and 107 hides it. Then either 108 hides it again
 * and reloads the list, or 109 hides it and reports the failure.
 */
package com.dorrobex.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorrobex.AichengApp;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;

final class PhotoHandler extends Handler {

	private SoftReference activityRef;

	public PhotoHandler(final MyPhotoAct activity) {
		this.activityRef = new SoftReference<MyPhotoAct>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		final MyPhotoAct act = (MyPhotoAct) activityRef.get();
		if (act != null && !act.isFinishing()) {
			switch (msg.what) {
				case 111:
					act.showAlert("提示", "最多只能上传10张个人魅力照片。", "确定");
					break;
				case 100:
					MyPhotoAct.showPhotos(act);
					break;
				case 101:
					act.loadPhotoList();
					break;
				case 107:
					MyPhotoAct.dismissUploadProgress(act);
					break;
				case 109:
				    MyPhotoAct.dismissUploadProgress(act);
					// The failure goes to analytics as an error before the user sees the same text
					// as a toast.
					MobclickAgent.reportError(AichengApp.instance, "照片上传失败，请检查网络连接是否正常，或稍后再试。");
					act.showToast("照片上传失败，请检查网络连接是否正常，或稍后再试。");
					break;
				case 106:
					MyPhotoAct.showUploadProgress(act);
					break;
				case 108:
					MyPhotoAct.dismissUploadProgress(act);
					act.loadPhotoList();
					break;
				case 112:
					// The my-info tab opens the avatar picker on this result.
					act.setResult(Activity.RESULT_OK, new Intent().putExtra("launch_avatar", true));
					act.showAlertWithFlag("提示", "你还没有头像。头像非常重要，请先上传头像。", "确定", true);
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	}

}
