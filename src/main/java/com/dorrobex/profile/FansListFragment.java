/*
 * Shows the current user's fans in a pull-to-refresh list and opens a profile when a row is
 * tapped. onCreateView builds the list and its empty text. onActivityCreated then creates the
 * FansHandler, installs an empty adapter and starts the first load; the handler must exist first
 * because the request callbacks post through it and it reads listView. Each pull calls loadFans
 * again, and results travel from onSuccess or onFailure through FansHandler, which replaces the
 * adapter. A FollowCountReceiver is registered while the view exists.
 */
package com.dorrobex.profile;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表
 */
public final class FansListFragment extends BaseFragment implements ResponseListener,
    PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

	/**
	 * Registered in onActivityCreated and unregistered in onDestroyView. The two calls must stay
	 * paired, since unregisterReceiver throws for a receiver that is not registered.
	 */
	private BroadcastReceiver receiver = new FollowCountReceiver(this);
	/**
	 * Latest fans request, kept so that a new load can cancel the one before it.
	 */
	private GetFollowReq followRequest;
	PullToRefreshListView listView;
	/** Inner list taken from the wrapper. */
	private ListView innerListView;
	FansAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new FansHandler(this);
		// An empty list lets the empty view show until the first response arrives; 2 is only the
		// initial array capacity.
		adapter = new FansAdapter(this, getSafeActivity(), new ArrayList<BriefEntity>(2));
		listView.setAdapter(adapter);
		loadFans();
		// Shows the indicator for the load just started; the handler calls onRefreshComplete when
		// the load ends either way.
		listView.setRefreshing();

		IntentFilter filter = new IntentFilter("dorrobex.action.REFRESH_FOLLOW_COUNT");
		getSafeActivity().registerReceiver(receiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		listView = new PullToRefreshListView(getSafeActivity());
		innerListView = listView.getRefreshableView();
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);

		TextView emptyView = new TextView(getSafeActivity());
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText("没有粉丝");
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
		        getResources().getDimension(R.dimen.text_size_large));
		listView.setEmptyView(emptyView);
		return listView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getSafeActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getSafeActivity(), OtherInfoAct.class);
		// The item is read through parent's adapter, so the position is matched against the
		// adapter the list actually uses.
		intent.putExtra("user_info", (BriefEntity) parent.getAdapter().getItem(position));
		startActivity(intent);
	}

	private void loadFans() {
		if (followRequest != null) {
			followRequest.cancel();
		}
		followRequest = new GetFollowReq();
		// Type 2 selects this list's entries from GetFollowReq, while the follow list passes 1.
		followRequest.setType(2);
		followRequest.setCallback(this);
		followRequest.sendDirect();
	}

	@Override
	public void onRefresh(final PullToRefreshBase<ListView> refresh) {
		loadFans();
	}

	@Override
	public void onSuccess(BaseRequest request) {
		GetFollowResp response = (GetFollowResp) request.getResponse();
		List<BriefEntity> items = response.getItems();
		// Posted rather than applied here, so the adapter is swapped on the handler's thread
		// whichever thread reports the response.
		handler.sendMessage(handler.obtainMessage(FansHandler.MSG_FANS_LOADED, items));
	}

	@Override
	public void onFailure(BaseRequest request) {
		handler.sendEmptyMessage(FansHandler.MSG_LOAD_FAILED);
	}

}
