/*
 * Lists the users the current user follows in a pull-to-refresh list, opens a profile on tap, and
 * hosts the unfollow flow started from each row. onCreateView builds the list and
 * onActivityCreated creates the FollowHandler before the first load. Every load goes through
 * loadFollows, and its results reach the handler through onSuccess or onFailure. The static
 * needRefresh flag lets onResume reload the list when it is set.
 */
package com.dorrobex.profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.act.OtherInfoAct;
import com.common.entity.BriefEntity;
import com.common.protocol.BaseRequest;
import com.common.protocol.GetFollowReq;
import com.common.protocol.GetFollowResp;
import com.common.protocol.ResponseListener;
import com.common.protocol.SetFollowRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表
 */
public final class FollowListFragment extends BaseFragment implements ResponseListener,
    PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

	/**
	 * Static, so one value is shared by every instance. A true value makes the next onResume
	 * reload; it is cleared each time it triggers and whenever onActivityCreated starts a fresh
	 * load.
	 */
	public static boolean needRefresh = false;

	PullToRefreshListView listView;
	FollowAdapter adapter;

	private GetFollowReq followRequest;
	/**
	 * Package-visible because UnfollowConfirmListener replaces and sends it. Keeping the last
	 * request lets a new confirm cancel it.
	 */
	SetFollowRequest unfollowRequest;

	private void loadFollows() {
		// The earlier request is cancelled before being replaced, so only the newest load is
		// tracked.
		if (followRequest != null) {
			followRequest.cancel();
		}
		followRequest = new GetFollowReq();
		// Type 1 asks GetFollowReq for this list's entries, while FansListFragment passes 2.
		followRequest.setType(1);
		followRequest.setCallback(this);
		followRequest.sendDirect();
	}

	@Override
	public void onSuccess(BaseRequest request) {
		GetFollowResp response = (GetFollowResp) request.getResponse();
		List<BriefEntity> items = response.getItems();
		// Posted so the adapter is replaced on the handler's thread regardless of which thread
		// reports the response.
		handler.sendMessage(handler.obtainMessage(FollowHandler.MSG_FOLLOW_LOADED, items));
	}

	@Override
	public void onFailure(BaseRequest request) {
		handler.sendEmptyMessage(FollowHandler.MSG_LOAD_FAILED);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new FollowHandler(this);
		adapter = new FollowAdapter(this, getSafeActivity(), new ArrayList<BriefEntity>(2));
		listView.setAdapter(adapter);
		// Cleared here because this call already loads fresh data, so the following onResume does
		// not start a second load.
		needRefresh = false;
		loadFollows();
		listView.setRefreshing();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		listView = new PullToRefreshListView(getSafeActivity());
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);

		TextView emptyView = new TextView(getSafeActivity());
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText("没有关注对象");
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
		        getResources().getDimension(R.dimen.text_size_large));
		listView.setEmptyView(emptyView);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getSafeActivity(), OtherInfoAct.class);
		intent.putExtra("user_info", (BriefEntity) parent.getAdapter().getItem(position));
		startActivity(intent);
	}

	@Override
	public void onRefresh(final PullToRefreshBase<ListView> refresh) {
		loadFollows();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needRefresh) {
			// Reset before loading, so one set flag causes exactly one reload.
			needRefresh = false;
			loadFollows();
			listView.setRefreshing();
		}
	}

}
