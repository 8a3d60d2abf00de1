/*
 * Receiver for download-complete broadcasts. It matches the finished id against the two ids kept
 * by AppTracker, clears and saves the matching slot, then opens the package installer on the named
 * file in the app's external Downloads directory. Ids that match neither slot are ignored.
 */
package com.dorrobex;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

//only receive DownloadManager's complete event
public final class DownloadReceiver extends BroadcastReceiver {

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			// -1 is the default when the extra is missing and also the value a cleared tracker
			// slot holds, so it is rejected here.
			long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if (downloadApkId != -1) {
				
			   	File dlApkDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			   	if ((null == dlApkDir) || !dlApkDir.exists()) {
					return;
				}
			   	
			   	String dlApkDirStr = dlApkDir.getAbsolutePath();
			   	if (TextUtils.isEmpty(dlApkDirStr)) {
					return;
				}
			   	if (!dlApkDirStr.endsWith("/")) {
			   		dlApkDirStr = dlApkDirStr + "/";
			   	}
			   		   
				((LoveApp) context.getApplicationContext()).initialize();
				
				String apkName = null;
				AppTracker tracker = AppTracker.getInstance();
				tracker.load();
				// Clearing the matched slot and saving it means a repeated broadcast for the same
				// id finds no name and installs nothing.
				if (downloadApkId == tracker.updateApkId) {
					apkName = tracker.updateApkName;
					tracker.updateApkName = "";
					tracker.updateApkId = -1;
					tracker.save();
				}
				else if (downloadApkId == tracker.extraApkId) {
					apkName = tracker.extraApkName;
					tracker.extraApkName = "";
					tracker.extraApkId = -1;
					tracker.save();
				}
				
				if (!TextUtils.isEmpty(apkName)) {
					startInstall(context, dlApkDirStr + apkName);
				}
			}
		}
	}

	//调用安装
	private void startInstall(Context context, final String apkPath) {
		File file = new File(apkPath);
		// A missing file ends the flow without error.
		if (!file.exists()) {
			return;
		}
		
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The file URI plus the apk MIME type routes the view intent to the installer; NEW_TASK is
		// needed because a receiver's context is not an activity.
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(install);
	}

}
