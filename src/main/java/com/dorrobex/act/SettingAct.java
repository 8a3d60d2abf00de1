/*
 * Settings screen that opens the account, blacklist and feedback screens, toggles notification
 * sound and vibration, and clears all private messages after a confirmation dialog. Clearing sends
 * DelAllContactRequest, whose ClearCallback receives this activity. showClearing, onClearSucceeded
 * and onClearFailed switch the clear button and its progress view, and the SettingHandler built in
 * onCreate gets message 101 two seconds after showClearing. Rapid taps on the title raise
 * tapCount, and a volume-up press while it is at least 10 turns on uid display.
 */
package com.dorrobex.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorrobex.AppSettings;
import com.dorrobex.R;
import com.common.protocol.DelAllContactRequest;

public class SettingAct extends BaseAct {

	AppSettings settings = AppSettings.getInstance();

	DelAllContactRequest clearTask;

	private Runnable tapCountReset = new TapCountResetRunnable(this);

	int tapCount = 0;

	private long lastTapTime = -1;

	private CompoundButton.OnCheckedChangeListener checkChangeListener = new CheckChangeListener(this);

	/**
	 * An earlier clear request is cancelled and dropped, so the new request replaces it instead of
	 * running alongside it.
	 */
	void clearAllMessages() {
		if (clearTask != null) {
			clearTask.cancel();
			clearTask = null;
		}
		clearTask = new DelAllContactRequest();
		clearTask.setCallback(new ClearCallback(this));
		clearTask.sendDirect();
	}

	void showClearing() {
		findViewById(R.id.setting_clear).setEnabled(false);
		findViewById(R.id.setting_clear_progress).setVisibility(View.VISIBLE);
		// The button stays disabled until onClearSucceeded or onClearFailed enables it again.
		handler.sendEmptyMessageDelayed(101, 2000L);
	}

	void startClearThread() {
		new Thread(new ClearRunnable(this)).start();
	}

	void onClearSucceeded() {
		showToast("私信已经清空");
		findViewById(R.id.setting_clear).setEnabled(true);
		findViewById(R.id.setting_clear_progress).setVisibility(View.GONE);
	}

	void onClearFailed() {
		showToast("网络不给力，请稍后在试");
		findViewById(R.id.setting_clear).setEnabled(true);
		findViewById(R.id.setting_clear_progress).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_accont:
			startActivity(new Intent(this, AccountAct.class));
			break;
		case R.id.setting_black:
			startActivity(new Intent(this, BlackListAct.class));
			break;
		case R.id.setting_clear:
			// A dialog is built only when none is showing, so repeated taps do not stack
			// confirmations.
			if (dialog == null || !dialog.isShowing()) {
				dialog = new AlertDialog.Builder(this).setMessage("确定要删除所有私信记录吗？")
						.setPositiveButton("确定", new ClearConfirmListener(this))
						.setNegativeButton("再想想", null).show();
			}
			break;
		case R.id.setting_feedback:
			startActivity(new Intent(this, FeedbackAct.class));
			break;
		case R.id.setting_notify_sound: {
			CheckBox cb = (CheckBox) findViewById(R.id.box_notify_sound);
			// Tapping the row flips its check box, which fires checkChangeListener the same way
			// tapping the box itself does.
			cb.setChecked(cb.isChecked() ? false : true);
		}
			break;
		case R.id.setting_notify_vibrate: {
			CheckBox cb = (CheckBox) findViewById(R.id.box_notify_vibrate);
			cb.setChecked(cb.isChecked() ? false : true);
		}
			break;
		case R.id.ab_title:
			long now = System.currentTimeMillis();

			// Each tap restarts the 1 s timer, so tapCountReset runs only after tapping pauses
			// for a second.
			handler.removeCallbacks(tapCountReset);
			// Only taps within 600 ms of the previous one count. lastTapTime starts at -1, so the
			// first tap never counts. Example: eleven taps 500 ms apart leave tapCount at 10.
			if (now - lastTapTime <= 600) {
				tapCount++;
			}

			handler.postDelayed(tapCountReset, 1000);

			lastTapTime = now;
			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_setting);
		handler = new SettingHandler(this);

		View v = findViewById(R.id.ab_back);
		if (v != null) {
			v.setOnClickListener(this);
		}

		v = findViewById(R.id.setting_notify_sound);
		if (v != null) {
			v.setOnClickListener(this);
		}

		v = findViewById(R.id.setting_notify_vibrate);
		if (v != null) {
			v.setOnClickListener(this);
		}

		v = findViewById(R.id.setting_clear);
		if (v != null) {
			v.setOnClickListener(this);
		}

		v = findViewById(R.id.setting_black);
		if (v != null) {
			v.setOnClickListener(this);
		}

		v = findViewById(R.id.setting_feedback);
		if (v != null) {
			v.setOnClickListener(this);
		}

		v = findViewById(R.id.setting_accont);
		if (v != null) {
			v.setOnClickListener(this);
		}

		v = findViewById(R.id.ab_title);
		if (v != null) {
			v.setOnClickListener(this);
		}

		CheckBox checkBox = (CheckBox) findViewById(R.id.box_notify_sound);
		// Listeners are attached after the stored values are applied, so setting the initial state
		// does not fire checkChangeListener.
		checkBox.setChecked(settings.notifySound);
		checkBox.setOnCheckedChangeListener(checkChangeListener);

		checkBox = (CheckBox) findViewById(R.id.box_notify_vibrate);
		checkBox.setChecked(settings.notifyVibrate);
		checkBox.setOnCheckedChangeListener(checkChangeListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle = true;

		// Returning true consumes this volume-up press; every other key, and any key while
		// tapCount is below 10, goes to the superclass.
		if (tapCount >= 10 && KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
			handler.removeCallbacks(tapCountReset);
			// Runs the reset at once instead of waiting for the delayed post.
			tapCountReset.run();

			settings.markUidShown();

			showLongToast("开启显示uid模式，你真牛逼！");
		} else {
			handle = super.onKeyDown(keyCode, event);
		}

		return handle;
	}
}
