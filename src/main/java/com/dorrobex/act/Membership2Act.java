/*
 * Purchase screen for service type 1 with three buy buttons and a history button. When
 * ConfigCache.getTypeOneItems returns exactly three Notices, onCreate shows their titles and
 * contents and stores each one as its button's tag; otherwise fixed default texts appear and no
 * tags are set. onClick builds a PayAct intent from the tag's type and count, or from built-in
 * product ids and amounts when there is no tag. onResume rewrites the status line from
 * UserSession.user: seekSex equal to 2 marks an active pack, and location holds its expiry.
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

public class Membership2Act extends BaseAct {

	/**
	 * Rewritten in every onResume rather than once in onCreate.
	 */
	private TextView	statusText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Passes service_type 1, the same value as the purchase intents below.
		case R.id.btnActMembershipHistory:
			Intent historyIntent = new Intent(this, PayHistoryAct.class);
			historyIntent.putExtra("service_type", 1);
			startActivity(historyIntent);
			break;
		case R.id.btnActMembershipBuy200:
			// A shared analytics event is logged for every buy button, followed by a per-product
			// event.
			MobclickAgent.onEvent(this, "buyFeeMess");
			Intent buyIntent200 = new Intent(this, PayAct.class);
			buyIntent200.putExtra("service_type", 1);
			// A tag exists only when the config list had exactly three entries. In that case the
			// product id and amount come from the Notice, and the event name is buy plus its type,
			// e.g. type 1003 gives buy1003.
			if (v.getTag() != null) {
				Notice notice = (Notice) v.getTag();
				buyIntent200.putExtra("product_id", notice.type);
				buyIntent200.putExtra("amount", notice.count);
				MobclickAgent.onEvent(this, "buy" + notice.type);
			}
			else {
				// Without config, fixed values apply: this button is product 1003 with amount 200,
				// the 100 button is 1002 with 100, and the 50 button is 1001 with 50.
				MobclickAgent.onEvent(this, "buy200");
				buyIntent200.putExtra("product_id", 1003);
				buyIntent200.putExtra("amount", 200);
			}
			startActivity(buyIntent200);
			break;
		case R.id.btnActMembershipBuy100:
			MobclickAgent.onEvent(this, "buyFeeMess");
			Intent buyIntent100 = new Intent(this, PayAct.class);
			buyIntent100.putExtra("service_type", 1);
			if (v.getTag() != null) {
				Notice notice = (Notice) v.getTag();
				buyIntent100.putExtra("product_id", notice.type);
				buyIntent100.putExtra("amount", notice.count);
				MobclickAgent.onEvent(this, "buy" + notice.type);
			}
			else {
				MobclickAgent.onEvent(this, "buy100");
				buyIntent100.putExtra("product_id", 1002);
				buyIntent100.putExtra("amount", 100);
			}
			startActivity(buyIntent100);
			break;
		case R.id.btnActMembershipBuy50:
			MobclickAgent.onEvent(this, "buyFeeMess");
			Intent buyIntent50 = new Intent(this, PayAct.class);
			buyIntent50.putExtra("service_type", 1);
			if (v.getTag() != null) {
				Notice notice = (Notice) v.getTag();
				buyIntent50.putExtra("product_id", notice.type);
				buyIntent50.putExtra("amount", notice.count);
				MobclickAgent.onEvent(this, "buy" + notice.type);
			}
			else {
				MobclickAgent.onEvent(this, "buy50");
				buyIntent50.putExtra("product_id", 1001);
				buyIntent50.putExtra("amount", 50);
			}
			startActivity(buyIntent50);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_membership_2);
		statusText = (TextView) findViewById(R.id.tvActMembershipStatus);
		View ibActBack = findViewById(R.id.ibActBack);
		if (ibActBack != null) {
			ibActBack.setOnClickListener(this);
		}
		View btnActMembership2History = findViewById(R.id.btnActMembershipHistory);
		if (btnActMembership2History != null) {
			btnActMembership2History.setOnClickListener(this);
		}
		View btnActMembership2Buy200 = findViewById(R.id.btnActMembershipBuy200);
		if (btnActMembership2Buy200 != null) {
			btnActMembership2Buy200.setOnClickListener(this);
		}
		View btnActMembership2Buy100 = findViewById(R.id.btnActMembershipBuy100);
		if (btnActMembership2Buy100 != null) {
			btnActMembership2Buy100.setOnClickListener(this);
		}
		View btnActMembership2Buy50 = findViewById(R.id.btnActMembershipBuy50);
		if (btnActMembership2Buy50 != null) {
			btnActMembership2Buy50.setOnClickListener(this);
		}
		// Index order is fixed: item 0 backs the 200 button, item 1 the 100 button and item 2 the
		// 50 button. A null list or any other size falls back to the default texts.
		List<Notice> items = ConfigCache.getTypeOneItems();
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
			if (UserSession.user.seekSex == 2) {
				// The expiry is the first ten characters of location, e.g. a 19-character
				// timestamp is cut to its first 10. A null or empty location gives an empty
				// string.
				String expireTime = TextUtils.isEmpty(UserSession.user.location) ? "" : UserSession.user.location.substring(0, 10);
				statusText.setText("您好，您的私信包有效期至" + expireTime + "。");
				statusText.setTextColor(Color.BLACK);
			}
			else {
				// Any seekSex other than 2 counts as not purchased and is shown in red.
				statusText.setText("您好，您当前未购买该服务");
				statusText.setTextColor(Color.RED);
			}
		}
	}

}
