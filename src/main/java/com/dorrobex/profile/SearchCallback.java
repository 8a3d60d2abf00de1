package com.dorrobex.profile;

import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;
import com.common.protocol.SearchResponse;
import com.common.entity.BriefEntity;

import java.util.ArrayList;

/**
 * Posts message 100 to replace the list or 101 to append. A failure posts 102.
 */
final class SearchCallback implements ResponseListener {

	final SearchFragment fragment;
	
	final boolean refresh;
	
	SearchCallback(SearchFragment me,
			boolean freshCall) {
		fragment = me;
		refresh = freshCall;
	}
	
	@Override
	public void onFailure(BaseRequest what) {
		fragment.handler.sendEmptyMessage(102);
	}

	@Override
	public void onSuccess(BaseRequest what) {
		ArrayList<BriefEntity> items = ((SearchResponse)what.getResponse()).parseItems();
		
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
