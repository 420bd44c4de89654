/*
 * List adapter for saved accounts that builds a fresh row on each call, holding the account name
 * and a delete label. Tapping a name hands that account to the callback's onSuccess. Deleting
 * removes the key from the AccountInfo JSON, both in the adapter and in storage, and drops the
 * account from the list. If the deleted account was the current Account, current moves to the
 * first remaining entry. The list then refreshes and onCannel is called.
 */
package com.mironia.activity.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mironia.manager.ZalleRen_Callback;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.util.List;

import org.json.JSONObject;

/**
 * 已保存账号下拉列表：点击账号回调onSuccess(账号)；点击“删除”从存储中移除该账号后回调onCannel()
 */
public class ZalleRen_Adapter extends BaseAdapter {

	private Activity mActivity;
	private List<String> mAccounts;
	/**
	 * JSON text of saved account info keyed by account. It is replaced after each delete, so the
	 * next delete starts from the latest content.
	 */
	private String mAccountInfo;
	private ZalleRen_Callback mCallback;

	public ZalleRen_Adapter(Activity activity, List<String> accounts, String accountInfo, ZalleRen_Callback callback) {
		mActivity = activity;
		// The list is kept by reference, so deleting also removes the entry from the caller's list
		// object.
		mAccounts = accounts;
		mAccountInfo = accountInfo;
		mCallback = callback;
	}

	@Override
	public int getCount() {
		return mAccounts.size();
	}

	@Override
	public Object getItem(int position) {
		return mAccounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String account = mAccounts.get(position);
		// convertView is not reused; each call creates a new row whose listeners are bound to this
		// position's account.
		LinearLayout row = new LinearLayout(mActivity);
		TextView name = new TextView(mActivity);
		name.setText(account);
		name.setPadding(20, 20, 20, 20);
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onSuccess(account);
			}
		});
		// Width 0 with weight 1 lets the name take all the space left after the delete label.
		row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		TextView delete = new TextView(mActivity);
		delete.setText("删除");
		delete.setPadding(20, 20, 20, 20);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteAccount(account);
			}
		});
		row.addView(delete);
		return row;
	}

	private void deleteAccount(String account) {
		try {
			// Null or empty stored text starts from an empty object, so removing the account
			// changes nothing there.
			JSONObject json = TextUtils.isEmpty(mAccountInfo) ? new JSONObject() : new JSONObject(mAccountInfo);
			json.remove(account);
			mAccountInfo = json.toString();
			HY_Utils.storageData(mActivity, "AccountInfo", json);
		} catch (Exception e) {
			HY_Log.e("删除账号异常:" + e.toString());
		}
		mAccounts.remove(account);
		if (account.equals(HY_Utils.getData(mActivity, "Account", ""))) {
			// 删除的是当前账号时，改为剩下的第一个账号
			HY_Utils.storageData(mActivity, "Account", mAccounts.isEmpty() ? "" : mAccounts.get(0));
		}
		notifyDataSetChanged();
		// Called after each delete, whether or not the JSON update succeeded.
		mCallback.onCannel();
	}
}
