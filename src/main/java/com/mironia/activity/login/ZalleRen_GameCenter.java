/*
 * Runs a payment flow in a WebView and reports its outcome to the game. onCreate takes the pay
 * parameters, callback and user from static fields on ZalleRen_SDK, and initView builds the pay
 * URL from them and loads it. The order id cut from the base URL is then checked through
 * ZalleRen_GetPayResult on each onResume, and again when a loaded page URL contains
 * HY_Constants.URL_GAMECENTER. The first check to report success, or checkResult2 failing, calls
 * the payment callback and finishes the activity. Later checks test isFinishing() so they do not
 * report a second time.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.hy.game.baiduocpc.HY_BaiduTrack;
import com.hy.game.kuaishou.HY_MonitorUtils;
import com.hy.game.toutiao.HY_TouTiaoTrack;
import com.hy.game.ucgism.HY_UcGismUtils;
import com.hy.gametools.utils.HY_SimResolve;
import com.hy.gametools.utils.HyLog;
import com.mironia.activity.floats.ZalleRen_FloatConfig;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_PayParams;
import com.mironia.manager.ZalleRen_PlayCallBack;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;
import com.mironia.utils.HY_Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment page shown in a WebView. The result is checked against the server once or twice,
 * reported through the payment callback taken from ZalleRen_SDK, and then the activity finishes.
 */
public class ZalleRen_GameCenter extends Activity implements View.OnClickListener {

	/**
	 * Dialog currently on screen. It starts as the loading dialog from initPayUrl and is later
	 * replaced by the result-check dialog, so each dismiss acts on whichever was shown last.
	 */
	private ProgressDialog prd;
	private WebView payWebView;
	private ImageView backBtn;

	// 支付结果
	private ZalleRen_GetPayResult result;

	// 传用户参数
	private ZalleRen_PayParams mPayParams;
	private ZalleRen_PlayCallBack mPayCallBack;
	private ZalleRen_User mUser;

	// webView地址
	private String payUrl;
	/**
	 * Order id passed to every result check. It is the text after the first '=' of the base pay
	 * URL.
	 */
	private String payOrder;

	private Activity mActivity;
	private ProgressBar webview_prb;

	// 是否返回页面
	private boolean isBackCenter = false;

	// webview url是否最后回调页面完成
	private boolean isUrlFinish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content is set, so it is done here ahead
		// of super.onCreate and setContentView; the page is also locked to portrait.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		mActivity = this;

		setContentView(HY_Utils.getLayoutId(mActivity,
				"zalleren_gamecenter_layout"));
		// Both flags start false. onResume sets isBackCenter, onPageFinished sets isUrlFinish once
		// the game-center page loads, and together they choose which check runs.
		isBackCenter = false;
		isUrlFinish = false;
		// These come from static fields on ZalleRen_SDK. mPayParams must already be set, since
		// initView reads it without a check.
		mPayParams = ZalleRen_SDK.mPayParams;
		mPayCallBack = ZalleRen_SDK.payCallback;
		mUser = ZalleRen_SDK.mUser;

		// One checker instance serves every check of this activity, and each call passes the same
		// payOrder.
		result = new ZalleRen_GetPayResult();

