// Stand-in for the GDT action SDK's JSON holder (com.qq.gdt.action.d.c): a(json) stores the object
// and returns this; b() returns it.
package com.qq.gdt.action.d;

import org.json.JSONObject;

public class c {

	private JSONObject json;

	public c a(JSONObject json) {
		this.json = json;
		return this;
	}

	public JSONObject b() {
		return json;
	}
}
