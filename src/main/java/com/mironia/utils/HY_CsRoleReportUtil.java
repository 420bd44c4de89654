/*
 * Sends one customer-service role report. It starts from the common parameters of
 * ZalleRen_HttpUtils.getHYHttpRequest and adds the role's zone, name, id and avatar. It adds the
 * user's ids and token only when a user is given, then posts to URL_CS_ROLE_REPORT through the
 * inherited post, whose callback only logs the outcome.
 */
package com.mironia.utils;

import android.app.Activity;

import com.hy.gametools.manager.HY_RoleActionReportInfo;
import com.hy.gametools.utils.HY_UserInfoVo;
import com.mironia.net.ZalleRen_HttpUtils;

import java.util.Map;

/**
 * 游戏客服（CS）角色行为上报，结果只记日志
 */
public class HY_CsRoleReportUtil extends HY_ReportRequest {

	public HY_CsRoleReportUtil(Activity activity) {
		super(activity, "CS角色上报");
	}

	public void start(HY_RoleActionReportInfo roleInfo, HY_UserInfoVo userInfo) {
		Map<String, String> params = ZalleRen_HttpUtils.getHYHttpRequest(mActivity);
		// Concatenating with "" turns whatever getType returns into its text form, for example 2
		// becomes "2".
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
		post(HY_Constants.URL_CS_ROLE_REPORT, params);
	}
}
