package com.dorrobex.act;

import com.common.util.ImageOptions;

/**
 * Clears the image caches off the main thread, then reports on the screen's handler.
 */
final class ClearCacheTask implements Runnable {
	final ManageSpaceAct manageSpaceAct;

	ClearCacheTask(ManageSpaceAct act) {
		manageSpaceAct = act;
	}

	@Override
	public void run() {
		// Disk cache first, then memory.
		ImageOptions.getImageLoader().clearDiskCache();
		ImageOptions.getImageLoader().clearMemoryCache();
		// Posted only after both clears have returned, so the report runs on the handler's thread
		// after the work is done.
		manageSpaceAct.handler.post(new ClearImageCacheRunnable(this));
	}
}
