/*
 * Screen for creating a username and password for the current user, or moving on to login and
 * password change. refreshAccountInfo shows the create form when the profile has no user name, and
 * the change-password button otherwise. createAccount validates the inputs, hashes the password
 * and sends a SetMyInfoRequest with an AccountCreateCallback; static helpers that take the
 * activity show the outcomes. LoginAct is opened for a result so that a successful login continues
 * to HomeAct.
 */
package com.dorrobex.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.entity.ProfileEntity;
import com.common.protocol.SetMyInfoRequest;
import com.common.util.DateUtil;

import java.security.NoSuchAlgorithmException;

public class AccountAct extends BaseAct {
  private TextView idText;
  private TextView statusText;
  private LinearLayout createForm;
  EditText accountInput;
  private EditText passwordInput;
  private Button changePasswordButton;
  private SetMyInfoRequest createRequest;

  /**
   * Does nothing until a profile is loaded; the form, button and status text switch together, so
   * either account creation or password change is offered, not both.
   */
  final void refreshAccountInfo() {
    if (UserSession.user == null)
      return;

    idText.setText("ID:" + UserSession.uid);

    if (TextUtils.isEmpty(UserSession.user.userName)) {
      createForm.setVisibility(View.VISIBLE);
      changePasswordButton.setVisibility(View.GONE);
      statusText.setText("未创建账号密码");
    } else {
      createForm.setVisibility(View.GONE);
      changePasswordButton.setVisibility(View.VISIBLE);
      statusText.setText("账号：" + UserSession.user.userName);
    }
  }

  static void showCreateSuccess(AccountAct act) {
    act.showToast("账号创建成功。");
    act.refreshAccountInfo();
  }

  final void createAccount() {
    String account = accountInput.getText().toString().trim();
    String password = passwordInput.getText().toString().trim();

    if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
      showToast("帐号或密码不能为空");
      return;
    }

    // Without a profile there is no gender to build the entity from, so the handler is sent 101
    // instead.
    if (UserSession.user == null) {
      handler.sendEmptyMessage(101);
      return;
    }

    // Only gender, user name and the hashed password are set on the new entity before sending.
    ProfileEntity entity = ProfileEntity.createEmpty(UserSession.user.gender);

    entity.userName = accountInput.getText().toString().trim();

    entity.password = passwordInput.getText().toString().trim();
    try {
      // The password is replaced by its MD5 digest before the request is built; if the digest
      // cannot be made, nothing is sent.
      entity.password = DateUtil.md5(entity.password);
    } catch (NoSuchAlgorithmException e) {
      handler.sendEmptyMessage(101);
      return;
    }

    createRequest = new SetMyInfoRequest();
    createRequest.setInfo(entity);
    createRequest.setCallback(new AccountCreateCallback(this));
    createRequest.sendDirect();
  }

  static void showCreateFailed(AccountAct act) {
    act.showAlertWithFlag("提示", "账号创建失败，请稍后再试。", "确定", true);
  }

  static void showAccountTaken(AccountAct act) {
    act.showAlert("提示", "账号已经被注册", "重试");
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
    // Request 1000 comes from the acc_forget button; RESULT_OK from LoginAct leads to HomeAct and
    // closes this screen.
    case 1000:
      if (resultCode == RESULT_OK) {
        startActivity(new Intent(this, HomeAct.class));
        finish();
      }
      break;
    default:
      super.onActivityResult(requestCode, resultCode, data);
      break;
    }
  }

  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.login_go:
      createAccount();
      break;
    case R.id.acc_forget:
      Intent intent = new Intent(this, LoginAct.class);
      intent.putExtra("need_forget_alert", true);
      startActivityForResult(intent, 1000);
      break;
    case R.id.acc_forget_alt:
      startActivity(new Intent(this, UpdatePwdAct.class));
      break;
    default:
      // Other ids, including back, fall through to BaseAct's back handling.
      super.onClick(view);
      break;
    }
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_account);

    // Assigned before any click can reach createAccount, which sends messages to it.
    handler = new AccountActHandler(this);

    idText = ((TextView) findViewById(R.id.acc_id));
    statusText = ((TextView) findViewById(R.id.acc_txt));
    createForm = ((LinearLayout) findViewById(R.id.acc_form));
    accountInput = ((EditText) findViewById(R.id.acc_name));
    passwordInput = ((EditText) findViewById(R.id.acc_pwd));
    changePasswordButton = ((Button) findViewById(R.id.acc_forget_alt));

    View backView = findViewById(R.id.back);
    if (backView != null)
      backView.setOnClickListener(this);

    View createButton = findViewById(R.id.login_go);
    if (createButton != null)
      createButton.setOnClickListener(this);

    View loginButton = findViewById(R.id.acc_forget);
    if (loginButton != null)
      loginButton.setOnClickListener(this);

    if (changePasswordButton != null)
      changePasswordButton.setOnClickListener(this);

    // Key presses in the password field are handled by AccountEnterListener.
    passwordInput.setOnKeyListener(new AccountEnterListener(this));

    // Runs last because it touches the form, button and texts found above.
    refreshAccountInfo();
  }
}
