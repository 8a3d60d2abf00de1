/*
 * Turns a finished match-list request into a message for the wall fragment's handler: 100 carrying
 * the items after a refresh, 101 carrying them after an append, and 102 when the request fails.
 */
package com.dorrobex.profile;

import com.common.entity.BriefEntity;
import com.common.protocol.BaseRequest;
import com.common.protocol.GetMatchResp;
import com.common.protocol.ResponseListener;

import java.util.ArrayList;

final class LoadCallback implements ResponseListener {
	final WallFragment wallFragment;
	final boolean refresh;
	
	LoadCallback(WallFragment wallFragment, boolean refresh) {
		this.wallFragment = wallFragment;
		this.refresh = refresh;
	}
	@Override
	public final void onSuccess(BaseRequest request) {
		GetMatchResp response = (GetMatchResp) request.getResponse();
		ArrayList<BriefEntity> objs = (ArrayList<BriefEntity>) response
				.parseItems();
		// Null items are handled like a failed request, so the handler still completes the
		// refresh.
		if (objs != null) {
			if (refresh) {
				wallFragment.handler.sendMessage(wallFragment.handler
						.obtainMessage(100, objs));
			} else {
				wallFragment.handler.sendMessage(wallFragment.handler
						.obtainMessage(101, objs));
			}
		} else {
			wallFragment.handler.sendEmptyMessage(102);
		}
	}

	@Override
	public final void onFailure(BaseRequest request) {
		wallFragment.handler.sendEmptyMessage(102);
	}
}
