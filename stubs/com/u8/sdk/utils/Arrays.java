// Stand-in for the U8 aggregator host's com.u8.sdk.utils.Arrays helper.
package com.u8.sdk.utils;

public class Arrays {

	public static boolean contain(String[] array, String value) {
		for (String item : array) {
			if (item.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
