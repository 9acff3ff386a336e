/*
 * Android helpers on one shared CommonUtils instance: finding the current process name, reading
 * this package's info, showing the soft keyboard, copying text to the clipboard, JPEG-encoding a
 * bitmap, opening a URL, splitting a list into fixed-size chunks, and formatting a numeric string.
 * The methods keep no state and do not call each other, apart from getPackageName using the
 * private getPackageInfo.
 */
package app.date

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Process
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.FileReader
import java.io.IOException
import java.text.DecimalFormat
import java.util.ArrayList

class CommonUtils {

    companion object {
        /**
         * Created on first access and then reused.
         */
        val instance: CommonUtils by lazy { CommonUtils() }
    }

    fun getProcessName(context: Context): String? {
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        val runningAppProcesses = mActivityManager.runningAppProcesses
        // map is used only for its loop, and the early return leaves with the first process whose
        // pid matches this one.
        runningAppProcesses?.map {
            if (it.pid == Process.myPid()) {
                return it.processName
            }
        }
        return null
    }

    private fun getPackageInfo(context: Context): PackageInfo? {
        var pi: PackageInfo? = null

        try {
            val pm = context.packageManager
            pi = pm.getPackageInfo(context.packageName,
                    PackageManager.GET_CONFIGURATIONS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Null when the lookup throws.
        return pi
    }

    fun showKeyboard(context: Context, editText: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm!!.showSoftInput(editText, 0)

    }

    fun copy(context: Context, text: String) {
        //获取剪贴板管理器：
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("Label", text)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
    }

    fun bitmapTobyteArray(bitmap: Bitmap): ByteArray {
        val output = ByteArrayOutputStream()
        // Full-quality JPEG with no size limit; the bitmap is not recycled.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
        return output.toByteArray()
    }

    /**
     * @param mContext
     * @param url 地址
     */
    fun startBrowser(mContext: Context, url: String) {
        val uri: Uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // An Intent with no matching activity makes startActivity throw.
        mContext.startActivity(intent)
    }

    /*
    get the packageName
    返回包名
    */
    fun getPackageName(context: Context): String {
        var mPInfo: PackageInfo? = getPackageInfo(context)
        // Throws NullPointerException if the package info lookup failed.
        return mPInfo!!.packageName
    }

    /**
     * 拆分list为多个
     * @param source 要拆分的数组
     * @param splitItemNum 每一组的最大数
     * @return 拆分后的数组
     */
    fun <T> averageAssignFixLength(source: List<T>?, splitItemNum: Int): List<List<T>> {
        val groupList = ArrayList<List<T>>()
        if (source == null || source.isEmpty() || splitItemNum <= 0) {
            return groupList
        }
        if (source.size <= splitItemNum) {
            // The source list itself is returned as the only group, not a copy.
            groupList.add(source)
            return groupList
        }
        //计算余数,余数有值的话,组数加1
        val remainder = if (source.size % splitItemNum == 0) 0 else 1
        //计算组数
        val groupNum = source.size / splitItemNum + remainder
        //拆分
        for (i in 0 until groupNum) {
            // 开始位置
            val fromIndex = i * splitItemNum
            // 结束位置
            val toIndex = if (i != groupNum - 1) (i + 1) * splitItemNum else source.size
            // subList gives views backed by source. Example: 10 items with size 3 give 4 groups,
            // [0,3) [3,6) [6,9) [9,10).
            val newList = source.subList(fromIndex, toIndex)
            groupList.add(newList)
        }
        return groupList
    }

    // 格式化成 2位小数
    fun formatGoldPrice(glodContent: String): String {
        // Throws NumberFormatException when the text is not a number.
        var d1 = java.lang.Double.parseDouble(glodContent);
        val df = DecimalFormat("0.00");
        // 两位小数点
        return df.format(d1/10000);
    }

    /**
     * 根据pid获取进程名称
     *
     */
    fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            // The kernel's cmdline file holds the command line of the given process.
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // cmdline arguments are separated by NUL characters; trimming every char up to
                // space removes those at both ends.
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (exception: IOException) {
                exception.printStackTrace()
            }

        }
        // Reached after any Throwable, such as a process that no longer exists.
        return null
    }

}
