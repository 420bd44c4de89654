// Stand-in for the U8 aggregator host's SDKParams: the developer parameters the host reads from
// assets/developer_config.properties and hands to the plug-in.
package com.u8.sdk;

import java.util.Properties;

public class SDKParams {

	private final Properties props;

	public SDKParams(Properties props) {
		this.props = props;
	}

	/** null when the key is missing. */
	public String getString(String key) {
		String value = props.getProperty(key);
		return value == null ? null : value.trim();
	}

	/** false when the key is missing. */
	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(getString(key));
	}

	/** 0 when the key is missing. */
	public int getInt(String key) {
		String value = getString(key);
		return value == null ? 0 : Integer.parseInt(value);
	}
}
