/*
 * Posts the common parameters from ZalleRen_HttpUtils.getHYHttpRequest to the given url and parses
 * the reply with HY_UserInfoParser from the net package. isRunning is set when the request starts
 * and cleared when it ends or fails; startWork checks it before sending anything.
 */
package com.hy.gametools.manager;

import android.app.Activity;

import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.net.CallBackResult;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.utils.HY_Log;

import java.util.Map;

/**
 * u9 初始化请求，把服务器结果转给 ZalleRen_HttpCallback。请求进行中时再次调用会被忽略
 */
public class HY_LoginInit_Http implements UrlRequestCallBack {
    private ZalleRen_HttpCallback httpCallback;
    public boolean isRunning = false;
    private ZalleRen_HttpUtils mHttpUtils = new ZalleRen_HttpUtils();

    public void startWork(Activity activity, String url, ZalleRen_HttpCallback httpCallback) {
        // While a request is in flight the call does nothing, and the callback passed to it is
        // never invoked.
        if (!this.isRunning) {
            this.httpCallback = httpCallback;
            Map<String, String> params = ZalleRen_HttpUtils.getHYHttpRequest(activity);
            this.mHttpUtils.doPost(activity, url, params, this, new HY_UserInfoParser());
        }
    }

    @Override
    public void urlRequestStart(CallBackResult result) {
        this.isRunning = true;
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Cleared before any callback, so a failure callback can start a new init at once.
        this.isRunning = false;
        if (result == null || result.obj == null) {
            this.httpCallback.onFailed("9999", "初始化异常");
            return;
        }
        HY_Log.d("u9 init result:" + result.toString());
        ResponseResultVO resultVO = (ResponseResultVO) result.obj;
        // Any non-zero status fails with the status as a string code, for example status 3 gives
        // onFailed("3", message); success passes a null user.
        if (resultVO.status != 0) {
            this.httpCallback.onFailed(resultVO.status + "", resultVO.message);
        } else {
            this.httpCallback.onSuccess(null, resultVO.message);
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        this.isRunning = false;
        // Network errors report the fixed code "9999", the same code as an empty result.
        HY_Log.e("urlRequestException:" + result.url + "," + result.param + "," + result.backString);
        this.httpCallback.onFailed("9999", "初始化异常");
    }
}
