/*
 * Starts a guide-image request, cancelling any earlier one this refresher started.
 */
package com.common.util;

import com.common.protocol.GetGuideImageReq;

public final class GuideRefresher {
	private GetGuideImageReq task;
	public final void refresh() {
		if (task != null) {			
			task.cancel();
		}
		task = new GetGuideImageReq();
		task.setCallback(new GuideImageCallback(this));
		task.sendDirect();
	}
}
