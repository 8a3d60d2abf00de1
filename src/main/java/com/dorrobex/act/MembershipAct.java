/*
 * Purchase screen for service type 2 with three buy buttons and a history button. When
 * ConfigCache.getTypeTwoItems yields exactly three Notices, onCreate tags each buy button with one
 * and shows its title and content; otherwise default texts are used and the buttons stay untagged.
 * onClick sends tagged buttons to PayAct with the Notice's type and count, and untagged ones with
 * built-in product ids 1103, 1102 and 1101. onResume shows membership status from
 * UserSession.user: preferredSex equal to 2 means active, and profession holds the expiry.
 */
package com.dorrobex.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.entity.Notice;
import com.common.util.ConfigCache;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MembershipAct extends BaseAct {

	/**
	 * Rewritten on each onResume.
	 */
	private TextView	statusText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnActMembershipHistory:
				Intent historyIntent = new Intent(this, PayHistoryAct.class);
				// service_type 2 links the history view to this screen's purchases.
				historyIntent.putExtra("service_type", 2);
				startActivity(historyIntent);
				break;
			case R.id.btnActMembershipBuy200:
				// Logs a shared event for every buy button before the per-product one.
				MobclickAgent.onEvent(this, "buyFeeVip");
				Intent buyIntent200 = new Intent(this, PayAct.class);
				buyIntent200.putExtra("service_type", 2);
				// Tagged case: product_id and amount come from Notice.type and Notice.count, and
				// the event is buy plus the type.
				if (v.getTag() != null) {
					Notice notice = (Notice) v.getTag();
					buyIntent200.putExtra("product_id", notice.type);
					buyIntent200.putExtra("amount", notice.count);
					MobclickAgent.onEvent(this, "buy" + notice.type);
				}
				else {
					// Untagged case: product 1103 with amount 200; the 100 and 50 buttons use 1102
					// and 1101.
					MobclickAgent.onEvent(this, "buy200");
					buyIntent200.putExtra("product_id", 1103);
					buyIntent200.putExtra("amount", 200);
				}
				startActivity(buyIntent200);
				break;
			case R.id.btnActMembershipBuy100:
				MobclickAgent.onEvent(this, "buyFeeVip");
				Intent buyIntent100 = new Intent(this, PayAct.class);
				buyIntent100.putExtra("service_type", 2);
				if (v.getTag() != null) {
					Notice notice = (Notice) v.getTag();
					buyIntent100.putExtra("product_id", notice.type);
					buyIntent100.putExtra("amount", notice.count);
					MobclickAgent.onEvent(this, "buy" + notice.type);
				}
				else {
					MobclickAgent.onEvent(this, "buy100");
					buyIntent100.putExtra("product_id", 1102);
					buyIntent100.putExtra("amount", 100);
				}
				startActivity(buyIntent100);
				break;
			case R.id.btnActMembershipBuy50:
				MobclickAgent.onEvent(this, "buyFeeVip");
				Intent buyIntent50 = new Intent(this, PayAct.class);
				buyIntent50.putExtra("service_type", 2);
				if (v.getTag() != null) {
					Notice notice = (Notice) v.getTag();
					buyIntent50.putExtra("product_id", notice.type);
					buyIntent50.putExtra("amount", notice.count);
					MobclickAgent.onEvent(this, "buy" + notice.type);
				}
				else {
					MobclickAgent.onEvent(this, "buy50");
					buyIntent50.putExtra("product_id", 1101);
					buyIntent50.putExtra("amount", 50);
				}
				startActivity(buyIntent50);
				break;
			default:
				// Unhandled ids, including the back button registered in onCreate, go to
				// BaseAct.onClick.
				super.onClick(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_membership_1);
		statusText = (TextView) findViewById(R.id.tvActMembershipStatus);
		View ibActBack = findViewById(R.id.ibActBack);
		if (ibActBack != null) {
			ibActBack.setOnClickListener(this);
		}
		View btnActMembershipHistory = findViewById(R.id.btnActMembershipHistory);
		if (btnActMembershipHistory != null) {
			btnActMembershipHistory.setOnClickListener(this);
		}
		View btnActMembershipBuy200 = findViewById(R.id.btnActMembershipBuy200);
		if (btnActMembershipBuy200 != null) {
			btnActMembershipBuy200.setOnClickListener(this);
		}
		View btnActMembershipBuy100 = findViewById(R.id.btnActMembershipBuy100);
		if (btnActMembershipBuy100 != null) {
			btnActMembershipBuy100.setOnClickListener(this);
		}
		View btnActMembershipBuy50 = findViewById(R.id.btnActMembershipBuy50);
		if (btnActMembershipBuy50 != null) {
			btnActMembershipBuy50.setOnClickListener(this);
		}
		// Anything but exactly three items, including null, keeps the default texts. Indexes 0, 1
		// and 2 map to the 200, 100 and 50 buttons.
		List<Notice> items = ConfigCache.getTypeTwoItems();
		if (items != null && items.size() == 3) {
			findViewById(R.id.btnActMembershipBuy200).setTag(items.get(0));
			findViewById(R.id.btnActMembershipBuy100).setTag(items.get(1));
			findViewById(R.id.btnActMembershipBuy50).setTag(items.get(2));
			((TextView) findViewById(R.id.tvActMembershipBuy200Desc1)).setText(items.get(0).title);
			((TextView) findViewById(R.id.tvActMembershipBuy200Desc2)).setText(items.get(0).content);
			((TextView) findViewById(R.id.tvActMembershipBuy100Desc1)).setText(items.get(1).title);
			((TextView) findViewById(R.id.tvActMembershipBuy100Desc2)).setText(items.get(1).content);
			((TextView) findViewById(R.id.tvActMembershipBuy50Desc1)).setText(items.get(2).title);
			((TextView) findViewById(R.id.tvActMembershipBuy50Desc2)).setText(items.get(2).content);
		}
		else {
			((TextView) findViewById(R.id.tvActMembershipBuy200Desc1)).setText("200元（365天）");
			((TextView) findViewById(R.id.tvActMembershipBuy200Desc2)).setText("每天0.54元");
			((TextView) findViewById(R.id.tvActMembershipBuy100Desc1)).setText("100元（100天）");
			((TextView) findViewById(R.id.tvActMembershipBuy100Desc2)).setText("每天1元");
			((TextView) findViewById(R.id.tvActMembershipBuy50Desc1)).setText("50元（30天）");
			((TextView) findViewById(R.id.tvActMembershipBuy50Desc2)).setText("每天1.67元");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no user in session the status line keeps its layout text.
		if (UserSession.user != null) {
			if (UserSession.user.preferredSex == 2) {
				// The expiry is the first ten characters of profession, e.g. a 19-character
				// timestamp shows only its first 10. A null or empty value gives an empty string.
				String expireTime = TextUtils.isEmpty(UserSession.user.profession) ? "" : UserSession.user.profession.substring(0, 10);
				statusText.setText("您好，您的会员有效期至" + expireTime + "。");
				statusText.setTextColor(Color.BLACK);
			}
			else {
				// Any other preferredSex value shows the not-purchased notice in red.
				statusText.setText("您好，您当前未购买该服务");
				statusText.setTextColor(Color.RED);
			}
		}
	}
}
