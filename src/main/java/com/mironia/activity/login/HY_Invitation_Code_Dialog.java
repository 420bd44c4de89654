/*
 * Each showDialog call builds a new dialog that cannot be cancelled. The player types an invite
 * code, which is posted with the common request params to /sdk/invite_code. The confirm button
 * stays disabled while a request is in flight and is enabled again on either outcome, so only one
 * code is checked at a time. Status 0 closes the dialog and reports success. Any other status, or
 * a network error, keeps the dialog open, shows the message and reports failure, with -1 standing
 * for network errors.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.mironia.net.CallBackResult;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.util.Map;

/**
 * 邀请码验证弹窗：输入邀请码提交服务器，正确时关闭并回调VerifySucceed，
 * 错误时保留弹窗显示服务器消息并回调VerifyFail
 */
public class HY_Invitation_Code_Dialog {

	public interface InvitationVerifyCallBack {
		void VerifySucceed(int retCode, String message);

		void VerifyFail(int retCode, String message);
	}

	private Activity mActivity;

	/**
	 * Private; getInstance makes a new object each time, so no dialog state is shared between
	 * calls.
	 */
	private HY_Invitation_Code_Dialog(Activity activity) {
		mActivity = activity;
	}

	public static HY_Invitation_Code_Dialog getInstance(Activity activity) {
		return new HY_Invitation_Code_Dialog(activity);
	}

	public void showDialog(final InvitationVerifyCallBack callBack) {
		final Dialog dialog = new Dialog(mActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(HY_Utils.getLayoutId(mActivity, "zalleren_invitation_code_dialog"));
		// The back key and outside touches cannot close it; in this code it closes only after a
		// verified code.
		dialog.setCancelable(false);
		final EditText codeEdit = (EditText) dialog.findViewById(HY_Utils.getId(mActivity, "hy_invitation_code_edit"));
		final TextView msgTv = (TextView) dialog.findViewById(HY_Utils.getId(mActivity, "hy_invitation_code_msg"));
		final View confirmBtn = dialog.findViewById(HY_Utils.getId(mActivity, "hy_invitation_code_btn"));
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so input of only spaces counts as empty and shows a prompt without
				// sending any request.
				String code = codeEdit.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					msgTv.setText("请输入邀请码");
					return;
				}
				// Disabled before the post so repeated taps do not send the same code twice while
				// waiting.
				confirmBtn.setEnabled(false);
				// Starts from the mironia helper's common request map and adds invite_code to it.
				Map<String, String> params = ZalleRen_HttpUtils.getHYHttpRequest(mActivity);
				params.put("invite_code", code);
				new ZalleRen_HttpUtils().doPost(mActivity, HY_Constants.URL_HOST + "/sdk/invite_code", params,
						new UrlRequestCallBack() {
							@Override
							public void urlRequestStart(CallBackResult result) {
							}

							@Override
							public void urlRequestEnd(CallBackResult result) {
								confirmBtn.setEnabled(true);
								// The cast relies on HY_UserInfoParser having placed a
								// ResponseResultVO in result.obj.
								ResponseResultVO resultVO = (ResponseResultVO) result.obj;
								if (resultVO.status == 0) {
									dialog.dismiss();
									// Success always reports code 0, together with the server
									// message.
									callBack.VerifySucceed(0, resultVO.message);
								} else {
									msgTv.setText(resultVO.message);
									callBack.VerifyFail(resultVO.status, resultVO.message);
								}
							}

							@Override
							public void urlRequestException(CallBackResult result) {
								HY_Log.e("urlRequestException:" + result.url);
								confirmBtn.setEnabled(true);
								msgTv.setText("网络异常，请稍后再试");
								// -1 marks a network failure, kept apart from any server status
								// code.
								callBack.VerifyFail(-1, "网络异常，请稍后再试");
							}
						}, new HY_UserInfoParser());
			}
		});
		dialog.show();
	}
}
