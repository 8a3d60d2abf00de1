/*
 * Screen that shows the user's id and, when no account name exists yet, lets the user create an
 * account and password or switch to LoginAct. submitAccount packs the two inputs into a UserInfo
 * whose other fields carry the not-set marker. It runs that request through AccountTask with
 * AccountTaskCallback as listener. A successful return from LoginAct is forwarded to the
 * MessageHandler as message 1114.
 */
package com.dorrobex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.AppState;
import com.dorrobex.R;
import com.dorrobex.ds.UserInfo;
import com.dorrobex.task.AccountTask;

public class AccountAct extends BaseAct implements View.OnClickListener {
	private Button backButton;
	private TextView idText;
	private TextView statusText;
	private LinearLayout passwordLayout;
	EditText accountInput;
	private EditText passwordInput;
	private Button submitButton;
	private Button loginButton;
	
	/**
	 * Replaced by a new task on each valid submit.
	 */
	private AccountTask accountTask = null;
	
	/**
	 * Does nothing while AppState.sInfo is null; the password layout is shown only when sInfo has
	 * no account.
	 */
	final void updateAccountInfo() {
		if (AppState.sInfo != null) {
			idText.setText("ID:" + String.valueOf(AppState.sUid));
			if (TextUtils.isEmpty(AppState.sInfo.account)) {
				passwordLayout.setVisibility(View.VISIBLE);
				statusText.setText("你当前未创建账号密码");
			}
			else {
				passwordLayout.setVisibility(View.GONE);
				statusText.setText("账号：" + AppState.sInfo.account);
			}
		}
	}
	
	final void submitAccount() {
		// -9999999 / null marks a field as not set
		UserInfo request = new UserInfo(AppState.sInfo.gender);
		request.nickname = null;
		request.signature = null;
		request.age = -9999999;
		request.height = -9999999;
		request.weight = -9999999;
		request.regionCode = -9999999;
		request.hometownCode = -9999999;
		
		request.income = -9999999;
		request.education = -9999999;
		request.maritalStatus = -9999999;
		request.occupation = -9999999;
		request.bloodType = -9999999;
		request.hobbies = null;
		request.personality = null;
		request.housing = -9999999;
		request.photos = null;
		request.car = -9999999;
		request.wantChildren = -9999999;
		request.smoking = -9999999;
		request.drinking = -9999999;
		request.nation = -9999999;
		
		request.account = null;
		request.password = null;
		request.gender = -9999999;
		request.avatarUrl = null;
		request.avatarThumbUrl = null;
		request.constellation = -9999999;
		request.rank = -9999999;
		request.vipLevel = -9999999;
		request.mobile = null;
		
		// The float marker is the same value, -9999999.0.
		request.latitude = -9.999999E06F;
		request.longitude = -9.999999E06F;
		request.email = null;
		request.qq = null;
		request.photoCount = -9999999;
		request.deviceId = null;
		request.registerTime = null;
		
		// Only these two fields end up holding real data in the request.
		request.account = accountInput.getText().toString();
		request.password = passwordInput.getText().toString();
		// An empty account or password shows a dialog and starts no task.
		if (TextUtils.isEmpty(request.account) || TextUtils.isEmpty(request.password)) {
            showDialog("提示", "帐号和密码不能为空", "确定", false);
			return;
		}

		accountTask = new AccountTask(this);
		accountTask.userInfo = request;
		accountTask.setListener(new AccountTaskCallback(this));
		accountTask.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request 1101 (the LoginAct launch in onClick) with RESULT_OK sends the message.
		if (requestCode == 1101 && resultCode == RESULT_OK) {
			handler.sendEmptyMessage(1114);
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			finish();
		}
		else if (v.equals(submitButton)) {
			submitAccount();
		}
		else if (v.equals(loginButton)) {
			startActivityForResult(new Intent(AccountAct.this, LoginAct.class), 1101);
		}
	}

	/* (non-Javadoc)
	 * @see com.dorrobex.ui.BaseAct#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_account);
		
		// The handler must exist before anything posts to it, e.g. onActivityResult or BaseAct's
		// postRefresh.
		handler = new MessageHandler(this);

		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		idText = (TextView)findViewById(R.id.id_text);
		statusText = (TextView)findViewById(R.id.account_status);
		passwordLayout = (LinearLayout)findViewById(R.id.passwd_layout);
		accountInput = (EditText)findViewById(R.id.account_input);
		passwordInput = (EditText)findViewById(R.id.password_input);
		passwordInput.setOnKeyListener(new PasswordKeyListener(this));
		submitButton = (Button)findViewById(R.id.btn_submit);
		loginButton = (Button)findViewById(R.id.btn_login);
		submitButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		
		// The labels are filled once here; later changes to sInfo need another call to show.
		updateAccountInfo();
	}

}
