/*
 * Posts the logged-in user's guid and token to Constants.URL_CHECKLOGIN and maps the reply onto a
 * CheckAfter. HY_UserInfoParser turns the reply into a ResponseResultVO. checkLogin stores the
 * CheckAfter in a field, and all three HttpUtils callbacks report to that field.
 */
package com.hy.gametools.manager;

import android.app.Activity;

import com.hy.gametools.start.CheckAfter;
import com.hy.gametools.utils.CallBackResult;
import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.HY_Log;
import com.hy.gametools.utils.HttpUtils;
import com.hy.gametools.utils.ResponseResultVO;
import com.hy.gametools.utils.UrlRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录成功后向 u9 服务器校验 guid/token
 */
public class HY_CheckReLogin implements UrlRequestCallBack {
    private Activity mActivity;
    private CheckAfter checkAfter;
    private HttpUtils mHttpUtils = new HttpUtils();

    public HY_CheckReLogin(Activity activity) {
        this.mActivity = activity;
    }

    public void checkLogin(HY_User user, CheckAfter checkAfter) {
        this.checkAfter = checkAfter;
        Map<String, String> map = new HashMap<String, String>();
        map.put("guid", user.getUserId());
        map.put("token", user.getToken());
        mHttpUtils.doPost(mActivity, Constants.URL_CHECKLOGIN, map, this, new HY_UserInfoParser());
    }

    @Override
    public void urlRequestStart(CallBackResult result) {
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // An empty result or an unparsed body is treated as a failure, so the cast below never
        // runs on null.
        if (result == null || result.obj == null) {
            checkAfter.afterFailed("验证登录返回为空", null);
            return;
        }
        ResponseResultVO resultVO = (ResponseResultVO) result.obj;
        // Only the exact status string "0" counts as success; for example "00" or an empty status
        // goes to afterFailed with the server's message.
        if ("0".equals(resultVO.responseCode)) {
            HY_Log.d("验证登录成功");
            checkAfter.afterSuccess(resultVO);
        } else {
            HY_Log.d("验证登录失败:" + resultVO.message);
            checkAfter.afterFailed(resultVO.message, null);
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        HY_Log.e("验证登录网络异常:" + result.url);
        checkAfter.afterFailed("网络异常，请稍后再试", null);
    }
}