		// The loading dialog opens before the URL is loaded. onProgressChanged dismisses it when
		// progress reaches 100.
		initPayUrl();
		initView();

	}

	private void initPayUrl() {
		prd = HY_ProgressUtil.showByString(mActivity, "正在获取支付信息...",
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
	}

	// 日志中隐藏用户token
	private String hideToken(String url) {
		// With no user there is no token to mask, so the URL is returned unchanged.
		if (url == null || mUser == null) {
			return url;
		}
		// Only the exact '&token=' plus token text is masked. For example
		// '...&token=abc&channel=..' becomes '...&token=***&channel=..', and a URL without that
		// substring is logged as is.
		return url.replace("&token=" + mUser.getToken(), "&token=***");
	}

	private void initView() {
		backBtn = (ImageView) findViewById(HY_Utils.getId(mActivity,
				"u9pay_pay_back_btn"));
		payWebView = (WebView) mActivity.findViewById(HY_Utils.getId(mActivity,
				"u9pay_webview"));
		webview_prb = (ProgressBar) mActivity.findViewById(HY_Utils.getId(
				mActivity, "u9pay_webview_prb"));
		payUrl = mPayParams.getPayUrl();
		// Takes everything after the first '=': for a base URL ending in '?order=A1', payOrder is
		// 'A1'. With no '=', indexOf gives -1, the start index becomes 0, and the whole URL is
		// used.
		payOrder = payUrl.substring(payUrl.indexOf("=") + 1, payUrl.length());

		// All later parameters are joined with '&', so the base URL is expected to already hold a
		// query part.
		if (!TextUtils.isEmpty(HY_SimResolve.deviceId)) {
			payUrl = payUrl + "&device=" + HY_SimResolve.deviceId;
		}

		// With a user, guid and token come from that user. Without one, guid falls back to the u9
		// uid, and both are left out when that is empty.
		if (mUser != null) {
			payUrl = payUrl + "&guid=" + mUser.getUserId();
			payUrl = payUrl + "&token=" + mUser.getToken();
			payUrl = payUrl + "&u9uid=" + mPayParams.getU9Uid();
		} else {
			if (!TextUtils.isEmpty(mPayParams.getU9Uid())) {
				payUrl = payUrl + "&u9uid=" + mPayParams.getU9Uid();
				payUrl = payUrl + "&guid=" + mPayParams.getU9Uid();
			}
		}

		payUrl = payUrl + "&channel=" + HY_Constants.CHANNEL_CODE;
		payUrl = payUrl + "&sub_channel=" + HY_Constants.CHANNEL_ID;
		payUrl = payUrl + "&sdk_version=" + HY_Constants.HY_SDK_VERSION_CODE;
		payUrl = payUrl + "&aid=" + HY_Constants.PLAN_ID;

		HY_Log.d("channel:" + HY_Constants.CHANNEL_CODE);
		HY_Log.d("sub_channel:" + HY_Constants.CHANNEL_ID);

		// Only subject, body and app_ext go through Uri.encode; the other appended values are
		// added as they are.
		payUrl = payUrl + "&app=" + HY_Constants.APPID + "&app_order_id="
				+ mPayParams.getGameOrderId() + "&amount="
				+ mPayParams.getAmount() + "&subject="
				+ Uri.encode(mPayParams.getProductName());
		// When no body text was given, body falls back to the product name.
		if (!TextUtils.isEmpty(mPayParams.getBody())) {
			payUrl = payUrl + "&body=" + Uri.encode(mPayParams.getBody());
		} else {
			payUrl = payUrl + "&body=" + Uri.encode(mPayParams.getProductName());
		}
		payUrl = payUrl + "&app_ext=" + Uri.encode(mPayParams.getAppExtInfo());

		HY_Log.i("payUrl:" + hideToken(payUrl));
		HY_Log.i("payOrder:" + payOrder);

		payWebView.loadUrl(payUrl);
		payWebView.getSettings().setJavaScriptEnabled(true);
		payWebView.getSettings().setDomStorageEnabled(true);

		payWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 percent the loading dialog and bar are removed; any lower value keeps the
				// bar shown at that percentage.
				if (newProgress == 100) {
					HY_ProgressUtil.dismiss(prd);
					webview_prb.setVisibility(View.GONE);
				} else {
					webview_prb.setVisibility(View.VISIBLE);
					webview_prb.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		payWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads do not happen in the WebView. The URL is handed to an ACTION_VIEW
				// intent with component and selector cleared so the system picks a handler, and if
				// no app can take it the error is only logged.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				try {
					startActivity(intent);
				} catch (Exception e) {
					HY_Log.e("error:" + e.toString());
				}
			}
		});

		payWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 处理非http开头的url
				HyLog.i("支付webviewurl:" + url);

				// http and https links stay in the WebView (false). Any other scheme goes to an
				// external app, and the method returns true only when that start succeeds;
				// otherwise false lets the WebView try the URL itself.
				if (url.startsWith("http:") || url.startsWith("https:")) {
					return false;
				} else {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						startActivity(intent);

					} catch (Exception e) {
						e.printStackTrace();
						HY_Log.e("error:" + e.toString());
						return false;
					}

					HY_Log.i("url:" + url);
					return true;
				}

			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				String realUrl = url;

				HY_Log.i("realUrl:" + realUrl);
				// 请求游戏中心

				if (realUrl.indexOf(HY_Constants.URL_GAMECENTER) != -1) {
					// Set once a loaded URL contains HY_Constants.URL_GAMECENTER, after which
					// onResume runs checkResult instead of checkResultNoBack.
					isUrlFinish = true;
					// isBackCenter is true after onResume unless checkResultNoBack has failed
					// since then, which resets it.
					if (isBackCenter) {
						checkResult();
					} else {
						checkResultNoBack();
					}
				}
			}

		});

		HY_Log.d("url:" + hideToken(payWebView.getUrl()));
		backBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 防止快速点击
		if (HY_Utils.isFastDoubleClick()) {
			// Taps close together, as judged by isFastDoubleClick, are dropped.
			return;
		} else if (v == backBtn) {
			back();
		}
	}

	@Override
	public void onBackPressed() {
		// The system back key shows the same confirmation as the on-screen back button instead of
		// closing the page.
		back();
	}

	/**
	 * First check after a 1 second delay on the main looper. On failure it goes on to
	 * checkResult2, and the dialog from here stays up until that one ends.
	 */
	private void checkResult() {

		HY_Log.d("第一次校验");
		// 再次校验时先关闭上一次的对话框
		HY_ProgressUtil.dismiss(prd);
		prd = HY_ProgressUtil.showByString(mActivity, "正在检查支付结果",
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});

		// Every caller runs on the main thread, so this Handler posts there and the check starts
		// 1000 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				result.startWork(mActivity, payOrder, new ZalleRen_HttpCallback() {
					@Override
					public void onSuccess(ZalleRen_User user, String backStr) {
						// The dialog is closed before the isFinishing test, so it goes away even
						// when another check has already reported.
						HY_ProgressUtil.dismiss(prd);
						// 另一次校验已报告结果
						if (isFinishing()) return;

						setTouTiaoPurchaseEvent(backStr);

						// Set to 1 on the success path of all three checks.
						ZalleRen_FloatConfig.isGetXinYaoVipInfo = 1;
						mPayCallBack.onPaySuccess();
						HY_Log.d("第一次校验成功");
						finish();
					}

					@Override
					public void onFailed(String code, String message) {
						HY_Log.d("第一次校验失败");
						checkResult2();
					}
				});
			}
		}, 1000);

	}

	/**
	 * Reports the paid amount to HY_MonitorUtils on every call. The three other trackers are told
	 * only when backStr is JSON with is_callback equal to 1; a missing key, another value or
	 * unparsable text adds nothing more, because the JSONException is caught.
	 */
	private void setTouTiaoPurchaseEvent(String backStr) {

		int amount = mPayParams.getAmount();
		HY_MonitorUtils.onOrderPayed(amount);

		if (!TextUtils.isEmpty(backStr)) {
			JSONObject dataJson = null;
			try {
				dataJson = new JSONObject(backStr);
				if (dataJson.has("is_callback")) {
					if (dataJson.getInt("is_callback") == 1) {
						HY_TouTiaoTrack.setPurchase(amount);
						HY_BaiduTrack.setPurchase(amount);
						// Integer division drops the remainder, so an amount of 1050 is passed as
						// 10.
						HY_UcGismUtils.setUcGismPay(true, amount / 100);
						HY_Log.d("-------->isCallback==1 上报 支付<---------");

					} else {
						HY_Log.d("-------->isCallback==0 不上报支付<---------");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Second and last check, started 2000 ms after the first one failed. A failure reaches the
	 * payment callback only from here.
	 */
	private void checkResult2() {
		HY_Log.d("第二次校验");
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				result.startWork(mActivity, payOrder, new ZalleRen_HttpCallback() {

					@Override
					public void onSuccess(ZalleRen_User user, String backStr) {
						// Another check has already reported, so this one only closes the dialog.
						if (isFinishing()) {
							HY_ProgressUtil.dismiss(prd);
							return;
						}

						HY_Log.d("第二次校验成功");

						setTouTiaoPurchaseEvent(backStr);

						HY_ProgressUtil.dismiss(prd);
						mPayCallBack.onPaySuccess();
						ZalleRen_FloatConfig.isGetXinYaoVipInfo = 1;
						finish();
					}

					@Override
					public void onFailed(String code, String message) {
						HY_Log.d("第二次校验失败");
						HY_ProgressUtil.dismiss(prd);
						// The dialog is closed first; if the activity is already finishing, the
						// failure is not reported.
						if (isFinishing()) return;
						mPayCallBack.onPayFaile(1, "支付失败或取消");
						finish();
					}
				});
			}
		}, 2000);
	}

	/**
	 * Quiet check with no delay and no dialog. Success reports and finishes like the others, but
	 * failure is not reported; it only clears isBackCenter, so the next game-center page load runs
	 * this quiet check again instead of checkResult.
	 */
	private void checkResultNoBack() {
		result.startWork(mActivity, payOrder, new ZalleRen_HttpCallback() {
			@Override
			public void onSuccess(ZalleRen_User user, String backStr) {
				if (isFinishing()) return;
				HY_Log.d("普通校验成功");
				setTouTiaoPurchaseEvent(backStr);
				mPayCallBack.onPaySuccess();
				ZalleRen_FloatConfig.isGetXinYaoVipInfo = 1;
				finish();
			}

			@Override
			public void onFailed(String code, String message) {

				isBackCenter = false;
				HY_Log.d("普通校验失败");

			}
		});

	}

	/**
	 * Asks whether to leave the payment. The negative button runs checkResult, so the activity
	 * closes only when a check result arrives; the positive button only logs and keeps the page
	 * open.
	 */
	private void back() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("是否退出支付");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				checkResult();
			}
		});
		builder.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						HY_Log.d("继续支付");
					}
				});
		builder.show();

	}

	@Override
	public void onStop() {
		super.onStop();
		HY_Log.d("onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		HY_Log.d("onDestroy");
	}

	@Override
	public void onResume() {
		super.onResume();
		HY_Log.d("onResume");
		// Every resume, including the first one after onCreate, triggers a check: the delayed
		// two-step check once the game-center page has loaded, otherwise the quiet one. Coming
		// back from an app started by shouldOverrideUrlLoading therefore checks the order again.
		isBackCenter = true;
		if (isUrlFinish) {
			checkResult();
		} else {
			checkResultNoBack();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		HY_Log.d("onPause");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		HY_Log.d("onRestart");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only logged; no result from a started activity is used.
		super.onActivityResult(requestCode, resultCode, data);
		HY_Log.d("onActivityResult");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		HY_Log.d("onConfigurationChanged");
	}

}
