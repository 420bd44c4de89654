/*
 * Holds one floating-ball menu entry, filled field by field through setters.
 * ZalleRen_FloatDialogFragment reads title and redirect_url back as the row label and the page it
 * opens.
 */
package com.mironia.dialog.floats;

/**
 * 悬浮球菜单项（/sdk/menu 返回的 data 数组元素）
 */
public class MenuInfo {

	private int id;
	private int create_time;
	private String title;
	private String name;
	private String icon_url;
	private String icon_url_2;
	private String redirect_url;
	private int sort;
	private int status;

	public void setId(int id) {
		this.id = id;
	}

	public void setCreate_time(int create_time) {
		this.create_time = create_time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public void setIcon_url_2(String icon_url_2) {
		this.icon_url_2 = icon_url_2;
	}

	/**
	 * Passed unchanged as the url extra to ZalleRen_FloatBBSActivity.
	 */
	public String getRedirect_url() {
		return redirect_url;
	}

	public void setRedirect_url(String redirect_url) {
		this.redirect_url = redirect_url;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
