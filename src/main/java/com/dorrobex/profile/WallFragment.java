/*
 * Shows a pull-to-refresh grid of match entries under a header that slides up as the grid scrolls.
 * Every load goes through loadData: a GetMatchReq whose LoadCallback posts to the WallHandler in
 * handler, which replaces or extends the BriefCache list and completes the refresh. Pull-down and
 * a changed user reload from the start, pull-up appends, and tapping a cell opens OtherInfoAct for
 * that entity id.
 */
package com.dorrobex.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.dorrobex.R;
import com.dorrobex.AppConfig;
import com.dorrobex.UserSession;
import com.dorrobex.act.AllTrendAct;
import com.dorrobex.act.OtherInfoAct;
import com.common.protocol.GetMatchReq;
import com.common.util.BriefCache;
import com.common.view.ListScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.umeng.analytics.MobclickAgent;

public class WallFragment extends SimpleFragment implements
OnItemClickListener, OnRefreshListener2 {
	PullToRefreshGridView refreshLayout;
	GridView gridView;
	WallAdapter adapter;
	View headerView;

	/**
	 * At most one request is referenced here; loadData cancels the previous one before sending the
	 * next.
	 */
	private GetMatchReq loadTask;
	private int loadedUid;
	
	private void loadData(boolean refresh) {
		if (loadTask != null) {
			loadTask.cancel();
			loadTask = null;
		}
		// The refresh flag rides in the callback, which picks message 100 (replace) or 101
		// (append).
		loadTask = new GetMatchReq();
		loadTask.setCallback(new LoadCallback(this, refresh));
		loadTask.sendDirect();
	}

	// Reloads the wall when the logged-in user has changed.
	@Override
	public final void onPrepare() {
		super.onPrepare();
		// loadedUid holds the uid the wall was last loaded for; any change, including a first
		// login, forces a full reload instead of showing the previous user's list.
		if (loadedUid != UserSession.uid) {
			loadedUid = UserSession.uid;
			loadData(true);
			// Pull-up is disabled during this reload; WallHandler restores Mode.BOTH when the
			// reply arrives.
			refreshLayout.setMode(Mode.PULL_FROM_START);
			refreshLayout.setRefreshing();
		}
	}

	// Starts a pull-down refresh, but only while the grid is not scrolling.
	@Override
	public final void onFinish() {
		// Triggering a refresh mid-scroll would fight the scroll gesture, so it is skipped until
		// the grid reports idle; scrollState is updated by WallHeaderScrollListener.
		if (refreshLayout != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			refreshLayout.setMode(Mode.PULL_FROM_START);
			// setRefreshing only shows the header; the load is started here.
			refreshLayout.setRefreshing();
			loadData(true);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created before the first loadData below, because LoadCallback posts to this handler.
		handler = new WallHandler(this);
		
		adapter = new WallAdapter(this, getSafeActivity(),
				BriefCache.getList());
		headerView = getView().findViewById(R.id.header_view);

		refreshLayout = (PullToRefreshGridView) getView()
				.findViewById(R.id.listview_pulltorefresh);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setMode(Mode.BOTH);
		gridView = refreshLayout.getRefreshableView();
		refreshLayout.setEmptyView(getSafeActivity().getLayoutInflater()
				.inflate(R.layout.item_empty_text, null));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		getView().findViewById(R.id.home_button).setOnClickListener(this);
		// The first load replaces the list, and loadedUid is set so onPrepare skips a reload for
		// the same user.
		loadData(true);
		refreshLayout.setRefreshing();
		loadedUid = UserSession.uid;
		new ListScrollListener(refreshLayout
				.getRefreshableView())
				.setCallback(new WallHeaderScrollListener(this));
	}

	/**
	 * Square cells a third of the screen wide, e.g. 360 by 360 on a 1080-pixel screen, fixed when
	 * the class is initialized.
	 */
	static final int itemWidth = AppConfig.screenWidth / 3;
	static final int itemHeight = itemWidth;
	/**
	 * At most 48 dp of header travel, e.g. 96 pixels at density 2.
	 */
	static final int maxHeaderOffset = (int) (48 * AppConfig.density);
	/**
	 * Set by WallHeaderScrollListener; the default 0 equals SCROLL_STATE_IDLE, so onFinish can
	 * refresh before any scroll.
	 */
	int scrollState;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_button:
			MobclickAgent.onEvent(getSafeActivity(), "wallTopRightDiscovery");
			startActivity(new Intent(getSafeActivity(), AllTrendAct.class));
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.tab_match, null);
	}

	@Override
	public void onItemClick(AdapterView adapterView, View v, int pos, long id) {
		MobclickAgent.onEvent(getSafeActivity(), "wallPortrait");
		Intent intent = new Intent(getSafeActivity(), OtherInfoAct.class);
		// id comes from WallAdapter.getItemId, the entity id, narrowed to int for the uid extra.
		intent.putExtra("uid", (int) id);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadData(true);
		MobclickAgent.onEvent(getSafeActivity(), "wallDragDown");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// false sends the reply as message 101, appending.
		loadData(false);
		MobclickAgent.onEvent(getSafeActivity(), "wallDragUp");
	}

}
