/*
 * Shows the payment history for one service type taken from the launching intent, with an empty
 * view when there are no rows and a refresh button that reloads it. loadHistory sends a request
 * whose callback receives this activity, and notifyHistoryChanged tells the list's adapter to
 * redraw.
 */
package com.dorrobex.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dorrobex.R;
import com.common.protocol.GetPayHistoryReq;

import java.util.ArrayList;

public class PayHistoryAct extends BaseAct {

	ListView historyList;

	ArrayList records;

	private GetPayHistoryReq historyTask;

	private int serviceType;

	/**
	 * Any request still running is cancelled, so a refresh replaces it rather than adding a second
	 * one.
	 */
	private void loadHistory() {
		if (historyTask != null) {
			historyTask.cancel();
		}

		historyTask = new GetPayHistoryReq(serviceType);
		historyTask.setCallback(new HistoryCallback(this));
		historyTask.sendDirect();
	}

	/**
	 * Requires the HistoryAdapter that onCreate sets on historyList.
	 */
	void notifyHistoryChanged() {
		((BaseAdapter) historyList.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ph_refresh:
			loadHistory();
			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent it = getIntent();
		serviceType = it.getIntExtra("service_type", 0);
		// A missing extra reads as 0; returning stops setup before the layout is inflated.
		if (serviceType == 0) {
			showToast("系统故障，请联系客服");
			finish();
			return;
		}

		setContentView(R.layout.pay_history);
		handler = new HistoryHandler(this);

		loadHistory();
		View v = findViewById(R.id.ab_back);
		if (v != null) {
			v.setOnClickListener(this);
		}
		v = findViewById(R.id.ph_refresh);
		if (v != null) {
			v.setOnClickListener(this);
		}

		historyList = (ListView) findViewById(R.id.history_list);
		historyList.setEmptyView(findViewById(R.id.empty_view));
		historyList.setAdapter(new HistoryAdapter(this));
	}
}
