/*
 * Builds a role report from the shared request map plus the fields of one HY_GameRoleInfo, posts
 * it, and handles the reply itself as the UrlRequestCallBack. HY_UserInfoParser turns the reply
 * into a ResponseResultVO. Status 0 then maps to onSuccess and any other status to onFailed.
 * Exceptions and transport errors report code "9999". Each call stores its callback and activity
 * in fields, so one instance serves one report at a time.
 */
package com.hy.gametools.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.hy.gametools.utils.HY_UserInfoVo;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.net.CallBackResult;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.ResultJsonParse;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Log;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Uploads one role snapshot and maps the server reply onto ZalleRen_HttpCallback. isRunning becomes
 * true once the request starts and false when it ends or fails.
 */
public class HY_RoleReport_Http implements UrlRequestCallBack {
    private ZalleRen_HttpCallback httpCallback;
    public boolean isRunning = false;
    private ZalleRen_HttpUtils mHttpUtils = new ZalleRen_HttpUtils();
    private Activity mActivity;
    private HY_GameRoleInfo gameRoleInfo;

    public HY_RoleReport_Http(HY_GameRoleInfo gameRoleInfo) {
        this.gameRoleInfo = gameRoleInfo;
    }

    public void startWork(Activity activity, String url, ZalleRen_HttpCallback httpCallback) {
        // A call made while a request is in flight is dropped, and its callback is never invoked.
        if (!this.isRunning) {
            this.httpCallback = httpCallback;
            this.mActivity = activity;
            ResultJsonParse parser = new HY_UserInfoParser();
            Map<String, String> roleReport = ZalleRen_HttpUtils.getHYHttpRequest(this.mActivity);
            roleReport.put("u9uid", HY_UserInfoVo.userId);
            roleReport.put("role_id", this.gameRoleInfo.getRoleId());

            // An empty role name is sent as null. A non-empty name is URL-encoded with the
            // platform default charset.
            roleReport.put("role_name", TextUtils.isEmpty(this.gameRoleInfo.getRoleName()) ? null : URLEncoder.encode(this.gameRoleInfo.getRoleName()));
            roleReport.put("role_level", this.gameRoleInfo.getRoleLevel());
            roleReport.put("zone_id", this.gameRoleInfo.getZoneId());
            roleReport.put("zone_name", this.gameRoleInfo.getZoneName());
            // Concatenating with "" turns the balance into its String form for the map.
            roleReport.put("balance", "" + this.gameRoleInfo.getBalance());
            roleReport.put("vip", this.gameRoleInfo.getVip());
            roleReport.put("party_name", this.gameRoleInfo.getPartyName());
            this.mHttpUtils.doPost(activity, url, roleReport, this, parser);
        }
    }

    public void urlRequestStart(CallBackResult result) {
        this.isRunning = true;
    }

    public void urlRequestEnd(CallBackResult result) {
        HY_Log.d("result:" + result.toString());
        this.isRunning = false;
        if (result != null) {
            try {
                // A reply with no parsed object returns without calling the callback, so the
                // caller hears nothing.
                if (result.obj == null) {
                    return;
                }

                ResponseResultVO resultVO = (ResponseResultVO) result.obj;
                if (resultVO.status != 0) {
                    this.httpCallback.onFailed(resultVO.status + "", resultVO.message);
                } else {
                    // On success no user object is passed, only the server message.
                    this.httpCallback.onSuccess(null, resultVO.message);
                }

                HY_Log.d("result:" + result.obj.toString());
            } catch (Exception e) {
                HY_Log.e("网络异常，请稍后再试" + e.toString());
                // A callback that throws inside the try block is also caught here. An onSuccess
                // that throws is therefore followed by onFailed "9999".
                this.httpCallback.onFailed("9999", "上传异常");
            }
        }

    }

    public void urlRequestException(CallBackResult result) {
        this.isRunning = false;
        HY_Log.e("urlRequestException:" + result.url + "," + result.param + "," + result.backString);
        this.httpCallback.onFailed("9999", "上传异常");
    }
}
