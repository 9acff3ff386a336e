/*
 * A screen with only a toolbar: init sets the title and makes the back icon close the activity.
 */
package com.lorrira.weather.video_library.ui

import android.widget.ImageView
import android.widget.TextView
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.video_library.R

/** Shown once the made video is saved to the gallery. */
class VideoCompleteActivity : BaseActivity() {
    override fun resLayout() = R.layout.activity_video_complete

    override fun init() {
        // The title text is fixed here rather than taken from resources.
        findViewById<TextView>(R.id.toolbarTitleTv).text = "制作完成"
        findViewById<ImageView>(R.id.toolbarBackIv).setOnClickListener { finish() }
    }

    override fun logic() {
    }
}
