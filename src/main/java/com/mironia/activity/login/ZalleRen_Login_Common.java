/*
 * Runs the account screen of an Android activity. init builds the password-login form and
 * initIsLogin builds the already-logged-in form, and both lead into loginHandle. loginHandle picks
 * an endpoint by login type (0 typed credentials, 1 automatic re-login, 2 one-key registration)
 * and sends mAccountInfo through ZalleRen_LoginHttp. On success it stores the user and the
 * account-to-password JSON map, then either reports through ZalleRen_LoginCallBack and finishes,
 * or restarts ZalleRen_Login_Activity with type 7 for a newly created one-key account. For a
 * stored session, checkToken and a 500 ms TimeCount, guarded by isTimeOver and isLogout, decide
 * when success is reported.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.game.baiduocpc.HY_BaiduTrack;
import com.hy.game.kuaishou.HY_MonitorUtils;
import com.hy.game.toutiao.HY_TouTiaoTrack;
import com.hy.game.ucgism.HY_UcGismUtils;
import com.hy.gametools.manager.HY_Constants;
import com.hy.gametools.start.CheckAfter;
import com.hy.gametools.utils.HyLog;
import com.mironia.activity.floats.ZalleRen_FloatCustomerService;
import com.mironia.activity.floats.ZalleRen_ServiceTermActivity;
import com.mironia.manager.ZalleRen_AccountInfo;
import com.mironia.manager.ZalleRen_Callback;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_LoginCallBack;
import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
import com.mironia.utils.HY_JsonResolve;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：平台自有帐号登录注册
 */
public class ZalleRen_Login_Common implements View.OnClickListener {

    /**
     * Host activity whose content view supplies every view looked up here; it is finished after
     * each successful login and on most failures other than typed login.
     */
    private Activity mActivity;
    private TextView tvTitleCenter;
    private ImageView mBackCommon;

    private TextView mUserAgreementTv;

    protected ImageView mUserAgreementImg;

    /**
     * Gates both typed login and one-key registration. It starts true when a stored
     * "isFirstRegister" flag is set or when IS_CHECK_AGREEMENT is "1", and the checkbox image
     * toggles it.
     */
    protected boolean isUserAgreementCheck;

    /**
     * Set true only by doLogout and reset to false by each successful login; TimeCount.onFinish
     * will not report a user while it is true.
     */
    private boolean isLogout = false;

    /**
     * Set by TimeCount.onFinish. A type 1 success reports the user itself only when the timer has
     * already finished; otherwise the pending timer reports it once mUser is filled.
     */
    private boolean isTimeOver = false; // 是否计时器已完成

    private EditText mEditUser;
    private EditText mEditPassword;
    private Button mLoginBtn;
    private TextView mQuickLoginBtn;

    private TextView mGoPhoneBtn;

    /**
     * User reported to the callback. getUserInfo fills it from storage, every login success
     * replaces it, and a failed token check clears it so the timer cannot report a stale user.
     */
    private ZalleRen_User mUser;

    private ZalleRen_LoginCallBack mLoginCallback;

    /**
     * Request payload for login. Its password is either an MD5 hex of typed text or the value
     * already held in the stored account map.
     */
    private ZalleRen_AccountInfo mAccountInfo;

    private PopupWindow popupWindow;
    private ImageView more_account;
    private ImageView delect_password;
    private ListView lv;
    //用于存储所有的账号密码信息 键值对
    private JSONObject accountJson;

    private Button switch_account;

    private ProgressDialog prd;

    /**
     * Request code used when the terms page opens from the agreement link or from the login button
     * without agreement.
     */
    private final int REQUESTCODE_TO_OTHER = 1;
    /**
     * Request code used when one-key registration is tapped without agreement.
     */
    private final int REQUESTCODE_TO_AGREEMENT = 4;

    // 用户信息
    private String uid;
    private String userId;
    private String userName;
    private String token;
    private String session_id;
    private String mobile;
    private String bbs_url;
    private String bbs_referer;
    private String bbs_prc_url;

    /**
     * Read from the success response; a value of 1 triggers the registration reporting calls. When
     * the key is missing it keeps its earlier value, which is 0 on a new instance.
     */
    private int is_create = 0;
    /**
     * The "password" value from a one-key registration response, stored as the account's password
     * in the saved map; it is separate from "pwd", which is passed to the type 7 screen.
     */
    private String password;
    private ImageView mContactCustomer;
    private RelativeLayout titleLayout;
    private ImageView mHyLogo;

    /**
     * Only stores references. Neither view field is bound until init or initIsLogin runs, so one
     * of them must be called before any click or login call.
     */
    public ZalleRen_Login_Common(Activity activity,
                               ZalleRen_LoginCallBack loginCallback) {
        this.mActivity = activity;
        this.mLoginCallback = loginCallback;
    }

