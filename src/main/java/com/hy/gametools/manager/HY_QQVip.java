/*
 * Two-step flow: getQQVipUrl posts the logged-in user's guid and token, plus the app id, to
 * URL_QQVIP and reports the page address through an HY_HttpCallback. startQQVip then opens that
 * address in ZalleRen_FloatBBSActivity. The user comes from the static ZalleRen_SDK.mUser, so no
 * request is sent before login.
 */
package com.hy.gametools.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.hy.gametool.other.HY_HttpCallback;
import com.hy.gametools.utils.CallBackResult;
import com.hy.gametools.utils.HY_Log;
import com.hy.gametools.utils.HttpUtils;
import com.hy.gametools.utils.UrlRequestCallBack;
import com.mironia.activity.floats.ZalleRen_FloatBBSActivity;
import com.mironia.manager.ZalleRen_SDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * QQ 会员：向服务器要页面地址（data.url），再用网页界面打开
 */
public class HY_QQVip {
    private Activity mActivity;

    public HY_QQVip(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 成功时 callback.onSuccess 收到页面地址；未登录或服务器失败时 onFailed
     */
    public void getQQVipUrl(final HY_HttpCallback callback) {
        // Checked before the map is built because guid and token are read from mUser; the callback
        // gets code "1" here.
        if (ZalleRen_SDK.mUser == null) {
            HY_Log.d("QQ会员 用户信息为空");
            callback.onFailed("1", "您还未登录,请登录账号");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("guid", ZalleRen_SDK.mUser.getUserId());
        map.put("token", ZalleRen_SDK.mUser.getToken());
        map.put("app_id", com.mironia.utils.HY_Constants.APPID);
        // Passes null where HY_CheckReLogin passes a parser, so urlRequestEnd reads the raw
        // backString itself.
        new HttpUtils().doPost(mActivity, com.mironia.utils.HY_Constants.URL_QQVIP, map, new UrlRequestCallBack() {
            @Override
            public void urlRequestStart(CallBackResult result) {
            }

            @Override
            public void urlRequestEnd(CallBackResult result) {
                try {
                    // A body that is not a JSON object makes this throw, and the catch turns that
                    // into code "9999".
                    JSONObject object = new JSONObject(result.backString);
                    JSONObject data = object.optJSONObject("data");
                    String url = data == null ? "" : data.optString("url");
                    // Success needs both status 0 and a non-empty data.url; a missing status
                    // counts as -1. For example {"status":0,"data":{}} fails and passes "0" and
                    // the message to onFailed.
                    if (object.optInt("status", -1) == 0 && !TextUtils.isEmpty(url)) {
                        callback.onSuccess(url);
                    } else {
                        callback.onFailed(object.optString("status"), object.optString("message"));
                    }
                } catch (Exception e) {
                    HY_Log.e("QQ会员地址解析异常:" + e.toString());
                    callback.onFailed("9999", "QQ会员地址解析异常");
                }
            }

            @Override
            public void urlRequestException(CallBackResult result) {
                // Network errors reuse the parse-failure code "9999" with a different message.
                callback.onFailed("9999", "网络异常，请稍后再试");
            }
        }, null);
    }

    /** 打开 QQ 会员页面 */
    public void startQQVip(String url) {
        Intent intent = new Intent();
        intent.setClass(mActivity, ZalleRen_FloatBBSActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "QQ会员");
        // Started from mActivity, the activity given to the constructor; the page title is fixed.
        mActivity.startActivity(intent);
    }
}
