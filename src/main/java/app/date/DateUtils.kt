package app.date

import android.annotation.SuppressLint
import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * Date and time helpers built on java.util Calendar and SimpleDateFormat in the device's default
 * time zone and locale; the only fields are constant spans, so each call makes its own Calendar or
 * formatter.
 */
class DateUtils {

    /**
     * Span lengths in milliseconds, kept as Int; DAY is 86,400,000, which still fits in an Int,
     * and the span helpers convert to Long before dividing.
     */
    val MIN = 1 * 60 * 1000
    val HOUR = 60 * 60 * 1000
    val DAY = 24 * 60 * 60 * 1000

    companion object {
        /**
         * Built on first access through lazy, which synchronizes by default, so concurrent first
         * calls to getInstance share one instance.
         */
        private val lazyInstance: DateUtils by lazy { DateUtils() }

        fun getInstance(): DateUtils = lazyInstance
    }

    /**
     * Current local time as "yyyy-MM-dd HH:mm:ss", produced through getDate(format).
     */
    fun getDate(): String = getDate("yyyy-MM-dd HH:mm:ss")

    fun getDateyyyMMdd(): String = getDate("yyyy-MM-dd")

    fun getSecond(): Int = Calendar.getInstance().get(Calendar.SECOND)

    fun getMillSecond(): Int = Calendar.getInstance().get(Calendar.MILLISECOND)

    fun getMinute(): Int = Calendar.getInstance().get(Calendar.MINUTE)

    fun getHour(): Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

    fun getCurrentMonthDay(): Int = Calendar.getInstance().get(Calendar.DATE)

