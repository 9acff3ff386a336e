/*
 * Provides time helpers: the epoch millisecond at which the current local day began, and short or
 * long Chinese weekday names for a date string.
 */
package app.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class TimeUtils {

    companion object {

        const val HOURS_PER_DAY: Int = 24
        const val MINUTES_PER_HOUR: Int = 60
        const val SECONDS_PER_MINUTE: Int = 60
        const val MILLIS_PER_SECOND: Int = 1000

        fun getTodayStartMillis(): Long {
            val timeZone = TimeZone.getDefault()
            val currentTime = System.currentTimeMillis()
            // Adds the zone's raw offset to get local time, takes its remainder modulo one day
            // (86,400,000 ms) and subtracts that from now; e.g. in UTC+8 the offset is 28,800,000
            // ms, so the result is the epoch value of local midnight.
            return currentTime - (currentTime + timeZone.rawOffset) % (MILLIS_PER_SECOND * SECONDS_PER_MINUTE * MINUTES_PER_HOUR * HOURS_PER_DAY)
        }

        fun getChineseWeekday(datetime: String, format: String): String {
            try {
                var dateTime = datetime
                // Anything from the first T onward is dropped so ISO date-time strings parse as a
                // plain yyyy-MM-dd date.
                if (dateTime.contains("T")) {
                    dateTime = dateTime.substring(0, dateTime.indexOf("T"))
                    TLogger.logWithTag("dateTime", dateTime)
                }
                val weeks = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
                val calendar = Calendar.getInstance()
                val date = SimpleDateFormat("yyyy-MM-dd").parse(dateTime)
                calendar.setTime(date)

                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
                // the array directly; Saturday gives 6, "周六".
                var week_index = calendar.get(Calendar.DAY_OF_WEEK) - 1

                if (week_index < 0) {
                    week_index = 0
                }
                return weeks[week_index]

            } catch (e: ParseException) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * Same steps as getChineseWeekday but returns the long 星期 form of the name.
         */
        fun getWeekdayName(datetime: String, format: String): String {
            try {
                var dateTime = datetime
                if (dateTime.contains("T")) {
                    dateTime = dateTime.substring(0, dateTime.indexOf("T"))
                    TLogger.logWithTag("dateTime", dateTime)
                }
                val weeks = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
                val calendar = Calendar.getInstance()
                val date = SimpleDateFormat("yyyy-MM-dd").parse(dateTime)
                calendar.setTime(date)

                var week_index = calendar.get(Calendar.DAY_OF_WEEK) - 1

                if (week_index < 0) {
                    week_index = 0
                }
                return weeks[week_index]

            } catch (e: ParseException) {
                e.printStackTrace()
                return ""
            }
        }
    }
}
