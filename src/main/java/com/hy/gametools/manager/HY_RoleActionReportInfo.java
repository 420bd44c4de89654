/*
 * Mutable record that the game fills and passes unchanged through
 * HY_CommonGameProxy.csRoleActionReport to the channel method of that name. Zone and role values
 * are strings; only type is numeric.
 */
package com.hy.gametools.manager;

/**
 * 游戏客服（CS）角色行为上报信息；type 1 为创建角色
 */
public class HY_RoleActionReportInfo {
    /**
     * Not range-checked here; a value other than 1 passes through as is.
     */
    private int type;
    private String zone_id;
    private String zone_name;
    private String role_id;
    private String role_name;
    private String avatar;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
