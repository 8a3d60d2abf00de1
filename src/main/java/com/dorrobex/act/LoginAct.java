/*
 * Collects an account and password, hashes the password with DateUtil.md5 and sends a LoginReq
 * whose LoginCallback reports back to this activity. Input and hashing errors go to
 * LoginActHandler as numeric message codes instead of a request. When the launching intent sets
 * need_forget_alert, a find-password link is shown, and repeated failures bring up a recovery
 * dialog.
 */
package com.dorrobex.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorrobex.R;
import com.common.protocol.LoginReq;
import com.common.util.DateUtil;

import java.security.NoSuchAlgorithmException;

public class LoginAct extends BaseAct {

	private EditText		accountInput;
	private EditText		passwordInput;

	/**
	 * Only the latest request is kept, so clickLogin can cancel it before issuing another.
	 */
	private LoginReq	loginTask;

	/**
	 * Counts failures toward the recovery prompt. It only advances when needForgetAlert is true,
	 * and it resets to zero each time the prompt appears.
	 */
	int						failedAttempts	= 0;

	boolean					needForgetAlert	= false;

	/**
	 * Opens FeedbackAct with a help text ending in the trimmed account, so spaces typed around it
	 * do not reach the message.
	 */
	void clickFindPassword() {
		Intent intent = new Intent(this, FeedbackAct.class);
		intent.putExtra("content", "请帮我找回密码，我的账号是：" + accountInput.getText().toString().trim());
		startActivity(intent);
	}

	/**
	 * The previous request is cancelled and replaced before any validation, so a click that fails
	 * validation or hashing still drops an earlier pending login.
	 */
	void clickLogin() {
		if (loginTask != null)
			loginTask.cancel();

		loginTask = new LoginReq();
		String account = accountInput.getText().toString();
		String password = passwordInput.getText().toString();
		try {
			// Hashing happens before the empty check, so that check reads the typed text.
			password = DateUtil.md5(password);
		} catch (NoSuchAlgorithmException e) {
			// With no MD5 algorithm available, no login is sent and message code 102 goes to the
			// handler.
			handler.sendEmptyMessage(102);
			return;
		}
		// If either field is empty, message code 100 goes to the handler and no request is sent.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(passwordInput.getText())) {
			handler.sendEmptyMessage(100);
		} else {
			loginTask.setCredentials(account, password);
			loginTask.setCallback(new LoginCallback(this));
			loginTask.sendDirect();
		}
	}

	void onLoginSuccess() {
		showToast("登录成功");
		// RESULT_OK tells the caller that login succeeded.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Example with needForgetAlert set: failures one and two only toast, the third also shows the
	 * dialog and resets the counter, and the sixth shows it again.
	 */
	void onLoginFailed() {
		showToast("登录失败，帐号或密码不正确。");
		if (needForgetAlert) {
			failedAttempts++;
			// after three failures, offer to recover the password
			if (failedAttempts >= 3) {
				failedAttempts = 0;
				showAlertWithListener("友情提示", "您是否忘记了密码？", "帮我找回", new FindPasswordClickListener(this));
			}
		}
	}

	void onLoginInputEmpty() {
		showToast("帐号或密码不能为空。");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnActLoginLogin:
				clickLogin();
				break;
			case R.id.tvActLoginFindPassword:
				clickFindPassword();
				break;
			default:
				super.onClick(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		// Falls back to false when the extra is absent, which hides the find-password link and
		// keeps the failure counter off.
		needForgetAlert = getIntent().getBooleanExtra("need_forget_alert", needForgetAlert);
		// Replaces the inherited handler so the codes sent by clickLogin reach a handler built for
		// this activity.
		handler = new LoginActHandler(this);
		accountInput = (EditText) findViewById(R.id.etActLoginAccount);
		passwordInput = (EditText) findViewById(R.id.etActLoginPassword);
		View ibActBack = findViewById(R.id.ibActBack);
		if (ibActBack != null) {
			ibActBack.setOnClickListener(this);
		}
		View btnActLogin = findViewById(R.id.btnActLoginLogin);
		if (btnActLogin != null) {
			btnActLogin.setOnClickListener(this);
		}
		if (needForgetAlert) {
			findViewById(R.id.tvActLoginFindPassword).setVisibility(View.VISIBLE);
			View tvActLoginFindPassword = findViewById(R.id.tvActLoginFindPassword);
			if (tvActLoginFindPassword != null) {
				tvActLoginFindPassword.setOnClickListener(this);
			}
		} else {
			findViewById(R.id.tvActLoginFindPassword).setVisibility(View.GONE);
		}
		// Key presses in the password field go to EnterKeyListener, which is given this activity.
		passwordInput.setOnKeyListener(new EnterKeyListener(this));
	}

}
