/*
 * Static helpers shared across the SDK. They read and write the private SharedPreferences file,
 * read and save text files in a zalleren folder on external storage, and look up resource ids by
 * name. They also read assets/zalleren_config.properties once and cache it, hash strings to MD5
 * hex, and debounce clicks. The only mutable state is the cached config and the last accepted
 * click time.
 */
package com.mironia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.SystemClock;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Properties;

/**
 * 平台工具: 本地存储、设备号文件、资源 id、assets 配置、MD5、防快速点击
 */
public class HY_Utils {
	/** SharedPreferences 文件名 */
	private static final String SP_NAME = "zalleren_sdk";
	/** 外部存储下保存设备号文件的目录 */
	private static final String FILE_DIR = "zalleren";
	/** assets 中的 SDK 配置文件 */
	private static final String CONFIG_FILE = "zalleren_config.properties";
	/** 两次点击的最小间隔（毫秒） */
	private static final long CLICK_INTERVAL = 500;

	/**
	 * A value of -1 means no click has been accepted yet, so the first click is never treated as a
	 * double click.
	 */
	private static long lastClickTime = -1;

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/** 读取存储的文本，没有时返回 def（其他类型的值按文本返回） */
	public static String getData(Context context, String key, String def) {
		// Reading through getAll accepts any stored type: a stored int 3 comes back as "3", and
		// the default is used only when the key is absent.
		Object value = getSp(context).getAll().get(key);
		return value == null ? def : String.valueOf(value);
	}

	/** 读取存储的布尔值，没有时返回 def */
	public static boolean getData(Context context, String key, boolean def) {
		Object value = getSp(context).getAll().get(key);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		// Stored text is parsed with Boolean.parseBoolean: "true" in any case gives true, and any
		// other text, such as "1", gives false.
		return value == null ? def : Boolean.parseBoolean(String.valueOf(value));
	}

	/** 存储数据: String、Boolean、Integer 按原类型保存，其他（如 JSONObject）保存为文本，null 删除该键 */
	public static void storageData(Context context, String key, Object value) {
		SharedPreferences.Editor editor = getSp(context).edit();
		if (value == null) {
			// A null value deletes the key, so a later getData returns the caller's default.
			editor.remove(key);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else {
			editor.putString(key, value.toString());
		}
		// apply updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();
	}

	private static File getSdkFile(String name) {
		// The file lives at <external storage>/zalleren/<name>.
		return new File(new File(Environment.getExternalStorageDirectory(), FILE_DIR), name);
	}

	/** 读取外部存储 zalleren 目录下的文件，不存在或读取失败时返回 "" */
	public static String getFile(String name) {
		File file = getSdkFile(name);
		// A missing path or a directory both return "" without opening anything.
		if (!file.isFile()) {
			return "";
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// Trimming drops surrounding whitespace, such as a trailing newline, so the value
			// matches what saveFile wrote.
			return readAll(in).trim();
		} catch (Exception e) {
			HY_Log.e("文件读取失败:" + name + "," + e.toString());
			return "";
		} finally {
			close(in);
		}
	}

	/** 读出流的全部内容 (UTF-8), 不关闭流 */
	public static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Bytes are collected first and decoded once at the end, so a multi-byte UTF-8 character
		// split across two 4096-byte reads is still decoded correctly.
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			out.write(b, 0, n);
		}
		return out.toString("UTF-8");
	}

	/** 关闭流, 忽略 null 和关闭异常 */
	static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/** 保存文件到外部存储 zalleren 目录，失败只记日志 */
	public static void saveFile(String name, String content) {
		File file = getSdkFile(name);
		FileOutputStream out = null;
		try {
			File dir = file.getParentFile();
			if (!dir.exists()) {
				// If the folder can't be created, the FileOutputStream below throws, and the catch
				// block logs the failure.
				dir.mkdirs();
			}
			out = new FileOutputStream(file);
			// FileOutputStream replaces any earlier content, and null content leaves an empty
			// file.
			out.write((content == null ? "" : content).getBytes("UTF-8"));
		} catch (Exception e) {
			HY_Log.e("文件保存失败:" + name + "," + e.toString());
		} finally {
			close(out);
		}
	}

	/** 按名称取资源 id */
	public static int getId(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource has that name and type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	/** 按名称取字符串资源的文本 */
	public static String getString(Context context, String name) {
		// An unknown name gives id 0, for which Context.getString throws
		// Resources.NotFoundException.
		return context.getString(getId(context, name, "string"));
	}

	/** 已读入的配置文件; 只读一次 */
	private static Properties config;

	/** 读取 assets/zalleren_config.properties 中的配置，没有时返回 "" */
	public static String getHYConfigDecide(Context context, String key) {
		// The file is read only on the first call that succeeds; later calls use the cached
		// Properties.
		if (config == null) {
			Properties properties = new Properties();
			InputStream in = null;
			try {
				in = context.getAssets().open(CONFIG_FILE);
				// Reading through a UTF-8 reader keeps non-ASCII values intact, whereas
				// Properties.load(InputStream) would decode them as ISO-8859-1.
				properties.load(new InputStreamReader(in, "UTF-8"));
			} catch (Exception e) {
				HY_Log.e("配置文件读取失败:" + e.toString());
				// On failure config stays null, so every later call tries to open the file again.
				return "";
			} finally {
				close(in);
			}
			config = properties;
		}
		// A missing key gives "", and values are trimmed, so "game_id = 12 " yields "12".
		return config.getProperty(key, "").trim();
	}

	/** 游戏号 */
	public static String getZalleRenId(Context context) {
		return getHYConfigDecide(context, "game_id");
	}

	/** 渠道号 */
	public static String getHYChannelCode(Context context) {
		return getHYConfigDecide(context, "channel_code");
	}

	/** 子渠道号 */
	public static String getChannelId(Context context) {
		return getHYConfigDecide(context, "sub_channel");
	}

	/** 投放计划号 */
	public static String getPlanId(Context context) {
		return getHYConfigDecide(context, "plan_id");
	}

	/** 小写十六进制 MD5 */
	public static String getMD5Hex(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest((str == null ? "" : str).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes each byte non-negative before formatting: byte -1 prints
				// as "ff" and byte 10 as "0a", so the result always has 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			HY_Log.e("MD5计算失败:" + e.toString());
			return "";
		}
	}

	/** 距上次点击不足 500 毫秒时返回 true（SystemClock.uptimeMillis 计时） */
	public static boolean isFastDoubleClick() {
		long now = SystemClock.uptimeMillis();
		// Clicks at 1000, 1300 and 1600 ms return false, true and false. The 1300 click doesn't
		// move lastClickTime, so the 1600 click is measured from 1000. uptimeMillis is unaffected
		// by changes to the wall clock.
		if (lastClickTime >= 0 && now - lastClickTime < CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
