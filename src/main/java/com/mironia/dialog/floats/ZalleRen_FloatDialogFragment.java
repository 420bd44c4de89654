/*
 * Lists menu entry titles in a dialog and opens the chosen entry's page. onCreateView copies each
 * MenuInfo title into a simple ArrayAdapter in list order, so a row position indexes mList
 * directly. A tap starts ZalleRen_FloatBBSActivity with the entry's redirect_url and title as the
 * url and title extras, then dismisses the dialog.
 */
package com.mironia.dialog.floats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mironia.activity.floats.ZalleRen_FloatBBSActivity;
import com.mironia.utils.HY_Utils;

import java.util.ArrayList;

/**
 * 悬浮球菜单弹窗：列出菜单标题，点击在网页中打开该项的 redirect_url
 */
public class ZalleRen_FloatDialogFragment extends DialogFragment {

	private Activity mActivity;
	/**
	 * Starts empty, so a fragment built without a list shows no rows; the two-argument constructor
	 * replaces it with the caller's list object.
	 */
	private ArrayList<MenuInfo> mList = new ArrayList<MenuInfo>();

	public ZalleRen_FloatDialogFragment() {
	}

	@SuppressLint("ValidFragment")
	public ZalleRen_FloatDialogFragment(Activity activity, ArrayList<MenuInfo> list) {
		mActivity = activity;
		mList = list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(HY_Utils.getLayoutId(mActivity, "zalleren_float_menu_dialog"), container, false);
		ListView listView = (ListView) view.findViewById(HY_Utils.getId(mActivity, "zalleren_float_menu_list"));
		ArrayList<String> titles = new ArrayList<String>();
		for (MenuInfo info : mList) {
			titles.add(info.getTitle());
		}
		// The titles list is built once, so rows do not follow later changes to mList.
		listView.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position matches mList because titles was filled from it in the same order.
				MenuInfo info = mList.get(position);
				Intent intent = new Intent(mActivity, ZalleRen_FloatBBSActivity.class);
				intent.putExtra("url", info.getRedirect_url());
				intent.putExtra("title", info.getTitle());
				mActivity.startActivity(intent);
				dismiss();
			}
		});
		return view;
	}
}
