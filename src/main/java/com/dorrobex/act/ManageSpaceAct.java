/*
 * Screen offering two cache-clearing actions, each of which shows one shared, non-cancelable
 * progress dialog before its work starts. One action runs ClearCacheTask on a new background
 * thread. The other posts ClearFileCacheRunnable to a main-thread Handler with a one-second delay.
 * onCreate initialises the application object before the base activity's own setup, and onDestroy
 * dismisses any dialog still open.
 */
package com.dorrobex.act;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dorrobex.AichengApp;
import com.dorrobex.R;

public class ManageSpaceAct extends BaseAct {

	ProgressDialog	progressDialog;

	void dismissProgressDialog() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * Creates the dialog once and reuses it; the isShowing check stops a second click from calling
	 * show again.
	 */
	private void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("清理中，请稍等");
		}
		if (!progressDialog.isShowing())
			progressDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvActManageSpaceClear:
				showProgressDialog();
				new Thread(new ClearCacheTask(this)).start();
				break;
			case R.id.tvActManageSpaceClearFile:
				showProgressDialog();
				handler.postDelayed(new ClearFileCacheRunnable(this), 1000);
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((AichengApp) getApplicationContext()).init();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_manage_space);
		// A plain Handler built on the main thread, so the delayed file-clearing runnable runs
		// there.
		handler = new Handler();
		View tvActManageSpaceClear = findViewById(R.id.tvActManageSpaceClear);
		if (tvActManageSpaceClear != null) {
			tvActManageSpaceClear.setOnClickListener(this);
		}
		View tvActManageSpaceClearFile = findViewById(R.id.tvActManageSpaceClearFile);
		if (tvActManageSpaceClearFile != null) {
			tvActManageSpaceClearFile.setOnClickListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog before the activity is destroyed, so it does not outlive its
		// window.
		if (progressDialog != null)
			progressDialog.dismiss();
		super.onDestroy();
	}

}
