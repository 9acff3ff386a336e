/*
 * Static helpers with no shared state. They parse and format timestamps, hash strings to MD5 hex,
 * make random digit strings, read package and meta-data information through a Context, and map
 * major system versions to API levels. formatRelativeTime builds on parseTimeMillis, and a parse
 * failure there gives 0.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 功能：通用工具类
 */
public class CommonUtils {

    /**
     * 将yyyy-MM-dd HH:mm:ss格式的时间转换成时间戳，以毫秒为单位，解析失败返回0
     * @param timeFormat
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static long parseTimeMillis(String timeFormat) {
        // A new formatter is made on each call, so calls never share a SimpleDateFormat instance.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long nowtime = 0;
        try {
            // Only ParseException is caught, so unparseable text returns 0, while other exceptions
            // still propagate to the caller.
            nowtime = df.parse(timeFormat).getTime();
        } catch (ParseException e) { }
        return nowtime;
    }

    /**
     * 字符串MD5加密，空串或"null"返回空串
     * @param encry
     * @return
     */
    public static String md5(String encry) {
        // This early return means the literal text "null" and an empty input give the same result.
        if( TextUtils.isEmpty(encry) || encry.equals("null") ) return "";
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(
                    encry.getBytes("UTF-8"));
            StringBuilder md5code = new StringBuilder(secretBytes.length * 2);
            for (byte secretByte1 : secretBytes) {
                // Masking with 0xff turns a negative byte into 0..255, and values below 16 get a
                // leading zero, so 0x0a becomes "0a" and the result is always 32 hex characters.
                int secretByte = secretByte1 & 0xff;
                if (secretByte < 16) {
                    md5code.append("0");
                }
                md5code.append(Integer.toHexString(secretByte));
            }
            return md5code.toString();
        } catch (Exception e) {}
        return "";
    }

    /**
     * 根据传递的时间和当前的时间，返回相对时间。比如：20分钟前，2小时前
     * 仅适用时间跨度小于4小时的
     * @param nowTime
     * @param compareTime yyyy-MM-dd HH:mm:ss
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatRelativeTime(long nowTime, String compareTime) {
        // Divides by 1000 to get whole seconds; if parsing fails the subtrahend is 0, so time
        // becomes nowTime in seconds, which is usually far over 4 hours and gives "".
        long time = (nowTime - parseTimeMillis(compareTime)) / 1000;
        String relativeTime = "";
        if (time > 0) {
            if (time < 60 * 60) {
                // Integer division truncates: 59 s gives "0分钟前" and 3599 s gives "59分钟前"; a
                // difference of 0 s or less skips both branches and returns "".
                relativeTime = (time / 60) + "分钟前";
            } else if (time < 4 * 60 * 60) {
                // For example, 7500 s passes the first check, is under 14400, and 7500/3600 gives
                // "2小时前".
                relativeTime = (time / 60 / 60) + "小时前";
            }
        }
        return relativeTime;
    }

    /**
     * 获取16位[0-9]之间的随机数字串
     * @return
     */
    public static String randomDigits() {
        int len = 16;
        String usrId = "";
        for (int i = 0; i < len; i++) {
            // Math.random()*10 lies in [0,10), so the cast yields a digit from 0 to 9, and a
            // leading 0 is possible.
            usrId += (int) (Math.random() * 10) + "";
        }
        return usrId;
    }

    /**
     * 获取本地版本名称（meta-data中的versionName），失败返回默认值
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        String versionName = "2.2.0";
        try {
            // If metaData is null the exception is caught and "2.2.0" remains, while a missing key
            // makes Bundle.getString return null.
            versionName =  context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("versionName");
        } catch (Exception e) {}
        return versionName;
    }

    /**
     * 判断目标APP是否已经安装在本机
     * @param ctx
     * @param packageName 包名
     * @return
     */
    public static boolean isAppInstalled(Context ctx, String packageName) {
        List<PackageInfo> packageInfos = ctx.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                // packageName must be non-null because equals is called on it, and the scan stops
                // at the first match.
                if (packageName.equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Version[4-8]转ApiLevel方法，其他值返回14
     * 根据系统版本号返回系统SDK版本号
     * @param version
     * @return
     */
    public static int toApiLevel(int version)
    {
        int ApiLevel = 14;
        // Unlisted versions keep the initial 14, so both 4 and, say, 3 give 14, and 6 gives 23.
        switch (version){
            case 4:
                ApiLevel = 14;
                break;
            case 5:
                ApiLevel = 21;
                break;
            case 6:
                ApiLevel = 23;
                break;
            case 7:
                ApiLevel = 24;
                break;
            case 8:
                ApiLevel = 26;
                break;
            default:
                break;
        }
        return ApiLevel;
    }
}
