/*
 * Stores the parsed pay history from a successful response on the activity, then posts 100 so its
 * handler refreshes the list. A failed request does nothing and leaves the old records in place.
 */
package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetPayHistoryResp;
import com.common.protocol.ResponseListener;

final class HistoryCallback implements ResponseListener {

	/**
	 * activity
	 */
	final PayHistoryAct activity;

	/**
	 * 构造函数,初始化资源
	 * 
	 * @param act
	 *            activity
	 */
	HistoryCallback(PayHistoryAct act) {
		activity = act;
	}

	@Override
	public final void onSuccess(BaseRequest request) {
		activity.records = ((GetPayHistoryResp) request.getResponse())
				.parseItems();
		activity.handler.sendEmptyMessage(100);
	}

	@Override
	public final void onFailure(BaseRequest request) {
	}
}
