/*
 * A title-less dialog where the player enters a real name and ID card number. It posts them to
 * URL_REAL_NAME_AUTH and reports the outcome through AuthenticationCallback. On success it shows
 * the server message, calls authenticationSuccess and closes. On failure it shows the message and
 * calls authenticationFail, leaving the dialog open so the player can retry. The close button only
 * dismisses the dialog, so neither callback method runs.
 */
package com.zalleren.antiaddiction.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.mironia.net.CallBackResult;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ToastUtils;
import com.mironia.utils.HY_Utils;

import java.util.Map;

/**
 * 实名认证弹窗：提交姓名与身份证号，结果以toast提示
 */
public class HY_AuthenticationDialog extends Dialog implements View.OnClickListener {

	public interface AuthenticationCallback {
		void authenticationSuccess(String msg);

		void authenticationFail(String msg);
	}

	private Activity mActivity;
	private int mSendGift;
	private AuthenticationCallback mCallback;
	private EditText mNameEt;
	private EditText mIdCardEt;
	private View mSubmitBtn;
	private View mCloseBtn;

	public HY_AuthenticationDialog(Activity activity, int success_verify_send_gift, AuthenticationCallback callback) {
		super(activity);
		mActivity = activity;
		mSendGift = success_verify_send_gift;
		mCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds content; Android
		// rejects the request once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Views are found by resource name, so the layout and view names used here must exist in
		// the app's resources.
		setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_authentication_dialog"));
		mNameEt = (EditText) findViewById(HY_Utils.getId(mActivity, "zalleren_auth_name"));
		mIdCardEt = (EditText) findViewById(HY_Utils.getId(mActivity, "zalleren_auth_idcard"));
		mSubmitBtn = findViewById(HY_Utils.getId(mActivity, "zalleren_auth_submit"));
		mCloseBtn = findViewById(HY_Utils.getId(mActivity, "zalleren_auth_close"));
		// 认证成功送礼包时显示提示
		findViewById(HY_Utils.getId(mActivity, "zalleren_auth_gift")).setVisibility(mSendGift == 1 ? View.VISIBLE : View.GONE);
		mSubmitBtn.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This uses two separate ifs instead of else; a view can match at most one of them.
		if (v == mCloseBtn) {
			dismiss();
		}
		if (v == mSubmitBtn) {
			String name = mNameEt.getText().toString().trim();
			String idCard = mIdCardEt.getText().toString().trim();
			// Trimmed input that is empty only shows a toast: no request is sent and no callback
			// is called.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
				HY_ToastUtils.show(mActivity, "请输入真实姓名和身份证号");
				return;
			}
			submit(name, idCard);
		}
	}

	private void submit(String name, String idCard) {
		Map<String, String> map = ZalleRen_HttpUtils.getUserHttpRequest(mActivity);
		map.put("realname", name);
		map.put("idcard", idCard);
		// Disabling the button blocks duplicate submits while a request is in flight; both outcome
		// paths below enable it again.
		mSubmitBtn.setEnabled(false);
		new ZalleRen_HttpUtils().doPost(mActivity, HY_Constants.URL_REAL_NAME_AUTH, map, new UrlRequestCallBack() {
			@Override
			public void urlRequestStart(CallBackResult result) {
			}

			@Override
			public void urlRequestEnd(CallBackResult result) {
				mSubmitBtn.setEnabled(true);
				ResponseResultVO vo = (ResponseResultVO) result.obj;
				if (vo == null) {
					fail("网络异常，请稍后再试");
				} else if (vo.status != 0) {
					fail(vo.message);
				} else {
					HY_ToastUtils.show(mActivity, vo.message);
					// The callback runs before dismiss, so the caller hears of success while the
					// dialog is still showing.
					mCallback.authenticationSuccess(vo.message);
					dismiss();
				}
			}

			@Override
			public void urlRequestException(CallBackResult result) {
				HY_Log.e("实名认证异常:" + result.url + "," + result.backString);
				mSubmitBtn.setEnabled(true);
				fail("网络异常，请稍后再试");
			}
		}, new HY_UserInfoParser());
	}

	/**
	 * The dialog stays open on failure, so the player can correct the input and submit again.
	 */
	private void fail(String msg) {
		HY_ToastUtils.show(mActivity, msg);
		mCallback.authenticationFail(msg);
	}
}
