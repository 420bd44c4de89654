package com.mironia.utils;

import android.app.Activity;

import com.hy.gametools.manager.HY_RoleActionReportInfo;
import com.hy.gametools.utils.HY_UserInfoVo;
import com.mironia.net.CallBackResult;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.net.ZalleRen_HttpUtils;

import java.util.Map;

/**
 * 游戏客服（CS）角色行为上报，结果只记日志
 */
public class HY_CsRoleReportUtil implements UrlRequestCallBack {

	private Activity mActivity;

	public HY_CsRoleReportUtil(Activity activity) {
		mActivity = activity;
	}

	public void start(HY_RoleActionReportInfo roleInfo, HY_UserInfoVo userInfo) {
		Map<String, String> params = ZalleRen_HttpUtils.getHYHttpRequest(mActivity);
		params.put("type", "" + roleInfo.getType());
		params.put("zone_id", roleInfo.getZone_id());
		params.put("zone_name", roleInfo.getZone_name());
		params.put("role_id", roleInfo.getRole_id());
		params.put("role_name", roleInfo.getRole_name());
		params.put("avatar", roleInfo.getAvatar());
		// 未登录时不带用户信息
		if (userInfo != null) {
			params.put("u9uid", userInfo.getUserId());
			params.put("guid", userInfo.getChannelUserId());
			params.put("token", userInfo.getToken());
		}
		new ZalleRen_HttpUtils().doPost(mActivity, HY_Constants.URL_CS_ROLE_REPORT, params, this, new HY_UserInfoParser());
	}

	@Override
	public void urlRequestStart(CallBackResult result) {
	}

	@Override
	public void urlRequestEnd(CallBackResult result) {
		ResponseResultVO resultVO = (ResponseResultVO) result.obj;
		if (resultVO != null && resultVO.status == 0) {
			HY_Log.d("CS角色上报成功");
		} else {
			HY_Log.e("CS角色上报失败:" + result.backString);
		}
	}

	@Override
	public void urlRequestException(CallBackResult result) {
		HY_Log.e("CS角色上报异常:" + result.url + "," + result.backString);
	}
}
