/*
 * Shows and removes a floating ball overlay, plus an optional H5 game activity icon, through the
 * activity's WindowManager. createView and removeView are guarded by isDisplay, so the overlays
 * are added and removed as one set. A server check stores whether the H5 icon should appear and
 * its page address, and createView reads those stored values again. One shared click listener
 * routes a tap on the H5 icon to a web page and a tap on the ball to the game center after a short
 * delay. A menu request builds a list dialog and falls back to the game center on any failure.
 */
package com.mironia.activity.floats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.hy.gametools.utils.CallBackResult;
import com.hy.gametools.utils.HttpUtils;
import com.hy.gametools.utils.UrlRequestCallBack;
import com.mironia.dialog.floats.ZalleRen_FloatDialogFragment;
import com.mironia.dialog.floats.MenuInfo;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.ResultJsonParse;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   ：悬浮小球的Manager类
 */
public class ZalleRen_FloatManager {

    /**
     * Null until the first createView, and replaced by a new view on each later createView.
     */
    private ZalleRen_FloatView floatView;
    /**
     * Makes repeated createView or removeView calls return early instead of adding or removing a
     * window twice.
     */
    private boolean                             isDisplay = false;         //悬浮窗是否显示
    /**
     * Set to true when the menu request starts and back to false when it ends or fails.
     */
    public boolean isRunning    = false;
    private PopupWindow popupWindow;                                        //列表弹窗
    private ZalleRen_SecondFloatView secondFloatView = null;
    /**
     * Kept after removeView, so the next createView adds the H5 icon again without a new server
     * check.
     */
    private String showH5GameFloat;                                         //是否显示h5小游戏活动
    private String h5GameUrl;

