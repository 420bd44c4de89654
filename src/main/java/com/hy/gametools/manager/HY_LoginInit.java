/*
 * Runs SDK start-up. It resolves the device IMEI, reads the game id, channel code and plan id,
 * writes them into the static HY_Constants fields, and then posts the init request. getPhoneInfo
 * runs before the ids are read. The constants are set before HY_TouTiaoTrack and the HTTP call, so
 * both see the new values. The init result is only logged.
 */
package com.hy.gametools.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.hy.game.toutiao.HY_TouTiaoTrack;
import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_User;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

public class HY_LoginInit {
    private Activity mActivity;
    private String gameId;
    private String imeiFile;
    private String imeiStorage;
    private String channelCode;
    private String planId;
    private String channelId;

    public HY_LoginInit(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void Init_Web() {
        HY_Log.d("------->u9初始化<--------");
        this.getPhoneInfo();

        try {
            // A missing id and a failing lookup both fall back to "1000", so gameId is always
            // non-empty after this block.
            String gameid = HY_Utils.getZalleRenId(this.mActivity);
            if (!TextUtils.isEmpty(gameid)) {
                this.gameId = gameid;
                HY_Log.d("游戏号获取成功---->gameId:" + this.gameId);
            } else {
                this.gameId = "1000";
                HY_Log.d("游戏号获取失败---->gameId:" + this.gameId);
            }
        } catch (Exception e) {
            this.gameId = "1000";
            HY_Log.e("游戏号获取异常---->gameId:" + this.gameId);
        }

        try {
            // Same fallback pattern as the game id, with "100" as the channel code.
            String channel_code = HY_Utils.getHYChannelCode(this.mActivity);
            if (!TextUtils.isEmpty(channel_code)) {
                this.channelCode = channel_code;
                HY_Log.d("渠道Code获取成功---->channelCode:" + this.channelCode);
            } else {
                this.channelCode = "100";
                HY_Log.d("渠道Code获取失败---->channelCode:" + this.channelCode);
            }
        } catch (Exception e) {
            this.channelCode = "100";
            HY_Log.e("渠道Code获取异常---->channelCode:" + this.channelCode);
        }

        // Unlike the two values above, the plan id has no fallback and is stored exactly as
        // returned.
        this.planId = HY_Utils.getPlanId(this.mActivity);
        HY_Constants.APPID = this.gameId;
        HY_Constants.CHANNEL_CODE = this.channelCode;
        HY_Constants.PLAN_ID = this.planId;
        HY_TouTiaoTrack.setPlanId(this.mActivity);
        HY_LoginInit_Http initHttp = new HY_LoginInit_Http();
        HY_Log.d("U9_INIT_URL==" + Constants.U9_INIT);
        // Both callbacks only log. A failed init is neither retried nor reported to the caller.
        initHttp.startWork(this.mActivity, Constants.U9_INIT, new ZalleRen_HttpCallback() {
            public void onSuccess(ZalleRen_User user, String message) {
                HY_Log.d("u9初始化成功");
            }

            public void onFailed(String code, String message) {
                HY_Log.d("u9初始化失败");
            }
        });
    }

    /**
     * The u9imei.txt file wins over the stored u9imei preference. If both are empty,
     * HY_SimResolve.imei keeps its previous value.
     */
    public void getPhoneInfo() {
        HY_SimResolve.getDeviceInfo(this.mActivity);

        try {
            this.imeiFile = HY_Utils.getFile("u9imei.txt");
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting to "" on failure lets the emptiness checks below treat a read error the
            // same as no value.
            this.imeiFile = "";
            HY_Log.e("u9ime文件读取失败:" + e.toString());
        }

        try {
            this.imeiStorage = HY_Utils.getData(this.mActivity, "u9imei", "");
        } catch (Exception e) {
            e.printStackTrace();
            this.imeiStorage = "";
            HY_Log.e("imei存储获取失败:" + e.toString());
        }

        if (!TextUtils.isEmpty(this.imeiFile)) {
            HY_SimResolve.imei = this.imeiFile;
            HY_Log.d("imei文件读取不为空:" + this.imeiFile);
        } else if (!TextUtils.isEmpty(this.imeiStorage)) {
            HY_SimResolve.imei = this.imeiStorage;
            HY_Log.d("imei存储读取不为空:" + this.imeiStorage);
        }

    }
}
