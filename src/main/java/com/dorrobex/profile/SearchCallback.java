/*
 * Turns a search reply into a handler message for SearchFragment. Parsed items go out as obj of
 * message 100 when refresh is true (pull-down or new filter), or of message 101 otherwise
 * (pull-up). A request failure and a null parse result both post empty message 102.
 */
package com.dorrobex.profile;

import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;
import com.common.protocol.SearchResponse;
import com.common.entity.BriefEntity;

import java.util.ArrayList;

final class SearchCallback implements ResponseListener {

	final SearchFragment fragment;
	
	final boolean refresh;
	
	SearchCallback(SearchFragment fragment,
			boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}
	
	@Override
	public void onFailure(BaseRequest request) {
		fragment.handler.sendEmptyMessage(102);
	}

	@Override
	public void onSuccess(BaseRequest request) {
		ArrayList<BriefEntity> items = ((SearchResponse)request.getResponse()).parseItems();
		
		// A null parse result counts as a failed load.
		if (items != null) {
			if (refresh) {
				fragment.handler.sendMessage(fragment.handler.obtainMessage(100, items));
			} else {
				fragment.handler.sendMessage(fragment.handler.obtainMessage(101, items));						
			}
		} else {
			fragment.handler.sendEmptyMessage(102);
		}
	}
}