    /**
     * Only stores references here; nothing is added to the window until createView.
     */
    public ZalleRen_FloatManager(Activity context){
        this.context = context;
        mPreferenceManager = new ZalleRen_PreferebceManager(context);
        floatView = null;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * userInfo is created on first use and reused after that. A failed request changes nothing.
     */
    public void notifGetXinYaoVipInfo(final Activity mActivity) {
        if (userInfo == null) {
            userInfo = new ZalleRen_GetUserInfo();
        }
        String xinyaoVipUrl = HY_Constants.URL_XINYAO_VIP;
        userInfo.startWork(mActivity, xinyaoVipUrl, new ZalleRen_HttpCallback() {
            @Override
            public void onSuccess(ZalleRen_User user, String ext) {
                //更改状态
                ZalleRen_User mUser = ZalleRen_SDK.mUser;
                // Only is_news is taken from the returned user. All other fields of the current
                // ZalleRen_SDK.mUser stay as they were.
                mUser.setIs_news(user.getIs_news());
                // Only is_news is copied from the returned user. If ZalleRen_SDK.mUser is null,
                // the setter call throws before any of the later steps run.
                ZalleRen_SDK.mUser = mUser;

                ZalleRen_FloatConfig.isGetXinYaoVipInfo = 0;

                // removeView must run first, because createView returns at once while isDisplay is
                // true. The pair rebuilds the ball and the H5 icon.
                removeView();
                createView();
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }

    /**
     * 检查是否显示H5游戏活动悬浮球入口
     * ps:
     *  1.如果显示，设置地址;
     *  2.如果不显示，不增加悬浮球显示入口.
     * @param mActivity
     */
    public void checkIsShowH5GameFloat(final Activity mActivity) {
        String urlH5GameFloat = HY_Constants.URL_H5GAME_FloatView;
        HttpUtils mHttpUtils = new HttpUtils();
        Map<String,String> map = new HashMap<String, String>();
        // guid and token are sent only for a logged-in user. app_id is always sent.
        if (ZalleRen_SDK.mUser != null) {
            map.put("guid",ZalleRen_SDK.mUser.getUserId());
            map.put("token",ZalleRen_SDK.mUser.getToken());
            HY_Log.d("GetUserInfo--》UserId="+ZalleRen_SDK.mUser.getUserId());
            com.hy.gametools.utils.HY_Log.d("请求是否显示h5游戏悬浮球入口 用户不为空");
        }
        map.put("app_id",HY_Constants.APPID);
        com.hy.gametools.utils.HY_Log.d("检查是否显示h5小游戏活动悬浮球入口请求信息："+map.toString());
        mHttpUtils.doPost(mActivity, urlH5GameFloat, map, new UrlRequestCallBack() {
            @Override
            public void urlRequestStart(CallBackResult result) {
            }

            @Override
            public void urlRequestEnd(CallBackResult result) {
                HY_Log.d("是否显示h5游戏活动悬浮球入口返回数据 :"+result.backString);
                // An empty reply returns early, so the stored flag and address keep their earlier
                // values.
                if (TextUtils.isEmpty(result.backString)){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result.backString);
                    int status = jsonObject.getInt("status");
                    // Only status 0 with non-null data updates the fields. If show_activity is
                    // present but activity_url is missing, the flag is updated, the JSONException
                    // skips the address and the icon, and the catch logs the error.
                    if(status == 0){
                        if (!jsonObject.isNull("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            showH5GameFloat = data.getString("show_activity");// 1显示
                            h5GameUrl = data.getString("activity_url");
                            // This call does not check isDisplay, so the icon can be added while
                            // the ball is not shown.
                            createH5GameFloatView(showH5GameFloat);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    HY_Log.d("解析是否显示h5小游戏悬浮球信息异常!");
                }
            }

            @Override
            public void urlRequestException(CallBackResult result) {
            }
        }, null);
    }

    /**
     * 创建悬浮窗
     */
    public void createView() {
        HY_Log.i("创建悬浮小球");
        if (isDisplay) {
            return;
        }
        // The same windowParams instance is passed to each new ball, so layout values carry over
        // between creations.
        floatView = new ZalleRen_FloatView(context, windowParams, windowManager);
        floatView.setNoDuplicateClickListener(floatViewClick);
        windowManager.addView(floatView, windowParams);
        isDisplay = true;

        //h5小游戏活动悬浮图标
        createH5GameFloatView(showH5GameFloat);
    }

    /**
     * 创建h5小游戏活动悬浮图标
     * @param showH5GameFloat
     */
    public void createH5GameFloatView(String showH5GameFloat) {
        HY_Log.d("创建h5游戏悬浮球入口showH5GameFloat"+showH5GameFloat);

        // The icon is added only for the exact string "1" and only while none is shown. Null, empty
        // or any other value adds nothing.
        if (TextUtils.equals("1", showH5GameFloat) && zalleRen_h5game_floatView == null){
            // The icon gets its own LayoutParams so it does not share the ball's window settings.
            WindowManager.LayoutParams h5GameWindowParams = new WindowManager.LayoutParams();
            zalleRen_h5game_floatView = new ZalleRen_H5game_FloatView(context,h5GameWindowParams,windowManager);
            // It shares the ball's listener, which tells the two views apart by identity.
            zalleRen_h5game_floatView.setNoDuplicateClickListener(floatViewClick);
            windowManager.addView(zalleRen_h5game_floatView,h5GameWindowParams);
        }
    }

    /**
     * 移除悬浮窗
     */
    public void removeView() {
        HY_Log.e("移除悬浮小球");
        if (!isDisplay) {
            return;
        }
        // 移除悬浮窗口
        floatView.cancelTimerCount();

        // The popup is dismissed before its anchor view is removed. The field is cleared so a
        // later call does not remove it twice.
        if (null != secondFloatView) {
            dismissPopupWindow();
            windowManager.removeView(secondFloatView);
            secondFloatView = null;
        }

        windowManager.removeView(floatView);
        isDisplay = false;
        //移除h5小游戏悬浮入口
        if (zalleRen_h5game_floatView != null) {
            zalleRen_h5game_floatView.cancelTimerCount();
            windowManager.removeView(zalleRen_h5game_floatView);
            zalleRen_h5game_floatView = null;
        }
    }

    private Activity context;
    private ZalleRen_PreferebceManager mPreferenceManager;
    private ZalleRen_GetUserInfo userInfo;
    /**
     * Delay in milliseconds before the game center opens. Each ball click sets it again.
     */
    private int                postDelayedTime = 20;
    private WindowManager      windowManager;
    // 设置悬浮窗口布局窗口的参数
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    private boolean             isHide;
    private boolean             isRight;
    private ZalleRen_H5game_FloatView zalleRen_h5game_floatView = null; //h5小游戏活动悬浮球

    /**
     * Bound to the main looper, so the delayed Runnable below runs on the UI thread. handleMessage
     * handles no message kinds.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    private ZalleRen_NoDuplicateClickListener floatViewClick = new ZalleRen_NoDuplicateClickListener() {
        @Override
        public void onNoDulicateClick(View mView) {
            // The H5 page opens at once with the stored address. isFloatEnter marks that the page
            // was opened from the floating icon.
            if (mView == zalleRen_h5game_floatView) {
                Intent intent = new Intent();
                intent.setClass(context, ZalleRen_H5Game_WebActivity.class);
                intent.putExtra("url", h5GameUrl);
                intent.putExtra("isFloatEnter",true);
                context.startActivity(intent);
            } else {
                // isRight is read here only to be logged.
                isHide = floatView.isHide();
                isRight = mPreferenceManager.isDisplayRight();
                HY_Log.i("小球是否在右边:" + isRight);
                // 如果从收缩状态下恢复，那么就非点击图片显示，可以设置延迟时间.否则，延迟时间为20
                if (isHide) {
                    postDelayedTime = 100;
                } else {
                    postDelayedTime = 20;
                }

                // Cleared after the delay is chosen, so only the current click uses the collapsed
                // state.
                isHide = false;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(context, ZalleRen_FloatGameCenter.class);
                        context.startActivity(intent);
                    }
                }, postDelayedTime);
            }
        }
    };

    /**
     * 获取菜单数据
     */
    private ArrayList<MenuInfo> mList;
    private MenuInfo mMenuInfo;

    /**
     * Posts an empty parameter map. The parser is expected to put a ResponseResultVO into
     * result.obj.
     */
    private void getMenuData() {
        ZalleRen_HttpUtils mHttpUtils = new ZalleRen_HttpUtils();
        ResultJsonParse channelParser = new HY_UserInfoParser();
        Map<String, String> map = new HashMap<>();
        com.mironia.net.UrlRequestCallBack callback = new com.mironia.net.UrlRequestCallBack() {

            @Override
            public void urlRequestStart(com.mironia.net.CallBackResult result) {
                isRunning = true;
                // A new list is made per request, and urlRequestEnd appends to it.
                mList = new ArrayList<MenuInfo>();
            }

            @Override
            public void urlRequestEnd(com.mironia.net.CallBackResult result) {
                HY_Log.d("result:" + (result == null ? null : result.backString));
                isRunning = false;

                // With no parsed result, nothing is opened.
                if (result == null || result.obj == null) {
                    return;
                }

                try {
                    ResponseResultVO vo = (ResponseResultVO) result.obj;
                    // A non-zero status opens the game center instead of the menu dialog.
                    if (vo.status != 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, ZalleRen_FloatGameCenter.class);
                        context.startActivity(intent);
                    } else {
                        // Example: an array of two objects gives a list of two MenuInfo items. Any
                        // element missing one of the nine keys throws, and the catch below opens
                        // the game center.
                        JSONArray array = new JSONArray(vo.data);
                        for (int i = 0; i < array.length(); i++) {
                            mMenuInfo = new MenuInfo();
                            // An element that is not a JSONObject throws ClassCastException, which
                            // the generic catch also handles.
                            JSONObject obj = (JSONObject) array.get(i);
                            mMenuInfo.setId(obj.getInt("id"));
                            mMenuInfo.setCreate_time(obj.getInt("create_time"));
                            mMenuInfo.setTitle(obj.getString("title"));
                            mMenuInfo.setName(obj.getString("name"));
                            mMenuInfo.setIcon_url(obj.getString("icon_url"));
                            mMenuInfo.setIcon_url_2(obj.getString("icon_url_2"));
                            mMenuInfo.setRedirect_url(obj.getString("redirect_url"));
                            mMenuInfo.setSort(obj.getInt("sort"));
                            mMenuInfo.setStatus(obj.getInt("status"));

                            mList.add(mMenuInfo);
                        }

                        // The dialog receives the list built from this reply only.
                        ZalleRen_FloatDialogFragment dialog = new ZalleRen_FloatDialogFragment(context, mList);
                        dialog.show(context.getFragmentManager(), "floatDialog");
                    }

                    HY_Log.d("result:" + result.obj.toString());
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setClass(context, ZalleRen_FloatGameCenter.class);
                    context.startActivity(intent);
                    HY_Log.e("网络异常，请稍后再试" + e.toString());
                }
            }

            @Override
            public void urlRequestException(com.mironia.net.CallBackResult result) {
                // A transport failure also clears isRunning and opens the game center.
                isRunning = false;

                Intent intent = new Intent();
                intent.setClass(context, ZalleRen_FloatGameCenter.class);
                context.startActivity(intent);

                HY_Log.e("urlRequestException:" + result.url + "," + result.param + "," + result.backString);
            }

        };
        mHttpUtils.doPost(context, "http://api.sdk-host.example/sdk/menu?app_id=YOUR_APP_ID", map, callback, channelParser);
    }

    private void dismissPopupWindow() {
        // The null check lets this run when no popup was shown. Clearing the field keeps a second
        // dismiss from happening.
        if (null != popupWindow) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 取消倒计时
     */
    public void cancelTimerCount() {
        // Returns before the first createView. After removeView the field still holds the last
        // ball, so its timers are cancelled again.
        if (null == floatView) {
            return;
        }
        floatView.cancelTimerCount();
        floatView.cancelSecondTimerCount();
    }

}
