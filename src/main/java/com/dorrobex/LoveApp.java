package com.dorrobex;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.dorrobex.task.SessionTask;
import com.dorrobex.ui.ExceptionAct;
import com.dorrobex.ui.InitAct;
import com.dorrobex.ui.MainAct;

import java.io.File;

public class LoveApp extends Application {
	
	private Handler refreshHandler = new RefreshHandler(this);
	private long startTime = 0;
	private boolean initialized = false;
	
	private SessionTask sessionTask = null;
	
	static void openExceptionAct(LoveApp app) {
		Intent intent = new Intent(app, ExceptionAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.getApplicationContext().startActivity(intent);
	}
	
	static void openMainAct(LoveApp app) {
		Intent intent = new Intent(app, MainAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.getApplicationContext().startActivity(intent);
	}
	
	static void openInitAct(LoveApp app) {
		Intent intent = new Intent(app, InitAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.getApplicationContext().startActivity(intent);
	}
	
	private void fetchUserInfo() {
		if (AppState.sUid >= 0) {
			if (sessionTask != null) {
				sessionTask.cancel();
			}
			sessionTask = new SessionTask(this);
			sessionTask.setListener(new SessionListener(this));
			sessionTask.start();
		}
	}
	
    public final void initialize() {
    	if (initialized) {
    		refreshIfStale();
    		return;
    	}
    	initialized = true;
    	
    	if (refreshHandler == null) {
    		refreshHandler = new Handler();
    	}
    	
		startTime = System.currentTimeMillis();
		
		//初始化数据
    	if (AppTracker.getInstance() == null) {
    		AppTracker.init(this);
    	}
		
		File filesDir = this.getFilesDir();
		if ((null != filesDir) && filesDir.exists()) {
			String filesDirStr = filesDir.getAbsolutePath();
			if (!TextUtils.isEmpty(filesDirStr)) {
				if (!filesDirStr.endsWith("/")) {
					filesDirStr = filesDirStr + "/";
				}
				AppConfig.filesDir = filesDirStr;
			}
		}

		File extrCacheDir = getExternalCacheDir();
		AppConfig.cacheDir = AppConfig.filesDir;	//先使用内部存储目录
		if ((null != extrCacheDir) && extrCacheDir.exists()) {
			String extrCacheDirStr = extrCacheDir.getAbsolutePath();
			if (!TextUtils.isEmpty(extrCacheDirStr)) {
				if (!extrCacheDirStr.endsWith("/")) {
					extrCacheDirStr = extrCacheDirStr + "/";
				}
				AppConfig.cacheDir = extrCacheDirStr;
			}
		}
		
		AppConfig.sdcardDir = null;
		File extrStrDir = Environment.getExternalStorageDirectory(); //这个要判断SD卡的存在
		if ((null != extrStrDir) && extrStrDir.exists()) {
			String extrStrDirStr = extrStrDir.getPath();
			if (!TextUtils.isEmpty(extrStrDirStr)) {
				if (!extrStrDirStr.endsWith("/")) {
					extrStrDirStr = extrStrDirStr + "/";
				}
				AppConfig.sdcardDir = extrStrDirStr;
			}
		}
		
		try {
			AppConfig.channel = null;
			
			String packageName = getPackageName();
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			AppConfig.packageName = appInfo.packageName;
			
			int metaInt = appInfo.metaData.getInt("CLOUD_PROTOCOL_VERSION");
			AppConfig.protocolVersion = String.valueOf(metaInt);
			
			metaInt = getPackageManager().getPackageInfo(packageName, 0).versionCode;
			AppConfig.versionCode = String.valueOf(metaInt);
			
			AppConfig.versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
			
			AppConfig.channel = appInfo.metaData.getString("UMENG_CHANNEL");
			if (TextUtils.isEmpty(AppConfig.channel)) {
				metaInt = appInfo.metaData.getInt("UMENG_CHANNEL");
				if (metaInt != 0) {
					AppConfig.channel = String.valueOf(metaInt);
				}
			}
		}
		catch (Exception ex) {
		}
		
		//如果字符串没有赋值成功，则为Unknown
		if (TextUtils.isEmpty(AppConfig.channel)) {
			AppConfig.channel = "Unknown";
		}
		
		//初始化网络库
		Net.init(this);
		
		final String Tag = "refreshMyInfo ...";
		String m = Tag + "Me.sUid=" + AppState.sUid;
		if (AppState.sUid != -9999999) {
			fetchUserInfo();
		}
	}
	
	//防止主界面启动过快， 至少等2秒才去刷新网络信息
	public final void scheduleRefresh() {
		initialize();
		
		long delay = Math.max(2000L, Math.max(0L, 2000L - (System.currentTimeMillis() - startTime)));
		refreshHandler.sendEmptyMessageDelayed(9901, delay);
	}

	//马上刷新网络信息
	public final void requestRefresh() {
		refreshHandler.sendEmptyMessage(9901);
	}
	
    //如果已经登录，每次Activity切换时，都尝试要求刷新一下
    public final void refreshIfStale() {
    	if (AppState.sUid > 0 && (AppState.sInfo == null || AppState.sInfo.uid != AppState.sUid)) {
    		if (AppState.sInfo == null) {
    			String m = "Me.sInfo=null, need refresh, Me.sUid=" + AppState.sUid;
    		}
    		else {
    			String m = "Me.sInfo.uid != Me.sUid, need refresh, Me.sUid=" + AppState.sUid;
    		}
			fetchUserInfo();
    	}
	}

	public final void refreshUserInfo() {
		final String Tag = "refreshMyInfo ...";
		String m = Tag + "Me.sUid=" + AppState.sUid;
		if (AppState.sUid != -9999999) {
			fetchUserInfo();
		}
    }
	
    @Override
    public void onCreate() {
        super.onCreate();
        
        initialize();
    }
}
