/*
 * Sends the SDK's init request with device details and turns the reply into global settings.
 * startWork posts the request through ZalleRen_HttpUtils with this object as listener, which then
 * receives urlRequestStart and then urlRequestEnd or urlRequestException. On a status 0 reply,
 * urlRequestEnd copies flags into HY_Constants and collects imei and device ids from the reply,
 * stored data and files. initHYDevice then picks one of each for HY_SimResolve before onSuccess is
 * called. A nonzero status, a reply with no parsed object, an exception while parsing, or a
 * request exception calls onFailed instead.
 */
package com.mironia.activity.login;

import android.content.Context;
import android.text.TextUtils;

import com.hy.gametools.utils.HY_SimResolve;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.net.CallBackResult;
import com.mironia.net.ZalleRen_HttpUtils;
import com.mironia.net.HY_UserInfoParser;
import com.mironia.net.ResponseResultVO;
import com.mironia.net.ResultJsonParse;
import com.mironia.net.UrlRequestCallBack;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_IsSimulator;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_Utils;

import java.util.Map;

import org.json.JSONObject;

public class ZalleRen_InitHttp implements UrlRequestCallBack {

	private Context mActivity;
	private ZalleRen_HttpUtils mHttpUtils;
	/**
	 * Set by urlRequestStart and cleared when the request ends, so startWork ignores calls while a
	 * request is in flight. The guard only takes effect once ZalleRen_HttpUtils has called
	 * urlRequestStart.
	 */
	public boolean isRunning = false;
	private ZalleRen_HttpCallback httpCallback;

	public ZalleRen_InitHttp() {
		mHttpUtils = new ZalleRen_HttpUtils();
	}

	/**
	 * The callback and context are kept in fields for the later listener methods, so each instance
	 * serves one request at a time.
	 */
	public void startWork(Context mContext, String url, ZalleRen_HttpCallback httpCallback) {
		if (!isRunning) {
			this.httpCallback = httpCallback;
			mActivity = mContext;
			ResultJsonParse parser = new HY_UserInfoParser();
			Map<String, String> init = ZalleRen_HttpUtils.getHYHttpRequest(mActivity);

			init.put("mac", HY_SimResolve.macAddress);
			init.put("coordinate_lat", "" + HY_SimResolve.latitude);
			init.put("coordinate_lng", "" + HY_SimResolve.longitude);
			init.put("type", "0");
			init.put("mobile", HY_SimResolve.phoneNum);
			init.put("tel_op", HY_SimResolve.spType);
			// If any of the five emulator checks is true, brand_desc is sent as a fixed marker
			// instead of the device model.
			if (HY_IsSimulator.isEmulator(mContext) || HY_IsSimulator.isWithoutBluetooth() || HY_IsSimulator.isWithoutLightSensor(mActivity)
					|| HY_IsSimulator.isFeatures(mActivity) || HY_IsSimulator.checkIsNotRealPhone()) {
				HY_Log.d("Device--->模拟器");
				init.put("brand_desc", "moniqi");
			} else {
				HY_Log.d("Device--->真机");
				init.put("brand_desc", HY_SimResolve.model);
			}
			mHttpUtils.doPost(mContext, url, init, this, parser);

		}
	}

	@Override
	public void urlRequestStart(CallBackResult result) {
		isRunning = true;
	}

