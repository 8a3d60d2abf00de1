/*
 * Shows a web page from the app server in a WebView, with an optional retry button. The launching
 * intent decides whether that button is visible. onResume re-checks connectivity through
 * NetReceiver each time the screen returns. It enables the retry button only while connected, so
 * retry can't be tapped offline.
 */
package com.dorrobex.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dorrobex.AppConfig;
import com.dorrobex.NetReceiver;
import com.dorrobex.R;

public class ExceptionAct extends BaseAct {
    
    /**
     * Read once in onCreate; it also decides whether back may close the page.
     */
    private boolean showButton;
    private Button retryButton;
    
    @Override
    public void onBackPressed() {
        // While the retry button is shown, back is swallowed and the user must leave through
        // retry. FeedbackAct opens this page with show_btn false, so back works there.
        if (showButton) {
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exception);
        Intent intent = getIntent();
        // Defaults to true when the extra is missing, so a caller must pass false to get a page
        // that back can close.
        showButton = intent.getBooleanExtra("show_btn", true);
        retryButton = (Button) findViewById(R.id.retry_btn);
        retryButton.setOnClickListener(new RetryClickListener(this));
        retryButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.show_progress);
        WebView webView = (WebView) findViewById(R.id.webShow);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new ExceptionWebViewClient(this));
        webView.loadUrl(AppConfig.serverUrl + "/pic/mianze.html");
    }
    
    ProgressBar progressBar;
    
    @Override
    protected void onResume() {
        super.onResume();
        NetReceiver.check(this);
        if (NetReceiver.connected) {
            retryButton.setEnabled(true);
        } else {
            showToast("请检查网络连接");
            retryButton.setEnabled(false);
        }
    }
}