    /**
     * Sets the login layout and binds its views, then prefills the fields from storage. Every view
     * field used by onClick and getAccountInfo is assigned here, so the click handlers depend on
     * this call.
     */
    public void init(final int type) {
        mAccountInfo = new ZalleRen_AccountInfo();
        mActivity.setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_login_activity_common"));
        titleLayout = (RelativeLayout) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_dialog_title_layout"));
        tvTitleCenter = (TextView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_dialog_title_center"));
        mHyLogo = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_dialog_title_logo_img"));
        mContactCustomer = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_customer_service_img"));
        // When the hiding flag is set, the whole title layout is hidden while the centre title is
        // made visible; otherwise only the logo image is set.
        if(HY_Constants.isHideHyInfo){
            titleLayout.setVisibility(View.INVISIBLE);
            tvTitleCenter.setVisibility(View.VISIBLE);
        }else {
            mHyLogo.setImageResource(HY_Utils.getDrawableId(mActivity, "zalleren_login_logo"));
        }
        // Only the exact string "true" shows and wires the customer-service icon, and any other
        // non-empty value hides it. An empty config value leaves whatever visibility the layout
        // declares.
        String showCS = HY_Utils.getHYConfigDecide(mActivity, "isShowCS");
        if (!TextUtils.isEmpty(showCS)) {
            if ("true".equals(showCS)) {//显示客服入口
                mContactCustomer.setVisibility(View.VISIBLE);
                mContactCustomer.setOnClickListener(this);
            } else {
                mContactCustomer.setVisibility(View.GONE);
            }
        }

        mLoginBtn = (Button) mActivity
                .findViewById(HY_Utils.getId(mActivity, "hy_login_btn"));
        mLoginBtn.setOnClickListener(this);


        mQuickLoginBtn = (TextView) mActivity
                .findViewById(HY_Utils.getId(mActivity, "hy_login_quick_tv"));
        mQuickLoginBtn.setOnClickListener(this);


        mGoPhoneBtn = (TextView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_register_phone_tv"));
        mGoPhoneBtn.setOnClickListener(this);


        mEditUser = (EditText) mActivity.findViewById(HY_Utils
                .getId(mActivity, "hy_edit_user"));

        mEditPassword = (EditText) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_edit_password"));

        // Both fields get the same 32-character MaxTextLengthFilter, each with its own message
        // text.
        mEditUser.setFilters(new InputFilter[]{new MaxTextLengthFilter(mActivity, 32, "账号不能超过32位")});

        mEditPassword.setFilters(new InputFilter[]{new MaxTextLengthFilter(mActivity, 32, "密码不能超过32位")});


        //初始化 弹出框填充view

        more_account = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_login_account_more_btn"));
        more_account.setOnClickListener(this);
        delect_password = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_login_delect_psd_btn"));
        delect_password.setOnClickListener(this);

        // 勾选用户隐私协议
        mUserAgreementImg = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_login_user_argrement_img"));
        mUserAgreementImg.setOnClickListener(this);

        // "isFirstRegister" is written right after a login or registration request is started with
        // agreement checked, so a later visit opens with the box already ticked.
        if (HY_Utils.getData(mActivity, "isFirstRegister", false)) {
            mUserAgreementImg.setImageResource(HY_Utils.getDrawableId(mActivity, "hy_login_argrement_selected"));
            isUserAgreementCheck = true;
        }
        if (TextUtils.equals(com.mironia.utils.HY_Constants.IS_CHECK_AGREEMENT, "1")) {
            mUserAgreementImg.setImageResource(HY_Utils.getDrawableId(mActivity, "hy_login_argrement_selected"));
            isUserAgreementCheck = true;
        }
        // 勾选用户协议文字
        mUserAgreementTv = (TextView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_login_agree_tv"));
        // The last four characters of the layout text become a link styled with the green colour
        // resource. For example, a 12-character text gets both spans over indices 8 to 12. The
        // text must be at least four characters long or setSpan receives a negative start.
        SpannableString ss = new SpannableString(mUserAgreementTv.getText().toString());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ZalleRen_ServiceTermActivity.class);
                intent.putExtra("url", "https://sdk.example/h5game/userAgreement.html");
                mActivity.startActivityForResult(intent, REQUESTCODE_TO_OTHER);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super skips ClickableSpan's default link colour and
                // underline, so the colour comes only from the ForegroundColorSpan.
                ds.setLinearText(false);
            }
        };
        ss.setSpan(clickableSpan, ss.length() - 4, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(HY_Utils.getId
                (mActivity, "hy_text_color_green", "color"))), ss.length() - 4, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUserAgreementTv.setText(ss);
        mUserAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());//必须设置该方法，点击响应才会有效。
        // A transparent highlight keeps a tap on the link from painting a background behind the
        // text.
        mUserAgreementTv.setHighlightColor(Color.TRANSPARENT);


