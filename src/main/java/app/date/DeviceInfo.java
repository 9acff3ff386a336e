/*
 * One shared instance hands out the brand, the OS release, the Android ID and the IMEI. The
 * Android ID is read through the application context and the IMEI through the caller's context.
 * Each returns an empty string rather than null when the value is missing. getInstance and
 * instance return the same object, and getDeviceId returns the IMEI.
 */
package app.date;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lorrira.weather.base_library.BaseApplication;

/** Identity of this device as the requests report it. */
public class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    public static DeviceInfo instance() {
        return instance;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getAndroidId() {
        Context context = BaseApplication.getAppContext();
        // Without an application context the lookup is skipped and the result is the empty string.
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI when READ_PHONE_STATE is granted and the system still hands it out, else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei(Context context) {
        // Checking first means TelephonyManager is never asked without the permission; a denied
        // permission gives the empty string.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getDeviceId(Context context) {
        return getImei(context);
    }
}
