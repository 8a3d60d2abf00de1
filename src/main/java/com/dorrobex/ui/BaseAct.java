/*
 * Base activity that provides toast and alert-dialog helpers and ties each screen's lifecycle to
 * analytics and the app. showToast dismisses any dialog and showDialog cancels any toast, so the
 * two do not stack. Subclasses assign handler. onPause dismisses the dialog and drops every
 * pending handler message and callback, so work posted before pausing does not run afterwards.
 */
package com.dorrobex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrobex.LoveApp;
import com.umeng.analytics.MobclickAgent;

public class BaseAct extends Activity {
	protected Handler handler;
	protected boolean dialogBusy = false;
	protected Toast toast;
	protected AlertDialog dialog;
	Runnable refreshRunnable = new RefreshRunnable(this);
	
	public final void postRefresh() {
		// No-op until a subclass sets handler.
		if (handler != null) {
			handler.post(refreshRunnable);
		}
	}

	protected final void showToast(String text) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		if (toast != null) {
			toast.cancel();
		}
		
		toast = Toast.makeText(BaseAct.this, text, Toast.LENGTH_SHORT);
		// Assumes the toast view is a ViewGroup whose first child is its TextView, as in the
		// default toast layout.
		ViewGroup group = (ViewGroup)toast.getView();
		TextView textView = (TextView)group.getChildAt(0);
		textView.setTextSize(22.0F);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	protected final void showDialog(String title, String msg, String ok, final boolean closeCurrWndWhenClicked) {
		if (toast != null) {
			toast.cancel();
		}
		
		if (dialog != null && dialog.isShowing()) {
			// While dialogBusy is true, a showing dialog is kept and this request is dropped.
			if (dialogBusy) {
				return;
			}
			else {
				dialog.dismiss();
			}
		}
		
		// The busy flag is cleared for each new dialog.
		dialogBusy = false;
		dialog = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(ok, new DialogClickListener(this, closeCurrWndWhenClicked))
				.show();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every activity creation then asks the app to reload the profile if the cached user is
		// stale.
		super.onCreate(savedInstanceState);
		
		((LoveApp)getApplicationContext()).refreshIfStale();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
    	
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
		if (handler != null) {
			// A null token removes all callbacks and messages, not just refreshRunnable.
			handler.removeCallbacksAndMessages(null);
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
