package com.common.util;

import com.common.entity.BriefEntity;
import com.common.protocol.BaseRequest;
import com.common.protocol.GetFollowReq;
import com.common.protocol.GetFollowResp;
import com.common.protocol.ResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the current user follows, loaded from the server, and who wants to hear when that
 * list changes. The list is replaced on each load, never changed in place.
 */
public final class ListenerRegistry {
	private static final List<RefreshListener> listeners = new ArrayList<RefreshListener>();
	private static List<BriefEntity> items;
	private static GetFollowReq request;

	/** Null until the first load. */
	public static List<BriefEntity> getItems() {
		return items;
	}

	public static synchronized void addListener(RefreshListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static synchronized void removeListener(RefreshListener listener) {
		listeners.remove(listener);
	}

	/** Loads the followed users (type 1); the listeners are told on the request's thread. */
	public static synchronized void reload() {
		if (request != null) {
			// A newer call cancels the pending request before starting its own.
			request.cancel();
		}
		request = new GetFollowReq();
		request.setType(1);
		request.setCallback(new ResponseListener() {
			public void onSuccess(BaseRequest done) {
				// Items are replaced before any listener runs, so each listener reads the new
				// list.
				items = ((GetFollowResp) done.getResponse()).getItems();
				List<RefreshListener> copy;
				// Listeners are copied under the lock and called outside it, so a listener may
				// remove itself while being told.
				synchronized (ListenerRegistry.class) {
					copy = new ArrayList<RefreshListener>(listeners);
				}
				for (RefreshListener listener : copy) {
					listener.onRefresh();
				}
			}

			// On failure the previous items stay and no listener is told.
			public void onFailure(BaseRequest done) {
			}
		});
		request.sendDirect();
	}
}
