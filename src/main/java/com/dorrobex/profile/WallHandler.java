/*
 * Applies LoadCallback's messages to the wall: 100 and 101 update BriefCache and the grid, 102
 * shows a failure toast, and each of them then restores Mode.BOTH and completes the refresh. The
 * fragment is held through a SoftReference, and messages are dropped once it is collected or its
 * activity is gone.
 */
package com.dorrobex.profile;

import android.os.Handler;
import android.os.Message;

import com.common.entity.BriefEntity;
import com.common.util.BriefCache;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

final class WallHandler extends Handler {
	private SoftReference<WallFragment> wallRef;

	public WallHandler(WallFragment wall) {
		super();
		wallRef = new SoftReference(wall);
	}
	

	@Override
	public final void handleMessage(Message msg) {
		WallFragment fragment = wallRef.get();
		if (fragment == null || fragment.isActivityGone()) {
			return;
		}
		switch (msg.what) {
		// replace the cached items and rebuild the adapter
		case 100:
			// msg.obj is the ArrayList that LoadCallback passed to obtainMessage.
			ArrayList<BriefEntity> newItems = (ArrayList) msg.obj;
			BriefCache.clear();
			BriefCache.addAll(newItems);
			fragment.adapter = new WallAdapter(fragment, fragment.getSafeActivity(),
					BriefCache.getList());
			fragment.gridView.setAdapter(fragment.adapter);
			fragment.refreshLayout.setMode(Mode.BOTH);
			fragment.refreshLayout.onRefreshComplete();
			break;
		// append the loaded items
		case 101:
			ArrayList<BriefEntity> items = (ArrayList) msg.obj;
			BriefCache.addAll(items);
			fragment.adapter.notifyDataSetChanged();
			fragment.refreshLayout.setMode(Mode.BOTH);
			fragment.refreshLayout.onRefreshComplete();
			break;
		// loading failed
		case 102:
			// Also reached when the response parsed to no items, since LoadCallback sends 102 for
			// that case too.
			fragment.showLongToast("加载失败，请确保网络良好重新尝试");
			fragment.refreshLayout.setMode(Mode.BOTH);
			fragment.refreshLayout.onRefreshComplete();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
