/*
 * Stores the user info parsed from a successful response on the activity and posts 102 to show it.
 * A null parse result or a failed request posts 103, which shows a long toast.
 */
package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetUserInfoResp;
import com.common.protocol.ResponseListener;

/**
 * Server callback for the user info request
 */
final class UserMatchCallback implements ResponseListener {

	final UserMatchAct activity;

	/**
	 * Response
	 */
	UserMatchCallback(UserMatchAct act) {
		activity = act;

	}

	@Override
	public final void onSuccess(BaseRequest request) {

		activity.userEntity = ((GetUserInfoResp) request.getResponse())
				.parseUserInfo();
		if (activity.userEntity != null) {
			// The parsed entity's userId is overwritten with the activity's uid, so the detail
			// view uses the requested id rather than whatever the response held.
			activity.userEntity.userId = activity.uid;
			activity.handler.sendEmptyMessage(102);
		} else {
			activity.handler.sendEmptyMessage(103);
		}
	}

	@Override
	public final void onFailure(BaseRequest request) {
		activity.handler.sendEmptyMessage(103);
	}
}
