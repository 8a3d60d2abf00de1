/*
 * Application object that fills the static AppConfig fields once per process: storage paths,
 * package metadata, channel and screen. It then starts the network and push receivers and may
 * request the user's profile through a GetMyInfoReq. init guards itself with the initialized flag,
 * so any later call only runs refreshIfStale. Profile reloads all go through
 * loadProfileIfLoggedIn, which cancels the request held in sessionTask before replacing it.
 * Refreshes of network information are handed to refreshHandler as message 9901, either after a
 * delay or at once.
 */
package com.dorrobex;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.common.protocol.GetMyInfoReq;
import com.common.push.MsgReceiver;
import com.dorrobex.act.HomeAct;
import com.dorrobex.act.InitAct;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.io.File;

public class AichengApp extends Application {
	
	/** The application, set first in onCreate. */
	public static AichengApp instance;
	
	/**
	 * Built with the app, so refresh messages can be queued even before init; init only replaces
	 * it if it is null.
	 */
	private Handler refreshHandler = new RefreshHandler(this);
	/**
	 * Set once in init; scheduleRefresh measures elapsed time from it.
	 */
	private long startTime = 0;
	private boolean initialized = false;
	
	private GetMyInfoReq sessionTask = null;
	
	static void openHomeAct(AichengApp app) {
		Intent intent = new Intent(app, HomeAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.getApplicationContext().startActivity(intent);
	}
	
	static void openInitAct(AichengApp app) {
		Intent intent = new Intent(app, InitAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.getApplicationContext().startActivity(intent);
	}
	
	public final void loadProfileIfLoggedIn() {
		// Only uids at or above this value start a request; any other uid leaves sessionTask as it
		// is.
		if (UserSession.uid >= 10289842) {
			// The earlier request is cancelled before its only reference is overwritten.
			if (sessionTask != null) {
				sessionTask.cancel();
			}
			sessionTask = new GetMyInfoReq();
			sessionTask.setCallback(new SessionListener());
			sessionTask.send(true);
		}
	}
	
    public final void init() {
    	if (initialized) {
    		refreshIfStale();
    		return;
    	}
    	// Set before any setup work, so a throw further down does not let a second call repeat the
    	// setup.
    	initialized = true;
    	
    	if (refreshHandler == null) {
    		refreshHandler = new Handler();
    	}
    	
		startTime = System.currentTimeMillis();
		
		//初始化数据
    	AppSettings.getInstance();
		
		// Each directory path is stored with a trailing slash so callers can append file names
		// directly, e.g. /a/files becomes /a/files/.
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

		// cacheDir falls back to filesDir, which keeps its prior value if getFilesDir gave nothing
		// usable.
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
		
		// Cleared first, so sdcardDir stays null whenever external storage is absent.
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
		
		// Any exception here stops the remaining reads silently; fields set before the failure
		// keep their new values and the rest keep their old ones.
		try {
			// Cleared first so that if anything below throws before it is set, the Unknown
			// fallback after the catch applies.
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
			// The channel entry is read as a string first, and if that yields nothing, as an int
			// for numeric values; zero counts as absent.
			if (TextUtils.isEmpty(AppConfig.channel)) {
				metaInt = appInfo.metaData.getInt("UMENG_CHANNEL");
				if (metaInt != 0) {
					AppConfig.channel = String.valueOf(metaInt);
				}
			}
			AppConfig.setServer(appInfo.metaData.getString("SERVER_URL"));
		}
		catch (Exception ex) {
		}
		
		//如果字符串没有赋值成功，则为Unknown
		if (TextUtils.isEmpty(AppConfig.channel)) {
			AppConfig.channel = "Unknown";
		}
		
		AppConfig.setScreen(getResources().getDisplayMetrics());
		// Copied after the Unknown fallback, so channelId is never empty.
		AppConfig.channelId = AppConfig.channel;
		AppConfig.product = AppConfig.packageName;
		AppConfig.version = AppConfig.versionName;
		
		//初始化网络库
		NetReceiver.init(this);
		// Pushed messages, once the settings they read are there.
		registerReceiver(new MsgReceiver(), new IntentFilter(PushMessageReceiver.ACTION));
		
		// loadProfileIfLoggedIn applies its own uid threshold after this check.
		if (UserSession.uid != -99999999) {
			loadProfileIfLoggedIn();
		}
	}
	
	//防止主界面启动过快， 至少等2秒才去刷新网络信息
	public final void scheduleRefresh() {
		// Ensures startTime and refreshHandler are set; on later calls init only runs
		// refreshIfStale.
		init();
		
		// Both bounds top out at 2000, so the delay is always 2000 ms: after 500 ms elapsed the
		// inner term is 1500 and the outer max returns 2000.
		long delay = Math.max(2000L, Math.max(0L, 2000L - (System.currentTimeMillis() - startTime)));
		refreshHandler.sendEmptyMessageDelayed(9901, delay);
	}

	//马上刷新网络信息
	public final void requestRefresh() {
		refreshHandler.sendEmptyMessage(9901);
	}
	
    //如果已经登录，每次Activity切换时，都尝试要求刷新一下
    public final void refreshIfStale() {
    	// Reload only for a positive uid whose cached user is missing or carries a different id.
    	if (UserSession.uid > 0 && (UserSession.user == null || UserSession.user.userId != UserSession.uid)) {
			loadProfileIfLoggedIn();
    	}
	}

	public final void refreshUser() {
		if (UserSession.uid != -99999999) {
			loadProfileIfLoggedIn();
		}
    }
	
    @Override
    public void onCreate() {
        super.onCreate();
        // Published before init so code reached from init can use the app through instance.
        instance = this;
        
        init();
    }
}
