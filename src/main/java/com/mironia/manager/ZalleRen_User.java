/*
 * Holds the logged-in account as ZalleRen_LoginHttp fills it from the login data: guid, uid and
 * token and username are required there, while the session, mobile and forum fields become empty
 * strings when missing. ZalleRen_SDK.mUser keeps the current instance; the management screens read
 * guid and token from it for every request and update mobile in place after a binding change. The
 * login parse does not set the notice, vip, member-center or gift fields, so after a login they
 * hold null or 0 until something calls their setters.
 */
package com.mironia.manager;

/**
 * 平台登录用户
 */
public class ZalleRen_User {
	/** 平台用户 id（guid） */
	private String userId;
	/** 平台 uid */
	private String uid;
	/**
	 * Sent with the guid in every account-management request.
	 */
	private String token;
	private String userName;
	private String sessionId;
	/** 绑定的手机号 */
	private String mobile;
	/** 论坛地址 */
	private String BBSUrl;
	/** 论坛 referer */
	private String BBSReferer;
	/** 退出图片地址 */
	private String QuiteImgUrl;
	/** 游戏公告地址 */
	private String noticeUrl;
	/** 会员等级 */
	private String cs_vip_level;
	/** 会员中心是否有新消息，1 有 */
	private int is_news;
	/** 是否显示会员中心，1 显示 */
	private int is_show;
	/** 会员中心地址 */
	private String member_center;
	/** 是否显示礼包 */
	private int is_show_gift;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * Changed in place by the binding screens, so the account info screen shows the new number
	 * without another login.
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBBSUrl() {
		return BBSUrl;
	}

	public void setBBSUrl(String BBSUrl) {
		this.BBSUrl = BBSUrl;
	}

	public String getBBSReferer() {
		return BBSReferer;
	}

	public void setBBSReferer(String BBSReferer) {
		this.BBSReferer = BBSReferer;
	}

	public String getQuiteImgUrl() {
		return QuiteImgUrl;
	}

	public void setQuiteImgUrl(String QuiteImgUrl) {
		this.QuiteImgUrl = QuiteImgUrl;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public void setCs_vip_level(String cs_vip_level) {
		this.cs_vip_level = cs_vip_level;
	}

	public int getIs_news() {
		return is_news;
	}

	public void setIs_news(int is_news) {
		this.is_news = is_news;
	}

	public int getIs_show() {
		return is_show;
	}

	public void setIs_show(int is_show) {
		this.is_show = is_show;
	}

	public String getMember_center() {
		return member_center;
	}

	public void setMember_center(String member_center) {
		this.member_center = member_center;
	}

	public void setIs_show_gift(int is_show_gift) {
		this.is_show_gift = is_show_gift;
	}
}
