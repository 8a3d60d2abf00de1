/*
 * Shows recent profile visitors in a pull-to-refresh list, marking the first newCount rows as new
 * and choosing between a profile and a membership screen on tap. onCreateView builds the list and
 * its empty text. onActivityCreated then creates the VisitorHandler, reads new_count and starts
 * the first load; the handler must exist first because the request callbacks post through it.
 * Loads go through loadVisitors, and their results reach VisitorHandler through onSuccess or
 * onFailure.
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
import com.dorrobex.UserSession;
import com.dorrobex.act.MembershipAct;
import com.dorrobex.act.OtherInfoAct;
import com.common.entity.BriefEntity;
import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;
import com.common.protocol.GetVisitorReq;
import com.common.protocol.GetVisitorResp;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近来访
 */
public final class VisitorListFragment extends BaseFragment implements ResponseListener,
    PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

	PullToRefreshListView listView;
	/**
	 * Number of leading rows that VisitorAdapter marks as new. It is set from the "new_count"
	 * argument and reset to 0 in onPause.
	 */
	int newCount = 0;

	VisitorAdapter adapter;

	private GetVisitorReq visitorRequest;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new VisitorHandler(this);
		Bundle args = getArguments();
		// Missing arguments and a missing key both give 0, in which case no row is marked new.
		this.newCount = (args != null) ? args.getInt("new_count", 0) : 0;
		adapter = new VisitorAdapter(this, getSafeActivity(), new ArrayList<BriefEntity>(2));
		listView.setAdapter(adapter);
		loadVisitors();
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
		emptyView.setText("最近没人来过");
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
		        getResources().getDimension(R.dimen.text_size_large));
		listView.setEmptyView(emptyView);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list header shifts positions by one, so position 1 is the first visitor
		if (position != 1 && (UserSession.user == null || UserSession.user.preferredSex != 2)) {
			// not VIP, show open membership activity
			Intent intent = new Intent(getSafeActivity(), MembershipAct.class);
			startActivity(intent);
		} else {
			// Reached for position 1, or for any position when the session user's preferredSex is
			// 2. The tapped item is passed under "user_info".
			Intent intent = new Intent(getSafeActivity(), OtherInfoAct.class);
			intent.putExtra("user_info", (BriefEntity) parent.getAdapter().getItem(position));
			startActivity(intent);
		}
		// Runs after either branch. The label is hidden 400 ms later by a HideViewRunnable posted
		// on the handler, and a null result from findViewById skips the post.
		View newLabel = view.findViewById(R.id.new_label);
		if (newLabel != null) {
			handler.postDelayed(new HideViewRunnable(this, newLabel), 400);
		}
	}

	private void loadVisitors() {
		// The earlier request is cancelled before being replaced, so only the newest load is
		// tracked.
		if (visitorRequest != null) {
			visitorRequest.cancel();
		}
		visitorRequest = new GetVisitorReq();
		visitorRequest.setCallback(this);
		visitorRequest.sendDirect();
	}

	@Override
	public void onPause() {
		super.onPause();
		// After a pause, rows bound later hide the new label, since no position is below 0.
		newCount = 0;
	}

	@Override
	public void onRefresh(final PullToRefreshBase<ListView> refresh) {
		loadVisitors();
	}

	@Override
	public void onSuccess(BaseRequest request) {
		GetVisitorResp response = (GetVisitorResp) request.getResponse();
		List<BriefEntity> items = response.getVisitorList();
		// Posted so the adapter swap runs on the handler's thread, whichever thread reports the
		// response.
		handler.sendMessage(handler.obtainMessage(VisitorHandler.MSG_VISITOR_LOADED, items));
	}

	@Override
	public void onFailure(BaseRequest request) {
		handler.sendEmptyMessage(VisitorHandler.MSG_LOAD_FAILED);
	}
}
