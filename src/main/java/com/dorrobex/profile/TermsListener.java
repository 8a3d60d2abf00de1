/*
 * Stores the parsed terms on the fragment and posts message 103 for onTermsLoaded, but only when
 * parsing returns something; a null result still replaces the field.
 */
package com.dorrobex.profile;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetTermsResp;
import com.common.protocol.ResponseListener;

final class TermsListener implements ResponseListener {

	final ProfileFragment profileFragment;

	TermsListener(ProfileFragment profileFragment) {
		super();
		this.profileFragment = profileFragment;
	}

	@Override
	public final void onSuccess(BaseRequest request) {
		profileFragment.terms = ((GetTermsResp) request.getResponse()).parseTerms();
		if (profileFragment.terms != null) {
			profileFragment.handler.sendEmptyMessage(103);
		}
	}

	@Override
	public final void onFailure(BaseRequest request) {
	}
}
