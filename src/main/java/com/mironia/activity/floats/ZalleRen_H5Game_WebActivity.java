/*
 * Shows an H5 mini-game in a portrait, title-less WebView screen that is reached either from a
 * floating entry point or from the splash flow. A floating entry (intent extra isFloatEnter true)
 * loads the intent's "url" at once. The splash entry posts the app id to a server, and the reply
 * plus a stored first-run flag decide whether to show the game once or forward to the main
 * activity named in the manifest. Page scripts reach the activity through a bridge named "android"
 * to copy text or to close the screen. Closing from the splash path forwards to the main activity
 * first.
 */
package com.mironia.activity.floats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.hy.gametools.utils.CallBackResult;
import com.hy.gametools.utils.HttpUtils;
import com.hy.gametools.utils.UrlRequestCallBack;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZalleRen_H5Game_WebActivity extends Activity implements View.OnClickListener {

	private Activity mActivity;
	private WebView bbsWebView;
	private ProgressBar pro;
	private ImageView hy_game_splash;
	private ImageView imgQuite;
	private String showH5Game;
	private boolean isFloatEnter = false;
	private String h5GameUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or the framework throws, so the
		// window setup comes first.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_h5game_layout"));

		// 初始化控件
		bbsWebView = (WebView) mActivity.findViewById(HY_Utils.getId(mActivity, "zalleren_h5game_webview"));
		pro = (ProgressBar) mActivity.findViewById(HY_Utils.getId(mActivity, "zalleren_h5game_pro"));
		hy_game_splash = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_game_splash"));
		hy_game_splash.setVisibility(View.GONE);
		imgQuite = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_game_quite"));
		imgQuite.setVisibility(View.GONE);
		imgQuite.setOnClickListener(this);
		Intent intent = mActivity.getIntent();
		// A missing extra reads as false, so a plain launch takes the splash path.
		isFloatEnter = intent.getBooleanExtra("isFloatEnter", false);
		// 浮窗进入就直接显示
		if (isFloatEnter) {
			this.hy_game_splash.setVisibility(View.GONE);
			// 显示关闭按钮
			imgQuite.setVisibility(View.VISIBLE);
			h5GameUrl = intent.getStringExtra("url");
			showGameWeb(h5GameUrl);
		} else {
			this.hy_game_splash.setVisibility(View.VISIBLE);
			// 显示关闭按钮
			imgQuite.setVisibility(View.VISIBLE);
			// 闪屏进入就判断 是否才第一次启动
			checkIsShowH5Game(mActivity);
		}

	}

	/**
	 * 跳转进入MainActivity
	 */
	private void toMainActivity() {
		// The target class name comes from the manifest meta-data key "MainActivity". Finishing
		// afterwards takes this screen off the back stack, so the user cannot return to it.
		String main_activity = com.hy.gametools.manager.HY_Utils.getManifestMeta(this, "MainActivity");
		Intent intent = new Intent();// 跳转进入MainActivity
		intent.setClassName(this, main_activity);// 进入主界面MainActivity
		this.startActivity(intent);
		this.finish();
	}

	/**
	 * 判断用户  是否显示h5小游戏
	 * @param mActivity
	 */
	public void checkIsShowH5Game(final Activity mActivity) {
		// 判断用户是否显示H5小游戏
		String urlH5GameFloat = "http://sdk.example/activity/actKaipingGameList";
		HttpUtils mHttpUtils = new HttpUtils();
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("app_id", HY_Constants.APPID);
		HY_Log.d("请求h5小游戏地址：" + urlH5GameFloat + "参数" + map.toString());

		// Any outcome other than a usable success reply ends in toMainActivity, so the splash is
		// never left waiting. That covers an empty body, a non-zero status, a null data object, a
		// missing or malformed field (JSONException) and a request failure.
		mHttpUtils.doPost(mActivity, urlH5GameFloat, map, new UrlRequestCallBack() {

			@Override
			public void urlRequestStart(CallBackResult result) {

			}

			@Override
			public void urlRequestEnd(CallBackResult result) {
				HY_Log.d("请求h5小游戏地址返回数据 :" + result.backString);
				try {
					if (!TextUtils.isEmpty(result.backString)) {
						JSONObject jsonObject = new JSONObject(result.backString);
						int status = jsonObject.getInt("status");
						if (status == 0) {
							if (!jsonObject.isNull("data")) {
								JSONObject data = jsonObject.getJSONObject("data");

								// 判断是否展示H5小游戏的字段- 0:否 1:是
								showH5Game = data.getString("show_activity");

								// H5URL 地址
								h5GameUrl = data.getString("activity_url");

								// 判断是否第一次 显示h5小游戏
								boolean noFirst = getValueByKey(mActivity, "noFirst", false);

								// Any value other than the string "1", such as "0", skips the
								// game.
								if (TextUtils.equals("1", showH5Game)) { // 展示H5小游戏 根据第一次显示逻辑
									if (noFirst) {
										toMainActivity();
									} else {
										showGameWeb(h5GameUrl);
										// The flag is written as soon as loading starts, not when
										// the page finishes, so an interrupted first showing still
										// counts as shown.
										setValueByKey(mActivity, "noFirst", true);
									}
								} else {
									toMainActivity();
								}
								
							} else {
								toMainActivity();
							}
						} else {
							toMainActivity();
						}
					} else {
						toMainActivity();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					HY_Log.d("解析是否显示h5小游戏信息异常!");
					toMainActivity();
				}
			}

			@Override
			public void urlRequestException(CallBackResult result) {
				// 异常跳转
				toMainActivity();
			}
		}, null);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void showGameWeb(String url) {
		HY_Log.d("url:" + bbsWebView.getUrl());
		bbsWebView.loadUrl(url);
		bbsWebView.getSettings().setJavaScriptEnabled(true);
		bbsWebView.getSettings().setDomStorageEnabled(true);
		// Exposes JavaScriptinterface to page scripts as the global object android. Only its
		// @JavascriptInterface methods can be called from the page.
		bbsWebView.addJavascriptInterface(new JavaScriptinterface(this), "android");

		// --------------------------------------------------------------------------
		/*
		 * 如果页面中链接, 可以用链接响应点击将不会起作用，想要下载的话要设置一个Download的监听器，步骤如下： webview对象.
		 * setDownloadListener();
		 */

		bbsWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads go to whatever external app handles ACTION_VIEW for the URL. If none
				// does, the exception is only logged.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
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
				// At 100 both the progress bar and the splash image are hidden, so on the splash
				// path the splash stays on screen until the game page has fully loaded.
				if (newProgress == 100) {
					pro.setVisibility(View.GONE);
					hy_game_splash.setVisibility(View.GONE);
				} else {
					pro.setVisibility(View.VISIBLE);
					pro.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				HY_Log.i("接受到 webView Title:" + title);
				super.onReceivedTitle(view, title);
			}
		});

		bbsWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Web links return false so the WebView loads them itself. Any other scheme is
				// passed to the system below.
				if (url.startsWith("http:") || url.startsWith("https:")) {
					return false;
				}

				// Otherwise allow the OS to handle things like tel, mailto, etc.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					HY_Log.e("error:" + e.toString());
					// If no app can handle the scheme, returning false lets the WebView try the
					// URL itself.
					return false;
				}
				HY_Log.i("url:" + url);
				// Returning true tells the WebView the URL was handled outside and must not be
				// loaded here.
				return true;

			}
		});
	}

	/**
	 * 通过js通知网页复制完成
	 */
	public void copyNoticeJS() {
		// @JavascriptInterface methods run on a WebView background thread, while WebView calls
		// must be made on the UI thread, hence runOnUiThread.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (bbsWebView != null) {
					// Calls the page's appCallBack function with the action name and 0 to report
					// that the copy has finished.
					bbsWebView.loadUrl("javascript:appCallBack('setClipboardData',0)");
				}
			}
		});
	}

	/**
	 * An inner class, so its methods can call the activity's copyNoticeJS, toMainActivity and
	 * finish.
	 */
	public class JavaScriptinterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		public JavaScriptinterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void setClipboardData(String setClipboardData) {

			ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
			// Uses the text-only setText of android.content.ClipboardManager, then notifies the
			// page.
			cm.setText(setClipboardData);
			copyNoticeJS();
		}

		@JavascriptInterface
		public void closeH5GmaeActivity() {
			HY_Log.d("h5game 调closeH5GmaeActivity方法");
			// A floating entry just closes and returns to the screen underneath. The splash entry
			// forwards to the main activity, which calls finish itself.
			if(!isFloatEnter) {
				toMainActivity();	
			}
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Same exit rule as the page's close call.
		if (v == imgQuite) {
			if(!isFloatEnter) {
				toMainActivity();	
			}
			finish();
		}
	}
	
	/**
	 * Leaving this empty swallows the back key. The only ways out are the close button, the page's
	 * close call and forwarding to the main activity.
	 */
	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}

	/**
	 * 通过key,获取本地存储中的值
	 * 
	 * @param context
	 * @param key
	 * @param defaults
	 * @return
	 */
	public Boolean getValueByKey(Context context, String key, Boolean defaults) {
		// The value is a Boolean, so a null default would throw when unboxed for getBoolean.
		SharedPreferences sp = context.getSharedPreferences("isFirst", Context.MODE_PRIVATE);
		return sp.getBoolean(key, defaults);
	}

	/**
	 * 保存一个键值对到本地的存储中
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public void setValueByKey(Context context, String key, Boolean value) {
		SharedPreferences sp = context.getSharedPreferences("isFirst", Context.MODE_PRIVATE);
		// commit writes synchronously, so the flag is stored by the time this returns.
		sp.edit().putBoolean(key, value).commit();
	}

}
