/*
 * Builds and posts the city weather notification. Current sky, temperature and air quality,
 * together with today's temperature range and the server time, are written into a custom
 * RemoteViews layout. That layout is attached to an ongoing notification whose tap fires an
 * activity intent with action weather.main. On Android O and later, a channel is registered first;
 * older versions build without one. Each call reposts under the same ID, and any exception while
 * building is printed and swallowed, so nothing is posted for that call.
 */
package weather.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import converter.WeatherConverter
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.citymanage.HasAddCitybean
import com.lorrira.weather.weather_library.data.response.weather.dailyalone.DailyAloneBean
import com.lorrira.weather.weather_library.data.response.weather.realtime_alone.RealTimeAloneBean

import java.text.SimpleDateFormat

import kotlin.math.roundToInt

class NotificationUtil {
    companion object {
        /** One notification, replaced on each call. */
        const val NOTIFICATION_ID = 6666

        /**
         * Maps the realtime skycon and China AQI value to an icon, text, color and background
         * through WeatherConverter, then fills each RemoteViews field; the city name comes from
         * databean.
         */
        fun showWeatherNotification(
            context: Context,
            databean: HasAddCitybean.DataBean,
            realTimeAloneBean: RealTimeAloneBean,
            dailyAloneBean: DailyAloneBean
        ) {
            try {
                // The cast is nullable, so a null manager only fails at the !! when notifying, and
                // the catch below absorbs that failure.
                val mNotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                val remoteViews =
                    RemoteViews(context.packageName, R.layout.notification_weather)
                val skycon = realTimeAloneBean.result.realtime.skycon
                val temperature = realTimeAloneBean.result.realtime.temperature
                val airQuality = realTimeAloneBean.result.realtime.air_quality
                val airQualityChn = airQuality.aqi.chn
                val dayWeatherPic = WeatherConverter.getSkyconIcon(skycon)
                val skyIcon = WeatherConverter.getSkyconText(skycon)
                // The same AQI value, converted to Double, drives the label, text color and
                // background, so the three stay consistent.
                val airQualityQuality: String = WeatherConverter.getAqiText(airQualityChn.toDouble())
                val airQualityColor: Int = WeatherConverter.getAqiColor(airQualityChn.toDouble())
                val airQulityBackground: Int = WeatherConverter.getAirQualityBackground(airQualityChn.toDouble())
                remoteViews.setInt(R.id.notice_iv_icon, "setBackgroundResource", dayWeatherPic)
                remoteViews.setTextViewText(
                    R.id.notice_tv_skycon_tempture,
                    skyIcon + " " + temperature.toInt().toString() + "°"
                )
                remoteViews.setTextViewText(R.id.notice_tv_place, databean.cityName)
                remoteViews.setTextViewText(
                    R.id.notice_tv_air_quailty,
                    "空气" + airQualityQuality + airQualityChn.toInt().toString()
                )
                remoteViews.setTextColor(R.id.notice_tv_air_quailty, airQualityColor)
                remoteViews.setInt(R.id.notice_tv_air_quailty, "setBackgroundResource", airQulityBackground)
                val dailyBeans = dailyAloneBean.result.daily
                // Index 0 is the first daily entry; an empty list throws here, and the catch ends
                // the update without posting.
                val dailyBean = dailyBeans.temperature[0]
                val morningDate = dailyBean.date
                // Expects the date to start as yyyy-MM-dd: characters 5..6 hold the month and 8..9
                // the day, and toInt drops leading zeros, so month 03 and day 07 print as 3 and 7.
                // A min of 12.4 and a max of 19.6 round to 12° and 20°. A shorter or non-numeric
                // date throws and is caught below.
                val dateContent =
                    morningDate.substring(5, 7).toInt().toString() + "月" + morningDate.substring(
                        8,
                        10
                    ).toInt()
                        .toString() + "日" + " " + dailyBean.min.roundToInt() + "°" + "～" + dailyBean.max.roundToInt() + "°"
                remoteViews.setTextViewText(R.id.notice_tv_date, dateContent)
                // server_time is in seconds; the formatter expects milliseconds
                remoteViews.setTextViewText(
                    R.id.notice_tv_publishTime, SimpleDateFormat("HH:mm").format(
                        (dailyAloneBean.server_time.toInt() * 1000L)
                    )
                )


                // From O on, notifications need a channel, so the channel is registered before
                // building; registering the same ID again on later calls does not create a second
                // channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val NOTIFICATION_CHANNEL_ID = "yctq"
                    val mChannel = NotificationChannel(
                        NOTIFICATION_CHANNEL_ID,
                        "weather",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                    mChannel.enableLights(true)
                    mChannel.lightColor = Color.RED
                    mChannel.setShowBadge(true)
                    mNotificationManager!!.createNotificationChannel(mChannel)
                    // The builder is bound to the channel ID, so the notification is posted into
                    // that channel.
                    val mBuilder =
                        NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                            .setSmallIcon(R.mipmap.icon_lancher)
                            .setContentTitle("晴朗预报")
                    val intent = Intent()
                    intent.action = "weather.main"
                    // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous PendingIntent
                    // for this intent and issues a fresh one on every update.
                    val contentIntent = PendingIntent.getActivity(
                        context, 0,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    mBuilder.setContent(remoteViews)
                    // DEFAULT_ALL asks for default sound, vibration and lights; on O and later,
                    // the channel's settings govern these instead.
                    mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL)
                    // With auto-cancel off and ongoing on, a tap leaves the notification shown,
                    // and it stays until it is replaced or cancelled in code.
                    mBuilder.setAutoCancel(false)
                    mBuilder.setOngoing(true)
                    mBuilder.setContentIntent(contentIntent)
                    val notification = mBuilder.build()
                    // Sets the ongoing flag on the built object as well; the pre-O branch relies
                    // on setOngoing alone.
                    notification.flags = notification.flags or NotificationCompat.FLAG_ONGOING_EVENT
                    mNotificationManager.notify(NOTIFICATION_ID, notification)
                } else {
                    // Before O there are no channels, so the builder takes only the context.
                    val mBuilder =
                        NotificationCompat.Builder(
                            context
                        )
                            .setSmallIcon(R.mipmap.icon_lancher)
                            .setContentTitle("晴朗预报")
                    val intent = Intent()
                    intent.action = "weather.main"
                    // FLAG_UPDATE_CURRENT keeps an existing PendingIntent for request code 0 and
                    // refreshes its extras instead of replacing it.
                    val contentIntent = PendingIntent.getActivity(
                        context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    mBuilder.setContent(remoteViews)
                    mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL)
                    mBuilder.setAutoCancel(false)
                    mBuilder.setOngoing(true)
                    mBuilder.setContentIntent(contentIntent)
                    val notification = mBuilder.build()
                    mNotificationManager!!.notify(NOTIFICATION_ID, notification)
                }
            } catch (e: Exception) {
                // Covers a null service, missing fields, malformed dates and empty lists alike:
                // the stack trace is printed and no notification is posted.
                e.printStackTrace()
            }
        }
    }
}
