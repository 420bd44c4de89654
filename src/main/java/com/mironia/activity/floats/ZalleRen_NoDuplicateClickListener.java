/*
 * Click listener base that forwards to onNoDulicateClick only when more than 1000 ms have passed
 * since the last forwarded click.
 */
package com.mironia.activity.floats;

import android.view.View;

/**
 * 防重复点击：距上次有效点击不足1秒的点击被忽略
 */
public abstract class ZalleRen_NoDuplicateClickListener implements View.OnClickListener {

	private static final long MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		// Ignored clicks do not move lastClickTime; e.g. clicks at t, t+600 and t+1200 ms: the
		// first and third are forwarded.
		if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = now;
			onNoDulicateClick(v);
		}
	}

	public abstract void onNoDulicateClick(View v);
}
