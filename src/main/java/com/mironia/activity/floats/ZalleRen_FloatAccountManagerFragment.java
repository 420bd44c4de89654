/*
 * Shows a full-screen account-management dialog whose behaviour depends on the bound-phone flag,
 * mobile number and user name taken from the fragment arguments. onCreateView reads those
 * arguments and initView attaches the one click handler to five views. onClick then dismisses the
 * dialog, shows a toast, or starts ZalleRen_Login_Activity with a numeric "type" extra. The
 * arguments must be set before the dialog is shown, because onCreateView reads them
 * unconditionally.
 */
package com.mironia.activity.floats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.gametools.utils.HY_Log;
import com.mironia.activity.login.ZalleRen_Login_Activity;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

/**
 * Description: 账号管理
 */
public class ZalleRen_FloatAccountManagerFragment extends DialogFragment implements View.OnClickListener {
    private ImageView mBackIv;
    private ImageView mHelpCenterIv;
    private View mBindPhoneRv;
    private TextView mBindPhoneTv;
    private View mRevisePsdRv;
    private RelativeLayout mChangePhoneRv;
    private Activity mActivity;
    private View mRootView;
    private Bundle mBundle;
    private boolean isBindPhone;    //是否已经绑定手机号  true:已绑定
    private String mUserMobileStr; // 手机号
    private String mUserNameStr;   //用户名

    public ZalleRen_FloatAccountManagerFragment() {
    }

    /**
     * The activity passed here is lost when the system recreates the fragment, which is why
     * onCreateView falls back to getActivity().
     */
    @SuppressLint("ValidFragment")
    public ZalleRen_FloatAccountManagerFragment(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after the dialog window is shown, so the match-parent size is applied to the
        // live window and the dialog fills the screen.
        this.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // 系统重建时用无参构造, 取所在的 Activity
        if (mActivity == null) mActivity = getActivity();
        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The window feature must be requested before DialogFragment sets the dialog's content
        // view, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches are ignored, while setCancelable(true) still lets the back key dismiss
        // the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(true);
        // The inflated tree is cached in mRootView, so a second onCreateView call reuses it and
        // initView simply re-binds the same views.
        if (null == mRootView)
            mRootView = inflater.inflate(HY_Utils.getLayoutId(mActivity, "zalleren_float_account_manager"), container, false);

        // Precondition: getArguments() must be non-null, and it is re-read on every view creation,
        // so new arguments take effect the next time the view is built.
        mBundle = getArguments();
        isBindPhone = mBundle.getBoolean("isBindPhone");
        mUserMobileStr = mBundle.getString("userMobileStr");
        mUserNameStr = mBundle.getString("userName");

        initView(mRootView);
        return mRootView;
    }

    private void initView(View view) {
        mBackIv = (ImageView) view.findViewById(HY_Utils.getId(mActivity, "u9pay_account_management_back"));
        mHelpCenterIv = (ImageView) view.findViewById(HY_Utils.getId(mActivity, "u9pay_account_management_help"));
        mBindPhoneRv = view.findViewById(HY_Utils.getId(mActivity, "u9pay_float_center_bindphone_layout"));
        mBindPhoneTv = (TextView) view.findViewById(HY_Utils.getId(mActivity, "u9pay_float_isbindphone"));
        // Only the bound case changes the label; the unbound case keeps whatever text the layout
        // defines.
        if (isBindPhone) {
            mBindPhoneTv.setText("(已绑定)");
            mBindPhoneTv.setTextColor(0xff28bc5c);
        }
        mRevisePsdRv = view.findViewById(HY_Utils.getId(mActivity, "u9pay_float_center_password_layout"));
        mChangePhoneRv = (RelativeLayout) view.findViewById(HY_Utils.getId(mActivity, "u9pay_float_center_changephone_layout"));

        String real_name_data = HY_Utils.getData(mActivity, "RealName_Data", "");
        HY_Log.d("HY", "real_name_data=" + real_name_data);
        HY_Log.d("HY", "OPEN_REAL_NAME_AUTH=" + HY_Constants.OPEN_REAL_NAME_AUTH);

        mBackIv.setOnClickListener(this);
        mHelpCenterIv.setOnClickListener(this);
        mBindPhoneRv.setOnClickListener(this);
        mRevisePsdRv.setOnClickListener(this);
        mChangePhoneRv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The checks are separate ifs that compare view identity, and since the cached views are
        // distinct objects, one click matches at most one branch.
        if (view == mBackIv) {
            dismiss();
        }
        if (view == mHelpCenterIv) {
            HY_ToastUtils.show(mActivity, "敬请期待...");
        }
        // Changing the password needs no bound phone. Unbound starts the login activity with type
        // 2; bound starts it with type 11 plus the stored mobile.
        if (view == mRevisePsdRv) {
            if (!isBindPhone) {
                Intent intent = new Intent(mActivity, ZalleRen_Login_Activity.class);
                intent.putExtra("type", 2);
                mActivity.startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, ZalleRen_Login_Activity.class);
                intent.putExtra("type", 11);
                intent.putExtra("mobile", mUserMobileStr);
                mActivity.startActivity(intent);
            }
        }
        // Binding is only offered when no phone is bound (type 10); otherwise a toast says the
        // account is already bound.
        if (view == mBindPhoneRv) {
            if (!isBindPhone) {
                Intent intent = new Intent(mActivity, ZalleRen_Login_Activity.class);
                intent.putExtra("type", 10);
                mActivity.startActivity(intent);
            } else {
                HY_ToastUtils.show(mActivity,"该账号已绑定手机号");
            }
        }
        // Changing the phone is the reverse of binding: only a bound account gets type 17 with its
        // mobile, and an unbound one gets a toast.
        if (view == mChangePhoneRv) {
            if (isBindPhone) {
                Intent intent = new Intent(mActivity, ZalleRen_Login_Activity.class);
                intent.putExtra("type", 17);
                intent.putExtra("mobile", mUserMobileStr);
                mActivity.startActivity(intent);
            } else {
                HY_ToastUtils.show(mActivity, "您还未绑定手机号");
            }
        }
    }
}
