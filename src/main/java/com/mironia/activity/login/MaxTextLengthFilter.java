/*
 * InputFilter that caps a field at a maximum length, truncating an insert that would overflow and
 * showing a toast when it does.
 */
package com.mironia.activity.login;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.mironia.utils.HY_ToastUtils;

/**
 * 输入框最大长度限制，超出时截断并提示
 */
public class MaxTextLengthFilter implements InputFilter {

	private Context mContext;
	private int mMaxLength;
	private String mToast;

	public MaxTextLengthFilter(Context context, int maxLength, String toast) {
		mContext = context;
		mMaxLength = maxLength;
		mToast = toast;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// keep is the room left once the replaced range is removed; e.g. max 10, dest length 8,
		// replacing 2 chars gives 10 - (8 - 2) = 4, so a 6-char paste is cut to its first 4.
		int keep = mMaxLength - (dest.length() - (dend - dstart));
		if (keep >= end - start) {
			return null; // 不超长，保持原输入
		}
		HY_ToastUtils.show(mContext, mToast);
		// When no room is left, the whole insertion is dropped.
		return keep <= 0 ? "" : source.subSequence(start, start + keep);
	}
}
