package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import com.common.entity.BodyRangeDefaults;

import java.lang.ref.SoftReference;

final class TermsHandler extends Handler {

	private SoftReference activityRef;

	public TermsHandler(final MyTermsAct activity) {
		this.activityRef = new SoftReference<MyTermsAct>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		final MyTermsAct activity = (MyTermsAct) activityRef.get();
		// Ignores messages once the activity is gone or finishing.
		if (activity != null && !activity.isFinishing()) {
			switch (msg.what) {
				case 100:
					// Message 100 must carry BodyRangeDefaults in obj or the cast throws.
					activity.applyDefaults((BodyRangeDefaults) msg.obj);
					break;
				case 101:
					activity.onLoadResult(msg.arg1);
					break;
				case 102:
					activity.onSaveResult(msg.arg1);
					break;
				case 103:
					activity.finish();
					break;
				case 104:
				    activity.onTermsLoadFailed();
				    break;
				case 105:
				    activity.onTermsSaveFailed();
				    break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	}

}
