// Stand-in for the U8 aggregator host's U8UserAdapter: the base of a user plug-in; every method does
// nothing until the plug-in overrides it.
package com.u8.sdk;

public abstract class U8UserAdapter {

	public void login() {
	}

	public void logout() {
	}

	public void exit() {
	}

	public void submitExtraData(UserExtraData extraData) {
	}

	public boolean isSupportMethod(String methodName) {
		return false;
	}
}