	@Override
	public void urlRequestEnd(CallBackResult result) {
		HY_Log.d("result:" + result.toString());
		isRunning = false;

		if (result != null) {
			try {
				if (result.obj != null) {
					ResponseResultVO resultVO = (ResponseResultVO) result.obj;

					// A nonzero status goes straight to onFailed with the server's message; only
					// status 0 reads the data.
					if (resultVO.status != 0) {
						httpCallback.onFailed("" + resultVO.status, resultVO.message);
					} else {
						JSONObject device = new JSONObject(resultVO.data);

						// Each key is read in its own try. A missing key only logs and leaves the
						// earlier value in place, and the remaining keys are still read.
						try {
							imeiWeb = device.getString("imei");
						} catch (Exception e) {
							HY_Log.e("imei号返回异常:" + e.toString());
						}
						try {
							deviceWeb = device.getString("device");
						} catch (Exception e) {
							HY_Log.e("device:返回异常:" + e.toString());
						}
						try {
							open_only_mobile_reg = device.getString("open_only_mobile_reg");

							HY_Constants.OPEN_ONLY_MOBILE_REG = open_only_mobile_reg;
						} catch (Exception e) {
							HY_Log.e("open_only_mobile_reg:返回异常:" + e.toString());
						}

						try {
							// Writes the same HY_Constants field as open_only_mobile_reg, so when
							// both keys are present this later value is the one kept.
							String only_mobile_login = device.getString("only_mobile_login");

							HY_Constants.OPEN_ONLY_MOBILE_REG = only_mobile_login;
						} catch (Exception e) {
							HY_Log.e("only_mobile_login:返回异常:" + e.toString());
						}

						try {
							String is_need_invite_code = device.getString("is_need_invite_code");

							HY_Constants.IS_NEED_INVITE_CODE = is_need_invite_code;
						} catch (Exception e) {
							HY_Log.e("is_need_invite_code:返回异常:" + e.toString());
						}

						try {
							String is_check_agreement = device.getString("is_check_agreement");
							HY_Constants.IS_CHECK_AGREEMENT = is_check_agreement;
						} catch (Exception e) {
							HY_Log.e("is_check_agreement:返回异常:" + e.toString());
						}

						try {
							String mobile_one_key_login = device.getString("mobile_one_key_login");
							HY_Constants.MOBILE_ONE_KEY_Login = mobile_one_key_login;
						} catch (Exception e) {
							HY_Log.e("mobile_one_key_login:返回异常:" + e.toString());
						}

						try {
							String is_check_mobile_agreement = device.getString("is_check_mobile_agreement");
							// Unlike the other flags, an empty value here leaves the constant
							// unchanged.
							if (!TextUtils.isEmpty(is_check_mobile_agreement)) {
								HY_Constants.IS_CHECK_MOBILE_AGREEMENT = is_check_mobile_agreement;
							}
						} catch (Exception e) {
							HY_Log.e("is_check_mobile_agreement:返回异常:" + e.toString());
						}

						// 储存道设备数据

						try {
							// The default is empty text, so an absent key counts as no stored
							// value.
							deviceStorage = HY_Utils.getData(mActivity, "device", "");
							imeiStorage = HY_Utils.getData(mActivity, "imei", "");

						} catch (Exception e) {

							e.printStackTrace();
							HY_Log.e("设备信息(存储)获取失败:" + e.toString());
						}

						// 读取道设备数据

						try {
							// Falls back to the per-app file imei_<APPID>.txt when imei.txt gives
							// nothing; the device id below uses the same two-file order.
							imeiFile = HY_Utils.getFile("imei.txt");
							if (TextUtils.isEmpty(imeiFile)) {
								imeiFile = HY_Utils.getFile("imei_" + HY_Constants.APPID + ".txt");
							}
						} catch (Exception e) {

							e.printStackTrace();
							HY_Log.e("Device--->imei文件读取失败:" + e.toString());
						}
						try {
							deviceFile = HY_Utils.getFile("device.txt");
							if (TextUtils.isEmpty(deviceFile)) {
								deviceFile = HY_Utils.getFile("device_" + HY_Constants.APPID + ".txt");
							}
						} catch (Exception e) {
							e.printStackTrace();
							HY_Log.e("Device--->device文件读取失败:" + e.toString());
						}

						initHYDevice();

						HY_Log.d("hyimeiWeb:" + imeiWeb + "#hydeviceWeb:" + deviceWeb);
						HY_Log.d("hyimeiStorage:" + imeiStorage + "#hydeviceStorage:" + deviceStorage);
						HY_Log.d("hyimeiFile:" + imeiFile + "#hydeviceFile:" + deviceFile);

						// onSuccess receives no user, only the server message.
						httpCallback.onSuccess(null, resultVO.message);
					}

					HY_Log.d("result:" + result.obj.toString());
				} else {
					// A reply with no parsed object is treated as a failure with code 9999.
					httpCallback.onFailed("9999", "初始化异常");
				}

			} catch (Exception e) {
				HY_Log.e("网络异常，请稍后再试" + e.toString());
				httpCallback.onFailed("9999", "初始化异常");
			}
		}
	}

	@Override
	public void urlRequestException(CallBackResult result) {
		// The guard is cleared first so a later startWork can run again, then the fixed 9999
		// failure is reported.
		isRunning = false;
		HY_Log.e("urlRequestException:" + result.url + "," + result.param + "," + result.backString);
		httpCallback.onFailed("9999", "初始化异常");
	}

	/**
	 * Candidates for initHYDevice, filled in urlRequestEnd. They live on the instance, so a value
	 * from an earlier request stays when a later read fails.
	 */
	private String deviceFile = "";
	private String deviceStorage = "";
	private String deviceWeb = "";
	private String imeiFile = "";
	private String imeiStorage = "";
	private String imeiWeb = "";
	private String open_only_mobile_reg = "";
	private boolean isPhone;

	// 处理设备号

	private void initHYDevice() {

		// For imei the file wins over stored data and stored data wins over the server; the device
		// id uses the reverse order. For example, file 'A', stored 'B' and server 'C' give imei
		// 'A' but device id 'C'.
		if (!TextUtils.isEmpty(imeiFile)) {
			HY_Utils.storageData(mActivity, "imei", imeiFile);
			HY_Utils.saveFile("imei.txt", imeiFile);
			HY_SimResolve.imei = imeiFile;
		} else {

			if (!TextUtils.isEmpty(imeiStorage)) {
				// The stored value is copied to imei.txt only, since it is already in stored data.
				HY_Utils.saveFile("imei.txt", imeiStorage);
				HY_SimResolve.imei = imeiStorage;
			} else {
				// If all three imei sources are empty, HY_SimResolve.imei keeps whatever it held
				// before.
				if (!TextUtils.isEmpty(imeiWeb)) {
					HY_Utils.saveFile("imei.txt", imeiWeb);
					HY_Utils.storageData(mActivity, "imei", imeiWeb);
					HY_SimResolve.imei = imeiWeb;
				}
			}

		}

		if (!TextUtils.isEmpty(deviceWeb)) {
			HY_Utils.saveFile("device.txt", deviceWeb);
			HY_Utils.storageData(mActivity, "device", deviceWeb);
			HY_SimResolve.deviceId = deviceWeb;
		} else {
			// The stored device id is written back to device.txt only; the other two branches
			// write both the file and stored data.
			if (!TextUtils.isEmpty(deviceStorage)) {
				HY_Utils.saveFile("device.txt", deviceStorage);
				HY_SimResolve.deviceId = deviceStorage;
			} else {
				// When none of the three sources has a device id, HY_SimResolve.deviceId is left
				// as it was.
				if (!TextUtils.isEmpty(deviceFile)) {
					HY_Utils.storageData(mActivity, "device", deviceFile);
					HY_Utils.saveFile("device.txt", deviceFile);
					HY_SimResolve.deviceId = deviceFile;

				}
			}
		}

	}
}
