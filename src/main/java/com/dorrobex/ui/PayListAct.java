/*
 * Shows payment records fetched by PayListLoader in a list with an empty hint. The refresh button
 * cancels any running loader and starts a new one, whose PayListLoadCallback receives the results.
 * refreshList makes the adapter redraw. onPause drops every pending handler message.
 */
package com.dorrobex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.a.PayListLoader;

import java.util.ArrayList;

public class PayListAct extends Activity implements View.OnClickListener {
	ArrayList payItems;
	Handler handler = new PayListHandler(this);
	ListView payList;
	private Button closeButton;
	private Button refreshButton;
	private PayListLoader payListLoader;

	private void loadPayList() {
		// Cancels the previous loader so an older load cannot report after a newer one starts.
		if (payListLoader != null) {
			payListLoader.cancel();
		}
		payListLoader = new PayListLoader(this);
		payListLoader.setCallback(new PayListLoadCallback(this));
		payListLoader.start();
	}

	static void refreshList(PayListAct act) {
		((BaseAdapter) act.payList.getAdapter()).notifyDataSetChanged();
	}

	public void onClick(View v) {
		if (v.equals(closeButton)) {
			finish();
		} else if (v.equals(refreshButton)) {
			loadPayList();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_list);
		loadPayList();
		closeButton = (Button) findViewById(R.id.back_button);
		closeButton.setOnClickListener(this);
		refreshButton = (Button) findViewById(R.id.send_button);
		refreshButton.setOnClickListener(this);
		payList = (ListView) findViewById(R.id.pay_list);
		payList.setAdapter(new PayListAdapter(this, this));
		TextView emptyView = (TextView) findViewById(R.id.empty_hint);
		// The hint is shown whenever the adapter has no rows.
		payList.setEmptyView(emptyView);
	}

	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// A null token removes every pending callback and message on this handler.
			handler.removeCallbacksAndMessages(null);
		}
	}

	protected void onResume() {
		super.onResume();
	}
}
