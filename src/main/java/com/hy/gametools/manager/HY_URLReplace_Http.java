/*
 * Asks a server whether the SDK's request hosts should change and, if so, writes the new hosts
 * into static fields of Constants and HY_Constants and rebuilds their URLs. One shared instance
 * holds the Context used for the POST. requestDomainUrl sends an empty-parameter POST to
 * URL_DOMAIN plus "/hy/domain". Its callback parses the reply, passes the "data" object to
 * disposeDomainData, then reports success or failure through RequestDomianCallBack. Code that
 * reads those static fields sees the new hosts only after the reply has been handled.
 */
package com.hy.gametools.manager;

import android.content.Context;
import android.text.TextUtils;

import com.hy.gametools.utils.CallBackResult;
import com.hy.gametools.utils.Constants;
import com.hy.gametools.utils.HY_Log;
import com.hy.gametools.utils.HttpUtils;
import com.hy.gametools.utils.UrlRequestCallBack;
import com.mironia.utils.HY_Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求域名判断类
 */
public class HY_URLReplace_Http {

    /**
     * Context handed to HttpUtils.doPost, taken from the first getInstance call.
     */
    private Context mContext;
    
    /**抛出事件接口*/
    public interface RequestDomianCallBack{
        void onRequestDomainSucces();
        void onRequestDomainFail();
    }
    
    public static HY_URLReplace_Http hyUrlReplaceHttp;
    /**
     * Creates the instance on first use; the context given on later calls is ignored.
     */
    public static HY_URLReplace_Http getInstance(Context context){
        if (hyUrlReplaceHttp == null) {
            hyUrlReplaceHttp = new HY_URLReplace_Http(context);
        }
        return hyUrlReplaceHttp;
    }
    
    private HY_URLReplace_Http(Context context){
        this.mContext = context;
    }
    
    /**
     * Results arrive asynchronously through the UrlRequestCallBack; urlRequestStart does nothing,
     * and urlRequestException always reports failure.
     */
    public void requestDomainUrl(final RequestDomianCallBack requestDomianCallBack) {
        String reqDomainUrl = HY_Constants.URL_DOMAIN + "/hy/domain";
        HttpUtils mHttpUtils = new HttpUtils();
        Map<String, String> params = new HashMap<String, String>();
        mHttpUtils.doPost(mContext, reqDomainUrl, params, new UrlRequestCallBack() {

            @Override
            public void urlRequestStart(CallBackResult result) {

            }

            @Override
            public void urlRequestEnd(CallBackResult result) {

                try {
                    // When the result or its backString is null, neither callback is invoked.
                    if (result != null && result.backString != null) {
                        HY_Log.i("请求域名初始域名返回数据:" + result.backString);
                        JSONObject jsonObj = new JSONObject(result.backString);
                        String status = jsonObj.getString("status");
                        // Only status "0" counts as success; a missing "status" or "data" throws
                        // JSONException, which the catch below turns into onRequestDomainFail.
                        if (status.equals("0")) {
                            JSONObject jsonData = jsonObj.getJSONObject("data");
                            // Hosts are switched before success is reported, so the caller already
                            // sees the new values.
                            disposeDomainData(jsonData);
                            //回调SDK 成功
                            if(requestDomianCallBack!=null){
                                requestDomianCallBack.onRequestDomainSucces();
                            }
                        }else{
                            //回调SDK 失败
                            if(requestDomianCallBack!=null){
                                requestDomianCallBack.onRequestDomainFail();
                            }
                        }
                    }
                } catch (Exception e) {
                    //回调SDK 失败
                    if(requestDomianCallBack!=null){
                        // Because onRequestDomainSucces is called inside the try, an exception it
                        // throws also leads here and triggers onRequestDomainFail.
                        requestDomianCallBack.onRequestDomainFail();
                    }
                    
                }
            }

            @Override
            public void urlRequestException(CallBackResult result) {
                //回调SDK 失败
                if(requestDomianCallBack!=null){
                    requestDomianCallBack.onRequestDomainFail();
                }
            }
        }, null);
    }

    /**
     * A missing "is_switch_domain" counts as false; when it is true, a missing "domain" object
     * throws to the caller's catch. Keys absent from "domain" become empty strings and are
     * skipped.
     */
    private void disposeDomainData(JSONObject jsonData) throws JSONException {
        if (jsonData != null) {
            boolean isSwithchDomain = jsonData.optBoolean("is_switch_domain", false);
            if (isSwithchDomain) {// true就是需要切换
                HY_Log.i("请求域名初始域名返回数据切换域名:" +jsonData.toString());
                JSONObject jsonDomain = jsonData.getJSONObject("domain");
                String apiURL = jsonDomain.optString("api");
                String buURL = jsonDomain.optString("bu");
                String u9phpURL = jsonDomain.optString("u9php");

                // 切换网络请求域名
                if (!TextUtils.isEmpty(u9phpURL)) {
                    //处理Constants.初始化的参数
                    Constants.URL_HOST = u9phpURL;
                    Constants.U9API_URL_HOST = u9phpURL;
                    
                    //处理u9pay的初始化参数
                    HY_Constants.URL_HOST_U9API = u9phpURL;
                    HY_Log.i("请求域名初始域名返回数据u9php:" + u9phpURL);
                    HY_Log.i("请求域名初始域名返回数据Constants.URL_HOST:" + Constants.URL_HOST + ">>>Constants.U9API_URL_HOST" + Constants.U9API_URL_HOST + ">>>HY_Constants.URL_HOST_U9API" + HY_Constants.URL_HOST_U9API);
                    
                    //重新初始化参数
                    Constants.initURL(0);
                    // initURL runs after the host fields are set so derived URLs use the new host.
                    // If "u9php", "api" and "bu" are all present, HY_Constants.initURL runs three
                    // times, and only the last run sees all three hosts.
                    HY_Constants.initURL();
                }
                
                if (!TextUtils.isEmpty(apiURL)) {
                    // Only HY_Constants is affected here; Constants keeps its u9php host.
                    HY_Constants.URL_HOST=apiURL;
                    HY_Log.i("请求域名初始域名返回数据apiURL:" + apiURL);
                    HY_Log.i("请求域名初始域名返回数据HY_Constants.URL_HOST:" + HY_Constants.URL_HOST);
                    
                    //重新初始化URL
                    HY_Constants.initURL();
                }
                if (!TextUtils.isEmpty(buURL)) {
                    HY_Constants.URL_HOST_BU=buURL;
                    HY_Log.i("请求域名初始域名返回数据buURL:" + buURL);
                    HY_Log.i("请求域名初始域名返回数据HY_Constants.URL_HOST_BU:" + HY_Constants.URL_HOST_BU);
                    //重新初始化URL
                    HY_Constants.initURL();
                }
            }else{
                // No switch: every host field keeps its current value.
                HY_Log.i("请求域名初始域名返回数据无需切换域名:" +jsonData.toString());
            }
        }
    }

}
