/*
 * Entry screen that routes to the three membership screens, MembershipAct, Membership2Act and
 * Membership3Act, and logs one analytics event per choice. onResume sets three hint lines from
 * UserSession.user: seekSex drives the message hint, preferredSex the VIP hint, and both together
 * the package hint. It also shows the package button only when ConfigCache.getTypeThreeItems has
 * exactly three entries.
 */
package com.dorrobex.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.entity.Notice;
import com.common.util.ConfigCache;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MembershipSelectAct extends BaseAct {

	/**
	 * Hint views bound in onCreate and rewritten on every onResume.
	 */
	private TextView	vipHintText, messHintText, packageHintText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The back button finishes here directly instead of going to the base class.
			case R.id.ibActBack:
				finish();
				break;
			case R.id.btnActMemberSelectVIP:
				MobclickAgent.onEvent(this, "buyMemberVIP");
				startActivity(new Intent(this, MembershipAct.class));
				break;
			case R.id.btnActMemberSelectMess:
				MobclickAgent.onEvent(this, "buyMemberMess");
				startActivity(new Intent(this, Membership2Act.class));
				break;
			case R.id.btnActMemberSelectPackage:
				MobclickAgent.onEvent(this, "buyMemberPackage");
				startActivity(new Intent(this, Membership3Act.class));
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.membership_select_act);
		View ibActBack = findViewById(R.id.ibActBack);
		if (ibActBack != null) {
			ibActBack.setOnClickListener(this);
		}
		View btnActMemberSelectVIP = findViewById(R.id.btnActMemberSelectVIP);
		if (btnActMemberSelectVIP != null) {
			btnActMemberSelectVIP.setOnClickListener(this);
		}
		View btnActMemberSelectMess = findViewById(R.id.btnActMemberSelectMess);
		if (btnActMemberSelectMess != null) {
			btnActMemberSelectMess.setOnClickListener(this);
		}
		View btnActMemberSelectPackage = findViewById(R.id.btnActMemberSelectPackage);
		if (btnActMemberSelectPackage != null) {
			btnActMemberSelectPackage.setOnClickListener(this);
		}
		vipHintText = (TextView) findViewById(R.id.tvActMemberSelectVIPHint);
		messHintText = (TextView) findViewById(R.id.tvActMemberSelectMessHint);
		packageHintText = (TextView) findViewById(R.id.tvActMemberSelectPackageHint);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no user in session, every hint and the package button's visibility stay as the
		// layout sets them.
		if (UserSession.user != null) {
			if (UserSession.user.seekSex == 2) {
				messHintText.setText("无拘无束，开心畅聊！");
				messHintText.setTextColor(Color.GRAY);
			}
			else {
				messHintText.setText("怎么还没购买？");
				messHintText.setTextColor(Color.RED);
			}
			if (UserSession.user.preferredSex == 2) {
				vipHintText.setText("我是土豪，我就自豪！");
				vipHintText.setTextColor(Color.GRAY);
			}
			else {
				vipHintText.setText("怎么还没购买？");
				vipHintText.setTextColor(Color.RED);
			}
			// Four cases cover the two flags. Both equal to 2 gives gray text; every other case
			// gives red text naming what is missing. For example, seekSex 2 with preferredSex 1
			// takes the second branch.
			if (UserSession.user.seekSex == 2 && UserSession.user.preferredSex == 2) {
				packageHintText.setText("神器在手，天下我有");
				packageHintText.setTextColor(Color.GRAY);
			}
			else if (UserSession.user.seekSex == 2 && UserSession.user.preferredSex != 2) {
				packageHintText.setText("你少的是身份");
				packageHintText.setTextColor(Color.RED);
			}
			else if (UserSession.user.seekSex != 2 && UserSession.user.preferredSex == 2) {
				packageHintText.setText("你少的是沟通");
				packageHintText.setTextColor(Color.RED);
			}
			else {
				packageHintText.setText("你少的是钱");
				packageHintText.setTextColor(Color.RED);
			}

			// The same three-item check that Membership3Act uses to decide whether it stays open,
			// so the button is hidden whenever that screen would finish at once.
			List<Notice> items = ConfigCache.getTypeThreeItems();
			if (items != null && items.size() == 3) {
				findViewById(R.id.btnActMemberSelectPackage).setVisibility(View.VISIBLE);
			}
			else {
				findViewById(R.id.btnActMemberSelectPackage).setVisibility(View.GONE);
			}
		}
	}
}
