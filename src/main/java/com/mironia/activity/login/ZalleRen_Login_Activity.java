/*
 * Hosts the login screens and the account-management forms, chosen by the int extra type read in
 * onCreate. Types 0 and 4 hand the screen to ZalleRen_Login_Common or ZalleRen_Login_Register with
 * the SDK-wide loginCallback; type 5 clears the stored login flag and the current user and
 * finishes without showing anything. Every other type builds one shared layout in initManager,
 * where showEdit and showButton reveal only the fields that type needs, so a null field later
 * means it is not on this form. Taps go through onClick to sendCode or submit, which post with the
 * current user's guid and token through request.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mironia.manager.ZalleRen_SDK;
import com.mironia.manager.ZalleRen_User;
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

import org.json.JSONObject;

/**
 * 登录页面容器，按int extra "type"：
 * 0 登录（已登录时自动登录），4 注册，5 注销，7 一键注册结果，
 * 2 修改密码，10 绑定手机，11 短信验证码修改密码，17 更换绑定手机，12 账号信息
 */
public class ZalleRen_Login_Activity extends Activity implements View.OnClickListener {

	// 与ZalleRen_Login_Common / ZalleRen_Login_Register 打开用户协议时的请求码一致
	private static final int REQUEST_LOGIN_AGREEMENT = 1;
	/**
	 * Request codes the agreement page returns with; onActivityResult matches on them to decide
	 * which screen ticks its agreement box.
	 */
	private static final int REQUEST_REGISTER_AGREEMENT = 3;
	private static final int REQUEST_ONEKEY_AGREEMENT = 4;

	/**
	 * Read once from the launching intent; it also picks the branch in submit and onSubmitSuccess.
	 */
	private int type;
	/**
	 * At most one of these two is created, for type 0 or type 4, which is why onActivityResult
	 * checks each for null.
	 */
	private ZalleRen_Login_Common mLoginCommon;
	private ZalleRen_Login_Register mLoginRegister;

