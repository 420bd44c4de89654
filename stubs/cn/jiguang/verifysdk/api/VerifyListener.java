// Stand-in for the one-key phone sign-in service's VerifyListener (cn.jiguang.verifysdk.api):
// receives the sign-in result (6000 with a login token on success).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {

	void onResult(int code, String content, String operator);
}
