/*
 * Shows a web page from the url extra in an activity without a title bar, with JavaScript and DOM
 * storage enabled. The back button and the system back key share one path: step back through the
 * WebView history, and close the activity only when no earlier page remains.
 */
package com.mironia.activity.floats;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

/**
 * 客服页面：在WebView中打开传入的"url"
 */
public class ZalleRen_FloatCustomerService extends Activity implements View.OnClickListener {

	private View mBackBtn;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(HY_Utils.getLayoutId(this, "zalleren_customer_service"));
		mBackBtn = findViewById(HY_Utils.getId(this, "zalleren_cs_back_btn"));
		mWebView = (WebView) findViewById(HY_Utils.getId(this, "zalleren_cs_webview"));
		mBackBtn.setOnClickListener(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		mWebView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		HY_Log.d("客服页面url:" + url);
		mWebView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// Both the on-screen back button and the back key end up here, so they behave the same.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}
}
