/*
 * Splits a product response into three lists by each notice's state value and installs them in
 * ConfigCache. On failure it clears the stored refresh time so the next ConfigCache.refresh sends
 * again instead of waiting a day.
 */
package com.common.util;

import android.content.Context;
import com.dorrobex.AichengApp;
import com.common.entity.Notice;
import com.common.protocol.BaseRequest;
import com.common.protocol.GetProductResp;
import com.common.protocol.ResponseListener;

import java.util.LinkedList;
import java.util.List;

final class ConfigCallback implements ResponseListener {
	@Override
	public final void onSuccess(BaseRequest request) {
		List items = ((GetProductResp)request.getResponse()).parseItems();
		// An empty or missing response leaves the previously cached lists untouched.
		if (items == null || items.size() <= 0) {
			return;
		}
		
		List stateTwoItems = new LinkedList();
		List stateOneItems = new LinkedList();
		List stateThreeItems = new LinkedList();
		
		// Notices with a state other than 1, 2 or 3 are dropped.
		for (Object o : items) {
			Notice n = (Notice)o;
			if (n.state == 1) {
				stateOneItems.add(n);
			} else if (n.state == 2) {
				stateTwoItems.add(n);
			} else if (n.state == 3) {
				stateThreeItems.add(n);
			}
		}
		
		// New lists are assigned rather than filled in place, so callers still holding an old list
		// keep seeing its old contents.
		ConfigCache.typeTwoItems = stateTwoItems;
		ConfigCache.typeOneItems = stateOneItems;
		ConfigCache.typeThreeItems = stateThreeItems;
	}
	@Override
	public final void onFailure(BaseRequest request) {
		if (ConfigCache.prefs == null) {
			ConfigCache.prefs = AichengApp.instance.getSharedPreferences(ConfigCache.tag, Context.MODE_PRIVATE);
		}
		ConfigCache.prefs.edit().putLong("refresh_lasttime", -1).commit();
	}
}
