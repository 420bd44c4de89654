// Stand-in for the U8 aggregator host's IApplicationListener: the application hooks a plug-in
// receives from the U8 application class (com.u8.sdk.U8Application).
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

	void onProxyAttachBaseContext(Context base);

	void onProxyConfigurationChanged(Configuration newConfig);

	void onProxyCreate();

	void onTerminate();
}
