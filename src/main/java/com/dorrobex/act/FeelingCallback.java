/*
 * Maps the outcome of a feeling request to handler codes: response code 1 gives 101, code 2 gives
 * 104, any other code 103, and a failed request 102. FeelingHandler treats these as edit limit,
 * illegal text, finish and network error.
 */
package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;

final class FeelingCallback implements ResponseListener {

	final MyFeelingAct activity;

	FeelingCallback(final MyFeelingAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(final BaseRequest request) {
		switch (request.getResponse().getCode()) {
			case 1:
				this.activity.handler.sendEmptyMessage(101);
				break;
			case 2:
				this.activity.handler.sendEmptyMessage(104);
				break;
			default:
				this.activity.handler.sendEmptyMessage(103);
				break;
		}
	}

	@Override
	public final void onFailure(BaseRequest request) {
		this.activity.handler.sendEmptyMessage(102);
	}

}
