/*
 * Carries an account name and its password; ZalleRen_LoginHttp.startWork sends both unchanged, so
 * the password must already be MD5.
 */
package com.mironia.manager;

/**
 * 登录账号和密码（密码为 MD5）
 */
public class ZalleRen_AccountInfo {
	private String account;
	private String password;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
