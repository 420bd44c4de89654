/*
 * Requests the current user's profile from the server, copies the reply onto the shared
 * ZalleRen_SDK.mUser and reports the outcome through ZalleRen_HttpCallback. startWork builds and
 * posts the request. The HTTP layer then calls urlRequestStart, followed by urlRequestEnd or
 * urlRequestException, and these set and clear isRunning. A successful reply fills the mobile,
 * username, VIP level, app and service links and member-centre flags before onSuccess; every other
 * path ends in onFailed.
 */
package com.mironia.activity.floats;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.net.CallBackResult;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.ResultJsonParse;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 
 *     获取用户个人信息（用户名、手机号）
 */
public class ZalleRen_GetUserInfo implements UrlRequestCallBack {

	private ZalleRen_User mUser;
	/**
	 * Set only when the HTTP layer reports the start and cleared on end or exception; while it is
	 * true, startWork does nothing.
	 */
	public boolean isRunning = false;
	private String url;
	private ProgressDialog mProgress;
	private ZalleRen_HttpUtils mHttpUtils = new ZalleRen_HttpUtils();
	private ZalleRen_HttpCallback httpCallback;
	private JSONObject userInfo, appInfo, serviceInfo;
	
	public ZalleRen_GetUserInfo() {
	}

	public void startWork(Activity mContext,String getInfoURL, ZalleRen_HttpCallback httpCallback) {
		if (!isRunning) {
			// Uses the configured server URL unless a non-empty override is passed; guid and token
			// are added only when a user exists.
			this.url = HY_Constants.URL_GETSERVER;
			if (!TextUtils.isEmpty(getInfoURL))
				this.url = getInfoURL;
			this.httpCallback = httpCallback;
			Map<String, String> request = ZalleRen_HttpUtils.getHYHttpRequest(mContext);
			if(ZalleRen_SDK.mUser!=null){
				request.put("guid", ZalleRen_SDK.mUser.getUserId());
				request.put("token", ZalleRen_SDK.mUser.getToken());
				HY_Log.d("GetUserInfo--》UserId="+ZalleRen_SDK.mUser.getUserId());
			}
			ResultJsonParse channel_parser = new HY_UserInfoParser();
				mHttpUtils.doPost(mContext, url, request,ZalleRen_GetUserInfo.this, channel_parser);
		}
	}

	@Override
	public void urlRequestStart(CallBackResult result) {
		isRunning = true;
	}

	@Override
	public void urlRequestEnd(CallBackResult result) {
		HY_Log.d("result:" + result.toString());
		isRunning = false;
		if (mProgress != null) {
			HY_ProgressUtil.dismiss(mProgress);
			mProgress = null;
		}
		try {
			// A null result or obj fails like a reply that does not parse.
			if (result != null && result.obj != null) {
				ResponseResultVO resultVO = (ResponseResultVO) result.obj;
				// A nonzero status passes the server's own code and message to onFailed.
				if (resultVO.status != 0) {
					httpCallback.onFailed(resultVO.status + "", resultVO.message);
				} else {
					// If data is not valid JSON, the outer catch reports code "1".
					JSONObject data = new JSONObject(resultVO.data);
					// This is the SDK's shared user object, so each setter changes it in place,
					// even when a later step fails the request.
					mUser = ZalleRen_SDK.mUser;
					// Each group has its own try. A missing user group or key fails the request;
					// in the other groups a missing key loses only that group's fields.
					try {
						userInfo = new JSONObject(data.getString("user")); // 获取user数据
						mUser.setMobile(userInfo.getString("mobile")); // 手机号
						mUser.setUserName(userInfo.getString("username")); // 用户名
						mUser.setCs_vip_level(userInfo.getString("cs_vip_level")); // 会员等级
					} catch (Exception e) {
						// This branch only runs with status 0, so a missing user group, a missing
						// key or a null user is reported as code "0" with the server message.
						httpCallback.onFailed(resultVO.status + "", resultVO.message);
						HY_Log.e("用户信息获取失败:" + e.toString());
						return;
					}
					try {
						appInfo = new JSONObject(data.getString("app")); // 获取app数据
						mUser.setBBSUrl(appInfo.getString("bbs_url")); // 论坛地址
					} catch (Exception e) {

						HY_Log.e("bbs_url信息获取失败:" + e.toString());
					}
					try {
						mUser.setBBSReferer(appInfo.getString("bbs_referer")); // referer标签
					} catch (Exception e) {

						HY_Log.e("bbs_referer信息获取失败:" + e.toString());
					}
					try {
						mUser.setQuiteImgUrl(appInfo.getString("bbs_pic_url")); // 退出图片链接
					} catch (Exception e) {

						HY_Log.e("bbs_pic_url信息获取失败:" + e.toString());
					}
					try {
						serviceInfo = new JSONObject(data.getString("service")); // 获取service数据
						mUser.setNoticeUrl(serviceInfo.getString("notice_url")); // 游戏公告

					} catch (Exception e) {

						HY_Log.e("bbs_pic_url信息获取失败:" + e.toString());
					}
					// Setters run in order, so a missing is_show keeps is_news but skips
					// member_center and is_show_gift.
					try {
						mUser.setIs_news(data.getInt("is_news"));
						mUser.setIs_show(data.getInt("is_show"));
						mUser.setMember_center(data.getString("member_center"));
						mUser.setIs_show_gift(data.getInt("is_show_gift"));
					} catch (Exception e) {
						HY_Log.e("未获取到心耀会员中心数据:" + e.toString());
					}
					HY_Log.e("getservice返回成功回到给HyAndroid");
					// The callback gets the same shared user object plus the raw data string.
					httpCallback.onSuccess(mUser, resultVO.data);
				}
				HY_Log.d("result:" + result.obj.toString());
			} else {
				// A null result or result object is reported as code "1" with the network-error
				// message.
				httpCallback.onFailed("1", "网络异常");
			}
		} catch (Exception e) {
			HY_Log.e("getservice catch 返回登录失败给HyAndroid");
			HY_Log.e("网络异常，请稍后再试" + e.toString());
			httpCallback.onFailed("1", "网络异常");
		}
	}

	@Override
	public void urlRequestException(CallBackResult result) {
		if(mProgress != null){
			HY_ProgressUtil.dismiss(mProgress);
			mProgress=null;
		}
		isRunning = false;
		HY_Log.e("urlRequestException:" + result.url + ","+ result.param + "," + result.backString);
		httpCallback.onFailed("1", "网络异常");
	}

}
