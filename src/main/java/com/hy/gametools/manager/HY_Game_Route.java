/*
 * Gates and opens the game welfare page. A stored flag decides whether the entrance is shown.
 * Opening it first posts the logged-in user's id, token and app id to the welfare endpoint. A
 * reply with status 0 and a data object supplies activity_url, which gets the same credentials
 * plus the current time and is loaded in ZalleRen_FloatBBSActivity. Failures are only logged or
 * toasted and never reach the caller.
 */
package com.hy.gametools.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.hy.gametools.utils.CallBackResult;
import com.hy.gametools.utils.HY_Log;
import com.hy.gametools.utils.HY_ToastUtils;
import com.hy.gametools.utils.HttpUtils;
import com.hy.gametools.utils.UrlRequestCallBack;
import com.mironia.activity.floats.ZalleRen_FloatBBSActivity;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HY_Game_Route {
    public HY_Game_Route() {
    }

    /**
     * Only the exact string "1" counts as visible, and "1" is also the default when nothing is
     * stored, so any other stored value such as "0" hides the entrance.
     */
    public static boolean IsVisibleActivityEntrance(Activity activity) {
        String isVisible = HY_Utils.getData(activity, "isInvisibleGameEntrance", "1");
        return TextUtils.equals(isVisible, "1");
    }

    /**
     * The page opens asynchronously, only after the welfare request succeeds, so a call may end
     * with just a toast or a log line.
     */
    public static void openGameWelfareActivity(Activity activity) {
        getGameWelfareInfo(activity);
    }

    private static void getGameWelfareInfo(final Activity mActivity) {
        // A logged-in user is required: without ZalleRen_SDK.mUser the player gets a toast and no
        // request is sent.
        if (ZalleRen_SDK.mUser == null) {
            HY_Log.d("game 请求游戏活动 福利信息 用户信息为空 不可获取活动信息!");
            HY_ToastUtils.show(mActivity, "您还未登录,请登录账号后参加活动!");
        } else {
            String gameWelfareUrl = HY_Constants.URL_ACTIVITY_GAME_WELFARE;
            HttpUtils mHttpUtils = new HttpUtils();
            Map<String, String> map = new HashMap();
            map.put("guid", ZalleRen_SDK.mUser.getUserId());
            map.put("token", ZalleRen_SDK.mUser.getToken());
            HY_Log.d("game 请求游戏活动 福利信息 用户不为空");
            map.put("app_id", HY_Constants.APPID);
            // only the parameter names are logged, the token stays out of the log
            HY_Log.d("game 游戏活动 福利信息 请求前信息：" + map.keySet().toString());
            mHttpUtils.doPost(mActivity, gameWelfareUrl, map, new UrlRequestCallBack() {
                public void urlRequestStart(CallBackResult result) {
                }

                public void urlRequestEnd(CallBackResult result) {
                    com.mironia.utils.HY_Log.d("game 获取活动福利信息 :" + result.backString);
                    // An empty body, a non-zero status or a null data field all end here silently.
                    if (!TextUtils.isEmpty(result.backString)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.backString);
                            int status = jsonObject.getInt("status");
                            if (status == 0 && !jsonObject.isNull("data")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // getString throws JSONException when a key is absent, so a reply
                                // missing show_activity, is_new or activity_url is logged by the
                                // catch below and opens nothing.
                                data.getString("show_activity");
                                data.getString("is_new");
                                String game_welfare_activity_url = data.getString("activity_url");
                                // The credentials are read from ZalleRen_SDK.mUser again when the
                                // reply arrives, and the time parameter gives each opened URL a
                                // distinct value.
                                String gameWelfareCenterUrl = game_welfare_activity_url + "?guid=" + ZalleRen_SDK.mUser.getUserId() + "&token=" + ZalleRen_SDK.mUser.getToken() + "&app_id=" + HY_Constants.APPID + "&time=" + System.currentTimeMillis();
                                Intent intent = new Intent();
                                intent.setClass(mActivity, ZalleRen_FloatBBSActivity.class);
                                intent.putExtra("url", gameWelfareCenterUrl);
                                intent.putExtra("title", "大王卡活动");
                                mActivity.startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            com.mironia.utils.HY_Log.d("解析获取活动福利信息异常!");
                        }
                    }

                }

                // Transport failures produce no toast and no log, so the player sees nothing
                // happen.
                public void urlRequestException(CallBackResult result) {
                }
            }, null);
        }
    }
}
