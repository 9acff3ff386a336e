package weather.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.lorrira.weather.weather_library.R
import taskdata.ShareWeatherTaskData

/** The share-weather task: today's picture of the location city and a button that shares it. */
class TaskShareWeatherPicDialog(
    activity: Activity,
    private val taskData: ShareWeatherTaskData,
    private val clickShareBlock: () -> Unit
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_task_share_weather)
        findViewById<TextView>(R.id.tv_share_place).text = taskData.place
        findViewById<TextView>(R.id.tv_share_date).text = taskData.date
        findViewById<TextView>(R.id.tv_share_temperature).text = "${taskData.temperature}°"
        findViewById<ImageView>(R.id.iv_share_skycon).setImageResource(taskData.skyconIcon)
        findViewById<TextView>(R.id.tv_share_skycon).text = taskData.skyconText
        findViewById<ImageView>(R.id.iv_share_aqi).setImageResource(taskData.aqiIcon)
        findViewById<TextView>(R.id.tv_share_aqi).text = taskData.aqiText
        findViewById<TextView>(R.id.tv_share_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_share_weixin).setOnClickListener { clickShareBlock() }
    }
}