	/**
	 * These stay null unless showEdit or showButton revealed them for the current type; text() and
	 * the completeness check in submit rely on that.
	 */
	private EditText mEdit1, mEdit2, mCode1, mCode2;
	private Button mCode1Btn, mCode2Btn, mOkBtn;
	private String mMobile; // 已绑定的手机号（11、17）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this comes ahead of
		// every branch that calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("type", 0);
		HY_Log.d("登录页面type:" + type);
		switch (type) {
			case 0:
				mLoginCommon = new ZalleRen_Login_Common(this, ZalleRen_SDK.loginCallback);
				// A stored isLogin flag sends type 0 to automatic login instead of the login form.
				if (HY_Utils.getData(this, "isLogin", false)) {
					mLoginCommon.initIsLogin(this);
				} else {
					mLoginCommon.init(type);
				}
				break;
			case 4:
				mLoginRegister = new ZalleRen_Login_Register(this, ZalleRen_SDK.loginCallback);
				mLoginRegister.init();
				break;
			case 5:
				// Type 5 clears the flag that type 0 checks, drops the current user and tells the
				// game, if it registered a login callback, before closing.
				HY_Utils.storageData(this, "isLogin", false);
				ZalleRen_SDK.mUser = null;
				if (ZalleRen_SDK.loginCallback != null) {
					ZalleRen_SDK.loginCallback.onLogout();
				}
				finish();
				break;
			default:
				initManager();
				break;
		}
	}

	/**
	 * 共用布局的页面：一键注册结果(7)和账号管理(2、10、11、17、12)
	 */
	private void initManager() {
		// Types 7, 2, 10, 11, 17 and 12 share this layout, so every id looked up by name below
		// must exist in it.
		setContentView(HY_Utils.getLayoutId(this, "zalleren_login_activity_manager"));
		TextView title = (TextView) findViewById(HY_Utils.getId(this, "hy_manager_title"));
		TextView info = (TextView) findViewById(HY_Utils.getId(this, "hy_manager_info"));
		mOkBtn = (Button) findViewById(HY_Utils.getId(this, "hy_manager_ok"));
		mOkBtn.setOnClickListener(this);
		// Only types 11 and 17 use this, as the number that is already bound.
		mMobile = getIntent().getStringExtra("mobile");
		switch (type) {
			case 7:
				title.setText("注册成功，请牢记您的账号密码");
				info.setText("账号：" + getIntent().getStringExtra("account") + "\n密码："
						+ getIntent().getStringExtra("password"));
				mOkBtn.setText("进入游戏");
				break;
			case 2:
				title.setText("修改密码");
				mEdit1 = showEdit("hy_manager_edit1", "原密码", true);
				mEdit2 = showEdit("hy_manager_edit2", "新密码", true);
				break;
			case 10:
				title.setText("绑定手机");
				mEdit1 = showEdit("hy_manager_edit1", "手机号", false);
				mCode1 = showEdit("hy_manager_code1", "验证码", false);
				mCode1Btn = showButton("hy_manager_code1_btn");
				break;
			case 11:
				title.setText("修改密码");
				info.setText("验证码将发送到：" + mMobile);
				mCode1 = showEdit("hy_manager_code1", "验证码", false);
				mCode1Btn = showButton("hy_manager_code1_btn");
				mEdit2 = showEdit("hy_manager_edit2", "新密码", true);
				break;
			case 17:
				title.setText("更换手机");
				info.setText("原手机号：" + mMobile);
				mCode1 = showEdit("hy_manager_code1", "原手机验证码", false);
				mCode1Btn = showButton("hy_manager_code1_btn");
				mEdit2 = showEdit("hy_manager_edit2", "新手机号", false);
				mCode2 = showEdit("hy_manager_code2", "新手机验证码", false);
				mCode2Btn = showButton("hy_manager_code2_btn");
				break;
			case 12:
				// Type 12 reads mUser directly, so a user must be logged in before this screen
				// opens.
				ZalleRen_User user = ZalleRen_SDK.mUser;
				title.setText("账号信息");
				info.setText("账号：" + user.getUserName() + "\n手机："
						+ (TextUtils.isEmpty(user.getMobile()) ? "未绑定" : user.getMobile()));
				break;
			default:
				HY_Log.e("未知的type:" + type);
				finish();
				break;
		}
	}

	/**
	 * Reveals a hidden field and sets its hint; password fields also get masked text input.
	 */
	private EditText showEdit(String id, String hint, boolean isPassword) {
		EditText edit = (EditText) findViewById(HY_Utils.getId(this, id));
		edit.setVisibility(View.VISIBLE);
		edit.setHint(hint);
		if (isPassword) {
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		return edit;
	}

	private Button showButton(String id) {
		Button button = (Button) findViewById(HY_Utils.getId(this, id));
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		return button;
	}

	/**
	 * Returns an empty string for a field that is not on this form, so callers never dereference a
	 * null view.
	 */
	private static String text(EditText edit) {
		return edit == null ? "" : edit.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		// Repeated taps inside the helper's time window are dropped, which avoids sending a code
		// or a form twice.
		if (HY_Utils.isFastDoubleClick()) {
			return;
		}
		if (v == mCode1Btn) {
			// 绑定手机发到输入的手机号，其余发到已绑定的手机号
			sendCode(type == 10 ? text(mEdit1) : mMobile);
		} else if (v == mCode2Btn) {
			// The second code button appears only on type 17 and sends to the new number typed
			// into mEdit2.
			sendCode(text(mEdit2));
		} else if (v == mOkBtn) {
			submit();
		}
	}

	private void sendCode(String mobile) {
		// Catches both an empty typed number for type 10 and a missing mobile extra for types 11
		// and 17.
		if (TextUtils.isEmpty(mobile)) {
			HY_ToastUtils.show(this, "请输入手机号");
			return;
		}
		Map<String, String> params = userParams();
		params.put("mobile", mobile);
		// false marks this as a code request, so a zero status only shows a toast and the form
		// stays open.
		request(HY_Constants.URL_HOST + "/sdk/send_code", params, false);
	}

	private void submit() {
		// Type 7 only confirms the new account: the current mUser is reported as the login result
		// without any request.
		if (type == 7) {
			ZalleRen_SDK.loginCallback.onLoginSuccess(ZalleRen_SDK.mUser);
			finish();
			return;
		}
		if (type == 12) {
			finish();
			return;
		}
		// Every visible field must be non-empty after trimming; fields not on this form are null
		// and skipped.
		if ((mEdit1 != null && text(mEdit1).length() == 0) || (mEdit2 != null && text(mEdit2).length() == 0)
				|| (mCode1 != null && text(mCode1).length() == 0) || (mCode2 != null && text(mCode2).length() == 0)) {
			HY_ToastUtils.show(this, "请填写完整");
			return;
		}
		// Password forms need at least 6 characters in the new password; for example "abc12" has 5
		// and is rejected before any request.
		if ((type == 2 || type == 11) && text(mEdit2).length() < 6) {
			HY_ToastUtils.show(this, "密码长度须大于或等于6位");
			return;
		}
		Map<String, String> params = userParams();
		String url;
		switch (type) {
			case 2:
				// Both passwords are sent as MD5 hex, the same form ZalleRen_LoginHttp.startWork
				// expects for login.
				params.put("old_password", HY_Utils.getMD5Hex(text(mEdit1)));
				params.put("new_password", HY_Utils.getMD5Hex(text(mEdit2)));
				url = HY_Constants.URL_HOST + "/sdk/modify_password";
				break;
			case 10:
				params.put("mobile", text(mEdit1));
				params.put("code", text(mCode1));
				url = HY_Constants.URL_HOST + "/sdk/bind_mobile";
				break;
			case 11:
				params.put("mobile", mMobile);
				params.put("code", text(mCode1));
				params.put("new_password", HY_Utils.getMD5Hex(text(mEdit2)));
				url = HY_Constants.URL_HOST + "/sdk/reset_password";
				break;
			// Only type 17 can reach here, since types 7 and 12 returned earlier and types 2, 10
			// and 11 have their own cases.
			default: // 17
				params.put("mobile", mMobile);
				params.put("code", text(mCode1));
				params.put("new_mobile", text(mEdit2));
				params.put("new_code", text(mCode2));
				url = HY_Constants.URL_HOST + "/sdk/change_mobile";
				break;
		}
		request(url, params, true);
	}

	private Map<String, String> userParams() {
		// Every management request carries the current user's guid and token, so mUser must be set
		// before any of these forms is used.
		Map<String, String> params = ZalleRen_HttpUtils.getHYHttpRequest(this);
		params.put("guid", ZalleRen_SDK.mUser.getUserId());
		params.put("token", ZalleRen_SDK.mUser.getToken());
		return params;
	}

	/**
	 * isSubmit decides what a zero status means: a toast for a sent code, or onSubmitSuccess for a
	 * form. A non-zero status shows the server message and keeps the screen open for another try.
	 */
	private void request(String url, Map<String, String> params, final boolean isSubmit) {
		new ZalleRen_HttpUtils().doPost(this, url, params, new UrlRequestCallBack() {
			@Override
			public void urlRequestStart(CallBackResult result) {
			}

			@Override
			public void urlRequestEnd(CallBackResult result) {
				ResponseResultVO resultVO = (ResponseResultVO) result.obj;
				if (resultVO.status != 0) {
					HY_ToastUtils.show(ZalleRen_Login_Activity.this, resultVO.message);
				} else if (!isSubmit) {
					HY_ToastUtils.show(ZalleRen_Login_Activity.this, "验证码已发送");
				} else {
					onSubmitSuccess();
				}
			}

			@Override
			public void urlRequestException(CallBackResult result) {
				HY_Log.e("urlRequestException:" + result.url);
				HY_ToastUtils.show(ZalleRen_Login_Activity.this, "网络异常，请稍后再试");
			}
		}, new HY_UserInfoParser());
	}

	/**
	 * 修改成功后把新密码/新手机号存到登录页面读取的位置
	 */
	private void onSubmitSuccess() {
		// Saves the MD5 of the new password under the user name in the AccountInfo JSON, so the
		// stored login matches the new password; a storage failure is only logged and the screen
		// still closes.
		if (type == 2 || type == 11) {
			try {
				String accountStr = HY_Utils.getData(this, "AccountInfo", "");
				// An empty store starts a fresh object, and entries for other accounts are kept.
				JSONObject accountInfo = TextUtils.isEmpty(accountStr) ? new JSONObject() : new JSONObject(accountStr);
				accountInfo.put(ZalleRen_SDK.mUser.getUserName(), HY_Utils.getMD5Hex(text(mEdit2)));
				HY_Utils.storageData(this, "AccountInfo", accountInfo);
			} catch (Exception e) {
				HY_Log.e("新密码存储异常:" + e.toString());
			}
		} else {
			// Type 10 bound the number typed in mEdit1, while type 17 moved to the new number in
			// mEdit2; updating mUser lets the type 12 screen show it without a new login.
			String mobile = type == 10 ? text(mEdit1) : text(mEdit2);
			HY_Utils.storageData(this, "mobile", mobile);
			ZalleRen_SDK.mUser.setMobile(mobile);
		}
		HY_ToastUtils.show(this, "修改成功");
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an accepted agreement changes anything; a back press or cancel leaves the boxes as
		// they were.
		if (resultCode != RESULT_OK) {
			return;
		}
		// 用户在协议页同意后勾选协议
		if (requestCode == REQUEST_REGISTER_AGREEMENT && mLoginRegister != null) {
			mLoginRegister.isAgreementCheck = true;
			mLoginRegister.setPhoneAgreement();
		} else if ((requestCode == REQUEST_LOGIN_AGREEMENT || requestCode == REQUEST_ONEKEY_AGREEMENT)
				&& mLoginCommon != null) {
			mLoginCommon.isUserAgreementCheck = true;
			mLoginCommon.setUserAgreement();
			// When the agreement came from one-key registration, the flow resumes with
			// loginHandle(2, "") and isFirstRegister is stored as true.
			if (requestCode == REQUEST_ONEKEY_AGREEMENT) {
				// 继续一键注册
				mLoginCommon.loginHandle(2, "");
				HY_Utils.storageData(this, "isFirstRegister", true);
			}
		}
	}
}
