/*
 * Holds the result of the u9 login. Each instance keeps its own channel account id, platform uid,
 * token, channel user name and pfid list, while the u9 user id lives in one static field. Because
 * setUserId writes that static, every instance sees the last id set. isValid on any instance turns
 * true once that id is non-empty.
 */
package com.hy.gametools.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * u9 登录用户信息; userId (u9uid) 为静态, 全局共用
 */
public class HY_UserInfoVo {
	/** u9 用户 id */
	public static String userId;
	/** 平台(渠道)用户 id */
	private String channelUserId;
	/** 平台 uid */
	private String HYuid;
	private String token;
	private String channelUserName;
	public List<String> pfIdList;
	private String errorMessage;

	public String getUserId() {
		return userId;
	}

	/**
	 * Writes the shared static, so it changes the id seen by all instances, not just this one.
	 */
	public void setUserId(String id) {
		userId = id;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public void setChannelUserId(String channelUserId) {
		this.channelUserId = channelUserId;
	}

	public String getHYuid() {
		return HYuid;
	}

	public void setHYuid(String HYuid) {
		this.HYuid = HYuid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getChannelUserName() {
		return channelUserName;
	}

	public void setChannelUserName(String channelUserName) {
		this.channelUserName = channelUserName;
	}

	public void setPfIdList(List<String> pfIdList) {
		this.pfIdList = pfIdList;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/** 取到 u9 用户 id 即为有效 */
	public boolean isValid() {
		// Both null and empty count as not logged in.
		return !TextUtils.isEmpty(userId);
	}

	@Override
	public String toString() {
		// token 不打印
		return "HY_UserInfoVo{userId=" + userId + ", channelUserId=" + channelUserId + ", HYuid=" + HYuid
				+ ", channelUserName=" + channelUserName + ", pfIdList=" + pfIdList + ", errorMessage=" + errorMessage + "}";
	}
}
