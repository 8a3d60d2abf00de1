/*
 * Appends a page of profiles to OtherInfoAct on the handler's thread. Message 109, sent by
 * BriefCallback with the parsed items in obj, hides loading, adds each entity to profiles and
 * refreshes the adapter.
 */
package com.dorrobex.act;

import android.os.Handler;
import android.os.Message;

import com.common.entity.BriefEntity;

import java.lang.ref.SoftReference;
import java.util.List;

final class OtherInfoHandler extends Handler {

	private SoftReference activityRef;

	public OtherInfoHandler(final OtherInfoAct activity) {
		this.activityRef = new SoftReference<OtherInfoAct>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		final OtherInfoAct activity = (OtherInfoAct) activityRef.get();
		if (activity != null && !activity.isFinishing()) {
			switch (msg.what) {
			case 109:
				activity.hideLoading();
				final List list = (List) msg.obj;
				// A null or empty page still hides loading but leaves the list and the adapter
				// untouched.
				if (list != null && list.size() > 0) {
					for (BriefEntity entity : (List<BriefEntity>) list) {
						activity.profiles.add(entity);
					}
					activity.adapter.notifyDataSetChanged();
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

}
