/*
 * Hosts a news fragment and a weather header for the life-information screen. The fragment comes
 * from the ARouter path "/infomation/zmtnewsfragment" and is placed in the fl_infomationFragment
 * container. The header's sky icon, place name and temperature are read from intent extras. The
 * back icon finishes the activity.
 */
package com.lorrira.weather.weather_library.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.weather_library.R

import converter.WeatherConverter

/**
 *
 * @Description:    生活资讯
 */
class Information4WeatherActivity : BaseActivity(){

    override fun resLayout(): Int = R.layout.activity_information4_weather

    override fun init() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The cast throws ClassCastException if the route does not yield a Fragment, and init
        // would stop there.
        val fragment = ARouter.getInstance()
                .build("/infomation/zmtnewsfragment")
                .navigation() as Fragment
        transaction.replace(R.id.fl_infomationFragment, fragment)
        transaction.commit()

        // 标题设置
        findViewById<ImageView>(R.id.iv_skycon).setImageResource(WeatherConverter.getSkyconIcon(intent.getStringExtra("INTENT_WEATHER_DATA_SKYCON") ?: ""))
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("INTENT_WEATHER_DATA_PLACE")
        // A missing temperature extra falls back to 0, so the header shows "0°"; a value of 23
        // shows "23°".
        findViewById<TextView>(R.id.tv_temperature).text = intent.getIntExtra("INTENT_WEATHER_DATA_TEMPERATURE", 0).toString() + "°"
        // 返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
    }

    override fun logic() {

    }
}
