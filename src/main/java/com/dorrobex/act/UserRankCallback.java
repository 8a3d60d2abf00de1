/*
 * Handles a ranking reply: a non-empty list is sent to the handler as code 100 with the list in
 * msg.obj. An empty list, a null list or a failed request posts 102. Unlike UserRankPageCallback,
 * it leaves pageIndex unchanged.
 */
package com.dorrobex.act;

import com.common.entity.BriefEntity;
import com.common.protocol.BaseRequest;
import com.common.protocol.GetUserRankResp;
import com.common.protocol.ResponseListener;

import java.util.ArrayList;

final class UserRankCallback implements ResponseListener {

	final UserRankAct activity;

	UserRankCallback(UserRankAct act) {
		activity = act;
	}

	@Override
	public final void onSuccess(BaseRequest request) {
		ArrayList<BriefEntity> list = ((GetUserRankResp) request.getResponse())
				.getUserRankList();
		if (list != null && list.size() > 0) {
			activity.handler.sendMessage(activity.handler.obtainMessage(100,
					list));
		} else {
			activity.handler.sendEmptyMessage(102);
		}
	}

	@Override
	public final void onFailure(BaseRequest request) {
		activity.handler.sendEmptyMessage(102);
	}
}
