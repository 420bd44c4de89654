// Stand-in for the one-key phone sign-in service's AuthPageEventListener (cn.jiguang.verifysdk.api):
// receives events of the sign-in page.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {

	public abstract void onEvent(int cmd, String msg);
}
