/*
 * Web view client that ties the exception screen's progress bar to page loading: it is shown when
 * a page starts and hidden when the page finishes or fails.
 */
package com.dorrobex.act;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ExceptionWebViewClient extends WebViewClient {

	final ExceptionAct activity;
	
	ExceptionWebViewClient(ExceptionAct act) {
		activity = act;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onPageStarted(
			WebView view, String url, Bitmap bitmap) {
		super.onPageStarted(view, url, bitmap);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Hiding the bar on error as well keeps it from staying visible after a failed load.
	 */
	@Override
	public final void onReceivedError(
					WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.progressBar.setVisibility(View.GONE);
	}
	
}
