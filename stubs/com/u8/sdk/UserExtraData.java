// Stand-in for the U8 aggregator host's UserExtraData: the role data the game submits
// (dataType 2 create role, 3 enter game, 4 level up).
package com.u8.sdk;

public class UserExtraData {

	private int dataType;
	private String roleID;
	private String roleName;
	private String roleLevel;
	private int serverID;
	private String serverName;
	private int moneyNum;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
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

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	@Override
	public String toString() {
		return "UserExtraData{dataType=" + dataType + ", roleID=" + roleID + ", roleName=" + roleName
				+ ", roleLevel=" + roleLevel + ", serverID=" + serverID + ", serverName=" + serverName
				+ ", moneyNum=" + moneyNum + "}";
	}
}
