/*
 * Connects the game-facing manager API to ZalleRen_SDK and drives startup, login, payment, exit
 * and lifecycle work through one shared instance. Login starts in doLogin. It initializes the SDK
 * once and then chooses an invite-code dialog, the ordinary SDK login or a JVerification one-key
 * login. Each login path fills mChannelUserInfo and hands it to HY_HttpInfoTask, which gets the
 * server user id; onGotUserInfo then runs the anti-addiction check and reports the result to the
 * game. Payment reuses that same task to create a server order before calling sdk.play.
 * applicationInit has to run before login or payment, because it creates the update logger used by
 * those steps.
 */
package com.zalleren;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.hy.game.baiduocpc.HY_BaiduTrack;
import com.hy.game.jverification.HY_JverificationHelp;
import com.hy.game.jverification.RomUtil;
import com.hy.game.kuaishou.HY_MonitorUtils;
import com.hy.game.toutiao.HY_TouTiaoTrack;
import com.hy.game.ucgism.HY_UcGismUtils;
import com.hy.gametool.other.HY_HttpCallback;
import com.hy.gametools.manager.HY_AccountListener;
import com.hy.gametools.manager.HY_ExitCallback;
import com.hy.gametools.manager.HY_GameProxy;
import com.hy.gametools.manager.HY_GameRoleInfo;
import com.hy.gametools.manager.HY_LoginCallBack;
import com.hy.gametools.manager.HY_PayCallBack;
import com.hy.gametools.manager.HY_PayParams;
import com.hy.gametools.manager.HY_RoleActionReportInfo;
import com.hy.gametools.manager.HY_User;
import com.hy.gametools.manager.HY_UserInfoListener;
import com.hy.gametools.manager.HY_UserInfoParser;
import com.hy.gametools.manager.HY_UserManagerBase;
import com.hy.gametools.utils.AndroidPermissionHelp;
import com.hy.gametools.utils.CallBackResult;
import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.DataFromAssets;
import com.hy.gametools.utils.GdtActionUpdataHelper;
import com.hy.gametools.utils.HY_Log;
import com.hy.gametools.utils.HY_SimResolve;
import com.hy.gametools.utils.HY_UserInfoVo;
import com.hy.gametools.utils.HttpClientUtils;
import com.hy.gametools.utils.HttpUtils;
import com.hy.gametools.utils.HyLog;
import com.hy.gametools.utils.PermissionArrayMode;
import com.hy.gametools.utils.ProgressUtil;
import com.hy.gametools.utils.ResponseResultVO;
import com.hy.gametools.utils.ResultJsonParse;
import com.hy.gametools.utils.TransType;
import com.hy.gametools.utils.UrlRequestCallBack;
import com.zalleren.antiaddiction.AbleLoginCheckHelp;
import com.zalleren.antiaddiction.HY_AntiAddictionConstants;
import com.zalleren.antiaddiction.OnLineTimeHelp;
import com.mironia.activity.floats.ZalleRen_FloatConfig;
import com.mironia.activity.floats.ZalleRen_FloatManager;
import com.mironia.activity.floats.ZalleRen_GetUserInfo;
import com.mironia.activity.login.ZalleRen_LoginHttp;
import com.mironia.activity.login.HY_Invitation_Code_Dialog;
import com.mironia.manager.ZalleRen_AccountInfo;
import com.mironia.manager.ZalleRen_Callback;
import com.mironia.manager.ZalleRen_ExitCallback;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_LoginCallBack;
import com.mironia.manager.ZalleRen_PayParams;
import com.mironia.manager.ZalleRen_PlayCallBack;
import com.mironia.manager.ZalleRen_RoleInfo;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_CsRoleReportUtil;
import com.mironia.utils.HY_Log_TimeUtils;
import com.mironia.utils.HY_OaidHelper;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_UpdateLog;
import com.mironia.utils.HY_Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener that HY_HttpInfoTask reports to: startWork is passed `this`, and successful
 * login responses come back through onGotUserInfo.
 */
