/*
 * Shows the terms page from the url extra without a title bar, with a back button and an agree
 * button. Both buttons close the page. Only agree, with the isLoginCome extra set, reports
 * RESULT_OK. That lets a caller that started it for a result tell agreement apart from backing
 * out, which leaves the default RESULT_CANCELED.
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
 * 用户协议页面：WebView显示"url"，底部同意按钮。
 * 以 isLoginCome=true 启动时（登录/注册页未勾选协议），同意后返回 RESULT_OK，由登录页勾选协议。
 */
public class ZalleRen_ServiceTermActivity extends Activity implements View.OnClickListener {

	private View mBackBtn;
	private View mAgreeBtn;
	private WebView mWebView;
	private boolean isLoginCome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(HY_Utils.getLayoutId(this, "zalleren_service_term"));
		isLoginCome = getIntent().getBooleanExtra("isLoginCome", false);
		mBackBtn = findViewById(HY_Utils.getId(this, "zalleren_service_term_back"));
		mAgreeBtn = findViewById(HY_Utils.getId(this, "zalleren_service_term_agree"));
		mWebView = (WebView) findViewById(HY_Utils.getId(this, "zalleren_service_term_webview"));
		mBackBtn.setOnClickListener(this);
		mAgreeBtn.setOnClickListener(this);
		// JavaScript stays at its default off here, unlike the customer service page.
		mWebView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		HY_Log.d("用户协议url:" + url);
		mWebView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		// The two checks are not chained with else, but a view can match only one, so finish runs
		// once per click.
		if (v == mBackBtn) {
			finish();
		}
		if (v == mAgreeBtn) {
			// Without the flag, agreeing closes the page with the default result, same as going
			// back.
			if (isLoginCome) {
				setResult(RESULT_OK);
			}
			finish();
		}
	}
}
