/*
 * Prepares the SDK for use: it reads a device identifier, resolves the game, channel and plan
 * values, and stores them in the shared static HY_Constants fields. Then it asks
 * HY_URLReplace_Http for a domain and sends the init request whether or not that lookup succeeds.
 * The request's outcome is reported through ZalleRen_SDK.initCallback.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.hy.game.toutiao.HY_TouTiaoTrack;
import com.hy.gametools.manager.HY_URLReplace_Http;
import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

public class ZalleRen_Login_Init {
	private Context mContext;
	private int mode = 0;
	private ProgressDialog prd;

	/**
	 * These hold the identifier read from a file and the one read from saved data; when both are
	 * present, the file value wins.
	 */
	private String imeiFile;
	private String imeiStorage;
	private String channelId;
	/**
	 * Set in Init_Web, which falls back to "1000" when the lookup is empty or throws; channelCode
	 * likewise falls back to "100".
	 */
	private String gameId;
	private String channelCode;
	private String planId;

	public ZalleRen_Login_Init(Context context) {
		mContext = context;
	}

	/**
	 * The context must be an Activity, because both domain callbacks cast it in order to run the
	 * request on the UI thread. The order matters: the ids are resolved first, so that initData
	 * copies real values rather than nulls.
	 */
	public void Init_Web() {
		 

		HY_Log.d("----------> hy初始化 <----------");
 
		getPhoneInfo();
		try {
			String gameid =  HY_Utils.getZalleRenId(mContext);
			if(!TextUtils.isEmpty(gameid)){
				gameId = gameid;
				HY_Log.d("游戏号获取成功---->gameId:"+gameId);
			}else{
				gameId = "1000";
				HY_Log.d("游戏号获取失败---->gameId:"+gameId);
			}
		} catch (Exception e) {
			gameId = "1000";
			HY_Log.e("游戏号获取异常---->gameId:"+gameId);
		}

		try {
			String channel_code =  HY_Utils.getHYChannelCode(mContext);
			if(!TextUtils.isEmpty(channel_code)){
				channelCode = channel_code;
				HY_Log.d("渠道Code获取成功---->channelCode:"+channelCode);
			}else{
				channelCode = "100";
				HY_Log.d("渠道Code获取失败---->channelCode:"+channelCode);
			}
		} catch (Exception e) {
			channelCode = "100";
			HY_Log.e("渠道Code获取异常---->gameId:"+gameId);
		}
		initData();

		// Success and failure both lead to zalleRenInitRequest, so a failed domain lookup still
		// lets initialization go ahead.
		HY_URLReplace_Http.getInstance(mContext).requestDomainUrl(new HY_URLReplace_Http.RequestDomianCallBack() {
					@Override
					public void onRequestDomainSucces() {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								zalleRenInitRequest();
							}
						});
					}

					@Override
					public void onRequestDomainFail() {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								zalleRenInitRequest();
							}
						});

					}
				});
	}

	public void zalleRenInitRequest() {
		String url = HY_Constants.URL_INIT;
		ZalleRen_InitHttp initHttp = new ZalleRen_InitHttp();

		// With no network, the method only shows a toast; the request is still started, and any
		// failure arrives through onFailed.
		if (!ZalleRen_HttpUtils.isNetworkAvaiable(mContext)) {
			HY_ToastUtils.show(mContext, "网络异常请检查网络设置!");
		}

		initHttp.startWork(mContext, url, new ZalleRen_HttpCallback() {

			@Override
			public void onSuccess(ZalleRen_User user, String ext) {
				HY_Log.d("ZalleRen_Login_Init--初始化成功");
				HY_ProgressUtil.dismiss(prd);
				ZalleRen_SDK.initCallback.onSuccess("初始化成功");
			}

			@Override
			public void onFailed(String code,String msg) {
				// Code 1 is reported no matter which code and msg the request returned.
				ZalleRen_SDK.initCallback.onFaile(1, "初始化失败");
				HY_ProgressUtil.dismiss(prd);
				HY_ToastUtils.show(mContext, "初始化失败");
			}
		});
	}

	public void getPhoneInfo() {
		HY_SimResolve.getDeviceInfo(mContext);

		// "imei.txt" is tried first, then the per-app name. The APPID used here is whatever it
		// held before this call, because initData assigns it only afterwards in Init_Web.
		try {
			imeiFile = HY_Utils.getFile("imei.txt");
			if(TextUtils.isEmpty(imeiFile)){
				imeiFile = HY_Utils.getFile("imei_"+HY_Constants.APPID+".txt");
			}
			
			
		} catch (Exception e) { 
			e.printStackTrace();
			imeiFile = "";
			HY_Log.e("hy_imei文件读取失败:"+e.toString());
		}
		
		try {
			imeiStorage = HY_Utils.getData(mContext, "imei", "");
		} catch (Exception e) { 
			e.printStackTrace();
			imeiStorage = "";
			HY_Log.e("hy_imei存储获取失败:"+e.toString());
		}
        
		
		// If both sources are empty, HY_SimResolve.imei keeps its earlier value.
		if(!TextUtils.isEmpty(imeiFile)){
			HY_SimResolve.imei = imeiFile;
			HY_Log.d("hy_imei文件读取不为空:"+imeiFile);
		}else{
			if(!TextUtils.isEmpty(imeiStorage)){
				HY_SimResolve.imei = imeiStorage;
				HY_Log.d("hy_imei存储读取不为空:"+imeiStorage);
			}
		}
	}

	private void initData() {
		HY_Log.d("-----------------开始初始化渠道信息-------------------");
		channelId = HY_Utils.getChannelId(mContext);
		planId =HY_Utils.getPlanId(mContext);
		// These statics are overwritten on every call, so the latest initialization wins.
		HY_Constants.APPID = gameId;
		HY_Constants.CHANNEL_ID = channelId;
		HY_Log.d("sub_channel:" + HY_Constants.CHANNEL_ID);
		HY_Constants.CHANNEL_CODE = channelCode;

		HY_Constants.PLAN_ID = planId;
		/** 头条打点 计划 **/
		HY_TouTiaoTrack.setPlanId(mContext);
	}

}
