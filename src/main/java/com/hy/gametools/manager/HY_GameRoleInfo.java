/*
 * Plain mutable role record that the game fills for HY_CommonGameProxy.setRoleData, which hands
 * the same object to the channel and to the u9 upload task. Level and VIP are held as text, while
 * balance is an int.
 */
package com.hy.gametools.manager;

/**
 * 游戏角色信息；typeId 0 进入游戏，1 创建角色，2 升级
 */
public class HY_GameRoleInfo {
    /**
     * Chooses the u9 upload in setRoleData; any other value, for example 3, still reaches the
     * channel but posts no upload.
     */
    private int typeId;
    private String roleId;
    private String roleName;
    /**
     * Held as text rather than a number, so as strings "10" sorts before "9".
     */
    private String roleLevel;
    private String zoneId;
    private String zoneName;
    private int balance;
    private String vip;
    private String partyName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }
}
