package com.dorrobex.act;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.common.protocol.GetInitPhotoReq;
import com.common.protocol.RegisterReq;
import com.dorrobex.AichengApp;
import com.dorrobex.AppConfig;
import com.dorrobex.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The first-run screen: picking a gender registers a new account at once; an existing account
 * logs in instead. Other users' avatars fill the background.
 */
public final class InitAct extends BaseAct {
	/** Width and height of one avatar in the background grid. */
	static int itemWidth;
	static int itemHeight;

	private GridView avatarGrid;
	private ProgressDialog progress;
	private RegisterReq registerTask;
	private int gender;

	static void hideProgress(InitAct act) {
		// Does nothing when no dialog was shown or it is already closed.
		if (act.progress != null && act.progress.isShowing()) {
			act.progress.dismiss();
		}
	}

	static void onLoginFailed(InitAct act) {
		act.showAlert("提示", "登录失败，请稍后再试。", "确定");
	}

	static void loadAvatars(InitAct act) {
		GetInitPhotoReq req = new GetInitPhotoReq();
		req.setCallback(new InitAvatarCallback(act));
		req.sendDirect();
	}

	static void onAccountInvalid(InitAct act) {
		act.showAlert("提示", "账号无效，请联系客服。", "确定");
	}

	static void onInitComplete(InitAct act) {
		((AichengApp) act.getApplicationContext()).loadProfileIfLoggedIn();
		act.startActivity(new Intent(act, HomeAct.class));
		act.finish();
	}

	static void onServerMaintenance(InitAct act) {
		act.showAlert("提示", "服务器正在维护，请稍后再试。", "确定");
	}

	static void showAvatars(InitAct act, List list) {
		act.avatarGrid.setAdapter(new BriefEntityAdapter(act, act, list));
	}

	/** The registration failed on the way: offers to try the same gender again. */
	static void retryInit(InitAct act) {
		// Retries with the gender saved by the failed attempt.
		act.showConfirmAlert("提示", "网络不给力，注册失败。", "重试", "取消",
				new InitRetryClickListener(act, act.gender), null);
	}

	/** The gender cannot be changed later, so it is confirmed before the account is made. */
	void showGenderWarning(final int sex) {
		// 1 is shown as male and any other value as female.
		showConfirmAlert("提示", "注册后性别不能修改，确定选择“" + (sex == 1 ? "男" : "女") + "”吗？", "确定", "取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						register(sex);
					}
				}, null);
	}

	/** Registers with the gender and a birthday 18 years back. */
	private void register(int sex) {
		// A new registration cancels any earlier one still running.
		if (registerTask != null) {
			registerTask.cancel();
		}
		// Saved for retryInit.
		gender = sex;
		Calendar birthday = Calendar.getInstance();
		// Calendar clamps Feb 29 to Feb 28 when the year 18 back has no leap day.
		birthday.add(Calendar.YEAR, -18);
		registerTask = new RegisterReq();
		// Calendar months start at 0, hence the +1.
		registerTask.setProfile(sex, String.format(Locale.US, "%04d-%02d-%02d", birthday.get(Calendar.YEAR),
				birthday.get(Calendar.MONTH) + 1, birthday.get(Calendar.DAY_OF_MONTH)));
		registerTask.setCallback(new InitRegisterCallback(this));
		// Shown before sending; hideProgress closes it, and so does onDestroy.
		progress = ProgressDialog.show(this, null, "正在注册，请稍候…");
		// Delivered on the main thread: the failure path shows a dialog at once.
		registerTask.send(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1301 is the login started from onClick; a cancelled login does nothing, and any other
		// non-OK result sends 103.
		if (requestCode == 1301) {
			if (resultCode == RESULT_OK) {
				handler.sendEmptyMessage(104);
			} else if (resultCode != RESULT_CANCELED) {
				handler.sendEmptyMessage(103);
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_male:
			showGenderWarning(1);
			break;
		case R.id.btn_female:
			showGenderWarning(0);
			break;
		case R.id.btn_login:
			// The result comes back to onActivityResult under 1301.
			startActivityForResult(new Intent(this, LoginAct.class), 1301);
			break;
		default:
			super.onClick(view);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_init);
		handler = new InitActHandler(this);
		// Four square avatars per row; a 720-pixel-wide screen gives 180x180.
		itemWidth = AppConfig.screenWidth / 4;
		itemHeight = itemWidth;
		avatarGrid = (GridView) findViewById(R.id.gv_init);
		avatarGrid.setOnTouchListener(new ConsumeTouchListener(this));
		findViewById(R.id.btn_male).setOnClickListener(this);
		findViewById(R.id.btn_female).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		// Sent through the handler, so it is handled after onCreate returns.
		handler.sendEmptyMessage(100);
	}

	@Override
	protected void onDestroy() {
		// The dialog is closed before the window goes away, since a dialog still showing at that
		// point leaks its window.
		hideProgress(this);
		super.onDestroy();
	}

	/**
	 * Back is ignored on the first-run screen.
	 */
	@Override
	public void onBackPressed() {
	}
}
