/*
 * Changes the account password. submitPassword requires the two trimmed entries to be non-empty
 * and equal, then hashes the new one with DateUtil.md5. It sends the hash in an otherwise empty
 * ProfileEntity through SetMyInfoRequest. The result comes back through UpdatePwdCallback and ends
 * in onUpdateSuccess or onUpdateFailed, each of which shows an alert.
 */
package com.dorrobex.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.entity.ProfileEntity;
import com.common.protocol.SetMyInfoRequest;
import com.common.util.DateUtil;

import java.security.NoSuchAlgorithmException;

/**
 * 修改密码
 */
public class UpdatePwdAct extends BaseAct {

	private SetMyInfoRequest updateTask;

	private EditText confirmPasswordEdit;
	EditText newPasswordEdit;

	final void submitPassword() {
		String password = newPasswordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
			showToast("新密码不能为空");
			return;
		}
		if (!password.equals(confirmPassword)) {
			showToast("两次输入的密码不一致，请检查");
			return;
		}
		// With no session user, or when hashing fails below, the handler gets message 101 and no
		// request is sent.
		if (UserSession.user == null) {
			handler.sendEmptyMessage(101);
			return;
		}
		// createEmpty is given the current gender, and only the password is filled in, hashed
		// before sending.
		ProfileEntity info = ProfileEntity.createEmpty(UserSession.user.gender);
		info.password = password;
		try {
			info.password = DateUtil.md5(info.password);
		} catch (NoSuchAlgorithmException e) {
			handler.sendEmptyMessage(101);
			return;
		}
		updateTask = new SetMyInfoRequest();
		updateTask.setInfo(info);
		updateTask.setCallback(new UpdatePwdCallback(this));
		updateTask.sendDirect();
	}

	void onUpdateSuccess() {
		// The password shown here is read again from the field, so it is the plain text and not
		// the hash that was sent.
		showAlertWithFlag("提示", "修改密码成功，请牢记新密码："
				+ newPasswordEdit.getText().toString().trim(), "确定", true);
	}

	void onUpdateFailed() {
		showAlert("提示", "修改密码失败，请稍后再试。", "确定");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit: {
			submitPassword();
		}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pwd);

		View backButton = findViewById(R.id.btnBack);
		if (backButton != null) {
			backButton.setOnClickListener(this);
		}
		View submitButton = findViewById(R.id.btnSubmit);
		if (submitButton != null) {
			submitButton.setOnClickListener(this);
		}
		newPasswordEdit = (EditText) findViewById(R.id.textNewPassword);
		confirmPasswordEdit = (EditText) findViewById(R.id.textConfirmPassword);
		confirmPasswordEdit.setOnKeyListener(new UpdatePwdKeyListener(this));
		handler = new UpdatePwdHandler(this);
	}
}
