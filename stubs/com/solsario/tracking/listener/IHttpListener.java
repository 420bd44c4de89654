// Stand-in for the tracking SDK's IHttpListener: outcome of one tracking request.
package com.solsario.tracking.listener;

import org.json.JSONObject;

public interface IHttpListener {

	void onFailure(Throwable error, String content);

	void onSuccess(int statusCode, JSONObject content);
}
