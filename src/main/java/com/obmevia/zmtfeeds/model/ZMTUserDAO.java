/*
 * Persists SDK settings in the private SharedPreferences file "zmtfeedssdk", with one typed getter
 * and setter pair per key. Each getter returns a hard-coded default until its setter has stored a
 * value. The public String fields name the keys, and the constructor opens the file and creates
 * one Editor that every setter shares and commits synchronously. getInstance caches one instance
 * for the whole process. List-valued settings are stored as a Gson JSON array string and rebuilt
 * element by element on read.
 */
package com.obmevia.zmtfeeds.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ZMTUserDAO {

	/**
	 * Key names are non-final instance fields, so reassigning one on the shared instance changes
	 * which key later reads and writes use.
	 */
	public String AppKey = "AppKey";

	public String AppSecret = "AppSecret";

	public String UploadTimer = "UploadTimer";

	public String MaxRetryTimes = "MaxRetryTimes";

	public String MaxKeepInterval = "MaxKeepInterval";

	public String ImageURLPrefixOfImageSet = "ImageURLPrefixOfImageSet";

	public String ImageURLPrefixOfVideo = "ImageURLPrefixOfVideo";

	public String AdBigImageWidthMin = "AdBigImageWidthMin";

	public String CalcAdSizeByRealImage = "CalcAdSizeByRealImage";

	public String FreshTime = "FreshTime";

	public String RefreshInterval = "RefreshInterval";

	public String ShouldUploadDevice = "ShouldUploadDevice";

	public String ShouldUploadNetwork = "ShouldUploadNetwork";

	public String ShouldUploadGps = "ShouldUploadGps";

	public String ShouldUploadAppList = "ShouldUploadAppList";

	public String TimeoutInterval = "TimeoutInterval";

	public String JsInDetailPage = "JsInDetailPage";
	
	public String ShouldClearCachedFeeds = "ShouldClearCachedFeeds";
	
	public String UserAgent = "UserAgent";
	
	/**
	 * Every getter reads from this file, and every setter writes through the single editor below
	 * instead of calling edit() per write.
	 */
	public SharedPreferences preference;

	public SharedPreferences.Editor editor;

	/**
	 * Filled lazily by getInstance and reused from then on.
	 */
	public static ZMTUserDAO mInstance;

	/**
	 * Lint warns because edit() is not followed by commit() here; each setter commits its own
	 * change instead.
	 */
	@SuppressLint("CommitPrefEdits")
	public ZMTUserDAO(Context context) {
		preference = context.getSharedPreferences("zmtfeedssdk", Context.MODE_PRIVATE);
		editor = preference.edit();
	}

	/**
	 * Creates the instance on the first call only; later calls ignore their context argument and
	 * return the cached object.
	 */
	public static ZMTUserDAO getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ZMTUserDAO(context);
		}
		return mInstance;
	}
	
	/**
	 * Reads the string stored under objectType, parses it as a JSON array and converts each
	 * element to clazz with a new Gson. A missing key or "" gives an empty list. If the text is
	 * not a JSON array, or an element fails to convert, the exception is caught and the elements
	 * converted so far are returned. For example, an array whose third element is malformed yields
	 * a two-item list. The result is never null.
	 */
	private <T> List<T> getObjectList(String objectType, Class<T> clazz){
		List<T> objects = new ArrayList<T>();
		try {
			String objectContent = getObject(objectType);
			if (objectContent == null || "".equals(objectContent)) {
				return objects;
			}
			JsonParser parser = new JsonParser();
			JsonArray Jarray = parser.parse(objectContent).getAsJsonArray();
			for (JsonElement obj : Jarray) {
				T temp = new Gson().fromJson(obj, clazz);
				objects.add(temp);
			}
		}catch(Exception ex) {
		}
		return objects;
	}
	
	/**
	 * A null or empty list is stored as "", which getObjectList reads back as an empty list.
	 * Otherwise the whole list is written as one JSON array string.
	 */
	private <T> void setObjectList(String objectType, List<T> objectList){
		String result = "";
		if (objectList != null && objectList.size() > 0) {
			result = new Gson().toJson(objectList);
		}
		setObject(objectType, result);
	}
	
	/**
	 * Writes under any key and commits at once. It shares the key space with the typed setters, so
	 * passing "AppKey" here overwrites the app key setting.
	 */
	public void setObject(String objectType, String objectContent) {
		editor.putString(objectType, objectContent);
		editor.commit();
	}
	
	/**
	 * Returns "" when the key is absent.
	 */
	public String getObject(String objectType) {
		return preference.getString(objectType, "");
	}
	
	public void setAppKey(String appKey) {
		editor.putString(AppKey, appKey);
		editor.commit();
	}

	public String getAppKey() {
		return preference.getString(AppKey, "");
	}

	public void setAppSecret(String appSecret) {
		editor.putString(AppSecret, appSecret);
		editor.commit();
	}

	public String getAppSecret() {
		return preference.getString(AppSecret, "");
	}

	/**
	 * Stored with putInt; reading this key through a getter of another type would throw
	 * ClassCastException, so each key must keep one type.
	 */
	public void setUploadTimer(int uploadTimer) {
		editor.putInt(UploadTimer, uploadTimer);
		editor.commit();
	}
	
	public int getUploadTimer() {
		// Default 60 until setUploadTimer has stored a value.
		return preference.getInt(UploadTimer, 60);
	}

	public void setMaxRetryTimes(int maxRetryTimes) {
		editor.putInt(MaxRetryTimes, maxRetryTimes);
		editor.commit();
	}
	
	public int getMaxRetryTimes() {
		// Default 3 when never set.
		return preference.getInt(MaxRetryTimes, 3);
	}

	public void setMaxKeepInterval(long maxKeepInterval) {
		editor.putLong(MaxKeepInterval, maxKeepInterval);
		editor.commit();
	}
	
	public long getMaxKeepInterval() {
		// Default 604800 when never set.
		return preference.getLong(MaxKeepInterval, 604800);
	}

	public void setImageURLPrefixOfImageSet(String imageURLPrefixOfImageSet) {
		editor.putString(ImageURLPrefixOfImageSet, imageURLPrefixOfImageSet);
		editor.commit();
	}
	
	public String getImageURLPrefixOfImageSet() {
		// Default "https:" when never set; the video prefix getter below has the same default.
		return preference.getString(ImageURLPrefixOfImageSet, "https:");
	}

	public void setImageURLPrefixOfVideo(String imageURLPrefixOfVideo) {
		editor.putString(ImageURLPrefixOfVideo, imageURLPrefixOfVideo);
		editor.commit();
	}
	
	public String getImageURLPrefixOfVideo() {
		return preference.getString(ImageURLPrefixOfVideo, "https:");
	}

	public void setAdBigImageWidthMin(int adBigImageWidthMin) {
		editor.putInt(AdBigImageWidthMin, adBigImageWidthMin);
		editor.commit();
	}
	
	public int getAdBigImageWidthMin() {
		// Default 450 when never set.
		return preference.getInt(AdBigImageWidthMin, 450);
	}

	public void setCalcAdSizeByRealImage(boolean calcAdSizeByRealImage) {
		editor.putBoolean(CalcAdSizeByRealImage, calcAdSizeByRealImage);
		editor.commit();
	}
	
	public boolean getCalcAdSizeByRealImage() {
		// False until set; the other boolean getters in this class also default to false.
		return preference.getBoolean(CalcAdSizeByRealImage, false);
	}
	
	public void setFreshTime(long freshTime) {
		editor.putLong(FreshTime, freshTime);
		editor.commit();
	}
	
	public long getFreshTime() {
		// Default 0 when never set.
		return preference.getLong(FreshTime, 0);
	}

	public void setRefreshInterval(long refreshInterval) {
		editor.putLong(RefreshInterval, refreshInterval);
		editor.commit();
	}

	public long getRefreshInterval() {
		// Default 20 when never set.
		return preference.getLong(RefreshInterval, 20);
	}

	public void setShouldUploadDevice(boolean shouldUploadDevice) {
		editor.putBoolean(ShouldUploadDevice, shouldUploadDevice);
		editor.commit();
	}

	public boolean getShouldUploadDevice() {
		return preference.getBoolean(ShouldUploadDevice, false);
	}

	public void setShouldUploadNetwork(boolean shouldUploadNetwork) {
		editor.putBoolean(ShouldUploadNetwork, shouldUploadNetwork);
		editor.commit();
	}

	public boolean getShouldUploadNetwork() {
		return preference.getBoolean(ShouldUploadNetwork, false);
	}

	public void setShouldUploadGps(boolean shouldUploadGps) {
		editor.putBoolean(ShouldUploadGps, shouldUploadGps);
		editor.commit();
	}

	public boolean getShouldUploadGps() {
		return preference.getBoolean(ShouldUploadGps, false);
	}

	public void setShouldUploadAppList(boolean shouldUploadAppList) {
		editor.putBoolean(ShouldUploadAppList, shouldUploadAppList);
		editor.commit();
	}

	public boolean getShouldUploadAppList() {
		return preference.getBoolean(ShouldUploadAppList, false);
	}

	public void setTimeoutInterval(int timeoutInterval) {
		editor.putInt(TimeoutInterval, timeoutInterval);
		editor.commit();
	}
	
	public int getTimeoutInterval() {
		// Default 30 when never set.
		return preference.getInt(TimeoutInterval, 30);
	}

	/**
	 * Null or an empty list clears the stored value to "" through setObjectList.
	 */
	public void setJsInDetailPage(List<ZMTConfigJsInDetailPage> jsInDetailPage) {
		setObjectList(JsInDetailPage, jsInDetailPage);
	}
	
	/**
	 * Builds a new list on each call; it is empty when nothing is stored or the stored JSON cannot
	 * be parsed.
	 */
	public List<ZMTConfigJsInDetailPage> getJsInDetailPage() {
		return getObjectList(JsInDetailPage, ZMTConfigJsInDetailPage.class);
	}
	
	public void setShouldClearCachedFeeds(boolean shouldClearCachedFeeds) {
		editor.putBoolean(ShouldClearCachedFeeds, shouldClearCachedFeeds);
		editor.commit();
	}
	
	public boolean getShouldClearCachedFeeds() {
		return preference.getBoolean(ShouldClearCachedFeeds, false);
	}
	
	public void setUserAgent(String userAgent) {
		editor.putString(UserAgent, userAgent);
		editor.commit();
	}
	
	public String getUserAgent() {
		// Default "Mozilla/5.0" when never set.
		return preference.getString(UserAgent, "Mozilla/5.0");
	}
}
