/*
 * Shows a portrait, title-less screen that hosts a WebView loading the "url" extra. The header
 * shows the "title" extra if one is given, otherwise the page's own title. Links with an http or
 * https scheme load inside the WebView, while other schemes and downloads go to the system through
 * ACTION_VIEW. A JavaScript bridge named "android" lets the page copy text to the clipboard, then
 * get a callback, and store a visibility flag. The back button and the back key both walk the
 * WebView history before finishing the activity.
 */
package com.mironia.activity.floats;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

/**
 * @Package: com.mironia.activity.floats.ZalleRen_FloatBBSActivity.java
 * @Description: 论坛界面
 */
public class ZalleRen_FloatBBSActivity extends Activity implements View.OnClickListener {


	private TextView bbs_title;
	private Activity mActivity;
	private ImageView backBtn;
	private String url;
	private ProgressBar pro;
	private WebView bbsWebView;
	private String title_str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The orientation and the no-title feature are set before super.onCreate and
		// setContentView, because a window feature must be requested before content is added.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_bbs_layout"));
		Intent intent = mActivity.getIntent();
		url = intent.getStringExtra("url");
		// initView puts the default title in place first, so the "title" extra checked below
		// overrides it. A non-empty title_str also stops onReceivedTitle from replacing it later.
		initView(url);

		if (intent.hasExtra("title")) {
			title_str = intent.getStringExtra("title");
			bbs_title.setText(title_str);
		}
	}

	private void initView(String url) {
		bbs_title = (TextView) findViewById(HY_Utils.getId(mActivity, "zalleren_bbs_title_text"));
		bbs_title.setText("论坛");
		backBtn = (ImageView) findViewById(HY_Utils.getId(mActivity, "zalleren_bbs_back_btn"));
		bbsWebView = (WebView) mActivity.findViewById(HY_Utils.getId(mActivity, "zalleren_bss_webview"));
		pro = (ProgressBar) mActivity.findViewById(HY_Utils.getId(mActivity, "zalleren_bbs_pro"));
		bbsWebView.loadUrl(url);

		//通过此方法设置支持JS
		bbsWebView.getSettings().setJavaScriptEnabled(true);
		bbsWebView.getSettings().setDomStorageEnabled(true);
		// Pages reach this bridge as window.android in JavaScript.
		bbsWebView.addJavascriptInterface(new JavaScriptinterface(this),"android");
		//支持下载功能
		bbsWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads are handed to whatever app handles the URL. If no handler exists, the
				// exception is caught and logged and nothing else happens.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				try {
					startActivity(intent);
				} catch (Exception e) {
					HY_Log.e("error:" + e.toString());
				}
			}
		});

		bbsWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// A progress value of 100 hides the bar, and any lower value shows it with the
				// current progress.
				if(newProgress==100){
					pro.setVisibility(View.GONE);
				}else {
					pro.setVisibility(View.VISIBLE);
					pro.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				HY_Log.i("接受到 webView Title:" + title);
				if (TextUtils.isEmpty(title_str)){
					bbs_title.setText(title);
				}
				super.onReceivedTitle(view, title);
			}});
		bbsWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load http and https links itself.
				if (url.startsWith("http:") || url.startsWith("https:") ) {
					return false;
				}

				// Otherwise allow the OS to handle it
				try {
					// Other schemes go to the system. Returning true marks the link as handled,
					// and if starting the activity fails, false lets the WebView try the URL
					// instead.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} catch (Exception e){
					e.printStackTrace();
					HY_Log.e("error:"+e.toString());
					return false;
				}
				HY_Log.i("url:" + url);
				return true;
			}
		});
		HY_Log.d("url:" + bbsWebView.getUrl());
		backBtn.setOnClickListener(this);
	}
	public class JavaScriptinterface {

		Context mContext;

		/** Instantiate the interface and set the context */

		public JavaScriptinterface(Context c) {

			mContext = c;

		}

		@JavascriptInterface
		public void setClipboardData(String setClipboardData ){

			ClipboardManager cm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
			// 将文本内容放到系统剪贴板里。
			cm.setText(setClipboardData);
			// The page is notified after the text has been placed on the clipboard.
			copyNoticeJS();

		}
		@JavascriptInterface
		public void setGameIsInvisible(String isInvisibleGmaeEntrance){
			HY_Log.i("游戏活动入口 webView 调用setGameIsInvisible 方法》》》"+isInvisibleGmaeEntrance);
			// Stores the raw string from the page under the key "isInvisibleGameEntrance" through
			// HY_Utils.
			HY_Utils.storageData(mActivity,"isInvisibleGameEntrance",isInvisibleGmaeEntrance);

		}
	}

	public void copyNoticeJS() {

		// Bridge methods are invoked off the UI thread, but WebView calls must run on it, so the
		// callback is posted with runOnUiThread.
		runOnUiThread(new Runnable() {
			public void run() {
				if (null != bbsWebView) {
					// Calls the page's appCallBack function with the arguments 'setClipboardData'
					// and 0.
					bbsWebView.loadUrl("javascript:appCallBack('setClipboardData',0)");
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Rapid repeated taps are dropped before the back logic runs.
		if (HY_Utils.isFastDoubleClick()) {
			return;
		}
		if (v == backBtn) {
			if (bbsWebView.canGoBack()) {
				bbsWebView.goBack();
			} else {
				mActivity.finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// This is the same history-then-finish rule as the header back button, but without the
		// double-click guard.
		if (bbsWebView.canGoBack()) {
			bbsWebView.goBack();
		} else {
			mActivity.finish();
		}
	}
}
