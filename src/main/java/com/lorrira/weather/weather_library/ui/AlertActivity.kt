/*
 * Shows one weather alert, whose content arrives as a serializable intent extra, with the place
 * name as the title. init stores the alert and sets the title. logic then splits the alert code
 * into a type part and a level part, and WeatherConverter turns each into a name, colour or icon
 * to fill the views. With no alert extra, logic leaves the views as laid out.
 */
package com.lorrira.weather.weather_library.ui

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.weather.dailyalone.DailyAloneBean
import converter.WeatherConverter
import kotlinx.android.synthetic.main.activity_alert.*

class AlertActivity : BaseActivity() {
    // Stays null when the intent has no alert extra, and logic checks it before any use.
    var contentbean: DailyAloneBean.ResultBean.AlertBean.ContentBean? = null

    private fun setListener() {
        iv_back.setOnClickListener(object : OnLazyClickListener{
            override fun onLazyClick(v: View) {
                finish()
            }
        })
    }


    override fun init() {
        if (intent.getSerializableExtra("INTENT_WEATHER_DATA_ALERT") != null) {
            contentbean = intent.getSerializableExtra("INTENT_WEATHER_DATA_ALERT") as DailyAloneBean.ResultBean.AlertBean.ContentBean
        }
        if (intent.getStringExtra("INTENT_WEATHER_DATA_PLACE") != null) {
            val place = intent.getStringExtra("INTENT_WEATHER_DATA_PLACE")
            tv_title.text = place
        }

        setListener()
    }

    override fun logic() {
        if (contentbean != null) {
            // The first two characters of code are the type and the rest is the level. For
            // example, "0203" gives type "02" and level "03". The code needs at least two
            // characters.
            val alertLevel = contentbean!!.code.substring(2)
            val alertType = contentbean!!.code.substring(0, 2)

            val alertLevelStr = WeatherConverter.getAlertLevelName(alertLevel)
            val alertButtonColor = WeatherConverter.getAlertLevelColor(alertLevel)
            val alertTypeStr = WeatherConverter.getAlertTypeName(alertType)
            val alertIconId = WeatherConverter.getAlertTypeIcon(alertType)

            // The background of rl_alert_bg_color must be a GradientDrawable for this cast to
            // work. Recolouring it shows the level colour.
            val bgColor = rl_alert_bg_color.background as GradientDrawable
            bgColor.setColor(alertButtonColor)

            iv_alert_type_icon.setImageResource(alertIconId)

            tv_alert_type.text = alertTypeStr
            tv_alert_textcolor.text = "${alertLevelStr}预警"
            tv_description.text = "${contentbean!!.description}(预警信息来源: ${contentbean!!.source})"
        }
    }

    override fun resLayout(): Int {
        return R.layout.activity_alert
    }

}
