/*
 * Shows a dialog of six avatar images and reports the one chosen. onCreateView binds the views and
 * drawables whose names end in 0 to 5, and onClick finds the tapped view's index and hands it to
 * the callback as a decimal string before closing the dialog.
 */
package com.mironia.dialog.floats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.hy.gametool.other.HY_HttpCallback;
import com.mironia.utils.HY_Utils;

/**
 * 头像选择弹窗：头像0~5，点击后以 onSuccess("编号") 回传，上传由调用方处理
 */
public class ZalleRen_DialogHeadPortraitFragment extends DialogFragment implements View.OnClickListener {

	/**
	 * A layout id and a drawable name must exist for every suffix below this count.
	 */
	private static final int AVATAR_COUNT = 6;
	private Activity mActivity;
	private HY_HttpCallback mCallback;
	private ImageView[] mAvatars = new ImageView[AVATAR_COUNT];

	/**
	 * The no-argument constructor leaves the activity and the callback unset; the two-argument one
	 * supplies them.
	 */
	public ZalleRen_DialogHeadPortraitFragment() {
	}

	@SuppressLint("ValidFragment")
	public ZalleRen_DialogHeadPortraitFragment(Activity activity, HY_HttpCallback callback) {
		mActivity = activity;
		mCallback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touching outside closes the dialog without calling the callback.
		getDialog().setCanceledOnTouchOutside(true);
		View view = inflater.inflate(HY_Utils.getLayoutId(mActivity, "zalleren_float_head_portrait"), container, false);
		for (int i = 0; i < AVATAR_COUNT; i++) {
			mAvatars[i] = (ImageView) view.findViewById(HY_Utils.getId(mActivity, "zalleren_head_portrait_" + i));
			mAvatars[i].setImageResource(HY_Utils.getDrawableId(mActivity, "personal_avatar_" + i));
			mAvatars[i].setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < AVATAR_COUNT; i++) {
			if (v == mAvatars[i]) {
				// For example, tapping the fourth image reports "3".
				mCallback.onSuccess(String.valueOf(i));
				dismiss();
			}
		}
	}
}
