/*
 * First-run screen where the user either picks a gender to register a new account or opens the
 * login screen. Picking a gender locks both gender views, builds a date of birth exactly 18 years
 * before today and starts a RegisterTask, whose listener reports back to this activity. Progress
 * and result states are driven by numeric messages sent to the handler created in onCreate. The
 * login screen is started with request code 1301 and its outcome is read in onActivityResult; the
 * back key is ignored.
 */
package com.dorrobex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrobex.AppState;
import com.dorrobex.AppTracker;
import com.dorrobex.LoveApp;
import com.dorrobex.Net;
import com.dorrobex.R;
import com.dorrobex.task.RegisterTask;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class InitAct extends BaseAct
		implements View.OnClickListener {
	Button loginButton;
	ProgressBar progressBar;
	TextView maleView;
	TextView femaleView;
	/**
	 * Sentinel for "no gender chosen"; onClick sets 1 for the male view and 0 for the female view
	 * before submitting.
	 */
	private int gender = -9999999;
	private RegisterTask registerTask;

	/**
	 * The shared dialog is dismissed before finishing so it is not left attached to a finishing
	 * activity; MainAct is then started in its place.
	 */
	static void openMain(InitAct act) {
		if (act.dialog != null && act.dialog.isShowing()) {
			act.dialog.dismiss();
		}
		act.finish();
		act.startActivity(new Intent(act, MainAct.class));
	}

	/**
	 * Does nothing while progressBar is null; otherwise all three inputs are toggled together with
	 * the spinner so no second request can start while busy.
	 */
	static void setBusy(InitAct act, boolean busy) {
		if (act.progressBar != null) {
			if (busy) {
				act.maleView.setEnabled(false);
				act.femaleView.setEnabled(false);
				act.loginButton.setEnabled(false);
				act.progressBar.setVisibility(View.VISIBLE);
			} else {
				act.progressBar.setVisibility(View.GONE);
				act.maleView.setEnabled(true);
				act.femaleView.setEnabled(true);
				act.loginButton.setEnabled(true);
			}
		}
	}

	private void submitRegistration() {
		// Any running registration is cancelled first, so repeated taps leave only the newest task
		// active.
		if (registerTask != null) registerTask.cancel();
		
		// Calendar.add keeps the day of month where it exists, and MONTH is zero-based, hence the
		// +1; a month index of 2 becomes "03". Locale.US keeps ASCII digits in the zero-padded
		// yyyy-MM-dd string.
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.add(Calendar.YEAR, -18);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String dob = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
		
		registerTask = new RegisterTask(this);
        registerTask.setParams(gender , dob);
		registerTask.setListener(new RegisterListener(this));
		
		// The busy message is queued before start so the screen is locked before any task callback
		// can arrive.
		handler.sendEmptyMessage(1311);
		registerTask.start();
	}

	static void notifyRegistered(InitAct act) {
		// The message code depends only on the Net.connected flag at the moment the registration
		// is reported.
		if (Net.connected) {
			act.handler.sendEmptyMessage(1314);
		} else {
			act.handler.sendEmptyMessage(1315);
		}
	}

	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 1301 is the request code used for LoginAct in onClick. OK counts only when the current
		// uid exceeds the fixed threshold; a cancel sends nothing, and any other combination,
		// including OK with a low uid, sends 1313.
		if (requestCode == 1301) {
			if (resultCode == Activity.RESULT_OK &&
					AppState.currentUid > 10289845) {
				handler.sendEmptyMessage(1316);
			} else if (resultCode != Activity.RESULT_CANCELED) {
				handler.sendEmptyMessage(1313);
			}
		}
	}

	public void onBackPressed() {
		// back navigation is disabled on this screen
	}

	public void onClick(View v) {
		if (v.equals(maleView)) {
			maleView.setEnabled(false);
			femaleView.setEnabled(false);
			gender = 0x00000001;
            submitRegistration();
		} else if (v.equals(femaleView)) {
			maleView.setEnabled(false);
			femaleView.setEnabled(false);
			gender = 0x00000000;
            submitRegistration();
		} else if (v.equals(loginButton)) {
			startActivityForResult(new Intent(this,
					LoginAct.class), 1301);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);

		((LoveApp) getApplicationContext()).initialize();
		handler = new InitHandler(this, (byte) 0);

		maleView = (TextView) findViewById(R.id.maleInput);
		maleView.setOnClickListener(InitAct.this);
		femaleView = (TextView) findViewById(R.id.femaleInput);
		femaleView.setOnClickListener(InitAct.this);
		loginButton = (Button) findViewById(R.id.loginButton);
		loginButton.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(android.R.attr.theme);
	}

	protected void onPause() {
		super.onPause();
		// Pending tracker data is flushed whenever the screen leaves the foreground.
		AppTracker.getInstance().flush();
	}
}
