/*
 * LinearLayout subclass that only gives the secondary float view its own type and adds no
 * behaviour.
 */
package com.mironia.activity.floats;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 悬浮小球旁的二级视图；ZalleRen_FloatManager.removeView 时从窗口移除
 */
public class ZalleRen_SecondFloatView extends LinearLayout {

	public ZalleRen_SecondFloatView(Context context) {
		super(context);
	}
}
