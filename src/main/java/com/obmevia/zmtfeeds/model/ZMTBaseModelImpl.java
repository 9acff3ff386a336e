/*
 * Builds the signed JSON request bodies sent to the feeds server, and maps HTTP status codes to
 * SDK errors. Each body method gathers device identifiers, network details and GPS through the
 * private helpers and util classes. It wraps them in a data object and serializes that to JSON,
 * then signs it with md5(timestamp + app secret + data JSON). Last, it serializes the outer
 * request holding the app key, timestamp, signature and the same data. App key, secret and user
 * agent come from the ZMTUserDAO singleton; the page counters come from ZMTLogDAO. Failures are
 * swallowed and reported as a null (or empty) body.
 */
package com.obmevia.zmtfeeds.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obmevia.zmtfeeds.api.ZNFErrorCode;
import com.obmevia.zmtfeeds.common.ZMTAppConst;
import com.obmevia.zmtfeeds.dao.ActionsEntity;
import com.obmevia.zmtfeeds.dao.WinnoticeEntity;
import com.obmevia.zmtfeeds.model.request.ZMTAdParamsRequest;
import com.obmevia.zmtfeeds.model.request.ZMTConfigDataRequest;
import com.obmevia.zmtfeeds.model.request.ZMTConfigRequest;
import com.obmevia.zmtfeeds.model.request.ZMTContentParamsRequest;
import com.obmevia.zmtfeeds.model.request.ZMTDataListDataRequest;
import com.obmevia.zmtfeeds.model.request.ZMTDataListRequest;
import com.obmevia.zmtfeeds.model.request.ZMTDeviceRequest;
import com.obmevia.zmtfeeds.model.request.ZMTGeneralLogDataRequest;
import com.obmevia.zmtfeeds.model.request.ZMTGeneralLogDetailPageRequest;
import com.obmevia.zmtfeeds.model.request.ZMTGeneralLogListPageRequest;
import com.obmevia.zmtfeeds.model.request.ZMTGeneralLogRequest;
import com.obmevia.zmtfeeds.model.request.ZMTGpsRequest;
import com.obmevia.zmtfeeds.model.request.ZMTLogReturnDataRequest;
import com.obmevia.zmtfeeds.model.request.ZMTLogReturnLogRequest;
import com.obmevia.zmtfeeds.model.request.ZMTLogReturnRequest;
import com.obmevia.zmtfeeds.model.request.ZMTNetworkRequest;
import com.obmevia.zmtfeeds.model.request.ZMTScreenSizeRequest;
import com.obmevia.zmtfeeds.model.request.ZMTUdidRequest;
import com.obmevia.zmtfeeds.model.request.ZMTWifiApsRequest;
import com.obmevia.zmtfeeds.util.CellInfo;
import com.obmevia.zmtfeeds.util.DeviceUtil;
import com.obmevia.zmtfeeds.util.Gps;
import com.obmevia.zmtfeeds.util.IPUtil;
import com.obmevia.zmtfeeds.util.ImeiUtil;
import com.obmevia.zmtfeeds.util.MacUtil;
import com.obmevia.zmtfeeds.util.MobileUtil;
import com.obmevia.zmtfeeds.util.NetworkUtil;
import app.webview.CommonUtils;
import com.obmevia.zmtfeeds.util.UtilTool;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 类描述：实现model类
 */

public class ZMTBaseModelImpl {