        // Runs last because it writes into mEditUser and mEditPassword and hides more_account and
        // delect_password, all of which must already be bound.
        getAccountInfo();


    }


    /**
     * The whole handler is skipped when HY_Utils.isFastDoubleClick reports a rapid repeat. Each
     * branch compares view identity, so a click matches at most one branch even though they are
     * separate ifs.
     */
    @Override
    public void onClick(View v) {
        if (!HY_Utils.isFastDoubleClick()) {
            //登录按钮
            if (v == mLoginBtn) {
                // Validation order matters: an empty account shows the first toast. An empty
                // password falls into the under-6 check, whose message comes from a string
                // resource, with a fixed fallback text if the lookup throws.
                if (TextUtils.isEmpty(mEditUser.getText())) {
                    HY_ToastUtils.show(mActivity, "请输入账号密码");
                } else if (mEditPassword.getText().length() < 6) {
                    try {
                        String message = HY_Utils.getString(mActivity, "u9pay_max_password_show");
                        HY_ToastUtils.show(mActivity, message);
                    } catch (Exception e) {
                        HY_ToastUtils.show(mActivity, "密码长度须大于6位");
                    }
                } else {
                    // Without agreement no request is sent; the terms page opens instead with
                    // isLoginCome set.
                    if(isUserAgreementCheck) {
                        loginHandle(0, "");
                        // The flag is stored as soon as the request starts, whatever the server
                        // later answers.
                        HY_Utils.storageData(mActivity, "isFirstRegister", true);
                    }else{
                        Intent intent = new Intent(mActivity, ZalleRen_ServiceTermActivity.class);
                        intent.putExtra("url", "https://sdk.example/h5game/userAgreement.html");
                        intent.putExtra("isLoginCome",true);
                        mActivity.startActivityForResult(intent, REQUESTCODE_TO_OTHER);
                    }
                }
            }
            if (v == more_account) {// 更多账号按钮
                HY_Log.d("更多账号");
                //点击显示popwindow
                getPopWindowView();

            }
            if (v == delect_password) {// 清除密码
                HY_Log.d("清除密码");
                mEditPassword.setText("");
            }
            // Replaces this screen by finishing it and relaunching the login activity in mode 4
            // with isPhone set.
            if (v == mGoPhoneBtn) {//跳转到手机号注册
                Intent intent = new Intent();
                intent.setClass(mActivity, ZalleRen_Login_Activity.class);
                intent.putExtra("type", 4);
                intent.putExtra("isPhone", true);//是否跳转到注册页面
                mActivity.finish();
                mActivity.startActivity(intent);
            }
            // Uses the same agreement gate as typed login, but the terms page is opened with
            // request code 4 instead.
            if (v == mQuickLoginBtn) {//一键注册
                if (isUserAgreementCheck) {
                    loginHandle(2, "");
                    HY_Utils.storageData(mActivity, "isFirstRegister", true);
                }else{
                    Intent intent = new Intent(mActivity, ZalleRen_ServiceTermActivity.class);
                    intent.putExtra("url", "https://sdk.example/h5game/userAgreement.html");
                    intent.putExtra("isLoginCome",true);
                    mActivity.startActivityForResult(intent, REQUESTCODE_TO_AGREEMENT);
                }
            }
            // switch_account is bound only by initIsLogin, so this branch can match only on that
            // layout.
            if (v == switch_account) {// 切换账号
                doLogout();
            }

            if (v == mBackCommon) {// 返回上个页面
                Intent intent = new Intent();
                intent.setClass(mActivity, ZalleRen_Login_Activity.class);
                intent.putExtra("type", 0);
                mActivity.finish();
                mActivity.startActivity(intent);

            }
            if (v == mContactCustomer) {
                //返回打开访客模式的url
                String date = String.valueOf(System.currentTimeMillis());
                String csUrl = com.mironia.utils.HY_Constants.URL_QYCS_HY + "?device=android&t=" + date;
                HyLog.d("登录页匿名访问客服系统url==" + csUrl);
                Intent intent = new Intent();
                intent.setClass(mActivity, ZalleRen_FloatCustomerService.class);
                intent.putExtra("url", csUrl);
                mActivity.startActivity(intent);
            }
            // 同意用户协议
            if (v == mUserAgreementImg) {
                // Each tap flips the flag and swaps the checkbox image to match it.
                if (!isUserAgreementCheck) {
                    mUserAgreementImg.setImageResource(HY_Utils.getDrawableId(mActivity, "hy_login_argrement_selected"));
                    isUserAgreementCheck = true;
                } else {
                    mUserAgreementImg.setImageResource(HY_Utils.getDrawableId(mActivity, "hy_login_argrement_uncheck"));
                    isUserAgreementCheck = false;
                }
            }
        }
    }

    /**
     * @Description: 设置用户协议勾选
     */
    protected void setUserAgreement() {
        // Redraws the checkbox from the current flag; the assignments leave the flag's value
        // unchanged.
        if (isUserAgreementCheck) {
            mUserAgreementImg.setImageResource(HY_Utils.getDrawableId(mActivity, "hy_login_argrement_selected"));
            isUserAgreementCheck = true;
        } else {
            mUserAgreementImg.setImageResource(HY_Utils.getDrawableId(mActivity, "hy_login_argrement_uncheck"));
            isUserAgreementCheck = false;
        }
    }

    /**
     * 存储用户帐号信息（账号 密码）
     */
    private void storageAccountInfo() {
        // Records the last used account, which getAccountInfo later uses to prefill and to look up
        // its password.
        if (!TextUtils.isEmpty(mAccountInfo.getAccount())) {
            // 存储账号部分
            HY_Utils.storageData(mActivity, "Account", mAccountInfo.getAccount());
        }

        // Merges one entry into the stored map, and a repeated account key overwrites its old
        // password. For example, {"a":"x"} plus login b/y gives {"a":"x","b":"y"}, then login a/z
        // gives {"a":"z","b":"y"}.
        if (!TextUtils.isEmpty(mAccountInfo.getAccount()) || !TextUtils.isEmpty(mAccountInfo.getPassword())) {
            // 以Json格式存储用户信息，键值保存用户帐号密码
            JSONObject accountInfo = null;
            try {
                String accountStr = HY_Utils.getData(mActivity, "AccountInfo", "");
                if (!TextUtils.isEmpty(accountStr)) {
                    accountInfo = new JSONObject(accountStr);
                } else {
                    accountInfo = new JSONObject();
                }
                accountInfo.put(mAccountInfo.getAccount(), mAccountInfo.getPassword());
                HY_Utils.storageData(mActivity, "AccountInfo",
                        accountInfo);
                HY_Log.d("用户名密码存储成功");
                HY_Log.d("账号:" + mAccountInfo.getAccount());
                HY_Log.d("密码:******");
            } catch (JSONException e) {
                HY_Log.e("用户密码信息存储异常");
                e.printStackTrace();
            }
        }
    }

    /**
     * @return void
     * @Title: getAccountInfo
     * @Description: 获取帐号密码并保存
     */
    private void getAccountInfo() {
        // Runs only when a last account is stored. Its password is looked up in the map by that
        // account name; an empty or unparsable map, or a missing key, leaves the password as ""
        // and the field is cleared.
        if (!TextUtils.isEmpty(HY_Utils
                .getData(mActivity, "Account", ""))) {

            if (mEditUser != null) {
                mEditUser.setText(HY_Utils.getData(mActivity,
                        "Account", ""));
            }
            mAccountInfo.setAccount(HY_Utils.getData(mActivity, "Account", ""));

            JSONObject accountInfo = null;
            String passwordStorage = "";
            try {
                HY_Log.i("accountInfoStr loaded");
                accountInfo = new JSONObject(HY_Utils.getData(mActivity, "AccountInfo", ""));
                HY_Log.i("accountInfo count:" + accountInfo.length());
                passwordStorage = accountInfo.getString(HY_Utils.getData(mActivity,
                        "Account", ""));
                mAccountInfo.setPassword(passwordStorage);
            } catch (JSONException e) {
                HY_Log.e("密码获取异常");
                e.printStackTrace();
            }
            // Both edit fields are null when this runs from the already-logged-in layout, because
            // init never bound them. In that case only the clear-password button is hidden, if it
            // exists.
            if (mEditPassword != null) {
                mEditPassword.setText(passwordStorage);
            } else {
                try {
                    if (delect_password != null) {
                        delect_password.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HY_Log.e("img error1:" + e.toString());
                }
            }
        } else {
            // With no stored account, the dropdown arrow and clear-password buttons are hidden.
            // The null checks cover the already-logged-in layout, where these buttons are never
            // bound.
            try {
                if (more_account != null) {
                    more_account.setVisibility(View.INVISIBLE);
                }
                if (delect_password != null) {
                    delect_password.setVisibility(View.INVISIBLE);
                }
                HY_Log.i("登录账号获取为空 或者失败");
            } catch (Exception e) {
                e.printStackTrace();
                HY_Log.e("img error2:" + e.toString());
            }

        }
    }

    /**
     * @return void
     * @Title: loginHandle
     * @Description: 登录处理(参数化登录过程中需要的内容：登录地址)
     */
    protected void loginHandle(final int loginType, String md5_visitor_uid) {
        // Each case sets the endpoint and prepares mAccountInfo, and all cases share the single
        // request and callback below. The callback switches on the same loginType again to decide
        // what to store and where to go next.
        String url = "";

        switch (loginType) {
            case 0:
                // If the field text equals the password already held (from prefill or a dropdown
                // pick), that value is sent unchanged; otherwise the typed text is hashed. For
                // example, a prefilled hash h in the field sends h, while typing secret1 sends
                // getMD5Hex("secret1").
                showProgressDig("正在登录中...");
                url = com.mironia.utils.HY_Constants.URL_LOGIN;
                mAccountInfo
                        .setAccount(mEditUser.getText().toString());
                if (TextUtils.isEmpty(mAccountInfo.getAccount())) {
                    mAccountInfo.setPassword(HY_Utils.getMD5Hex(mEditPassword.getText().toString()));
                } else {
                    if (TextUtils.isEmpty(mAccountInfo.getPassword())) {
                        mAccountInfo.setPassword(HY_Utils.getMD5Hex(mEditPassword.getText().toString()));
                    } else {
                        if (mAccountInfo.getPassword().equals(mEditPassword.getText().toString())) {
                            HY_Log.d("密码没变");
                        } else {
                            mAccountInfo.setPassword(HY_Utils.getMD5Hex(mEditPassword.getText().toString()));
                        }
                    }
                }
                HY_Log.d("密码:******");

                break;
            case 1:
                try {
                    // Starts the 500 ms timer before the request, so a fast server reply waits for
                    // onFinish while a slow one reports itself; see isTimeOver.
                    TimeCount time = new TimeCount(500, 500);
                    time.start();
                } catch (Exception e1) {
                    HY_Log.e("计时器异常");
                }

                url = com.mironia.utils.HY_Constants.URL_LOGIN;


                // Reloads the stored account and password into mAccountInfo as the request body.
                // With no stored account it logs out, shows a toast and returns before any request
                // is sent.
                if (!TextUtils.isEmpty(HY_Utils.getData(mActivity, "Account", ""))) {
                    try {
                        getAccountInfo();
                    } catch (Exception e1) {
                        HY_Log.e("登录信息获取失败:" + e1.toString());
                    }
                } else {
                    doLogout();
                    HY_ToastUtils.show(mActivity,
                            "用户信息异常,请重新登录");
                    mActivity.finish();
                    return;
                }
                break;
            case 2:

                showProgressDig("正在登录中...");

                // One-key registration sends mAccountInfo as it stands; the server's reply
                // supplies the account name and password.
                url = com.mironia.utils.HY_Constants.URL_ONEKEYREGISTER;

                break;

            default:
                break;
        }

        HY_Log.d("登录类型:" + loginType); //0登录,1 已登录用户自动登录,2一键注册
        // The HTTP callback passes both a parsed user and the raw response text, which the success
        // cases read for is_create, pwd and password.
        ZalleRen_LoginHttp http = new ZalleRen_LoginHttp();
        // 开始登录
        http.startWork(mActivity, url, mAccountInfo, null,
                new ZalleRen_HttpCallback() {

                    @Override
                    public void onSuccess(ZalleRen_User m_User, String data) {
                        // 登录成功回调
                        setUserInfo(m_User);
                        switch (loginType) {
                            case 0:
                                isLogout = false;
                                // 存储账号信息
                                mAccountInfo.setAccount(m_User
                                        .getUserName());
                                storageAccountInfo();

                                HY_Utils.storageData(mActivity, "isLogin", true);

                                mUser = m_User;
                                HY_ProgressUtil.dismiss(prd);

                                try {
                                    // A response without is_create throws here and leaves the
                                    // field at its previous value.
                                    JSONObject json  = new JSONObject(data);
                                    is_create = json.getInt("is_create");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                //新建账号时上报各渠道注册信息,登录创建
                                if(is_create == 1){
                                    //上报注册信息
                                    //头条注册上报
                                    HY_TouTiaoTrack.setTouTiaoCreate(m_User.getUserId());
                                    // Each registration tracker is called only when the server
                                    // reports that this login created the account.
                                    HY_Log.d("直接登录注册上报头条");

                                    //UC注册上报
                                    HY_UcGismUtils.setUcGismRegister(true, "login");
                                    HY_Log.d("直接登录注册上报UC");

                                    //百度注册上报
                                    HY_BaiduTrack.setBaiduCreate(m_User.getUserId());
                                    HY_Log.d("直接登录注册上报baidu");

                                    //快手注册上报
                                    HY_MonitorUtils.onRegister();
                                    HY_Log.d("直接登录注册上报快手");
                                }

                                // The success callback fires before finish, so the caller receives
                                // the user while this activity is still alive.
                                mLoginCallback.onLoginSuccess(m_User);
                                mActivity.finish();
                                break;
                            // Automatic re-login stores the same data as typed login, but
                            // reporting waits on the timer; see isTimeOver.
                            case 1: // 已登录用户自动登录
                                isLogout = false;

                                // 存储账号信息
                                mAccountInfo.setAccount(m_User
                                        .getUserName());
                                storageAccountInfo();

                                HY_Utils.storageData(mActivity, "isLogin", true);

                                // 保存实名认证信息
                                if ("1".equals(com.mironia.utils.HY_Constants.OPEN_REAL_NAME_AUTH)) {
                                    com.mironia.utils.HY_Constants.realNameJson = HY_Utils.getData(mActivity,
                                            "RealName_Data", "");
                                }
                                mUser = m_User;
                                HY_ProgressUtil.dismiss(prd);
                                if (isTimeOver) {
                                    mLoginCallback.onLoginSuccess(m_User);
                                    mActivity.finish();
                                }
                                break;
                            case 2://一键注册

                                // The three keys are read in order, and a JSONException stops the
                                // rest. For example, a reply without "password" still sets pwd and
                                // is_create, but the account's stored password stays unchanged.
                                String pwd = "";
                                try {
                                    JSONObject json  = new JSONObject(data);

                                    pwd = json.getString("pwd");
                                    is_create = json.getInt("is_create");
                                    password = json.getString("password");
                                    mAccountInfo.setPassword(password);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                isLogout = false;
                                // 存储账号信息
                                mAccountInfo.setAccount(m_User
                                        .getUserName());
                                // Saves the server-issued password under the new account name, so
                                // the next typed login prefill can send it unchanged.
                                storageAccountInfo();

                                HY_Utils.storageData(mActivity, "isLogin", true);

                                mUser = m_User;
                                HY_ProgressUtil.dismiss(prd);
                                //新建账号时上报各渠道注册信息,一键注册创建
                                if(is_create == 1){
                                    //上报注册信息
                                    //头条注册上报
                                    HY_TouTiaoTrack.setTouTiaoCreate(m_User.getUserId());
                                    HY_Log.d("一键注册上报头条");

                                    //UC注册上报
                                    HY_UcGismUtils.setUcGismRegister(true, "onekeyRegister");
                                    HY_Log.d("一键注册上报UC");

                                    //百度注册上报
                                    HY_BaiduTrack.setBaiduCreate(m_User.getUserId());

                                    //快手注册上报
                                    HY_MonitorUtils.onRegister();
                                    HY_Log.d("一键注册上报快手");

                                    // A newly created account does not report success here; the
                                    // login activity restarts in mode 7 and receives the account
                                    // name and pwd.
                                    mActivity.finish();
                                    Intent intent = new Intent();
                                    intent.setClass(mActivity, ZalleRen_Login_Activity.class);
                                    intent.putExtra("type", 7);
                                    intent.putExtra("account", m_User
                                            .getUserName());
                                    intent.putExtra("password","" + pwd);

                                    mActivity.startActivity(intent);
                                }else{
                                    // An existing account returned by one-key registration reports
                                    // success and closes immediately.
                                    mLoginCallback.onLoginSuccess(m_User);
                                    mActivity.finish();

                                }


                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // 登录失败回调
                        HY_ProgressUtil.dismiss(prd);
                        mLoginCallback.onLoginFailed(1, msg);
                        HY_ToastUtils.show(mActivity, msg);
                        HY_Log.e("Loing_erro---->code:" + code + "#msg:" + msg);
                        // A typed login keeps the form open for retry, while automatic and one-key
                        // attempts clear isLogin and close the screen.
                        if (loginType != 0) {
                            HY_Utils.storageData(mActivity, "isLogin", false);
                            mActivity.finish();
                        }
                    }

                });
    }

    /**
     * @return void
     * @Title: initIsLogin
     * @Description: 已经登录时候的初始化（相对于未登录时候的初始化，因为过程中需要进行判断是否登录）
     */
    public void initIsLogin(final Activity activity) {
        // Uses a different layout where only the switch button is bound, so every other view field
        // stays null. A complete stored user goes to token checking; anything missing falls back
        // to automatic re-login.
        mAccountInfo = new ZalleRen_AccountInfo();
        activity.setContentView(HY_Utils.getLayoutId(activity, "zalleren_login_activity_islogin"));
        switch_account = (Button) activity
                .findViewById(HY_Utils.getId(activity, "hy_login_switch_user"));
        switch_account.setVisibility(View.VISIBLE);
        switch_account.setOnClickListener(this);

        //      这种时候进行登录验证
        if (getUserInfo()) {
            checkToken();
        } else {
            loginHandle(1, "");
        }
    }

    /**
     * @return void
     * @Title: logout
     * @Description: 登出
     */
    private void doLogout() {
        // Setting isLogout first stops a pending TimeCount from reporting the user. Clearing
        // isLogin and relaunching the login activity in mode 0 returns to the password form.
        isLogout = true;
        HY_Utils.storageData(mActivity, "isLogin", false);
        mActivity.finish();
        Intent intent = new Intent();
        intent.setClass(mActivity, ZalleRen_Login_Activity.class);
        intent.putExtra("type", 0);
        mActivity.startActivity(intent);
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo(ZalleRen_User user) {
        // The nine stored keys mirror those read in getUserInfo. A failure while writing is only
        // logged; a null user triggers a toast and doLogout instead.
        if (user != null) {
            try {
                HyLog.d("登录成功返回接口中存储用户信息");
                HY_Utils.storageData(mActivity, "uid", user.getUid());
                HY_Utils.storageData(mActivity, "userId", user.getUserId());
                HY_Utils.storageData(mActivity,
                        "userName", user.getUserName());
                HY_Utils.storageData(mActivity, "token", user.getToken());
                HY_Utils.storageData(mActivity, "session_id", user.getSessionId());
                HY_Utils.storageData(mActivity, "mobile", user.getMobile());
                HY_Utils.storageData(mActivity, "bbs_url", user.getBBSUrl());
                HY_Utils.storageData(mActivity, "bbs_referer", user.getBBSReferer());
                HY_Utils.storageData(mActivity, "bbs_prc_url", user.getQuiteImgUrl());
            } catch (Exception e) {
                e.printStackTrace();
                HyLog.d("储存用户信息时发生异常");
            }

        } else {
            HY_ToastUtils.show(mActivity, "用户信息异常,请重新登录");
            doLogout();
        }

    }

    /**
     * 获取用户信息
     */

    private boolean getUserInfo() {
        // Loads every cached field into the matching instance field before any of them is checked.
        HY_Log.d("开始读取用户信息");
        // 获取用户信息
        uid = HY_Utils.getData(mActivity, "uid", "");
        userId = HY_Utils.getData(mActivity, "userId", "");
        userName = HY_Utils.getData(mActivity, "userName", "");
        token = HY_Utils.getData(mActivity, "token", "");
        session_id = HY_Utils.getData(mActivity, "session_id", "");
        mobile = HY_Utils.getData(mActivity, "mobile", "");
        bbs_url = HY_Utils.getData(mActivity, "bbs_url", "");
        bbs_referer = HY_Utils.getData(mActivity, "bbs_referer", "");
        bbs_prc_url = HY_Utils.getData(mActivity, "bbs_prc_url", "");

        // uid, userId, userName and token are checked in that order and must each be non-empty;
        // the session, mobile and forum values may be empty.
        if (TextUtils.isEmpty(uid)) {
            HY_Log.e("uid is null");
            return false;
        } else if (TextUtils.isEmpty(userId)) {
            HY_Log.e("userId is null");
            return false;
        } else if (TextUtils.isEmpty(userName)) {
            HY_Log.e("userName is null");
            return false;
        } else if (TextUtils.isEmpty(token)) {
            HY_Log.e("token is null");
            return false;
        }

        mUser = new ZalleRen_User();
        mUser.setUid(uid);
        mUser.setUserId(userId);
        mUser.setUserName(userName);
        mUser.setToken(token);
        mUser.setSessionId(session_id);
        mUser.setMobile(mobile);
        mUser.setBBSUrl(bbs_url);
        mUser.setQuiteImgUrl(bbs_prc_url);
        // The rebuilt user is also published to the static ZalleRen_SDK.mUser before the token
        // check runs.
        ZalleRen_SDK.mUser = mUser;
        return true;
    }

    /**
     * 显示账号 popupWindow 列表
     */
    private void getPopWindowView() {
        // Account names are the keys of the stored map. Any parse failure is ignored and leaves an
        // empty list, and a new ListView and adapter are built on every call, even one that only
        // closes the popup.
        String account[] = null;
        List<String> list = new ArrayList<String>();

        String accountInfo = HY_Utils.getData(mActivity, "AccountInfo", "");

        if (!TextUtils.isEmpty(accountInfo)) {
            try {
                accountJson = new JSONObject(accountInfo);
                account = HY_JsonResolve.getKeyString(accountJson);
            } catch (Exception e1) {
            }
        }
        if (account != null) {
            for (int i = 0; i < account.length; i++) {
                list.add(account[i]);
            }
        }

        lv = new ListView(mActivity);

        ZalleRen_Adapter adapter = new ZalleRen_Adapter(mActivity, list,
                accountInfo, new ZalleRen_Callback() {

            // msg is the chosen account name. Its stored password fills both the field and
            // mAccountInfo, so a typed login right after a pick sends that value unchanged.
            @Override
            public void onSuccess(String msg) {
                try {
                    HY_Log.d("当前账号:" + msg);
                    mEditPassword.setText(accountJson.getString(msg));
                    mEditUser.setText(msg);
                    mAccountInfo.setAccount(msg);
                    mAccountInfo.setPassword(accountJson.getString(msg));
                    popupWindow.dismiss(); // 将popupWindow隐藏
                    HY_Log.d("msg:" + msg);
                } catch (JSONException e) {
                    HY_Log.e("用户信息设置异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onCannel() {
                // Resets the fields to the last used account and its stored password; when no last
                // account remains, the dropdown arrow is hidden.
                String nowAccount = HY_Utils.getData(mActivity, "Account", "");
                String nowPassword = "";
                try {
                    if (!TextUtils.isEmpty(nowAccount)) {
                        nowPassword = accountJson.getString(nowAccount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mEditUser.setText(nowAccount);
                mEditPassword.setText(nowPassword);
                if (TextUtils.isEmpty(nowAccount)) {
                    more_account.setVisibility(View.INVISIBLE);
                }
                popupWindow.dismiss();
            }

            @Override
            public void onFaile(int mCode, String mMsg) {
            }
        });
        lv.setAdapter(adapter);
        lv.setVerticalScrollBarEnabled(false);

        // The popup has three states. With no window, one is created at the account field's width
        // and shown. A showing window is dismissed and its reference dropped, so the next tap
        // rebuilds it with a fresh list. A hidden window is shown again with the ListView it was
        // created with.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mActivity);
            popupWindow.setContentView(lv);
            popupWindow.setWidth(mEditUser.getWidth());
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // 设置PopupWindow的位置
            popupWindow.showAsDropDown(mEditUser, 0, 0);
            // 设置PopupWindow外部可点击
            popupWindow.setOutsideTouchable(true);
        } else if (popupWindow.isShowing()) {
            HY_Log.i("popupWindow 不为空");
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            // 设置PopupWindow的位置
            popupWindow.showAsDropDown(mEditUser, 0, 0);
        }
    }

    /**
     * 验证mUser
     */
    private void checkToken() {
        // Validates the cached user through ZalleRen_CheckToken. On success the 500 ms timer
        // reports mUser; on failure the user is dropped and an automatic re-login starts.
        ZalleRen_CheckToken checkToken = new ZalleRen_CheckToken(mActivity);
        checkToken.startWork(mUser, new CheckAfter<String>() {

            @Override
            public void afterSuccess(String result) {
                // 验证成功
                HY_Log.d("HYGame登录验证成功开始计时器");
                try {
                    TimeCount time = new TimeCount(500, 500);
                    time.start();
                } catch (Exception e1) {
                    HY_Log.e("计时器异常");
                }
            }

            @Override
            public void afterFailed(String code, Exception e) {
                // 失败
                HY_Log.d("HYGame登录验证失败");
                // 旧用户已失效，计时器只报告重新登录得到的用户
                mUser = null;
                loginHandle(1, "");
            }
        });
    }

    private void showProgressDig(String msg) {
        // Keeps the dialog in prd so both HTTP outcomes and the timer can dismiss it; cancelling
        // it only logs and does not stop the request.
        prd = HY_ProgressUtil.showByString(mActivity, msg, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                HY_Log.i("进度条取消");
            }
        });
    }

    /**
     * With total and interval both set to 500 ms, onFinish runs about half a second after start
     * and is the only method with a body.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // isTimeOver is set before the check, so a type 1 success arriving later reports
            // itself. For example, if the reply comes at 300 ms, mUser is set and this reports at
            // 500 ms; if it comes at 800 ms, mUser is still null here and the reply reports
            // itself.
            isTimeOver = true;
            if (mUser != null && !isLogout) {
                if (mUser == null) {
                } else {
                    HY_ProgressUtil.dismiss(prd);
                    try {
                        mLoginCallback.onLoginSuccess(mUser);
                        mActivity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        HyLog.d("mUser为空，导致异常...");
                    }
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
        }
    }
}