public class HyAndroid_MethodManager extends HY_UserManagerBase implements
		HY_AccountListener, HY_UserInfoListener {
	private static final String TAG = "HY";
	/**
	 * Created by the first getInstance call. It is never reset in this class, so every caller
	 * shares one set of login and payment state.
	 */
	private static HyAndroid_MethodManager instance;
	/**
	 * Most entry points overwrite this field, so dialogs, toasts and callbacks use whichever
	 * activity made the most recent call.
	 */
	private Activity mActivity;

	/**
	 * Set true by doLogout and by both SDK logout callbacks, and set false after a successful
	 * login. While it is true, doStartPay refuses to pay and onResume does not restore the float
	 * view.
	 */
	private boolean isLogout = false;
	private DataFromAssets dataFromAssets;
	private ProgressDialog mProgress;
	/**
	 * Holds the current payment from doStartPay until startPayAfter. In between, the order
	 * response in HY_HttpInfoTask overwrites its order id with the server's order id.
	 */
	private HY_PayParams mPayParsms;
	private HY_LoginCallBack mLoginCallBack;
	private HY_PayCallBack mPayCallBack;
	protected boolean mIsLandscape;
	private HY_ExitCallback mExitCallback;
	private ZalleRen_Callback channelExitCallback;

	/**
	 * The central login record. The login callbacks write the channel user id, uid, token and
	 * name; requestPfIdUrl adds the pfId list; HY_HttpInfoTask writes the server user id;
	 * onGotUserInfo replaces the whole object; clearLoginResult sets it to null.
	 */
	private HY_UserInfoVo mChannelUserInfo = new HY_UserInfoVo();

	private HY_User hyUser;
	protected static boolean isAccessTokenValid = true;
	/**
	 * onGotTokenInfo creates a new task on each login verification, and doStartPay reuses it for
	 * the order request. Cancelling the login progress dialog sets this field to null.
	 */
	private HY_HttpInfoTask mUserInfoTask;
	private ZalleRen_FloatManager floatManager;

	/**
	 * One slot shared by all the game helper requests. requsetHttpUrl reads it only when a
	 * response arrives, so a newer request replaces the callback that an older pending request
	 * would have notified.
	 */
	private HY_HttpCallback mGameCodeCallBack;
	private ZalleRen_SDK sdk;
	private HY_UpdateLog updateLog;
	private HY_CsRoleReportUtil hyCsRoleReportUtil;
	/**
	 * Set through sdkInitBack and notified only by the success and failure paths of SDK init; the
	 * cancel path leaves it untouched.
	 */
	private HY_HttpCallback intiCallback;
	private OnLineTimeHelp mOnLineTimeHelp;
	/**
	 * Session id sent with every behaviour upload. It stays null until the first onGotUserInfo,
	 * which computes it.
	 */
	String si;
	/**
	 * Read from the one-key login response; a value of 1 triggers the registration tracking calls.
	 */
	private int is_create = 1;
	/**
	 * Becomes true after the SDK init succeeds, so a later doLogin skips re-initialization and
	 * goes straight to hySdkLogin.
	 */
	boolean isInitSucess = false;
	/**
	 * Counts one-key results that fall into the generic error branch. JerificationOnkeyLogin skips
	 * one-key once the count exceeds 1, which means after two such failures.
	 */
	int oneKeyLoginFailNum = 0;
	/**
	 * Set to 10001 when the user leaves the auth page for another login method. The 6002 result
	 * that follows then clears it instead of reporting a cancelled login.
	 */
	int other_login_code = 0;

	private HyAndroid_MethodManager() {
	}

	/**
	 * Lazily creates the single instance; there is no locking around the null check.
	 */
	public static HyAndroid_MethodManager getInstance() {
		if (instance == null) {
			instance = new HyAndroid_MethodManager();
		}
		return instance;
	}

	/**
	 * After this runs, doStartPay finds no login record and shows the connection-failure toast
	 * instead of paying.
	 */
	private void clearLoginResult() {
		mChannelUserInfo = null;
	}

	/**
	 * Must run before doLogin, doStartPay and csRoleActionReport, because it creates updateLog and
	 * hyCsRoleReportUtil and those methods use them without null checks. It reads the asset
	 * config, records the game start time, sends step log "1" and initializes JVerification.
	 */
	@Override
	public void applicationInit(Activity activity, boolean isLandscape) {
		this.mIsLandscape = isLandscape;
		this.mActivity = activity;
		HY_Log.d(TAG, "MethodManager-->applicationInit");
		initChannelDate(activity);
		updateLog = new HY_UpdateLog(mActivity);
		hyCsRoleReportUtil = new HY_CsRoleReportUtil(mActivity);
		HY_Log_TimeUtils.setStartGame();
		updateLog.start("1", "\u6253\u5f00\u6e38\u620f", "0");
		//极光初始化
		HY_JverificationHelp.JverificationSdkInit(activity);
	}

	/**
	 * Starts an asynchronous device-id lookup. The result arrives later through OnIdsAvalid.
	 */
	@Override
	public void onCreate(Activity activity) {
		mActivity = activity;
		// 开始获取oaid
		HY_OaidHelper helper = new HY_OaidHelper(new HY_OaidHelper.AppIdsUpdater() {
			@Override
			public void OnIdsAvalid(@NonNull boolean isSupport, String oaid, String vaid, String aaid) {
				StringBuilder builder = new StringBuilder();
				builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
				builder.append("OAID: ").append(oaid).append("\n");
				builder.append("VAID: ").append(vaid).append("\n");
				builder.append("AAID: ").append(aaid).append("\n");
				HY_Log.i("HY_OaidHelper",builder.toString());
				// Only a non-empty OAID replaces HY_SimResolve.oaid, so an empty result keeps any
				// earlier value.
				if(!TextUtils.isEmpty(oaid)){
					HY_SimResolve.oaid = oaid;
				}
			}
		});
		helper.getDeviceIds(mActivity);
	}

	/**
	 * With isLogin true and init already done, it goes straight to login. In every other case it
	 * runs the full init: tracker setup, a new ZalleRen_SDK, step log "2" and sdk.init, which is
	 * asynchronous. The login step then happens inside onSuccess.
	 */
	private void hySdkInit(final Activity activity, final boolean isLogin) {
		if (isInitSucess && isLogin) {
			hySdkLogin(activity);
		} else {
			// These tracker hooks run on every full init, including a retry after an earlier init
			// failed.
			HY_TouTiaoTrack.initToutiao(mActivity);//头条初始化
			HY_MonitorUtils.init(mActivity);//快手初始化
			HY_UcGismUtils.setOnLaunchApp();
			mActivity = activity;
			sdk = new ZalleRen_SDK();
			HY_Log_TimeUtils.setInitSDK();
			// The logged value is the difference between the stored SDK-init time and the
			// game-start time set in applicationInit.
			updateLog.start("2", "\u521d\u59cb\u5316SDK", "" + (HY_Log_TimeUtils.initSdk - HY_Log_TimeUtils.startGame));
			sdk.init(activity, mIsLandscape, new ZalleRen_Callback() {

				@Override
				public void onSuccess(String msg) {
					/**
					 * 初始化成功回调
					 */
					HY_Log.d("HyAndroid_MethodManager--\u521d\u59cb\u5316\u6210\u529f");
					HY_Log_TimeUtils.setInitSDKSuccess();
					updateLog.start("21", "\u521d\u59cb\u5316\u6210\u529f", "" + (HY_Log_TimeUtils.initSdkSuccess - HY_Log_TimeUtils.initSdk));
					// intiCallback hears about init only if sdkInitBack was called before this
					// callback fires; no result is replayed later.
					if (intiCallback != null) {
						intiCallback.onSuccess("\u521d\u59cb\u5316\u6210\u529f");
					}
					isInitSucess = true;
					// isInitSucess was just set to true, so this test depends only on isLogin. A
					// plain doLogin therefore continues into hySdkLogin here.
					if (isInitSucess && isLogin) {
						hySdkLogin(activity);
					}
					//IMEI发生变化时上报一次数据
					imeiChangeUpload();

				}

				// On failure the flag is cleared, so the next doLogin runs the full init again.
				@Override
				public void onFaile(int errorCode, String errorMessage) {
					/**
					 * SDK等初始化失败回调
					 */
					HY_Log_TimeUtils.setInitSDKFail();
					updateLog.start("22", "\u521d\u59cb\u5316\u5931\u8d25", "" + (HY_Log_TimeUtils.initSdkFail - HY_Log_TimeUtils.initSdk));
					HY_Log.e("\u521d\u59cb\u5316\u5931\u8d25");
					if (intiCallback != null) {
						intiCallback.onFailed("1", "\u521d\u59cb\u5316\u5931\u8d25");
					}
					isInitSucess = false;
				}

				// The cancel path clears the flag and logs the same "22" step as a failure, but
				// does not notify intiCallback.
				@Override
				public void onCannel() {
					HY_Log_TimeUtils.setInitSDKFail();
					isInitSucess = false;
					updateLog.start("22", "\u521d\u59cb\u5316\u5931\u8d25", "" + (HY_Log_TimeUtils.initSdkFail - HY_Log_TimeUtils.initSdk));
					HY_Log.i("\u521d\u59cb\u5316\u53d6\u6d88");
				}
			});
		}
	}

	/**
	 * Ordinary account login. It needs sdk, which hySdkInit creates. On SDK success it fetches the
	 * server user info from URL_GETSERVER, fills mChannelUserInfo and then either asks for the
	 * pfId list or goes straight to server verification. Any failure is reported as onLoginFailed
	 * with code 1.
	 */
	private void openCommonLoginActivity(final Activity activity) {
		mActivity = activity;
		// The float manager is created only when it is missing. It is kept until a logout callback
		// or onDestroy sets it to null.
		if (floatManager == null) {
			floatManager = new ZalleRen_FloatManager(mActivity);
		}
		HY_Log.i(TAG, "doLogin-->mIsLandscape=" + mIsLandscape);
		HY_Log_TimeUtils.setStartLogin();
		updateLog.start("3", "\u5f00\u59cb\u767b\u5f55SDK", "" + (HY_Log_TimeUtils.startLogin - HY_Log_TimeUtils.initSdkSuccess));
		// These callbacks come from ZalleRen_SDK. onLogout is the path that doLogout ultimately
		// triggers.
		sdk.login(mActivity, new ZalleRen_LoginCallBack() {
			@Override
			public void onLoginSuccess(ZalleRen_User user) {
				// 登录成功

				ZalleRen_GetUserInfo userInfo = new ZalleRen_GetUserInfo();
				userInfo.startWork(mActivity, HY_Constants.URL_GETSERVER, new ZalleRen_HttpCallback() {

					@Override
					public void onSuccess(ZalleRen_User user, String ext) {
						isLogout = false;
						HY_Log.i(TAG, "getService\u8fd4\u56de\u6210\u529f");
						floatManager.createView();
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								floatManager.createView();
							}
						});

						// HY_HttpInfoTask builds its login request from mChannelUserInfo, so these
						// fields must be set before onGotTokenInfo or requestPfIdUrl is called.
						mChannelUserInfo.setChannelUserId(user.getUserId());
						mChannelUserInfo.setHYuid(user.getUid());
						mChannelUserInfo.setToken(user.getToken());
						mChannelUserInfo.setChannelUserName(user.getUserName());
						HY_Log_TimeUtils.setLoginSuccess();
						updateLog.start("4", "\u767b\u5f55\u6210\u529f", "" + (HY_Log_TimeUtils.loginSuccess - HY_Log_TimeUtils.startLogin));
						HY_TouTiaoTrack.setTouTiaoLogin(mChannelUserInfo.getChannelUserId());
						HY_BaiduTrack.setBaiduLogin(mChannelUserInfo.getChannelUserId());
						//渠道154且参数齐全时先获取pfIdList，否则直接验证登录
						if(!TextUtils.isEmpty(HY_Constants.APPID)
								&&!TextUtils.isEmpty(HY_Constants.CHANNEL_CODE)
								&&!TextUtils.isEmpty(user.getUid())
								&&"154".equals(HY_Constants.CHANNEL_CODE)) {
							// The pfId request is made only when APPID, CHANNEL_CODE and the uid
							// are all non-empty and the channel code is exactly "154". Any other
							// combination skips straight to verification.
							Map<String, String> map = new HashMap<>();
                            map.put("app_id", HY_Constants.APPID);
                            map.put("channel_id", HY_Constants.CHANNEL_CODE);
                            map.put("hyuid", user.getUid());
                            requestPfIdUrl(mActivity, map, Constants.URL_GET_PFIDLIST);

						}else{
							// State 0 makes HY_HttpInfoTask send the login request and report the
							// result with isDologin true, which runs the anti-addiction check and
							// calls onLoginSuccess.
							onGotTokenInfo(mActivity,0);
						}
					}


					@Override
					public void onFailed(String code, String msg) {
						// The user-info request failed, so the game sees a login failure even
						// though the SDK login itself succeeded.
						if (mLoginCallBack != null) {
							mLoginCallBack.onLoginFailed(1, "\u7528\u6237\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
						}
					}
				});

			}

			// Failures are reported to the game with code 1 no matter what the SDK error code is.
			// The SDK's own message goes only to the step log "41".
			@Override
			public void onLoginFailed(int ErrorCode, String errorMessage) {
				// 登录失败返回
				if (mLoginCallBack != null) {
					mLoginCallBack.onLoginFailed(1, "\u767b\u5f55\u5931\u8d25");
				}
				HY_Log_TimeUtils.setLoginFail();
				updateLog.start("41", errorMessage, "" + (HY_Log_TimeUtils.loginFail - HY_Log_TimeUtils.startLogin));
				HY_Log.d("-c\u767b\u5f55\u5931\u8d25#Code:" + ErrorCode + "#Msg:" + errorMessage);
			}

			// Tears down the session: it removes and drops the float manager, notifies the user
			// listener and stops the online-time timer.
			@Override
			public void onLogout() {
				// 账号注销
				isLogout = true;
				if (floatManager != null) {
					floatManager.removeView();
				}
				// Setting this to null makes the next login path create a new float manager.
				floatManager = null;
				getUserListener().onLogout(0, "\u6ce8\u9500\u6210\u529f");
				if (mOnLineTimeHelp!=null)
					mOnLineTimeHelp.stopOnLineTimer();
				HY_Log.d("\u6ce8\u9500\u8d26\u53f7-c");

			}
		});
	}

	/**
	 * MOBILE_ONE_KEY_LOGIN
	 * 0: 为普通账号密码登陆方式
	 * 其他: 尝试手机号码一键登录方式
	 */
	private void hySdkLogin(final Activity activity) {

			// Decides which login path runs, in this order: the invite-code gate first; then
			// MOBILE_ONE_KEY_Login equal to "0" opens ordinary login; then an OPPO ROM opens
			// ordinary login; then a stored isLogin flag opens ordinary login; otherwise one-key
			// login. For example, flag "1" on a non-OPPO device with no stored flag goes to
			// JVerification.
			if (TextUtils.equals(HY_Constants.IS_NEED_INVITE_CODE, "1")) {
				showInvitationCodeVerifyDialog(activity);
			} else {
				// Any value other than "0", including null, falls through to the one-key checks.
				if (TextUtils.equals("0", HY_Constants.MOBILE_ONE_KEY_Login)) {
					HY_Log.i(TAG, "MOBILE_ONE_KEY_LOGIN \u4e3a 0");
					openCommonLoginActivity(activity);
				} else {
					if (RomUtil.isOppo()) {//判断手机是否是 oppo Rom
						Log.i(TAG, "\u5224\u65ad\u4e3aoppo\u624b\u673a");
						openCommonLoginActivity(activity);
					} else {//非OPPO手机
						Log.i(TAG, "\u975eoppo\u624b\u673a");
						// The stored flag is written only after a successful one-key login, so
						// once a device has used one-key it gets the ordinary login page
						// afterwards.
						if (isLogin()==true){
							//如果已经登录过，直接打开普通登录界面
							openCommonLoginActivity(activity);
						}else {
							//如果未登录，直接调起极光一键登录
							JerificationOnkeyLogin(activity);
						}
					}
				}
			}
	}

	/**
	 * 读取用户是否登录的标识
	 *
	 * @return
	 */
	private boolean isLogin() {
		// Reads the persisted "isLogin" flag and defaults to false when it has never been stored.
		return HY_Utils.getData(mActivity, "isLogin", false);
	}

	/**
	 * Shows the invite-code dialog. Login continues only through its success callback.
	 */
	private void showInvitationCodeVerifyDialog(final Activity activity) {

		HY_Invitation_Code_Dialog
				.getInstance(activity)
				.showDialog(new HY_Invitation_Code_Dialog.InvitationVerifyCallBack() {
					@Override
					public void VerifySucceed(int retCode, String msg) {
						// Clearing the flag before calling hySdkLogin again makes that second call
						// skip the dialog and take the normal branches.
						HY_Constants.IS_NEED_INVITE_CODE = "0";
						hySdkLogin(activity);
					}

					@Override
					public void VerifyFail(int retCode, String msg) {
						// The flag stays "1", so the next login attempt shows the dialog again;
						// nothing is reported to mLoginCallBack.
						HY_Constants.IS_NEED_INVITE_CODE = "1";
					}
				});
	}

	/**
	 * One-key login through JVerification. It falls back to openCommonLoginActivity when the SDK
	 * reports that the network is unsuitable, when too many one-key attempts have failed, or when
	 * the auth page reports certain results. Successful tokens go to MobieOneKeyLogin.
	 */
	private void JerificationOnkeyLogin(final Activity activity) {
		mActivity = activity;
		if (floatManager == null) {
			floatManager = new ZalleRen_FloatManager(mActivity);
		}
		HY_Log.i(TAG, "doLogin-->mIsLandscape=" + mIsLandscape);
				/**
				 * 判断当前网络环境是否支持一键登录
				 */
				final boolean verifyEnable = JVerificationInterface.checkVerifyEnable(activity);
				//如果超过尝试次数或者网络环境不支持，打开普通登录
				if (oneKeyLoginFailNum > 1 || !verifyEnable) {
					// This branch is reached when checkVerifyEnable returned false, or once
					// oneKeyLoginFailNum is 2 or more.
					HyLog.i(TAG, "\u4e00\u952e\u767b\u5f55\u5931\u8d25\u6b21\u6570\u5927\u4e8e1\u6b21\u6216\u8005\u7f51\u7edc\u73af\u5883\u4e0d\u5141\u8bb8");
					openCommonLoginActivity(activity);
					return;
				}

				// Replaces the SDK's static login callback so that a logout from a one-key session
				// is handled here. The success and failure methods stay empty because one-key
				// results arrive through the VerifyListener below.
				ZalleRen_SDK.loginCallback = new ZalleRen_LoginCallBack() {
					@Override
					public void onLoginSuccess(ZalleRen_User user) {
					}

					@Override
					public void onLoginFailed(int ErrorCode, String errorMessage) {
					}

					@Override
					public void onLogout() {
						// 账号注销

						isLogout = true;
						if (floatManager != null) {
							floatManager.removeView();
						}
						floatManager = null;
						getUserListener().onLogout(0, "\u6ce8\u9500\u6210\u529f");
						if (mOnLineTimeHelp!=null)
							mOnLineTimeHelp.stopOnLineTimer();
						HY_Log.d("\u624b\u673a\u53f7\u4e00\u952e\u767b\u5f55\u529f\u80fd\u521b\u5efa\u7684\u767b\u5f55\u6ce8\u9500\u8d26\u53f7\u56de\u8c03-c");

					}
				};
				// Like the other one-key step logs, this uses the loginFail minus startLogin
				// times, whatever those currently hold.
				updateLog.start("51", "\u62c9\u6781\u5149\u767b\u5f55", "" + (HY_Log_TimeUtils.loginFail - HY_Log_TimeUtils.startLogin));

				// Takes two listeners. The first receives auth-page events such as the switch to
				// another method; the second receives the final result code together with content
				// and operator.
				HY_JverificationHelp.JerificationLoginAuth(activity, new AuthPageEventListener() {
					@Override
					public void onEvent(int cmd, final String msg) {
					//用户选择其他方式登录
					if (cmd == 10001) {
						// Marks the switch so that the 6002 result which follows is not treated as
						// a cancellation, then opens ordinary login right away.
						other_login_code = 10001;
						openCommonLoginActivity(activity);
						updateLog.start("54", "\u7528\u6237\u9009\u62e9\u5176\u4ed6\u767b\u5f55", "" + (HY_Log_TimeUtils.loginFail - HY_Log_TimeUtils.startLogin));
					}
					}
				}, new VerifyListener() {
					@Override
					public void onResult(final int code, final String content, final String operator) {
						// For code 6000, content is passed on as the token that MobieOneKeyLogin
						// sends to the server.
						if (code == 6000) {
							HyLog.i(TAG, "code=" + code + " ,operator=" + operator);
							updateLog.start("52", "\u6781\u5149\u767b\u5f55\u8fd4\u56de\u6210\u529f", "" + (HY_Log_TimeUtils.loginFail - HY_Log_TimeUtils.startLogin));
							MobieOneKeyLogin(content);
						} else if (code == 6001) {
							// Code 6001 logs the event and falls back to ordinary login without
							// telling mLoginCallBack.
							HyLog.i(TAG, "code=6001\uff0c\u83b7\u53d6login_token\u5931\u8d25\u6253\u5f00\u666e\u901a\u767b\u5f55\u65b9\u5f0f");
							updateLog.start("53", "\u6781\u5149\u767b\u5f55\u5931\u8d25\u6253\u5f00\u666e\u901a\u767b\u5f55", "" + (HY_Log_TimeUtils.loginFail - HY_Log_TimeUtils.startLogin));
							openCommonLoginActivity(activity);
						} else if (code == 6002) {//6002有两种情况，一是客户取消一键登录、二是使用其他方式登录
							// If the user had switched away, the 6002 is absorbed and the marker
							// reset. Otherwise the game gets onLoginFailed with code 2.
							if (other_login_code == 10001) {
								HyLog.i(TAG, "code=6002\uff0c\u5176\u4ed6\u65b9\u5f0f\u767b\u5f55");
								other_login_code = 0;
							} else {
								updateLog.start("55", "\u6781\u5149\u767b\u5f55\u53d6\u6d88", "" + (HY_Log_TimeUtils.loginFail - HY_Log_TimeUtils.startLogin));
								if (mLoginCallBack != null) {
									mLoginCallBack.onLoginFailed(2, "\u767b\u5f55\u53d6\u6d88");
								}
								HyLog.i(TAG, "code=6002\uff0c\u53d6\u6d88\u624b\u673a\u53f7\u4e00\u952e\u767b\u5f55");
							}
						} else if (code == 6004) {
							// Code 6004 only shows a toast; no callback or counter changes.
							HY_ToastUtils.show(activity, "\u6b63\u5728\u767b\u5f55\u4e2d");
							HyLog.i(TAG, "code=" + code + "message=" + content + ",operator=" + operator + "\u6b63\u5728\u767b\u5f55\u4e2d");
						} else {
							// All other codes show the raw code and message, add one to the
							// failure counter and report code 1. After two of these, the next
							// attempt skips one-key login.
							HyLog.i(TAG, "code=" + code + "message=" + content + ",operator=" + operator);
							HY_ToastUtils.show(activity, "code=" + code + ", message=" + content + ","

									+ "operator=" + operator);
							updateLog.start("56", "\u6781\u5149\u5176\u4f59\u767b\u5f55\u5931\u8d25\u9519\u8bef", "" + (HY_Log_TimeUtils.loginFail - HY_Log_TimeUtils.startLogin));
							oneKeyLoginFailNum = oneKeyLoginFailNum + 1;
							if (mLoginCallBack != null) {
								mLoginCallBack.onLoginFailed(1, content);
							}
						}
					}
				});
	}



    /**
     * 手机号码一键登录
     */
	public void MobieOneKeyLogin(String jgtoken) {
		// Trades a JVerification token for an account on the server. It stores the returned user
		// and account, marks the device as logged in, fills mChannelUserInfo and then continues
		// exactly like ordinary login. Any exception while parsing or storing is only logged, so
		// in that case no login callback is made.
		String url = HY_Constants.URL_MOBIE_ONEKEY_LOGIN;
		ZalleRen_LoginHttp http = new ZalleRen_LoginHttp();
		Map<String, String> map = ZalleRen_HttpUtils.getHYHttpRequest(mActivity);
		// The single-argument URLEncoder.encode uses the platform default charset.
		map.put("login_token", URLEncoder.encode(jgtoken));
		HyLog.i(TAG, "\u6781\u5149\u767b\u5f55token\u8bf7\u6c42\u8f89\u8000\u670d\u52a1\u5668");
		// The SDK helper receives no login callback; the outcome is handled here.
		http.startWork(mActivity, url, null, map, new ZalleRen_HttpCallback() {
			@Override
			public void onSuccess(ZalleRen_User user, String ext) {
				// 登录成功

				setUserInfo(user);
				//解析ext 字段返回的数据
				try {
					// ext must be JSON with the keys username, password and is_create. getString
					// and getInt throw if a key is missing, and the catch block below then stops
					// the login.
					JSONObject object = new JSONObject(ext);

					String accountName = object.getString("username");
					String password = object.getString("password");
					// A missing or non-integer is_create throws before anything is stored, so the
					// account, the isLogin flag and the server verification are all skipped.
					is_create = object.getInt("is_create");

					//首次登录 上报客户端注册数据
					if (is_create == 1) {
						HY_TouTiaoTrack.setTouTiaoCreate(user.getUserId());
						HY_UcGismUtils.setUcGismRegister(true, "mobile");
						HY_BaiduTrack.setBaiduCreate(user.getUserId());
					}
					//保存账号密码
					ZalleRen_AccountInfo mAccountInfo = new ZalleRen_AccountInfo();
					mAccountInfo.setAccount(accountName);
					mAccountInfo.setPassword(password);
					// The returned account and password are saved through storageAccountInfo under
					// the AccountInfo map.
					storageAccountInfo(mAccountInfo);
					// Once this flag is written, hySdkLogin sends later logins on this device to
					// the ordinary page.
					HY_Utils.storageData(mActivity, "isLogin", true);//表明已进行登录
					isLogout = false; //设置登录状态
					// JerificationOnkeyLogin created floatManager before starting the auth flow.
					floatManager.createView();
					mChannelUserInfo.setChannelUserId(user.getUserId());
					mChannelUserInfo.setHYuid(user.getUid());
					mChannelUserInfo.setToken(user.getToken());
					mChannelUserInfo.setChannelUserName(user.getUserName());
					HY_Log_TimeUtils.setLoginSuccess();
					updateLog.start("4", "\u767b\u5f55\u6210\u529f", "" + (HY_Log_TimeUtils.loginSuccess - HY_Log_TimeUtils.startLogin));
					HY_TouTiaoTrack.setTouTiaoLogin(mChannelUserInfo.getChannelUserId());
					HY_BaiduTrack.setBaiduLogin(mChannelUserInfo.getChannelUserId());


					// Uses the same channel "154" and pfId rule as the ordinary login path.
					if(!TextUtils.isEmpty(HY_Constants.APPID)
							&&!TextUtils.isEmpty(HY_Constants.CHANNEL_CODE)
							&&!TextUtils.isEmpty(user.getUid())
							&&"154".equals(HY_Constants.CHANNEL_CODE)) {
						Map<String, String> map = new HashMap<>();
						map.put("app_id",HY_Constants.APPID);
						map.put("channel_id",HY_Constants.CHANNEL_CODE);
						map.put("hyuid", user.getUid());
						requestPfIdUrl(mActivity, map, Constants.URL_GET_PFIDLIST);
					}else {
						onGotTokenInfo(mActivity,0);
					}

				}catch (Exception e){
					// Reaching here leaves the game without a success or failure callback for this
					// login.
					e.printStackTrace();
					com.mironia.utils.HY_Log.e("\u6ce8\u518c\u5f02\u5e38:" + e);
				}

			}

			@Override
			public void onFailed(String ErrorCode, String errorMessage) {
				// 登录失败返回
				if (mLoginCallBack != null) {
					mLoginCallBack.onLoginFailed(1, "\u767b\u5f55\u5931\u8d25");
				}
			}
		});
	}

	/**
	 * 处理用户信息
	 */
	private void setUserInfo(ZalleRen_User mUser) {
		// Persists each user field under a fixed key through HY_Utils. A null user only shows a
		// toast, and the caller keeps going.
		if (mUser != null) {
			try {
				HyLog.d("\u767b\u5f55\u6210\u529f\u8fd4\u56de\u63a5\u53e3\u4e2d\u5b58\u50a8\u7528\u6237\u4fe1\u606f");
				HY_Utils.storageData(mActivity, "uid", mUser.getUid());
				HY_Utils.storageData(mActivity, "userId", mUser.getUserId());
				HY_Utils.storageData(mActivity, "userName", mUser.getUserName());
				HY_Utils.storageData(mActivity, "token", mUser.getToken());
				HY_Utils.storageData(mActivity, "session_id", mUser.getSessionId());
				HY_Utils.storageData(mActivity, "mobile", mUser.getMobile());
				HY_Utils.storageData(mActivity, "bbs_url", mUser.getBBSUrl());
				HY_Utils.storageData(mActivity, "bbs_referer", mUser.getBBSReferer());
				HY_Utils.storageData(mActivity, "bbs_prc_url", mUser.getQuiteImgUrl());
			} catch (Exception e) {
				e.printStackTrace();
				HyLog.d("\u624b\u673a\u53f7\u7801\u4e00\u952e\u767b\u5f55\u5b8c\u6210\u50a8\u5b58\u7528\u6237\u4fe1\u606f\u65f6\u53d1\u751f\u5f02\u5e38");
			}
		} else {
			HY_ToastUtils.show(mActivity, "\u7528\u6237\u4fe1\u606f\u5f02\u5e38,\u8bf7\u91cd\u65b0\u767b\u5f55");
		}
	}

	//保存账户信息
	private void storageAccountInfo(ZalleRen_AccountInfo mAccountInfo) {
		// The account name is kept under "Account" only when it is non-empty.
		if (!TextUtils.isEmpty(mAccountInfo.getAccount())) {//保存用户登录的账号信息
			HY_Utils.storageData(mActivity, "Account", mAccountInfo.getAccount());
		}
		// Account-to-password pairs build up in a single JSON object stored under "AccountInfo".
		// Saving an account that is already present replaces its password; a new account adds a
		// key.
		if (!TextUtils.isEmpty(mAccountInfo.getAccount()) || !TextUtils.isEmpty(mAccountInfo.getPassword())) {//保存用户登录密码信息
			try {
				JSONObject object = null;
				//保存用户信息以及密码
				String accountStr = HY_Utils.getData(mActivity, "AccountInfo", "");
				// When nothing is stored yet, the map starts empty. A stored value that is not
				// valid JSON throws a JSONException, which is logged and skips the save.
				if (!TextUtils.isEmpty(accountStr)) {
					object = new JSONObject(accountStr);
				} else {
					object = new JSONObject();
				}
				object.put(mAccountInfo.getAccount(), mAccountInfo.getPassword());
				HY_Utils.storageData(mActivity, "AccountInfo", object);
			} catch (JSONException e) {
				com.mironia.utils.HY_Log.e("\u7528\u6237\u5bc6\u7801\u4fe1\u606f\u5b58\u50a8\u5f02\u5e38");
				e.printStackTrace();
			}
		}
	}


	/**
	 * IMEI 与缓存值不一致时上报新旧 IMEI
	 */
	private void imeiChangeUpload(){
		// The IMEI cached in HY_SimResolve is compared with a fresh device-id read. A report goes
		// out only when both are non-empty and they differ.
		final String oldImeiStr = HY_SimResolve.imei;
		String newImeiStr = "";
		try {
			// Permissions are requested just before the read. Any exception from the permission or
			// telephony calls leaves newImeiStr empty.
			AndroidPermissionHelp.getInstance().requestPermisson(mActivity, PermissionArrayMode.PermissionGroup.ALL_PERMISSION_ARRAY);
			TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			newImeiStr = tm.getDeviceId();
		}catch (Exception e){
			HY_Log.e("imei \u83b7\u53d6\u5f02\u5e38:" + e.toString());
			e.printStackTrace();
		}finally {
			// Makes sure a null device id becomes an empty string, which the check below then
			// rejects.
			if (TextUtils.isEmpty(newImeiStr)){
				newImeiStr = "";
			}
		}

		// For example, cached "A" and fresh "B" posts imei=B and cache_imei=A. Cached "A" and
		// fresh "A", or either value empty, sends nothing.
		if (!TextUtils.isEmpty(oldImeiStr) && !TextUtils.isEmpty(newImeiStr) && !newImeiStr.equals(oldImeiStr)){//原值不为空，且新值与原值不相等
			String imeiChangeUploadUrl = HY_Constants.URL_IMEI_CHANGE_UPLOAD;
			HttpUtils mHttpUtils = new HttpUtils();
			ResultJsonParse channel_parser = new HY_UserInfoParser();
			Map<String, String> map = new HashMap<String, String>();
			map.put("imei",newImeiStr);  //新的Imei
			map.put("cache_imei",oldImeiStr);  //缓存的imei
			// device_id is added only when a device id is already known.
			String mDeviceId = HY_SimResolve.deviceId;
			if (!TextUtils.isEmpty(mDeviceId)){
				map.put("device_id",mDeviceId);
			}
            mHttpUtils.doPost(mActivity, imeiChangeUploadUrl, map, new UrlRequestCallBack() {

                @Override
                public void urlRequestStart(CallBackResult result) {
					HY_Log.d(TAG, "\u5f00\u59cb\u7f51\u7edc\u4ea4\u4e92");
                }

                @Override
                public void urlRequestEnd(CallBackResult result) {
                    // The response handlers share the mProgress field, so this dismisses whichever
                    // progress dialog is showing at that moment.
                    if (mProgress != null) {
                        ProgressUtil.dismiss(mProgress);
                        mProgress = null;
                    }
                    try {
                        if (result != null && result.obj != null) {
                            ResponseResultVO resultVO = (ResponseResultVO) result.obj;
                            // The result is only logged; nothing in the login flow depends on it.
                            if (resultVO.responseCode.equals("0")) {
                                HyLog.d(TAG, "\u63a5\u53e3\u8fd4\u56desuccess\uff1a" + resultVO.message);

                            } else {
                                HyLog.d(TAG, "\u63a5\u53e3\u8fd4\u56defail\uff1a" + resultVO.message);
                                if (mProgress != null) {
                                    ProgressUtil.dismiss(mProgress);
                                    mProgress = null;
                                }
                            }
                        }
                    } catch (Exception e) {
                        HyLog.e(TAG, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5" + e.toString());
                    }
                }

                @Override
                public void urlRequestException(CallBackResult result) {
                    HY_Log.e(TAG, "urlRequestException:" + result.url + "," + result.param
                                    + "," + result.backString);
                    if (mProgress != null) {
                        ProgressUtil.dismiss(mProgress);
                        mProgress = null;
                    }
                }

            }, channel_parser);

        }

	}

	/**
	 * Builds the asset config and sets reserved parameter 1. isChannelQuitUI and doExitQuit later
	 * compare getmReservedParam1() with "true".
	 */
	private void initChannelDate(Activity activity) {
		dataFromAssets = new DataFromAssets(activity);
		dataFromAssets.setmReservedParam1("isGameQuite");

		try {
			HY_Log.d(TAG, "mIsLandscape:" + mIsLandscape);
			HY_Log.d(TAG, dataFromAssets.toString());

		} catch (Exception e) {
			HY_Log.d(TAG, "\u521d\u59cb\u5316\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a");

		}
		if (mIsLandscape) {
			HY_Log.d(TAG, "\u8fd9\u91cc\u662f\u6a2a\u5c4f");
		} else {
			HY_Log.d(TAG, "\u8fd9\u91cc\u662f\u7ad6\u5c4f");
		}

		// Clears any SDK user kept from earlier, so isChannelQuitUI returns false until a new
		// login fills it.
		ZalleRen_SDK.mUser = null;

	}

	/**
	 * A non-null user goes straight to mLoginCallBack.onLoginSuccess. A null user is only logged.
	 */
	@Override
	public void onGotAuthorizationCode(HY_User user) {
		if (user == null) {
			HY_Log.i(TAG, "localXMUser:null");
			return;
		}
		HY_Log.i(TAG, "localXMUser=" + user);
		mLoginCallBack.onLoginSuccess(user);

	}


	/**
	 * The callback is stored first because the asynchronous init and login callbacks read it
	 * later. The true flag makes the init chain continue into hySdkLogin.
	 */
	@Override
	public void doLogin(Activity activity, HY_LoginCallBack loginCallBack) {
		mLoginCallBack = loginCallBack;
		hySdkInit(activity, true);

	}

	/**
	 * 请求用户的pfIdList，获取后继续登录验证
	 */
	private void requestPfIdUrl(Activity activity, Map<String, String> map, String url) {
		// Fetches the pfId list and then continues to onGotTokenInfo with state 0. The response
		// body must be JSON with status "0" and a data value whose text is a JSON object holding a
		// pfIdList array.
		HttpUtils mHttpUtils = new HttpUtils();
		ResultJsonParse channel_parser = new HY_UserInfoParser();
		mHttpUtils.doPost(activity, url, map, new UrlRequestCallBack() {

			@Override
			public void urlRequestStart(CallBackResult result) {

			}

			@Override
			public void urlRequestEnd(CallBackResult result) {
				try {
					// A null result or body ends here without any callback to the game.
					if (result != null && result.backString != null) {
						JSONObject jsonObj = new JSONObject(result.backString);
						String responseStatus = jsonObj.getString("status");  //0:请求成功

						if (responseStatus.equals("0")) {
							List<String> pfList = new ArrayList<>();
							// data is read with getString and parsed again, so it works whether
							// the server sends data as a nested object or as an encoded JSON
							// string.
							JSONArray jsonArray = new JSONObject(jsonObj.getString("data")).getJSONArray("pfIdList");
							for (int i = 0; i < jsonArray.length(); i++) {
								pfList.add(jsonArray.getString(i));
							}
							// The list is stored only when it is non-empty. Login verification
							// continues either way, so an empty list does not fail the login.
							if (pfList.size()>0){
								mChannelUserInfo.setPfIdList(pfList);
								onGotTokenInfo(activity,0);
							}else {
								HY_Log.d("HY","**pflist\u503c\u4e3a\u7a7a**");
								onGotTokenInfo(activity,0);
							}

						} else {
							// Any status other than "0" fails the login with code 1.
							HY_Log.d("HY","pf\u5217\u8868\u8fd4\u56de\u9519\u8bef\u7801"+responseStatus);
							mLoginCallBack.onLoginFailed(1, "\u767b\u5f55\u5931\u8d25");
						}

					}
				} catch (Exception e) {
					// Parse errors, such as a missing status or pfIdList, are also reported as a
					// login failure.
					HyLog.e("HY", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5" + e.toString());
					mLoginCallBack.onLoginFailed(1, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
				}

			}

			@Override
			public void urlRequestException(CallBackResult result) {
				HyLog.e("HY", "urlRequestException:" + result.url + ","
						+ result.param + "," + result.backString);
				// Dismisses whichever progress dialog is current, then reports a network failure
				// to the game.
				if (mProgress != null) {
					ProgressUtil.dismiss(mProgress);
					mProgress = null;
				}
				mLoginCallBack.onLoginFailed(1, "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5");

			}

		}, channel_parser);
	}



	/**
	 * Only starts the logout. The float view, listener notification and timer are handled in the
	 * SDK's onLogout callback.
	 */
	@Override
	public void doLogout(Activity activity, Object object) {
		isLogout = true;
		sdk.logout(mActivity);
	}

	/**
	 * Checks the login state, then asks the server for an order through mUserInfoTask with request
	 * type 2. The actual SDK payment starts in startPayAfter once the order response arrives.
	 */
	@Override
	public void doStartPay(Activity activity, HY_PayParams payParams,
			HY_PayCallBack payCallBack) {
		mActivity = activity;
		mPayParsms = payParams;
		mPayCallBack = payCallBack;
		// After a logout, payment is refused with a toast and mPayCallBack is never called.
		if (isLogout) {
			HY_Log.d(TAG, "\u7528\u6237\u5df2\u7ecf\u767b\u51fa");
			com.hy.gametools.utils.HY_ToastUtils.show(activity, "\u7528\u6237\u6ca1\u6709\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\u540e\u518d\u652f\u4ed8");
			return;
		}

		HY_Log.d(TAG, ".....\u8bf7\u6c42\u5e94\u7528\u670d\u52a1\u5668\uff0c\u5f00\u59cbpay\u652f\u4ed8");
		// mChannelUserInfo is null after onGotError, and the toast here is the only feedback.
		if (mChannelUserInfo == null) {
			HY_Log.d(TAG, "\u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25\u3002\u3002\u3002  ");
			com.hy.gametools.utils.HY_ToastUtils.show(mActivity, "\u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25\u3002\u3002\u3002");
			return;
		}
		// With an empty server user id, nothing happens and no pay callback is made.
		if (!TextUtils.isEmpty(mChannelUserInfo.getUserId())) {
            GdtActionUpdataHelper.completeOrderAction(mPayParsms.getProductName());
			// Any type other than 0 or 1 makes HY_HttpInfoTask send the pay request built from
			// mPayParsms.
			mUserInfoTask.startWork(activity, 2, "", this);
		}

	}

	/**
	 * Builds the SDK payment from mPayParsms, whose order id has already been replaced by the
	 * server's, and calls sdk.play. Success, failure and cancel map to pay codes 0, 1 and 2.
	 */
	private void startPayAfter(Activity activity) {
		HY_Log.d(TAG, "\u8c03\u7528\u652f\u4ed8\uff0c\u5df2\u7ecf\u83b7\u53d6\u5230\u53c2\u6570\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
		int money = mPayParsms.getAmount();
		String productName = mPayParsms.getProductName();
		String orderId = mPayParsms.getOrderId();
		ZalleRen_PayParams sdkPayParams = new ZalleRen_PayParams();
		sdkPayParams.setGameOrderId(orderId);// 订单号
		sdkPayParams.setAmount(money);
		sdkPayParams.setU9Uid(mChannelUserInfo.getUserId());
		sdkPayParams.setProductName(productName);
		// 游戏1084、1082需要传递商品描述
		if ("1084".equals(com.hy.gametools.manager.HY_Utils.getZalleRenId(mActivity))||"1082".equals(com.hy.gametools.manager.HY_Utils.getZalleRenId(mActivity))) {
			// money / 100 is integer division. For example, amount 650 gives 6, and 6 times the
			// exchange value is then joined with the product name as the body.
			sdkPayParams.setBody((money / 100) * mPayParsms.getExchange() + mPayParsms.getProductName());
		}
		sdk.play(mActivity, sdkPayParams, new ZalleRen_PlayCallBack() {

			@Override
			public void onPaySuccess() {
				com.hy.gametools.utils.HY_ToastUtils.show(mActivity, "\u652f\u4ed8\u6210\u529f");
                if (mPayParsms != null) {
                    GdtActionUpdataHelper.purChaseAction2(mPayParsms.getProductName(),  String.valueOf(mPayParsms.getAmount()));
                }
				// Code 0 means success; failure reports 1 and cancel reports 2.
				mPayCallBack.onPayCallback(0, "\u652f\u4ed8\u6210\u529f");
				HY_Log.d("\u652f\u4ed8\u6210\u529f");
			}

			@Override
			public void onPayFaile(int retCode, String msg) {
				com.hy.gametools.utils.HY_ToastUtils.show(mActivity, "\u652f\u4ed8\u5931\u8d25");
				mPayCallBack.onPayCallback(1, "\u652f\u4ed8\u5931\u8d25");
				HY_Log.d("\u652f\u4ed8\u5931\u8d25");
			}

			@Override
			public void onPayCancel() {
				com.hy.gametools.utils.HY_ToastUtils.show(mActivity, "\u53d6\u6d88\u652f\u4ed8");
				mPayCallBack.onPayCallback(2, "\u53d6\u6d88\u652f\u4ed8");
				HY_Log.d("\u53d6\u6d88\u652f\u4ed8");
			}
		});
	}

	/**
	 * Returns true only when reserved parameter 1 is not "true", an SDK user exists, and both its
	 * BBS URL and its quit-image URL are non-empty.
	 */
	@Override
	public boolean isChannelQuitUI() {
		if ("true".equals(dataFromAssets.getmReservedParam1())) {
			HY_Log.d("1:" + dataFromAssets.getmReservedParam1());
			return false;
		}
		// initChannelDate and onDestroy clear the SDK user, so before login this returns false.
		if (ZalleRen_SDK.mUser == null) {
			return false;
		}
		if (!TextUtils.isEmpty(ZalleRen_SDK.mUser.getBBSUrl())
				&& !TextUtils.isEmpty(ZalleRen_SDK.mUser.getQuiteImgUrl())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Hands exit to the SDK. Only its onExit event is forwarded, as onSuccess on the stored
	 * callback.
	 */
	@Override
	public void doChannelExit(Activity activity, ZalleRen_Callback exitCallback) {
		mActivity = activity;
		channelExitCallback = exitCallback;
		HyLog.d("HY", "\u5df2\u7ecf\u6267\u884cdoChannelQuit\u3002\u3002\u3002\u3002");
		sdk.exit(mActivity, new ZalleRen_ExitCallback() {

			@Override
			public void onExit() {
				HY_Log.d(TAG, "HyAndroid\u786e\u8ba4\u9000\u51fa");
				channelExitCallback.onSuccess("\u786e\u8ba4\u9000\u51fa");
			}
		});

	}

	@Override
	public void doExitQuit(Activity activity, HY_ExitCallback exitCallback) {
		HY_Log.d(TAG, "\u5df2\u7ecf\u6267\u884cdoExitQuit\u3002\u3002\u3002\u3002");
		mActivity = activity;
		mExitCallback = exitCallback;

		// When reserved parameter 1 is "true", the game's exit callback decides right away and no
		// dialog is shown.
		if ("true".equals(dataFromAssets.getmReservedParam1())) {
			HY_Log.d("1:" + dataFromAssets.getmReservedParam1());
			mExitCallback.onGameExit();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					mActivity);
			builder.setTitle("\u60a8\u5373\u5c06\u79bb\u5f00\u6e38\u620f\uff01");
			// The negative button destroys the application through HY_GameProxy and finishes the
			// activity. The positive button only closes the dialog.
			builder
					.setNegativeButton("\u786e\u5b9a",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									HY_GameProxy.getInstance().applicationDestroy(mActivity);
									mActivity.finish();
								}
							});
			builder.setPositiveButton("\u53d6\u6d88",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			builder.show();
		}

	}


	/**
	 * Called by HY_HttpInfoTask after a successful login response. It replaces mChannelUserInfo,
	 * refreshes the login state through updateUserInfoUi, sets a new si and sends behaviour status
	 * "1".
	 */
	@Override
	public void onGotUserInfo(HY_UserInfoVo userInfo, boolean isDologin) {
		ProgressUtil.dismiss(mProgress);
		// The object passed in replaces the current one even when it is null or invalid.
		mChannelUserInfo = userInfo;
		if (null == userInfo) {
			HY_Log.d("HY", "\u672a\u83b7\u53d6\u5230\u6e20\u9053 UserInfo");

		} else {
			if (!userInfo.isValid()) {
				if (TextUtils.isEmpty(userInfo.getErrorMessage())) {
					HY_Log.d("HY", "\u672a\u83b7\u53d6\u5230\u6e20\u9053     UserInfo");

				} else {
					HY_Log.d("HY", "getError:" + userInfo.getErrorMessage());

				}
			}
		}

		// With invalid info this does nothing, so the game gets no login callback from this path.
		updateUserInfoUi(isDologin);

		//用户ID与当前时间生成MD5作为si
		si = com.hy.gametools.manager.HY_Utils.getMD5Hex(mChannelUserInfo.getUserId() + System.currentTimeMillis());

		// Status "1" is sent after each login or switch; applicationDestroy sends "0".
		uploadUserBehavior("1");
	}

	/**
	 * Acts only on valid info. A fresh login goes through the anti-addiction check before
	 * onLoginSuccess; a switch calls onSwitchUser with code 0 straight away.
	 */
	private void updateUserInfoUi(boolean isDoLogin) {
		HY_Log.d(TAG, "updateUserInfoUi.....");
		// pfIdList is read directly from the field and is present only when requestPfIdUrl set it.
		if (mChannelUserInfo != null && mChannelUserInfo.isValid()) {
			hyUser = new HY_User(mChannelUserInfo.getUserId(),
					mChannelUserInfo.getHYuid(),
					mChannelUserInfo.getChannelUserId(),
					mChannelUserInfo.getChannelUserName(),
					mChannelUserInfo.getToken(), mChannelUserInfo.pfIdList);

			// isDoLogin comes from HY_HttpInfoTask and is true only for request state 0.
			if (isDoLogin) {
				AbleLoginCheckHelp ableLoginCheckHelp = new AbleLoginCheckHelp();
				ableLoginCheckHelp.checkAbleLoginRequest(mActivity,
						new AbleLoginCheckHelp.AbleLoginCallBack() {

							@Override
							public void unAbleLogin(String errMsg) {
								showAntiaddictionProtocolDialog();
								mLoginCallBack.onLoginFailed(1, errMsg);

							}

							@Override
							public void ableLogin() {
								floatManager.checkIsShowH5GameFloat(mActivity);
								mLoginCallBack.onLoginSuccess(hyUser);

								//未成年用户
								if (HY_AntiAddictionConstants.age < 18) {
									// Examples: age 15 shows the dialog and the toast; age 0 shows
									// only the dialog; age 20 shows neither. The success callback
									// has already fired in every case.
									showAntiaddictionProtocolDialog();
									if (HY_AntiAddictionConstants.age > 0){
										com.hy.gametools.utils.HY_ToastUtils.show(mActivity, "\u8be5\u672a\u6210\u5e74\u8d26\u53f7\u5df2\u88ab\u7eb3\u5165\u9632\u6c89\u8ff7\u7cfb\u7edf!");
										}
									}
									// The online-time timer starts for every allowed login, adult
									// or not; logout and onDestroy stop it.
									mOnLineTimeHelp = OnLineTimeHelp.getInstance();
									mOnLineTimeHelp.StartSendOnlineTime(mActivity, HY_AntiAddictionConstants.time_start);
							}
						});
			} else {
				// This branch is the request-state-1 path, which reports the user as switched
				// rather than newly logged in.
				getUserListener().onSwitchUser(hyUser, 0);

			}

		}
	}

	/**
	 * A notice with a single button and no handler; closing it does not change the login result.
	 */
	private void showAntiaddictionProtocolDialog() {
		new AlertDialog.Builder(mActivity)
				.setTitle("\u9632\u6c89\u8ff7\u63d0\u793a")
				.setMessage("\u6839\u636e\u56fd\u5bb6\u9632\u6c89\u8ff7\u89c4\u5b9a\uff0c\u672a\u6210\u5e74\u4eba\u6bcf\u65e5\u6e38\u620f\u65f6\u957f\u53d7\u5230\u9650\u5236\uff0c\u8bf7\u5408\u7406\u5b89\u6392\u6e38\u620f\u65f6\u95f4\u3002")
				.setPositiveButton("\u786e\u5b9a", null)
				.show();
	}

	/**
	 * Verifies the current mChannelUserInfo token with the server. State 0 or 1 sends the login
	 * request; 0 is then reported as a fresh login and 1 as a switch. A new task is created each
	 * time, so a task still marked running cannot block it.
	 */
	public void onGotTokenInfo(Activity activity, int state) {

		this.mActivity = activity;
		mUserInfoTask = new HY_HttpInfoTask();
		// Cancelling the dialog only sets the field to null. A request already sent still delivers
		// its result to the task object.
		mProgress = ProgressUtil.showByString(mActivity, "\u767b\u5f55\u9a8c\u8bc1\u4fe1\u606f",
				"\u6b63\u5728\u8bf7\u6c42\u670d\u52a1\u5668\uff0c\u8bf7\u7a0d\u5019\u2026\u2026", new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						mUserInfoTask = null;
					}
				});

		// Skips the request if the cancel listener has already cleared the task.
		if (mUserInfoTask != null) {
			HY_Log.d(TAG, ".....\u8bf7\u6c42\u5e94\u7528\u670d\u52a1\u5668\uff0c\u7528AccessToken\u6362\u53d6UserInfo");
			mUserInfoTask.startWork(activity, state,
					mChannelUserInfo.getToken(), this);
		}
	}



	/**
	 * Drops the login record, which blocks payment until a new login fills it.
	 */
	@Override
	public void onGotError(int errorCode) {
		HY_Log.d(TAG, "onGotError,..... ");
		clearLoginResult();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		HY_Log.d(TAG, "\u652f\u4ed8\u8fd4\u56de\u5230\u8fd9\u91cc");

	}

	@Override
	public void onStop(Activity activity) {
		HY_Log.d(TAG, "MethodManager-->onStop");
	}

	/**
	 * The float view is restored only while logged in. The VIP info notice is requested only when
	 * ZalleRen_FloatConfig.isGetXinYaoVipInfo equals 1.
	 */
	@Override
	public void onResume(Activity activity) {
		if (floatManager != null && !isLogout) {
			floatManager.createView();
			// The config value is read on each resume, so a change takes effect the next time the
			// activity resumes.
			if (ZalleRen_FloatConfig.isGetXinYaoVipInfo == 1) {
				floatManager.notifGetXinYaoVipInfo(activity);
			}
		}
		HY_TouTiaoTrack.touTiaoOnResume(activity);//头条统计
        GdtActionUpdataHelper.appStartAction(activity);
		HY_MonitorUtils.onPageResume(activity);
		HY_Log.d(TAG, "MethodManager-->onResume");
	}

	/**
	 * The float view is removed on every pause, and onResume adds it back if the user is still
	 * logged in.
	 */
	@Override
	public void onPause(Activity activity) {
		if (floatManager != null) {
			floatManager.removeView();
		}
		HY_TouTiaoTrack.touTiaoOnPause(activity);//头条统计
		HY_MonitorUtils.onPagePause(activity);
		HY_Log.d(TAG, "MethodManager-->onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		HY_Log.d(TAG, "MethodManager-->onRestart");
	}

	/**
	 * Sends behaviour status "0" using the si and login record of the latest session, or empty
	 * values if no one has logged in.
	 */
	@Override
	public void applicationDestroy(Activity activity) {
		HY_Log.d(TAG, "MethodManager-->applicationDestroy");

		uploadUserBehavior("0");
	}

	/**
	 * Clears the float manager, the SDK user and the online timer, so a later activity starts
	 * without session UI.
	 */
	@Override
	public void onDestroy(Activity activity) {
		if (floatManager != null) {
			floatManager.removeView();
		}
		floatManager = null;
		ZalleRen_SDK.mUser = null;
		if (mOnLineTimeHelp!=null)
			mOnLineTimeHelp.stopOnLineTimer();
		//断开UC 与辉耀SDK的通信链接
		HY_UcGismUtils.setUcExitApp();
		// Logging comes last, after the HY_UcGismUtils exit call.
		HY_Log.d(TAG, "MethodManager-->onDestroy");
	}



	@Override
	public void onConfigurationChanged(Configuration configuration) {
		HY_Log.d(TAG, "MethodManager-->onConfigurationChanged");
	}

	@Override
	public void onNewIntent(Intent intent) {
		HY_Log.d(TAG, "MethodManager-->onNewIntent");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		HY_Log.d(TAG, "MethodManager-->onSaveInstanceState");
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		HY_Log.d(TAG, "MethodManager-->onRequestPermissionsResult");
	}


	/**
	 * 进入游戏 ，创建角色，升级
	 *
	 * @param gameRoleInfo
	 */
	@Override
	public void setRoleData(Activity activity, HY_GameRoleInfo gameRoleInfo) {
		// Copies the role into the static SDK fields used by other SDK code, then logs milestones
		// by typeId. Type 0 logs the time from login to entering the game, type 1 logs role
		// creation and notifies HY_MonitorUtils, and type 2 or any other value only stores the
		// data.
		ZalleRen_SDK.gameRoleInfo = gameRoleInfo;
		ZalleRen_RoleInfo.typeId = gameRoleInfo.getTypeId();
		ZalleRen_RoleInfo.roleId = gameRoleInfo.getRoleId();
		ZalleRen_RoleInfo.roleName = gameRoleInfo.getRoleName();
		ZalleRen_RoleInfo.roleLevel = gameRoleInfo.getRoleLevel();
		ZalleRen_RoleInfo.zoneId = gameRoleInfo.getZoneId();
		ZalleRen_RoleInfo.zoneName = gameRoleInfo.getZoneName();
		ZalleRen_RoleInfo.balance = gameRoleInfo.getBalance();
		ZalleRen_RoleInfo.vip = gameRoleInfo.getVip();
		ZalleRen_RoleInfo.partyName = gameRoleInfo.getPartyName();
		// The elapsed values are the stored step time minus loginSuccess, which is set only on
		// successful logins.
		switch (ZalleRen_RoleInfo.typeId) {
			case 0:
				HY_Log_TimeUtils.setEnterGame();
				updateLog.start("51", "\u767b\u5f55\u6e38\u620f", "" + (HY_Log_TimeUtils.enterGame - HY_Log_TimeUtils.loginSuccess));
				break;//进入游戏
			case 1:
				HY_Log_TimeUtils.setCreateTime();
				updateLog.start("52", "\u521b\u5efa\u89d2\u8272", "" + (HY_Log_TimeUtils.createRole - HY_Log_TimeUtils.loginSuccess));
				HY_MonitorUtils.onGameCreateRole(ZalleRen_RoleInfo.roleName);
				break;//创建角色
			case 2:
				break;//升级
		}
		HY_Log.d(TAG, ("MethodManager-->setExtData"));

	}

	//游戏发送验证码接口
	@Override
	public void gameSendCode(Activity mContext, String mobile, HY_HttpCallback callBack) {
		// Sets the shared game callback before the request. An empty mobile sends nothing and the
		// callback is never called.
		mActivity = mContext;
		this.mGameCodeCallBack = callBack;
		Map<String, String> map = new HashMap<>();
		if (!TextUtils.isEmpty(mobile)) {
			map.put("mobile", mobile);
			HY_Log.d(TAG, "gameSendCode");
			requsetHttpUrl(mContext, map, Constants.GAME_SEND_CODE);
		}
	}

	//游戏手机号验证接口
	@Override
	public void gamePhoneVerification(Activity mContext, Map<String, String> dataMap, HY_HttpCallback callBack) {
		// The caller's map is sent as it is. A null map sends nothing and leaves the callback
		// uncalled.
		mActivity = mContext;
		this.mGameCodeCallBack = callBack;
		if (dataMap != null) {
			HY_Log.d(TAG, "Verification111");
			requsetHttpUrl(mContext, dataMap, Constants.GAME_VERIFICATION_PHONE);
		}

	}

	//游戏实名认证接口
	@Override
	public void gameIsAuthentication(Activity mContext, String hyUid, HY_HttpCallback callBack) {
		// The user id is sent under the key u9uid. An empty id is only logged.
		mActivity = mContext;
		this.mGameCodeCallBack = callBack;
		Map<String, String> map = new HashMap<>();
		if (!TextUtils.isEmpty(hyUid)) {
			map.put("u9uid", hyUid);
			HY_Log.d(TAG, "gameIsAuthentication");
			requsetHttpUrl(mContext, map, Constants.GAME_IS_AUTHENTICATION);
		} else {
			HyLog.d(TAG, "UserId\u4e3a\u7a7a");
		}
	}



	/**
	 * Only stores the callback. It has to be called before SDK init finishes to receive that
	 * result.
	 */
	@Override
	public void sdkInitBack(Activity mContext, HY_HttpCallback callBack) {
		this.intiCallback = callBack;
		HY_Log.d(TAG, "sdk\u521d\u59cb\u5316\u63a5\u53e3\u56de\u8c03\u8d4b\u503c");
	}

	//获取游戏CS信息
	@Override
	public void gameGetCSParams(Activity mContext, String hyUid, HY_HttpCallback callBack) {
		// Same rule as gameIsAuthentication: an empty id is only logged and no request is made.
		mActivity = mContext;
		this.mGameCodeCallBack = callBack;
		Map<String, String> map = new HashMap<>();
		if (!TextUtils.isEmpty(hyUid)) {
			map.put("u9uid", hyUid);
			HY_Log.d(TAG, "gameGetCSParams");
			requsetHttpUrl(mContext, map, Constants.GAME_GET_CS_PARAMS);
		} else {
			HyLog.d(TAG, "UserId\u4e3a\u7a7a");
		}
	}


	/**
	 * Shared POST helper for the game requests. A responseCode of "0" calls onSuccess with the
	 * message; any other code calls onFailed("1", message). A null result or object gives no
	 * callback, and exceptions give the generic failure.
	 */
	private void requsetHttpUrl(Activity mContext, Map<String, String> map, String URL) {
		HttpUtils mHttpUtils = new HttpUtils();
		ResultJsonParse channel_parser = new HY_UserInfoParser();
		mHttpUtils.doPost(mContext, URL, map, new UrlRequestCallBack() {

			@Override
			public void urlRequestStart(CallBackResult result) {
				HyLog.d(TAG, "\u5f00\u59cb\u7f51\u7edc\u4ea4\u4e92");
			}

			@Override
			public void urlRequestException(CallBackResult result) {
				HyLog.e(TAG, "urlRequestException:" + result.url + ","
						+ result.param + "," + result.backString);
				// Reports to whatever callback is in the shared slot when the response arrives.
				if (mGameCodeCallBack != null) {
					mGameCodeCallBack.onFailed("1", "game\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
				}
				if (mProgress != null) {
					ProgressUtil.dismiss(mProgress);
					mProgress = null;
				}
			}

			@Override
			public void urlRequestEnd(CallBackResult result) {
				// Also dismisses any progress dialog that another flow left in mProgress.
				if (mProgress != null) {
					ProgressUtil.dismiss(mProgress);
					mProgress = null;
				}
				try {
					if (result != null && result.obj != null) {
						ResponseResultVO resultVO = (ResponseResultVO) result.obj;
						// A null responseCode throws here and is reported as the generic failure
						// in the catch block.
						if (resultVO.responseCode.equals("0")) {
							HyLog.d(TAG, "\u63a5\u53e3\u8fd4\u56desuccess\uff1a" + resultVO.message);
							if (mGameCodeCallBack != null) {
								mGameCodeCallBack.onSuccess(resultVO.message);
							}

						} else {
							HyLog.d(TAG, "\u63a5\u53e3\u8fd4\u56defail\uff1a" + resultVO.message);
							if (mProgress != null) {
								ProgressUtil.dismiss(mProgress);
								mProgress = null;
							}
							if (mGameCodeCallBack != null) {
								mGameCodeCallBack.onFailed("1", resultVO.message);
							}
						}
					}
				} catch (Exception e) {
					HyLog.e(TAG, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5" + e.toString());
					if (mGameCodeCallBack != null) {
						mGameCodeCallBack.onFailed("1", "game\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
					}
				}
			}
		}, channel_parser);
	}


	/**
	 * Sends the login verification or order creation request and handles the parsed response. It
	 * dispatches on the response's transType rather than on the request type, and writes its
	 * results back into the outer class's mChannelUserInfo and mPayParsms.
	 */
	class HY_HttpInfoTask implements UrlRequestCallBack {
		private static final String TAG = "HY";

		/**
		 * Set true when a request starts and false when it ends or fails. startWork ignores calls
		 * while it is true.
		 */
		public boolean isRunning = false;
		private Activity mContext;
		private int state;
		private HttpUtils mHttpUtils = new HttpUtils();
		private HY_UserInfoListener userInfo_listener;

		public HY_HttpInfoTask() {

		}

		/**
		 * Types 0 and 1 send the login request built from mChannelUserInfo, with its HYuid added
		 * as Ext. Every other type sends the pay request built from mPayParsms.
		 */
		public void startWork(Activity activity, int requestType,
				String token, HY_UserInfoListener listener) {
			// A call made while busy is only logged; the caller gets no callback for it.
			if (!isRunning) {
				mContext = activity;
				state = requestType;
				userInfo_listener = listener;
				HY_Log.d("------->u9_http<-------");
				ResultJsonParse channel_parser = new HY_UserInfoParser();
				if (requestType == 0 || 1 == requestType) {
					Map<String, String> map = HttpUtils.getLoginInfoRequest(activity, mChannelUserInfo);
					map.put("Ext", mChannelUserInfo.getHYuid());
					this.mHttpUtils.doPost(this.mContext, Constants.URL_LOGIN, map,
							this, channel_parser);
				} else {
					// The pay request reads the outer class's current mPayParsms and
					// mChannelUserInfo at send time.
					Map<String, String> map = HttpUtils.getPayInfoRequest(mPayParsms, mChannelUserInfo);
					this.mHttpUtils.doPost(this.mContext, Constants.URL_PAY, map,
							this, channel_parser);
				}

			} else {
				HY_Log.e("TAG", "\u767b\u5f55\u91cd\u65b0\u83b7\u53d6\u5de5\u4f5c\u6b63\u5728\u8fdb\u884c");
			}
		}



		@Override
		public void urlRequestStart(CallBackResult result) {
			// The flag is set when the request actually starts, not inside startWork.
			isRunning = true;
		}

		@Override
		public void urlRequestEnd(CallBackResult result) {

			// The flag is cleared before handling, so the task can be reused for payment after
			// login.
			isRunning = false;
			if (mProgress != null) {
				ProgressUtil.dismiss(mProgress);
				mProgress = null;
			}
			try {
				if (result != null && result.obj != null) {
					ResponseResultVO resultVO = (ResponseResultVO) result.obj;
					// The CREATE_USER response handles login and CREATE_ORDER handles payment; any
					// other type is only logged.
					if (resultVO.transType
							.equals(TransType.CREATE_USER.toString())) {
						HY_Log.d(TAG, "\u767b\u5f55\u63a5\u53e3-->resultCode:" + resultVO.responseCode);
						if (resultVO.responseCode.equals("0")) {
							HY_Log.d(TAG, "\u767b\u5f55\u63a5\u53e3\u8fd4\u56desuccess\uff1a" + resultVO.message);
							// The server's user id is what doStartPay and startPayAfter later
							// need.
							mChannelUserInfo.setUserId(resultVO.userId);
							// Request state 0 reports a fresh login (true); state 1 reports a
							// switch (false).
							if (state == 0) {
								userInfo_listener.onGotUserInfo(
										mChannelUserInfo, true);
							} else {
								userInfo_listener.onGotUserInfo(
										mChannelUserInfo, false);
							}
							//根据返回的is_next_day上报广点通次留数据
							String extJson = resultVO.ext;
							if (!TextUtils.isEmpty(extJson)) {
								JSONObject jsonObject = new JSONObject(extJson);
								String isNextDay = jsonObject.optString("is_next_day");
								if ("1".equals(isNextDay)) {
									GdtActionUpdataHelper.appStartNextDay();
									HY_Log.d(TAG, "\u5e7f\u70b9\u901a\u4e0a\u62a5\u6b21\u7559\u6570\u636e");
								}
							}


						} else {
							// A login refusal shows the server message and reports code 1 with the
							// response code and message joined together.
							HY_Log.d(TAG, "\u767b\u5f55\u63a5\u53e3\u8fd4\u56defail\uff1a" + resultVO.message);
							if (mProgress != null) {
								ProgressUtil.dismiss(mProgress);
								mProgress = null;
							}
							com.hy.gametools.utils.HY_ToastUtils.show(mActivity, resultVO.message);
							mLoginCallBack.onLoginFailed(1, "\u767b\u5f55\u5931\u8d25:"
									+ resultVO.responseCode + resultVO.message);
						}
					} else if (resultVO.transType.equals(TransType.CREATE_ORDER
							.toString())) {
						HY_Log.d(TAG, "\u652f\u4ed8\u63a5\u53e3-->resultCode:" + resultVO.responseCode);
						if (resultVO.responseCode.equals("0")) {
							HY_Log.d(TAG, "\u652f\u4ed8\u63a5\u53e3\u8fd4\u56desuccess\uff1a" + resultVO.message);
							// The server order id replaces the game's, and startPayAfter sends
							// that id to the SDK.
							mPayParsms.setOrderId(resultVO.orderId);
							HY_Log.d(TAG, "\u521b\u5efa\u8ba2\u5355\u6210\u529f\u540e-->mChannelUserInfo\uff1a"
									+ mChannelUserInfo.toString());
							startPayAfter(mContext);
						} else {
							HY_Log.d(TAG, "\u652f\u4ed8\u63a5\u53e3\u8fd4\u56defail\uff1a" + resultVO.message);
							if (mProgress != null) {
								ProgressUtil.dismiss(mProgress);
								mProgress = null;
							}
							// An order refusal reports pay code 1 with the server message, and no
							// SDK payment starts.
							mPayCallBack.onPayCallback(1, resultVO.message);
						}
					}
					else {
						// The response is neither a login nor an order, so no callback is made.
						HY_Log.d(TAG, "\u63a5\u53e3\u4f20\u8f93\u4e0d\u5bf9\uff0c\u65e2\u4e0d\u662f\u767b\u5f55\u4e5f\u4e0d\u662f\u652f\u4ed8\uff1a"
								+ resultVO.message);
					}
				}
			} catch (Exception e) {
				// Exceptions from either branch, including payment handling, are reported through
				// mLoginCallBack.
				HY_Log.e(TAG, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5" + e.toString());
				mLoginCallBack.onLoginFailed(1, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
			}
		}

		@Override
		public void urlRequestException(CallBackResult result) {
			// Clearing the flag lets the same task send another request later.
			isRunning = false;
			HY_Log.e(TAG, "urlRequestException:" + result.url + ","
					+ result.param + "," + result.backString);
			// Transport errors are always reported as a login failure, whatever type of request
			// was sent.
			mLoginCallBack.onLoginFailed(1, "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5");
			if (mProgress != null) {
				ProgressUtil.dismiss(mProgress);
				mProgress = null;
			}
		}
	}


	/*------------游戏CS信息上报功能-------------------------*/
	@Override
	public void csRoleActionReport(Activity activity, HY_RoleActionReportInfo roleInfo) {
		// Every report goes to the report util together with the current login record.
		hyCsRoleReportUtil.start(roleInfo, mChannelUserInfo);
		int type = roleInfo.getType();
		// Only type 1 reports keep roleInfo on ZalleRen_SDK; other types are only sent through the
		// report util.
		if (type == 1) {
			/*创建角色 需要为角色信息赋值，充值回调需要 区服 以及区服名称*/
			ZalleRen_SDK.roleActionReportInfo = roleInfo;
			HY_Log.d(TAG, "\u533a\u670d==" + roleInfo.getZone_id() + "\u533a\u670d\u540d==" + roleInfo.getZone_name());

		}
	}


	/**
	 * Sends the status map and only logs the result. "1" is sent after login and "0" at
	 * application destroy.
	 */
	public void uploadUserBehavior(String status) {
		HttpClientUtils.post(HY_Constants.URL_UPLOAD_USER_BEHAVIOR_REPORT, getLoginStatusMap(status), new HttpClientUtils.ResponseCallback() {
			@Override
			public void onSuccess(final String response) {
				HyLog.i(TAG, "uploadUserBehavior onSuccess status : " + status + " response : " + response);
			}

			@Override
			public void onFailure(final Exception error) {
				HyLog.e(TAG, "uploadUserBehavior onFailure error : " + error.getMessage());
			}
		});
	}

	/**
	 * Builds the behaviour upload parameters; bt carries the status passed in.
	 */
	private Map<String, String> getLoginStatusMap(String status) {
		Map<String, String> map = new HashMap<>();
		// Without a login record, guid and token are sent as empty strings.
		map.put("guid", mChannelUserInfo != null ? mChannelUserInfo.getChannelUserId() : "");
		map.put("token", mChannelUserInfo != null ? mChannelUserInfo.getToken() : "");
		map.put("device_id", HY_SimResolve.deviceId);
		// si is null until the first onGotUserInfo has computed it.
		map.put("si", si);
		map.put("bt", status);
		return map;
	}

}
