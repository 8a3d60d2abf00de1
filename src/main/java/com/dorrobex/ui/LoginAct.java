/*
 * Login form opened by InitAct for a result. Submitting checks that both fields are non-empty and
 * then starts a LoginTask whose listener reports back here; empty input only sends message 2811 to
 * the handler. Cancel returns RESULT_CANCELED so the caller sends no message.
 */
package com.dorrobex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrobex.R;
import com.dorrobex.task.LoginTask;

public class LoginAct extends BaseAct
		implements View.OnClickListener {
	private Button cancelButton;
	private Button submitButton;
	private EditText usernameInput;
	private EditText passwordInput;
	private LoginTask loginTask = null;

	/**
	 * A blank username or password stops here after posting 2811, and no task is started.
	 */
	final void attemptLogin() {
		loginTask = new LoginTask(this);
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		// validate fields
		if (TextUtils.isEmpty(username) ||
				TextUtils.isEmpty(password)) {
			handler.sendEmptyMessage(2811);
			return;
		}
		loginTask.setCredentials(username, password);
		loginTask.setListener(new LoginListener(this));
		loginTask.start();
	}

	public void onClick(View v) {
		if (v.equals(cancelButton)) {
			// The dialog is dismissed before finishing so it does not outlive the activity;
			// RESULT_CANCELED makes InitAct skip its result handling.
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			setResult(RESULT_CANCELED);
			finish();
		} else if (v.equals(submitButton)) {
			attemptLogin();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// The handler must exist before attemptLogin can post validation messages.
		handler = new LoginHandler(this, (byte) 0);

		cancelButton = (Button) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(this);
		usernameInput = (EditText) findViewById(R.id.usernameInput);
		passwordInput = (EditText) findViewById(R.id.passwordInput);
		// Key events from the password field go to a listener that holds this activity.
		passwordInput.setOnKeyListener(new PasswordKeyListener(this));
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);
	}
}
