/*
 * Turns the shared login layout into an account-registration screen and submits new accounts.
 * init() loads the layout into the host Activity, hides the quick and phone login entries, and
 * relabels the title and button. It also registers this object as the click listener. onClick()
 * checks the input lengths, then either calls registerHandle() when the agreement is ticked or
 * opens the terms page. registerHandle() sends the account and the getMD5Hex of the password
 * through ZalleRen_LoginHttp. On success it saves the account and user fields, reports to the
 * tracking helpers, notifies mLoginCallback and finishes the Activity. init() must run before any
 * click, because onClick() compares the clicked view against views that init() looks up.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.game.baiduocpc.HY_BaiduTrack;
import com.hy.game.kuaishou.HY_MonitorUtils;
import com.hy.game.toutiao.HY_TouTiaoTrack;
import com.hy.game.ucgism.HY_UcGismUtils;
import com.hy.gametools.manager.HY_Constants;
import com.hy.gametools.utils.HyLog;
import com.mironia.activity.floats.ZalleRen_FloatCustomerService;
import com.mironia.activity.floats.ZalleRen_ServiceTermActivity;
import com.mironia.manager.ZalleRen_AccountInfo;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_LoginCallBack;
import com.mironia.manager.ZalleRen_User;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ProgressUtil;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ZalleRen_Login_Register implements View.OnClickListener {

    private Activity mActivity;
    private ZalleRen_LoginCallBack mLoginCallback;

    private TextView mOneKeyLoginTv;
    private TextView mPhoneLoginTv;
    private TextView mBackTv;
    private Button mRegisterBtn;

    private RelativeLayout titleLayout;
    private TextView tvTitleCenter;
    private ImageView mHyLogo;
    private ImageView mContactCustomer;

    /**
     * True when the user has ticked the box, when "isFirstRegister" is already stored, or when
     * IS_CHECK_AGREEMENT is "1". onClick() only registers while it is true.
     */
    protected boolean isAgreementCheck;
    private ImageView mCheckAgreeImg;
    private TextView mAgreement;

    /**
     * Created in init() and filled by registerHandle(). storageAccountInfo() reads it later from
     * the success callback, so it holds the values as they were at submit time.
     */
    private ZalleRen_AccountInfo mAccountInfo;

    /**
     * Assigned by showProgressDig() just after the request is started; both HTTP callbacks dismiss
     * it.
     */
    private ProgressDialog prd;
    private EditText mEditUser;
    private EditText mEditPassword;
    private ImageView more_account;
    private ImageView delect_password;
    private TextView title;
    /**
     * Shared by both paths that open ZalleRen_ServiceTermActivity; the host Activity receives the
     * result.
     */
    private final int REQUESTCODE_TO_OTHER = 3;

    /**
     * Only stores its arguments; no view exists until init() is called.
     */
    public ZalleRen_Login_Register(Activity mActivity, ZalleRen_LoginCallBack mLoginCallback) {
        this.mActivity = mActivity;
        this.mLoginCallback = mLoginCallback;
    }

    public void init() {
        mAccountInfo = new ZalleRen_AccountInfo();
        // setContentView must come first, or every findViewById below returns views from no
        // layout.
        mActivity.setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_login_activity_common"));
        mOneKeyLoginTv = (TextView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_login_quick_tv"));
        mOneKeyLoginTv.setVisibility(View.GONE);

        titleLayout = (RelativeLayout) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_dialog_title_layout"));
        tvTitleCenter = (TextView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_dialog_title_center"));
        mHyLogo = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_dialog_title_logo_img"));
        mContactCustomer = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_customer_service_img"));
        //当hideHyInfo=true隐藏HY标志和客服按钮，显示账号注册

        if(com.hy.gametools.manager.HY_Constants.isHideHyInfo) {
            titleLayout.setVisibility(View.INVISIBLE);
            tvTitleCenter.setVisibility(View.VISIBLE);
            tvTitleCenter.setText("账号注册");
            mContactCustomer.setVisibility(View.INVISIBLE);
        }else{
            mHyLogo.setImageResource(HY_Utils.getDrawableId(mActivity, "zalleren_login_logo"));
            mContactCustomer.setVisibility(View.VISIBLE);
            mContactCustomer.setOnClickListener(this);
        }


        mPhoneLoginTv = (TextView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_register_phone_tv"));
        mPhoneLoginTv.setVisibility(View.GONE);

        mBackTv = (TextView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_login_back"));
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(this);

        mCheckAgreeImg = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_login_user_argrement_img"));
        mCheckAgreeImg.setOnClickListener(this);

        // "isFirstRegister" is stored on every submit with the box ticked, so later registration
        // screens start pre-ticked. Either this check or the constant below can set the tick on
        // its own.
        if (HY_Utils.getData(mActivity, "isFirstRegister", false)) {
            mCheckAgreeImg.setImageResource(HY_Utils.getDrawableId(mActivity, "hy_login_argrement_selected"));
            isAgreementCheck = true;
        }
        if(TextUtils.equals(com.mironia.utils.HY_Constants.IS_CHECK_AGREEMENT,"1")){//为1时默认勾选用户协议
            mCheckAgreeImg.setImageResource(HY_Utils.getDrawableId(mActivity, "hy_login_argrement_selected"));
            isAgreementCheck = true;
        }

        mAgreement = (TextView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_login_agree_tv"));
        // Styles and links only the last four characters of the agreement text. For example, a
        // 20-character text gets the span on characters 16 to 19.
        SpannableString ss = new SpannableString(mAgreement.getText().toString());
        //可点击的文字
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mActivity, ZalleRen_ServiceTermActivity.class);
                intent.putExtra("url","https://sdk.example/h5game/userAgreement.html");
                mActivity.startActivityForResult(intent, REQUESTCODE_TO_OTHER);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super skips the default link colour and underline, so
                // the colour comes only from the ForegroundColorSpan below.
                ds.setLinearText(false);
            }
        };
        ss.setSpan(clickableSpan, ss.length() - 4, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体颜色
        ss.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(HY_Utils.getId(mActivity,"hy_text_color_green","color"))),
                ss.length() - 4, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreement.setText(ss);
        //配置给TextView
        mAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        //设置可以滚动
        mAgreement.setHighlightColor(Color.TRANSPARENT);
        //去点击后的默认背景

        mEditUser = (EditText) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_edit_user"));
        mEditPassword = (EditText) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_edit_password"));

        // 设置帐号和密码输入框文本最大长度为32
        mEditUser.setFilters(new InputFilter[]{
                new MaxTextLengthFilter(mActivity, 32, "账号不能超过32位")
        });
        mEditPassword.setFilters(new InputFilter[]{
                new MaxTextLengthFilter(mActivity, 32, "密码不能超过32位")
        });

        more_account = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_login_account_more_btn"));
        more_account.setVisibility(View.INVISIBLE);

        delect_password = (ImageView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_login_delect_psd_btn"));
        delect_password.setOnClickListener(this);

        title = (TextView) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_dialog_title_text"));
        title.setText("账号注册");
        // Starts both fields empty, because the layout is shared with the login screen.
        mEditUser.setText("");
        mEditPassword.setText("");

        mRegisterBtn = (Button) mActivity.findViewById(HY_Utils.getId(mActivity, "hy_login_btn"));
        mRegisterBtn.setText("注册");
        mRegisterBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Drops rapid repeated taps on any of the views handled below.
        if (HY_Utils.isFastDoubleClick()) {
            return;
        }


        if (v == mRegisterBtn) {
            // Checks run in this order: empty account, account shorter than 6, password shorter
            // than 6. An empty password fails the third check, since 0 < 6. For example, account
            // "abc12" (length 5) shows the account-length toast and sends nothing.
            if (TextUtils.isEmpty(mEditUser.getText())) {
                HY_Log.d("注册账号:" + mEditUser.getText());
                HY_ToastUtils.show(mActivity, "请输入账号密码");
            } else if (mEditUser.getText().length() < 6) {
                HY_ToastUtils.show(mActivity, "账号长度须大于或等于6位");
            } else if (mEditPassword.getText().length() < 6) {
                HY_Log.d("1");
                try {
                    // Looking up the resource string can throw; the literal message is the
                    // fallback.
                    String message = HY_Utils.getString(mActivity, "u9pay_max_password_show");
                    HY_ToastUtils.show(mActivity, message);
                } catch (Exception e) {
                    HY_ToastUtils.show(mActivity, "密码长度须大于或等于6位");
                }
            } else {
                //已勾选协议则注册，否则跳转到协议页面
                if (isAgreementCheck) {
                    // The flag is stored whether or not the request later succeeds. The dialog is
                    // shown after the request has been handed to ZalleRen_LoginHttp.
                    registerHandle();
                    showProgressDig("正在注册中...");
                    HY_Utils.storageData(mActivity, "isFirstRegister", true);
                }else{
                    // No registration happens on this path; the terms page is opened with
                    // isLoginCome set instead.
                    Intent intent = new Intent(mActivity,ZalleRen_ServiceTermActivity.class);
                    intent.putExtra("url","https://sdk.example/h5game/userAgreement.html");
                    intent.putExtra("isLoginCome", true);
                    mActivity.startActivityForResult(intent, REQUESTCODE_TO_OTHER);

                }
            }

        }

        // Returns to the login Activity with type 0, finishing this one first.
        if (v == mBackTv) {
            Intent intent = new Intent();
            intent.setClass(mActivity, ZalleRen_Login_Activity.class);
            intent.putExtra("type", 0);
            mActivity.finish();
            mActivity.startActivity(intent);
        }
        if (v == delect_password) {
            mEditPassword.setText("");
        }

        if (v == mContactCustomer) {
            // Appends a device query to the configured customer-service URL before opening the web
            // page.
            String csUrl = com.mironia.utils.HY_Constants.URL_QYCS_HY + "?device=android";
            HyLog.d("登录页匿名访问客服系统url==" + csUrl);
            Intent intent = new Intent();
            intent.setClass(mActivity, ZalleRen_FloatCustomerService.class);
            intent.putExtra("url", csUrl);
            mActivity.startActivity(intent);
        }

        // Toggles the flag and keeps the image in step with it.
        if (v == mCheckAgreeImg) {
            if (!isAgreementCheck) {
                mCheckAgreeImg.setImageResource(HY_Utils.getDrawableId(mActivity, "hy_login_argrement_selected"));
                isAgreementCheck = true;
            } else {
                mCheckAgreeImg.setImageResource(HY_Utils.getDrawableId(mActivity, "hy_login_argrement_uncheck"));
                isAgreementCheck = false;
            }
        }
    }

    /**
     * Repaints the agreement image to match the current flag. The assignments leave the flag as it
     * was, so only the image changes.
     */
    protected void setPhoneAgreement() {
        if (isAgreementCheck) {
            mCheckAgreeImg.setImageResource(HY_Utils.getDrawableId(mActivity, "hy_login_argrement_selected"));
            isAgreementCheck = true;
        } else {
            mCheckAgreeImg.setImageResource(HY_Utils.getDrawableId(mActivity, "hy_login_argrement_uncheck"));
            isAgreementCheck = false;
        }
    }

    /**
     * Sends the raw account text and the getMD5Hex of the password to URL_REGISTER, with null as
     * the fourth argument. The stored password in mAccountInfo is therefore the hashed form.
     */
    protected void registerHandle() {

        mAccountInfo.setAccount(mEditUser.getText().toString());
        mAccountInfo.setPassword(HY_Utils.getMD5Hex(mEditPassword.getText().toString()));

        ZalleRen_LoginHttp http = new ZalleRen_LoginHttp();
        http.startWork(mActivity, com.mironia.utils.HY_Constants.URL_REGISTER, mAccountInfo, null, new ZalleRen_HttpCallback() {

            @Override
            public void onSuccess(ZalleRen_User user, String ext) {
                //存储注册的账号和密码
                storageAccountInfo();
                //存储用户的信息资料
                setUserInfo(user);

                HY_TouTiaoTrack.setTouTiaoCreate(user.getUserId());
                HY_Log.d("普通注册上报头条");
                //UC数数上报注册
                HY_UcGismUtils.setUcGismRegister(true, "register");
                HY_Log.d("普通注册上报UC");
                //注册上报百度
                HY_BaiduTrack.setBaiduCreate(user.getUserId());
                //注册上报快手
                HY_MonitorUtils.onRegister();
                HY_Log.d("普通注册上报快手");
                //保存已登录的状态
                HY_Utils.storageData(mActivity, "isLogin", true);
                //登陆完成关闭对话框
                HY_ProgressUtil.dismiss(prd);
                //通知登录回调
                mLoginCallback.onLoginSuccess(user);
                mActivity.finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                // Always reports code 1, whatever code the server sent. The Activity stays open so
                // the user can edit and retry.
                mLoginCallback.onLoginFailed(1, msg);
                //取消对话框
                HY_ProgressUtil.dismiss(prd);
                HY_ToastUtils.show(mActivity, msg);
            }
        });
    }

    //进度条
    private void showProgressDig(String info) {
        // Cancelling the dialog only logs; the request itself keeps running and its callback still
        // fires.
        prd = HY_ProgressUtil.showByString(mActivity, info, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                HY_Log.i("进度条取消");
            }
        });
    }

    //存储用户信息  sp存储账号 密码存到json中
    private void storageAccountInfo() {

        if (!TextUtils.isEmpty(mAccountInfo.getAccount())) {
            HY_Utils.storageData(mActivity, "Account", mAccountInfo.getAccount());
        }

        if (!TextUtils.isEmpty(mAccountInfo.getAccount()) ||
                !TextUtils.isEmpty(mAccountInfo.getPassword())) {
            try {
                String accountStr = HY_Utils.getData(mActivity, "AccountInfo", "");
                JSONObject accountInfo = null;
                if (!TextUtils.isEmpty(accountStr)) {
                    accountInfo = new JSONObject(accountStr);
                } else {
                    accountInfo = new JSONObject();
                }
                accountInfo.put(mAccountInfo.getAccount(), mAccountInfo.getPassword());
                HY_Utils.storageData(mActivity, "AccountInfo", accountInfo);
            } catch (JSONException e) {
                HY_Log.e("用户密码信息存储异常");
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies nine user fields to storage under fixed keys, which later code reads back by name.
     * Note that "bbs_prc_url" receives getQuiteImgUrl().
     */
    private void setUserInfo(ZalleRen_User mUser) {

        HY_Utils.storageData(mActivity, "uid", mUser.getUid());
        HY_Utils.storageData(mActivity, "userId", mUser.getUserId());
        HY_Utils.storageData(mActivity, "userName", mUser.getUserName());
        HY_Utils.storageData(mActivity, "token", mUser.getToken());
        HY_Utils.storageData(mActivity, "session_id", mUser.getSessionId());
        HY_Utils.storageData(mActivity, "mobile", mUser.getMobile());
        HY_Utils.storageData(mActivity, "bbs_url", mUser.getBBSUrl());
        HY_Utils.storageData(mActivity, "bbs_referer", mUser.getBBSReferer());
        HY_Utils.storageData(mActivity, "bbs_prc_url", mUser.getQuiteImgUrl());
    }
}
