/*
 * Handles a fans row's match button. It logs the usermatchFans event with MobclickAgent, then
 * opens UserMatchAct with the row's entityId under the "uid" extra. Both steps reach the fragment
 * through the adapter field, and the fragment starts the activity.
 */
package com.dorrobex.profile;

import android.content.Intent;
import android.view.View;

import com.dorrobex.act.UserMatchAct;
import com.common.entity.BriefEntity;
import com.umeng.analytics.MobclickAgent;

final class MatchClickListener implements View.OnClickListener {

	final FansAdapter adapter;
	final BriefEntity entity;

	MatchClickListener(FansAdapter adapter, BriefEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(adapter.fragment.hostActivity, "usermatchFans");
		Intent intent = new Intent(adapter.fragment.hostActivity, UserMatchAct.class);
		intent.putExtra("uid", entity.entityId);
		adapter.fragment.startActivity(intent);
	}

}
