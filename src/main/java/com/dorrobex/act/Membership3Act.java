/*
 * Purchase screen for service type 3 that opens only when ConfigCache.getTypeThreeItems returns
 * exactly three Notices. Otherwise it shows a long toast and finishes before any layout is set.
 * Each buy button carries one Notice as its tag, and onClick turns that tag's type and count into
 * the product_id and amount extras of a PayAct intent.
 */
package com.dorrobex.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.R;
import com.common.entity.Notice;
import com.common.util.ConfigCache;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Membership3Act extends BaseAct {

	@Override
	public void onClick(View v) {
		// Unlike the other membership screens there are no built-in defaults here; every buy case
		// reads the Notice tag set in onCreate.
		switch (v.getId()) {
		case R.id.btnActMembershipHistory:
			Intent historyIntent = new Intent(this, PayHistoryAct.class);
			historyIntent.putExtra("service_type", 3);
			startActivity(historyIntent);
			break;
		case R.id.btnActMembershipBuy200:
			// Logs the shared package event, then buy followed by the Notice type.
			MobclickAgent.onEvent(this, "buyFeePackage");
			Intent buyIntent200 = new Intent(this, PayAct.class);
			buyIntent200.putExtra("service_type", 3);
			// Declared in the first case and reused by the later ones, because all cases of a
			// switch share one scope.
			Notice notice;
			notice = (Notice) v.getTag();
			buyIntent200.putExtra("product_id", notice.type);
			buyIntent200.putExtra("amount", notice.count);
			MobclickAgent.onEvent(this, "buy" + notice.type);
			startActivity(buyIntent200);
			break;
		case R.id.btnActMembershipBuy100:
			MobclickAgent.onEvent(this, "buyFeePackage");
			Intent buyIntent100 = new Intent(this, PayAct.class);
			buyIntent100.putExtra("service_type", 3);
			notice = (Notice) v.getTag();
			buyIntent100.putExtra("product_id", notice.type);
			buyIntent100.putExtra("amount", notice.count);
			MobclickAgent.onEvent(this, "buy" + notice.type);
			startActivity(buyIntent100);
			break;
		case R.id.btnActMembershipBuy50:
			MobclickAgent.onEvent(this, "buyFeePackage");
			Intent buyIntent50 = new Intent(this, PayAct.class);
			buyIntent50.putExtra("service_type", 3);
			notice = (Notice) v.getTag();
			buyIntent50.putExtra("product_id", notice.type);
			buyIntent50.putExtra("amount", notice.count);
			MobclickAgent.onEvent(this, "buy" + notice.type);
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
		List<Notice> items = ConfigCache.getTypeThreeItems();
		// A null list or any size other than three ends the activity here. setContentView is
		// skipped, and the return keeps the rest of onCreate from looking up views that were never
		// inflated.
		if (items == null || items.size() != 3) {
			showLongToast("该服务已经停止，请选择其他服务");
			finish();
			return;
		}
		setContentView(R.layout.act_membership_3);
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
		// onClick reads these tags: item 0 backs the 200 button, item 1 the 100 button and item 2
		// the 50 button.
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

}