	/**
	 * Collects OS version, brand, model, screen size and the device identifiers into one device
	 * request; returns null on any failure, so callers embed a null device instead of failing.
	 */
	@SuppressWarnings("deprecation")
	private ZMTDeviceRequest getDevice(Context context) {
		try {
			String systemVersion = "" + android.os.Build.VERSION.RELEASE;
			String brand = android.os.Build.BRAND;
			String model = android.os.Build.MODEL;
			// Index 0 of the getWidthHeight array is passed as the first (width) argument and
			// index 1 as the second; the util is called once per value.
			ZMTScreenSizeRequest screenSize = new ZMTScreenSizeRequest(DeviceUtil.getWidthHeight(context)[0], DeviceUtil.getWidthHeight(context)[1]);

			String mImei = ImeiUtil.getImei(context);
			// The IMEI is sent both raw and as its MD5 hash inside the same udid object.
			String mImeiMD5 = CommonUtils.md5(mImei);
			String mMac = MacUtil.getMacAdress(context);
			// When the context-based lookup gives nothing, the MAC falls back to the
			// local-interface lookup.
			if (mMac == null || mMac.equals("")) {
				mMac = MacUtil.getLocalMacAddress();
			}
			String mUdid = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			ZMTUdidRequest udid = new ZMTUdidRequest(mImei, mImeiMD5, mMac, mUdid);
			return new ZMTDeviceRequest(ZMTAppConst.DEVICE_TYPE_PHONE, ZMTAppConst.OS_TYPE_ANDROID, systemVersion, brand, model, screenSize, udid);
		} catch (NoClassDefFoundError e) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Builds the network part of a request: IP, network type, carrier and first cell id, plus an
	 * empty Wi-Fi AP entry and the stored user agent; null on failure.
	 */
	private ZMTNetworkRequest getWifiAps(Context context) {
		try {
			boolean isWifi = NetworkUtil.isNetworkAvailable(context);
			int network = MobileUtil.GetNetworkType(context);
			int cell_network = 0;
			String cell_id = "";

			//获取基站
			ArrayList<CellInfo> cellInfos = UtilTool.init(context);
			String ssid = "";
			// Every branch sets cell_network from getMobileName and cell_id from the first cell
			// found, so the result is the same whether Wi-Fi, mobile or no network is reported;
			// with no cells, cell_id stays "".
			if (isWifi) {
				if (NetworkUtil.isWiFi(context)) {//wifi
					cell_network = MobileUtil.getMobileName(context);
					if (cellInfos != null && cellInfos.size() > 0) {
						cell_id = "" + cellInfos.get(0).getCellId();
					}
				} else if (NetworkUtil.isMobile(context)) {
					cell_network = MobileUtil.getMobileName(context);
					if (cellInfos != null && cellInfos.size() > 0) {// 基站
						cell_id = "" + cellInfos.get(0).getCellId();
					}
				}
			} else {
				//基站
				cell_network = MobileUtil.getMobileName(context);
				if (cellInfos != null && cellInfos.size() > 0) {
					cell_id = "" + cellInfos.get(0).getCellId();
				}
			}


			String userIp = IPUtil.getIpAddress(context);
			if (TextUtils.isEmpty(userIp)) {//userIp为空
				userIp = "0.0.0.0";
			}

			ZMTWifiApsRequest bssidList = new ZMTWifiApsRequest("", 0, "", false);
			ZMTNetworkRequest network_request = new ZMTNetworkRequest(userIp, network, cell_network, cell_id, //
					ssid, bssidList, ZMTUserDAO.getInstance(context).getUserAgent());
			return network_request;
		} catch (NoClassDefFoundError e) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取公共广告body信息
	 *
	 * @param context
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public String getAdCommonBody(Context context, int pageNo, int pageSize, ArrayList<String> adPositionIds) {
		// Builds the ad/content list body from the page number, page size and ad position ids plus
		// device, network and GPS data; any of those three helpers may yield null, and that part
		// is then left null in the payload.
		try {
			ZMTUserDAO dao = ZMTUserDAO.getInstance(context);
			String mAppId = dao.getAppKey();
			// Timestamps are Unix seconds, and the same value is both signed and sent, so the
			// server can check both together.
			long timestamp = System.currentTimeMillis() / 1000;

			ZMTContentParamsRequest paramsRequest = new ZMTContentParamsRequest(pageNo, pageSize, adPositionIds);

			ZMTDeviceRequest device_request = getDevice(context);

			ZMTNetworkRequest network_request = getWifiAps(context);


			ZMTGpsRequest gos_request = getGps(context);

			ZMTAdParamsRequest adParamsRequest = new ZMTAdParamsRequest();

			ZMTDataListDataRequest mDataListdata = new ZMTDataListDataRequest(paramsRequest, device_request, network_request, gos_request, adParamsRequest);
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.disableHtmlEscaping();
			Gson gson = gsonBuilder.create();

			String mData = gson.toJson(mDataListdata);
			// The signature is the MD5 of the plain string concatenation: with timestamp 1000,
			// secret K and data {} the hashed text is 1000K{}.
			String mSigin = CommonUtils.md5(timestamp + dao.getAppSecret() + mData);

			// The data object is serialized again inside the outer request with the same Gson, so
			// the embedded data matches the text that was signed.
			ZMTDataListRequest mListRequest = new ZMTDataListRequest(mAppId, timestamp, //
					mSigin, mDataListdata);

			return gson.toJson(mListRequest);
		} catch (Exception e) {
			// Any exception, such as a null DAO value, yields a null body rather than a partly
			// built one.
			return null;
		}
	}

	/**
	 * 获取公共下级类目body信息
	 *
	 * @param context
	 * @param lat
	 * @param lon
	 * @return
	 */
	public String getCommonBody(Context context, double lat, double lon) {
		// Builds the body for the sub-category request; it contains only GPS from the given
		// coordinates and uses a default Gson, so HTML escaping stays on for both the signed text
		// and the body.
		try {
			Gson gson = new Gson();
			ZMTUserDAO dao = ZMTUserDAO.getInstance(context);
			String mAppId = dao.getAppKey();
			long timestamp = System.currentTimeMillis() / 1000;

			ZMTCommonBody.DataBean data = new ZMTCommonBody.DataBean();
			// GpsBean takes latitude before longitude, unlike ZMTGpsRequest in getGps, which takes
			// longitude first.
			data.setGps(new ZMTCommonBody.DataBean.GpsBean(lat, lon, 1, timestamp));

			String mData = gson.toJson(data);
			String mSigin = CommonUtils.md5(timestamp + dao.getAppSecret() + mData);

			ZMTCommonBody body = new ZMTCommonBody(mAppId, timestamp, mSigin);
			body.setData(data);

			return gson.toJson(body);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取App 配置信息
	 *
	 * @param context
	 * @return
	 */
	public String getConfigCommonBody(Context context) {
		// Builds the app-config body from device and GPS data only; on failure it returns an empty
		// string, where the other body builders return null.
		try {
			ZMTUserDAO dao = ZMTUserDAO.getInstance(context);
			String mAppId = dao != null ? dao.getAppKey() : "";
			long timestamp = System.currentTimeMillis() / 1000;

			ZMTDeviceRequest device_request = getDevice(context);
			ZMTGpsRequest gps_request = getGps(context);
			// The second and fourth slots are passed as null, so this body carries only device and
			// GPS.
			ZMTConfigDataRequest data = new ZMTConfigDataRequest(device_request, null, gps_request, null);

			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.disableHtmlEscaping();
			Gson gson = gsonBuilder.create();
			String mData = gson.toJson(data);
			String mSigin = CommonUtils.md5(timestamp + dao.getAppSecret() + mData);

			ZMTConfigRequest configRequest = new ZMTConfigRequest(mAppId, timestamp, mSigin, data);
			return gson.toJson(configRequest);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 获取公共点击/曝光数据token
	 *
	 * @param context
	 * @return
	 */
	public String getGeneralLogBody(Context context) {
		// Builds the general log body: device identifiers plus list-page and detail-page view
		// counts and stay times read from ZMTLogDAO.
		try {
			ZMTUserDAO dao = ZMTUserDAO.getInstance(context);
			String mAppId = dao.getAppKey();
			long timestamp = System.currentTimeMillis() / 1000;

			String mImei = ImeiUtil.getImei(context);
			String mImeiMD5 = CommonUtils.md5(mImei);
			String mMac = MacUtil.getMacAdress(context);
			if (mMac == null || mMac.equals("")) {
				mMac = MacUtil.getLocalMacAddress();
			}
			String mUdid = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

			ZMTUdidRequest udid = new ZMTUdidRequest(mImei, mImeiMD5, mMac, mUdid);

			ZMTLogDAO logDAO = ZMTLogDAO.getInstance(context);

			//列表页
			ZMTGeneralLogListPageRequest listpageRequest = new ZMTGeneralLogListPageRequest(logDAO.getList_page_pv(), logDAO.getList_page_stay());
			//文章详情
			ZMTGeneralLogDetailPageRequest contentpageRequest = new ZMTGeneralLogDetailPageRequest(logDAO.getDetail_page_pv(), logDAO.getDetail_page_stay());

			ZMTGeneralLogDataRequest logdata = new ZMTGeneralLogDataRequest(udid, listpageRequest, contentpageRequest);
			// The counters are reset as soon as they are copied, so each call reports only what
			// accumulated since the previous call.
			logDAO.clear();
			//json packet
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.disableHtmlEscaping();
			Gson gson = gsonBuilder.create();

			String mData = gson.toJson(logdata);
			String mSigin = CommonUtils.md5(timestamp + dao.getAppSecret() + mData);

			ZMTGeneralLogRequest logRequest = new ZMTGeneralLogRequest(mAppId, timestamp, mSigin, logdata);
			return gson.toJson(logRequest);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取gps定位
	 *
	 * @param context
	 * @return
	 */
	public ZMTGpsRequest getGps(Context context) {
		// Reads the current location and wraps it with the current time; if the lookup throws an
		// Exception the coordinates already read are kept, but a missing class returns null.
		ZMTGpsRequest gps_request = null;
		double lon = 0.0, lat = 0.0;
		try {
			Gps gos = new Gps(context);
			lat = gos.getLocation().getLatitude();
			lon = gos.getLocation().getLongitude();
		} catch (NoClassDefFoundError e) {
			return null;
		} catch (Exception e) {
			// 定位失败时沿用已取得的坐标（默认 0.0）
		}
		try {
			long timestamp = System.currentTimeMillis() / 1000;
			// ZMTGpsRequest takes longitude before latitude, the reverse of the local variable
			// order.
			gps_request = new ZMTGpsRequest(1, //
					lon, lat, timestamp);
		} catch (NoClassDefFoundError e) {
			return null;
		} catch (Exception e) {
			return null;
		}
		return gps_request;
	}

	/**
	 * 获取公共查看后点击数据token
	 *
	 * @param context
	 * @param log_list
	 * @return
	 */
	public String getLogCommonBody(Context context, ArrayList<ActionsEntity> log_list) {
		// Converts the stored click/exposure actions into log entries and wraps them with the
		// device identifiers into a signed body; an empty list yields a body with no entries.
		try {
			ZMTUserDAO dao = ZMTUserDAO.getInstance(context);
			String mAppId = dao.getAppKey();
			long timestamp = System.currentTimeMillis() / 1000;

			String mImei = ImeiUtil.getImei(context);
			String mImeiMD5 = CommonUtils.md5(mImei);
			String mMac = MacUtil.getMacAdress(context);
			if (mMac == null || mMac.equals("")) {
				mMac = MacUtil.getLocalMacAddress();
			}
			String mUdid = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

			ZMTUdidRequest udid = new ZMTUdidRequest(mImei, mImeiMD5, mMac, mUdid);

			ArrayList<ZMTLogReturnLogRequest> autoLogs = new ArrayList<>();//点击日志数据
			Iterator<ActionsEntity> it = log_list.iterator();
			// One entry that throws, such as winnotice text that is not a valid JSON array, makes
			// the whole method return null instead of skipping that entry.
			while (it.hasNext()) {
				try {
					ActionsEntity actionEntity = it.next();
					String requestId = actionEntity.getRequestId();
					int itemType = actionEntity.getItemType();
					String itemID = actionEntity.getItemId();
					int action = actionEntity.getAction();
					long actionTime = actionEntity.getActionTime();
					Gson gson = new Gson();
					ArrayList<WinnoticeEntity> wentity = gson.fromJson(actionEntity.getWinnotice(), new TypeToken<ArrayList<WinnoticeEntity>>() {
					}.getType());
					// Only request id, item type, item id, action and action time are copied into
					// each outgoing entry.
					ZMTLogReturnLogRequest autoLog = new ZMTLogReturnLogRequest(requestId, itemType, itemID, action, actionTime);
					autoLogs.add(autoLog);
				} catch (Exception e) {
					return null;
				}

			}
			ZMTLogReturnDataRequest logdata = new ZMTLogReturnDataRequest(udid, autoLogs);

			//json packet
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.disableHtmlEscaping();
			Gson gson = gsonBuilder.create();

			String mData = gson.toJson(logdata).toString();
			String mSigin = CommonUtils.md5(timestamp + dao.getAppSecret() + mData);

			ZMTLogReturnRequest logRequest = new ZMTLogReturnRequest(mAppId, timestamp, mSigin, logdata);
			return gson.toJson(logRequest);
		} catch (Exception e) {
		}
		// Reached only when the outer try throws, for example on a null log_list or DAO value.
		return null;
	}

	/**
	 * 返回 错误码
	 *
	 * @param listener
	 * @param statusCode
	 * @param error
	 */


	public void setError(ZMTNetResponseListener listener, int statusCode, String error) {
		// Maps a status code to an SDK error and calls onFailure once; with a null listener
		// nothing happens.
		if (listener != null) {
			// 400 and 401 map to the SDK error, 403 to the bad-account error, 500 and 501 to the
			// server error, and 599 to the no-more-news error, each with a fixed message.
			if (statusCode == 400 || statusCode == 401) { //sdk内部错误

				listener.onFailure(ZNFErrorCode.ZNFSDKError.value(), "SDK \u5185\u90e8\u9519\u8bef");

			} else if (statusCode == 403) {//非法账户

				listener.onFailure(ZNFErrorCode.ZNFBadAccountError.value(), "\u975e\u6cd5\u8d26\u6237\u9519\u8bef\uff08appId \u6216 secretKey \u9519\u8bef\u3001\u8d26\u6237\u5df2\u5931\u6548\u7b49\uff09");

			} else if (statusCode == 500 || statusCode == 501) {//服务器端错误

				listener.onFailure(ZNFErrorCode.ZNFServerError.value(), "\u670d\u52a1\u5668\u7aef\u9519\u8bef");

			} else if (statusCode == 599) {//暂不支持更多

				listener.onFailure(ZNFErrorCode.ZNFNoMoreNewsError.value(), "\u83b7\u53d6\u4e0d\u5230\u66f4\u591a\u65b0\u95fb");

			} else {

				// Any other code, such as 404, is passed through unchanged with the caller's
				// message.
				listener.onFailure(statusCode, error);

			}
		}
	}

	public String getVersion(Context context) {
		// This version string is returned when the manifest has no versionName meta-data entry.
		String mVersionName = "2.2.0";
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// If the app has no meta-data bundle, the resulting exception is caught and the
			// default is kept.
			mVersionName = applicationInfo.metaData.getString("versionName", mVersionName);
		} catch (Exception e) {

		}
		return mVersionName;
	}
}