    /**
     * Calendar.MONTH counts from 0, so January gives 0 and is shifted to 1 here.
     */
    fun getMonth(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1

    fun getYear(): Int = Calendar.getInstance().get(Calendar.YEAR)
    fun getYear(date: Date): Int {
        val cal = Calendar.getInstance()
        cal.time = date
        return cal.get(Calendar.YEAR)
    }

    fun getMinSpan(time: Long): Long = getTimeSpan(time, MIN.toLong())

    fun getHourSpan(time: Long): Long = getTimeSpan(time, HOUR.toLong())

    fun getDaySpan(time: Long): Long = getTimeSpan(time, DAY.toLong())

    /**
     * True when time falls in the same local calendar day as now; a time on a later day gives a
     * negative span, so it is neither today nor yesterday.
     */
    fun isToday(time: Long) = getDaySpan(time) == 0L

    fun isYestoday(time: Long) = getDaySpan(time) == 1L

    fun getMinute(date: Date): Int {
        val cal = Calendar.getInstance()
        cal.time = date
        return cal.get(Calendar.MINUTE)
    }
    fun getHour(date: Date): Int {
        val cal = Calendar.getInstance()
       cal.time = date
        return cal.get(Calendar.HOUR_OF_DAY)
    }

    fun getDay(date: Date): Int {
        val cal = Calendar.getInstance()
        cal.time = date
        return cal.get(Calendar.DATE)
    }
    fun getMonth(date: Date): Int {
        val cal = Calendar.getInstance()
        cal.time = date
        return cal.get(Calendar.MONTH) + 1
    }
    fun getSecond(date: Date): Int {
        val cal = Calendar.getInstance()
        cal.time = date
        return cal.get(Calendar.SECOND)
    }

    /**
     * A time of 0 yields null rather than a formatted epoch; each pattern helper below keeps the
     * same rule.
     */
    fun getDayWithPattern(time: Long, format: String): String? =
            if (time == 0L) null else SimpleDateFormat(format).format(Date(time))

    /**
     * Pattern hh is the 12-hour clock with no AM/PM marker, so 15:30 and 03:30 both print as
     * 03:30.
     */
    fun getSFMDate(time: Long): String? =
            if (time == 0L) null else SimpleDateFormat("hh:mm").format(Date(time))

    fun getDateWithPattern(time: Long): String? =
            if (time == 0L) null else SimpleDateFormat("yyyy-MM-dd").format(Date(time))

    fun getDayWithPattern(time: Long): String? =
            if (time == 0L) null else SimpleDateFormat("MM-dd").format(Date(time))

    fun getYearAndMonthWithPattern(time: Long): String? =
            if (time == 0L) null else SimpleDateFormat("yyyy-MM").format(Date(time))

    fun isNight(): Boolean {
        // 18:00 ~ 05:59
        val time = SimpleDateFormat("HH").format(Date())
        // The two-digit hour string parses to 0..23, so the two ranges cover exactly the night
        // window and every other hour gives false.
        return when (time.toInt()) {
            in 0..5 -> true
            in 18..23 -> true
            else -> false
        }
    }

    /**
     * Divisible by 4 but not by 100, or divisible by 400: 1900 is not a leap year, 2000 is.
     */
    fun isLeapYear(year: Int): Boolean {
        return if (year % 4 == 0 && year % 100 != 0) {
            true
        } else year % 400 == 0
    }

    /**
     * Returns the day count of month m, counted from 1, in year y, with a 29-day February in leap
     * years.
     */
    fun getMonthDays(y: Int, m: Int): Int {
        var year = y
        var month = m
        // Any month above 12 becomes January of the next year and any below 1 December of the
        // previous year.
        if (month > 12) {
            month = 1
            year += 1
        } else if (month < 1) {
            month = 12
            year -= 1
        }
        // Indexed by month - 1; the February entry is patched in place on this fresh array for
        // leap years.
        val arr = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
        // Stays 0 if the lookup throws, so callers get 0 days rather than an exception.
        var dayCount = 0
        try {
            if (isLeapYear(year)) {
                arr[1] = 29
            }
            dayCount = arr[month - 1]
        } catch (e: Exception) {
            e.stackTrace
        }

        return dayCount
    }

    /**
     * 获取x天前的日期
     *
     * @param intervals
     * @return
     */
    fun getSevenPastDays(intervals: Int): ArrayList<String> {
        // An intervals of 0 or less returns an empty list; after the reverse the list runs oldest
        // first, so intervals = 3 ends with yesterday's "MM.dd".
        val result = ArrayList<String>()
        // Entry i is the date i+1 days ago in "MM.dd", so intervals = 7 lists yesterday back to
        // seven days ago, newest first before the reverse.
        for (i in 0 until intervals) {
            result.add(getPastDate(i))
        }
        result.reverse()
        return result
    }

    /**
     * DateFormat.format accepts a Number as epoch milliseconds, so the Long is formatted without
     * wrapping it in a Date.
     */
    fun getDate(time: Long, format: String): String = SimpleDateFormat(format).format(time)

    /**
     * Counts how many span boundaries lie between time and now in local time. Both values are
     * shifted by the zone's raw offset so that, for span = DAY, boundaries fall on local midnight:
     * a time at 23:00 yesterday checked at 01:00 today gives 1 although only two hours passed. The
     * raw offset leaves out daylight saving.
     */
    fun getTimeSpan(time: Long, span: Long): Long {
        val timeZone = TimeZone.getDefault()
        val zoneOffset = timeZone.rawOffset
        val currentTime = System.currentTimeMillis() + zoneOffset
        return (currentTime / span) - ((time + zoneOffset) / span)
    }

    @SuppressLint("SimpleDateFormat")
    private fun getPastDate(day: Int): String {
        val calendar = Calendar.getInstance()
        // Subtracting day + 1 makes day 0 mean yesterday; a result below 1 is carried into the
        // previous year by the lenient Calendar, so early January still yields late-December
        // dates.
        calendar[Calendar.DAY_OF_YEAR] = (calendar[Calendar.DAY_OF_YEAR]- day - 1)
        val date = calendar.time
        return SimpleDateFormat("MM.dd").format(date)
    }

    fun getDate(format: String): String {
        return getDate(Date().time, format)
    }
    /**
     * Parses both strings as "yyyy-MM-dd" and returns the day difference from start to end, or -1
     * when either one fails to parse.
     */
    fun getDateCha(start: String, end: String): Int? {
        var sd: Date?
        var ed: Date?
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        try {
            sd = sdf.parse(start)
            ed = sdf.parse(end)
            return differentDays(sd, ed)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return -1
    }
    //传入两个时间参数，得到两个参数之间的天数
    fun differentDays(date1: Date, date2: Date): Int {
        // Works from year and day-of-year only, so times of day are ignored. Example: day 365 of a
        // non-leap year to day 1 of the next year adds 365 for the start year, then 1 - 365,
        // giving 1.
        val date_start_cal = Calendar.getInstance()
        date_start_cal.time = date1
        val date_end_cal = Calendar.getInstance()
        date_end_cal.time = date2
        val day1 = date_start_cal[Calendar.DAY_OF_YEAR]
        val day2 = date_end_cal[Calendar.DAY_OF_YEAR]
        val year1 = date_start_cal[Calendar.YEAR]
        val year2 = date_end_cal[Calendar.YEAR]
        //不同年份时，逐年累加天数
        if (year1 != year2) {
            var timeDistance = 0
            var i = year1
            // Adds the length of each year from year1 up to but not including year2; when year1 is
            // the later year the loop does not run and only the day-of-year difference remains.
            while (i < year2) {
                //闰年366天
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    timeDistance += 366
                } else {
                    //否则加365
                    timeDistance += 365
                }
                i += 1
            }
            return timeDistance + (day2 - day1)
        } else {
            return day2 - day1
        }
    }
    /**
     * Builds a relative label: the clock time for today, 昨天 for the previous day, 前天 for the day
     * before, then "MM-dd" within the current year or "yyyy-MM-dd" otherwise; a timestamp of 0
     * reaches a helper that returns null.
     */
    fun format(timeStamp: Long): String? {
        val currentTime = System.currentTimeMillis()
        val hour = getHour()
        val minute = getMinute()
        val second = getSecond()
        // Start of today, found by subtracting the elapsed hours, minutes and seconds from the
        // current time.
        val today = currentTime - (hour * 60 * 60 + minute * 60 + second) * 1000

        if (timeStamp >= today) {
            val date = Date(timeStamp)
            // Minutes are zero-padded and hours are not, so 9:05 comes out as "9:05".
            return getHour(date).toString() + ":" + getMinute(date).toString().padStart(2, '0')
        }
        // Each earlier boundary steps back exactly DAY milliseconds from the start of today.
        val yesterday = today - DAY
        if (timeStamp >= yesterday) {
            return "昨天"
        }
        val beforeYesterday = yesterday - DAY
        if (timeStamp >= beforeYesterday) {
            return "前天"
        }
        val date = Date(timeStamp)
        // Dates in the current year drop the year part.
        return if (getYear() == getYear(date)) {
            getDayWithPattern(timeStamp)
        } else getDateWithPattern(timeStamp)
    }
    /**
     * 返回小时，分钟，秒数
     *
     * @param ms
     * @return
     */
    fun getHmsTime(ms: Long?): List<String> {
        // Splits milliseconds into zero-padded hours, minutes and seconds, folding whole days into
        // hours: 90,061,000 ms is 1 day 1 h 1 min 1 s and returns ["25", "01", "01"]. A null ms
        // throws at !!, and leftover milliseconds are dropped.
        var t = ms!!
        val ONE_DAY_TIME = 24 * 60 * 60 * 1000L
        val ONE_HOUR_TIME = 60 * 60 * 1000L
        val ONE_MINUTE_TIME = 60 * 1000L
        val ONE_SECOND_TIME = 1 * 1000L
        val day = t / ONE_DAY_TIME
        t -= day * ONE_DAY_TIME
        val hour = t / ONE_HOUR_TIME
        t -= hour * ONE_HOUR_TIME
        val minute = t / ONE_MINUTE_TIME
        t -= minute * ONE_MINUTE_TIME
        val second = t / ONE_SECOND_TIME
        val list = java.util.ArrayList<String>(3)
        val totalHour = hour + 24 * day
        // Only values of 9 or below get a leading zero, so totals of 100 hours or more print with
        // three or more digits.
        if (totalHour > 9) {
            list.add(java.lang.String.valueOf(totalHour))
        } else {
            list.add("0$totalHour")
        }
        if (minute > 9) {
            list.add(java.lang.String.valueOf(minute))
        } else {
            list.add("0$minute")
        }
        if (second > 9) {

            list.add(java.lang.String.valueOf(second))
        } else {
            list.add("0$second")
        }
        return list
    }

    /**
     * 把毫秒转化成XX天XX小时XX分XX秒的时间字符串
     *
     * @param ms
     * @return
     */
    fun getDhmsTime(ms: Long?): String {
        // Same split as getHmsTime, but each zero part is left out: 3,661,000 ms gives "1小时1分1秒",
        // 86,400,000 gives "1天", and anything under one second gives an empty string.
        val ONE_DAY_TIME = 24 * 60 * 60 * 1000L
        val ONE_HOUR_TIME = 60 * 60 * 1000L
        val ONE_MINUTE_TIME = 60 * 1000L
        val ONE_SECOND_TIME = 1 * 1000L
        var time = ms!!
        val day = time / ONE_DAY_TIME
        time -= day * ONE_DAY_TIME
        val hour = time / ONE_HOUR_TIME
        time -= hour * ONE_HOUR_TIME
        val minute = time / ONE_MINUTE_TIME
        time -= minute * ONE_MINUTE_TIME
        val second = time / ONE_SECOND_TIME
        val strBuffer = StringBuffer()
        if (day > 0L) {
            strBuffer.append(java.lang.String.valueOf(day) + "天")
        }
        if (hour > 0L) {
            strBuffer.append(java.lang.String.valueOf(hour) + "小时")
        }
        if (minute > 0L) {
            strBuffer.append(java.lang.String.valueOf(minute) + "分")
        }
        if (second > 0L) {
            strBuffer.append(java.lang.String.valueOf(second) + "秒")
        }
        return strBuffer.toString()
    }

    /**
     * 多少秒，格式化人性化的时间描述
     *
     * @param seconds
     * @return
     */
    fun formatTimeS(seconds: Long): String {
        // Formats seconds as "HH:mm:ss" from one hour up and as "mm:ss" below: 3725 gives
        // "01:02:05" and 125 gives "02:05". Hours are not capped at 24.
        val time = StringBuffer()
        if (seconds >= 3600) {
            val hour = seconds / 3600
            time.append((if (hour < 10) "0" else "") + hour.toInt() + ":")
            val minute = (seconds % 3600 / 60).toInt()
            changeSeconds(seconds, minute, time)
        } else {
            // Below 3600, seconds % 3600 is the value itself, so this is plain seconds / 60.
            val minute = (seconds % 3600 / 60).toInt()
            changeSeconds(seconds, minute, time)
        }
        return time.toString()
    }

    /**
     * Appends the two-digit minute, then the seconds within the minute taken from the full count,
     * so it serves both branches of formatTimeS.
     */
    private fun changeSeconds(second: Long, minute: Int, time: StringBuffer) {
        time.append((if (minute < 10) "0" else "") + minute + ":")
        val sec = (second % 3600 % 60).toInt()
        time.append((if (sec < 10) "0" else "") + sec)
    }

    /**
     * 解析date
     *
     * @param start
     * @return
     */

    fun getDateTime(start: String, f: String): Date? {
        // Returns null when start does not match pattern f; the parse error is only printed.
        val dateFormat = SimpleDateFormat(f)
        var date: Date? = null
        try {
            date = dateFormat.parse(start)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return date
    }

    /**
     * Returns epoch milliseconds for time parsed with pattern f, or 0 when parsing fails.
     */
    fun getDateByString(time: String, f: String): Long {

        val dateFormat = SimpleDateFormat(f)
        var millis: Long = 0
        try {
            val date = dateFormat.parse(time)
            millis = date!!.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return millis
    }

    fun getDateByString(time: String): Long {
        // A pattern with no separators, so input is fourteen digits running from year down to
        // seconds.
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss")
        var millis: Long = 0
        try {
            val date = dateFormat.parse(time)
            millis = date!!.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return millis
    }

    /**
     * Parses a full "yyyy-MM-dd HH:mm:ss" string and returns hour and minute without zero padding,
     * so 09:05 gives "9:5"; null, blank or unparseable input gives an empty string.
     */
    fun getHourMinByDate(data: String?): String {
        if (data == null || data.isBlank()) {
            return ""
        }
        var retTime = ""
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")//注意月份是MM
        try {
            val date = dateFormat.parse(data)

            val calendar = Calendar.getInstance()
            calendar.time = date
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            retTime = "$hour:$minute"
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return retTime
    }

    /**
     * 将秒数转换为分:秒
     * @param date
     * @return
     */
    fun formatMinuteSecond(date: Long?): String {
        // date is read as a count of seconds. Whole days and hours are removed before minutes and
        // seconds are taken, so only the position within the current hour shows: 3725 gives
        // "02:05".
        val second = date!!

        val d = second/ (24 * 60 * 60).toLong()
        val h = second / 3600 - d * 24
        val m = second / 60 - d * 24 * 60 - h * 60
        val s = second - d * 24 * 60 * 60 - h * 60 * 60 - m * 60

        var minuteStr = ""
        var secondStr = ""
        // The four branches cover every pairing of minutes and seconds under ten or not, padding
        // whichever is a single digit.
        if (m < 10 && s >= 10) {
            minuteStr = "0$m"
            secondStr = "$s"
        }

        if (m < 10 && s < 10) {
            minuteStr = "0$m"
            secondStr = "0$s"
        }

        if (m >= 10 && s >= 10) {
            minuteStr = "$m"
            secondStr = "$s"
        }

        if (m >= 10 && s < 10) {
            minuteStr = "$m"
            secondStr = "0$s"
        }

        return "$minuteStr:$secondStr"
    }

    /**
     * Expects "mm:ss" with two-digit parts, as formatMinuteSecond produces; leading zeros are
     * dropped and a minute part of "00" is left out, so "05:08" reads 在5分8秒后可获得1次抽奖机会 and "00:30"
     * gives only 30秒. A string with no colon throws.
     */
    fun getReadTimeClick(time: String): String {
        val countdownStr = StringBuilder()
        val m = time.split(":")[0]
        var countdownFmt = m
        if (m == "00") {
            countdownFmt = ""
        } else {
            if (m[0].toString() == "0") {
                countdownFmt = m[1].toString() + "分"
            } else {
                countdownFmt = m + "分"
            }
        }

        val s = time.split(":")[1]
        var secondFmt = s
        if (s[0].toString() == "0") {
            secondFmt = s[1].toString() + "秒"
        } else {
            secondFmt = s + "秒"
        }

        countdownStr.append("在").append(countdownFmt).append(secondFmt).append("后可获得1次抽奖机会")
        return countdownStr.toString()
    }

    /**
     * Reads year, month and day from fixed positions 0-3, 5-6 and 8-9, so input must be in
     * "yyyy-MM-dd" form; the 31st of month 01 plus one day becomes the 1st of month 02, and a
     * negative i goes back. On any failure it returns getDate(), which also carries a time part.
     */
    fun addDay(date: String, i: Int): String {
        //直接加时间
        try {
            val year = date.substring(0, 4).toInt()
            val month = date.substring(5, 7).toInt() - 1
            val day = date.substring(8, 10).toInt()
            val gcall = GregorianCalendar(year, month, day)
            gcall.add(Calendar.DATE, i)
            return SimpleDateFormat("yyyy-MM-dd").format(gcall.time)
        } catch (e:Exception){
            return getDate()
        }

    }

    /**
     * Same parsing as addDay; Calendar.add clamps the day to the target month's length, so the
     * 31st of January plus one month lands on the last day of February.
     */
    fun addMonth(date: String, i: Int): String {
        //直接加时间
        try {
            val year = date.substring(0, 4).toInt()
            val month = date.substring(5, 7).toInt() - 1
            val day = date.substring(8, 10).toInt()
            val gcall = GregorianCalendar(year, month, day)
            gcall.add(Calendar.MONTH, i)
            return SimpleDateFormat("yyyy-MM-dd").format(gcall.time)
        } catch (e:Exception){
            return getDate()
        }

    }

    /**
     * Maps 上午 and 下午 to "AM" and "PM"; anything else, including an empty string, gives "".
     */
    fun getAMorPM(time: String): String {
        if (TextUtils.isEmpty(time)) {
            return ""
        }
        return if ("上午" == time) {
            "AM"
        } else if ("下午" == time) {
            "PM"
        } else {
            ""
        }
    }

    /**
     * Inverse of getAMorPM, turning "AM" and "PM" back into 上午 and 下午.
     */
    fun getAMorPMOfString(time: String): String {
        if (TextUtils.isEmpty(time)) {
            return ""
        }
        return if ("AM" == time) {
            "上午"
        } else if ("PM" == time) {
            "下午"
        } else {
            ""
        }
    }
}
