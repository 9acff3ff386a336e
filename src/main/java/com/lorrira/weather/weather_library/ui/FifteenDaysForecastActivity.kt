/*
 * Shows a multi-day forecast as a horizontal strip of day tabs above a pager with one fragment per
 * day, and keeps the two in step. The strip adapter is built before any data exists, with a
 * selected position taken from the intent. The pager and the strip's data are filled only when a
 * DailyWeatherBean arrives as a sticky EventBus event, and that event is removed again in
 * onDestroy. Tapping a day or swiping a page both go through notifyRVAdapter to move the
 * highlight, and the first page selection also nudges the strip by 60dp.
 */
package com.lorrira.weather.weather_library.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.date.ScreenUtils
import app.date.ToastUtil
import app.forecast.ui.FifteenDaysForecastFragment
import com.umeng.analytics.MobclickAgent
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.weather_library.R
import app.weather.ui.DailyForecastAdapter as FifteenDaysForecastAdapter
import app.weather.ui.ForecastPagerAdapter
import com.lorrira.weather.weather_library.data.response.weather.DailyWeatherBean
import kotlinx.android.synthetic.main.activity_fifteen_days_forecast.*
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FifteenDaysForecastActivity : BaseActivity() {

    private val fifteenDaysForecastAdapter: FifteenDaysForecastAdapter
    private var dayIndex = 0
    lateinit var dailyWeatherBean: DailyWeatherBean

    private var place = ""
    private var extraName = ""

    /**
     * Runs at construction, before init, and gives the strip sixteen fixed entries, 0 through 15
     * inclusive, whatever the later data holds.
     */
    init {
        val list = ArrayList<Int>()
        for (i in 0..15) {
            list.add(i)
        }
        fifteenDaysForecastAdapter = FifteenDaysForecastAdapter(list)
    }

    /**
     * True until the first onPageSelected call, which clears it.
     */
    private var inited = true

    override fun init() {
        place = intent.getStringExtra("INTENT_WEATHER_DATA_PLACE") ?: ""
        extraName = intent.getStringExtra("INTENT_WEATHER_DATA_EXTRANAME") ?: ""
        // The day to preselect, defaulting to 0. It marks the strip now and picks the pager page
        // once data arrives.
        dayIndex = intent.getIntExtra("INTENT_WEATHER_JUMP2FIF_DAY_INDEX", 0)
        fifteenDaysForecastAdapter.selectedPosition = dayIndex

        tv_title.text = place

        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        fifteenDaysForecastAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // Taps made before the sticky event has set dailyWeatherBean are ignored, because
                // reading an unset lateinit property would throw.
                if (!this@FifteenDaysForecastActivity::dailyWeatherBean.isInitialized) return
                if (dailyWeatherBean != null)  {
                    notifyRVAdapter(position)
                    vp_fifteen.setCurrentItem(position, false)
                }else {
                    ToastUtil.showShort("数据加载中请稍后再试")
                }
            }
        })


        rv_15days.apply {
            layoutManager = LinearLayoutManager(this@FifteenDaysForecastActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = fifteenDaysForecastAdapter
            setHasFixedSize(true)
        }

        MobclickAgent.onEvent(this, "15dayforecastdetailspage")
    }

    override fun logic() {

    }



    override fun resLayout() = R.layout.activity_fifteen_days_forecast


    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the sticky event so that a later registration does not receive this stale bean.
        EventBus.getDefault().removeStickyEvent(DailyWeatherBean::class.java)
    }

    /**
     * Sticky delivery hands over the most recently posted DailyWeatherBean, even if it was posted
     * before this subscriber registered.
     */
    @Subscribe(sticky = true)
    fun receiveDailyWeatherBean(dailyWeatherBean: DailyWeatherBean) {
        this.dailyWeatherBean = dailyWeatherBean
        fifteenDaysForecastAdapter.dailyWeatherBean = dailyWeatherBean
        fifteenDaysForecastAdapter.notifyDataSetChanged()

        // The page count follows temperature.size, not the sixteen strip entries. Each fragment
        // gets extraName and its own day index.
        val forecastDayNum = dailyWeatherBean.temperature.size


        val list = ArrayList<FifteenDaysForecastFragment>()
        for (i in 0 until forecastDayNum) {
            list.add(FifteenDaysForecastFragment.newInstance(extraName, i))
        }

        vp_fifteen.apply {
            adapter = ForecastPagerAdapter(supportFragmentManager, list)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    notifyRVAdapter(position)
                    rv_15days.scrollToPosition(position)
                    // Only on the first selection: scroll the day list back by 60dp
                    if (inited) {
                        // Posted so that the shift runs after the strip has handled
                        // scrollToPosition.
                        rv_15days.post(object : Runnable {
                            override fun run() {
                                rv_15days.scrollBy(-ScreenUtils.dp2px(this@FifteenDaysForecastActivity,60F), 0)
                            }
                        })
                        inited = false
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }
        vp_fifteen.setCurrentItem(dayIndex, false)
    }

    /**
     * Saves the old selection before overwriting it so that both rows are refreshed. For example,
     * moving from 3 to 5 redraws rows 3 and 5.
     */
    private fun notifyRVAdapter(position: Int) {
        val temp = fifteenDaysForecastAdapter.selectedPosition
        fifteenDaysForecastAdapter.selectedPosition = position
        fifteenDaysForecastAdapter.notifyItemChanged(temp)
        fifteenDaysForecastAdapter.notifyItemChanged(position)
    }
}
