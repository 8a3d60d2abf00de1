/*
 * Updates MyTermsAct on the handler's thread from message codes, holding the activity through a
 * SoftReference and dropping messages once it is collected or finishing. TermsCallback sends 100
 * or 104, and TermsResultCallback sends 103 or 105.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import com.common.entity.PartnerTerms;

import java.lang.ref.SoftReference;

final class TermsHandler extends Handler {

	private SoftReference activityRef;

	public TermsHandler(final MyTermsAct activity) {
		this.activityRef = new SoftReference<MyTermsAct>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		final MyTermsAct activity = (MyTermsAct) activityRef.get();
		if (activity != null && !activity.isFinishing()) {
			switch (msg.what) {
				case 100:
					// Message 100 must carry PartnerTerms in obj or the cast throws.
					MyTermsAct.applyTerms(activity, (PartnerTerms) msg.obj);
					break;
				case 101:
					// Codes 101 and 102 take the value to select from arg1.
					MyTermsAct.selectMaxAge(activity, msg.arg1);
					break;
				case 102:
					MyTermsAct.selectMaxHeight(activity, msg.arg1);
					break;
				case 103:
					activity.finish();
					break;
				case 104:
				    MyTermsAct.showNetworkError(activity);
				    break;
				case 105:
				    MyTermsAct.showSaveFailed(activity);
				    break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	}

}
