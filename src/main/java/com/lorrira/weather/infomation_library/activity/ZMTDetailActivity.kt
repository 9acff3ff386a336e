/*
 * Shows one news item passed in through the launching intent: it reads the item and a flag in
 * init, themes the title bar from ThemUtil, and hosts a DetailFragment built from the item. The
 * title first comes from the video, image or article info chosen by newsType, and the fragment can
 * later replace it through its title callback. initUI relies on news having been read first.
 */
package com.lorrira.weather.infomation_library.activity

import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.news.DetailFragment

import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.infomation_library.R
import com.obmevia.zmtfeeds.api.ZMTNFNews
import com.obmevia.zmtfeeds.util.NoDoubleClickListener
import com.obmevia.zmtfeeds.util.ThemUtil

class ZMTDetailActivity : BaseActivity() {

    private var news: ZMTNFNews? = null
    private var itemGold: Boolean = false
    private var clickAd = false
    private var handler= Handler()


    override fun resLayout(): Int { return R.layout.activity_zmt_detail }

    override fun logic() {}

    override fun init() {
        // The non-null cast fails if the extra is missing, so callers must always put a ZMTNFNews
        // under this key.
        news= intent.getSerializableExtra("zmtnfNews") as ZMTNFNews
        itemGold= intent.getBooleanExtra("zmtitemGold", false)
        initUI()
    }

    fun getClickAd(): Boolean {
        return clickAd
    }

    private fun initUI() {
        // Theme colours are hex strings stored without '#', which is added here before
        // Color.parseColor.
        findViewById<RelativeLayout>(R.id.zmt_title_layout)?.setBackgroundColor(Color.parseColor("#${ThemUtil.getInstance().themBean.detailBarColor}"))
        findViewById<TextView>(R.id.zmt_title_textView)?.setTextColor(Color.parseColor("#${ThemUtil.getInstance().themBean.detailTitleColor}"))
        findViewById<ImageView>(R.id.zmt_back_imageView)?.setImageResource(ThemUtil.getInstance().themBean.detailBack)
        findViewById<ImageView>(R.id.zmt_back_imageView)?.setOnClickListener(object :
            NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                onBackPressed()
            }
        })
        news?.apply {
            // Values 3, 2 and 1 pick video, image and article info; any other type keeps the
            // layout's default title until the fragment reports one.
            when (newsType) {
                3 -> findViewById<TextView>(R.id.zmt_title_textView).text = zmtnfVideoInfo.title
                2 -> findViewById<TextView>(R.id.zmt_title_textView).text = zmtnfImageInfo.title
                1 -> findViewById<TextView>(R.id.zmt_title_textView).text = zmtnfNewInfo.title
            }
            // Inside apply, this is the news item, not the activity.
            val fragment = DetailFragment.newInstance(this)
            fragment.setOnChangeTitle(object : DetailFragment.TitleListener {
                override fun title(title1: String?) {
                    findViewById<TextView>(R.id.zmt_title_textView).text = title1
                }
            })
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(R.id.linearLayout, fragment)
            transaction.commit()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops anything still queued on the handler so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }
}
