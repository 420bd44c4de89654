/*
 * Login record whose private fields are set only in the constructor and have no setters; four of
 * them have getters. HY_CheckReLogin sends getUserId as guid and getToken as token.
 */
package com.hy.gametools.manager;

import java.util.List;

/**
 * 登录成功后交给游戏的用户信息
 */
public class HY_User {
    private String userId;          // u9 用户id
    private String hyUid;           // 辉耀 uid
    private String channelUserId;   // 渠道用户id
    private String channelUserName; // 渠道用户名
    private String token;
    /**
     * Stored by reference, not copied, so the caller's list stays shared with this object.
     */
    private List<String> pfIdList;

    public HY_User(String userId, String hyUid, String channelUserId, String channelUserName,
                   String token, List<String> pfIdList) {
        this.userId = userId;
        this.hyUid = hyUid;
        this.channelUserId = channelUserId;
        this.channelUserName = channelUserName;
        this.token = token;
        this.pfIdList = pfIdList;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public String getToken() {
        return token;
    }
}
