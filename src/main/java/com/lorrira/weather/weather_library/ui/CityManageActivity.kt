/*
 * Lists the stored cities and lets the user delete one, pick the remind city and flip three notice
 * switches, each as a backend request. Replies to city requests replace AddedCityStore's list and
 * redraw the rows; replies to notice requests set all three switches from the stored record. The
 * weather switch also shows or cancels the notification at once, and showNotification chains a
 * realtime request and a one-step daily request before building it.
 */
package com.lorrira.weather.weather_library.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.CityService
import app.date.DeviceInfo
import app.date.ToastUtil
import app.weather.ui.HasAddCityAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.extend.getGson
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.citymanage.HasAddCitybean
import com.lorrira.weather.weather_library.data.response.weather.dailyalone.DailyAloneBean
import com.lorrira.weather.weather_library.data.response.weather.realtime_alone.RealTimeAloneBean
import com.lorrira.weather.weather_library.presenter.AlertPresenter
import io.reactivex.Observable
import weather.constant.AddedCityStore
import weather.presenter.RealTimePresenter
import weather.util.NotificationUtil

/**
 * City management: the location city and the added ones (at most 10 together), delete, remind
 * city (its weather goes into the status-bar notification) and the three notice switches.
 */
class CityManageActivity : BaseActivity(), View.OnClickListener {

    private lateinit var adapter: HasAddCityAdapter

    override fun resLayout(): Int = R.layout.activity_city_manage

    override fun init() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_add).setOnClickListener(this)
        adapter = HasAddCityAdapter(AddedCityStore.addedCities)
        findViewById<RecyclerView>(R.id.rv_cities).apply {
            layoutManager = LinearLayoutManager(this@CityManageActivity)
            adapter = this@CityManageActivity.adapter
        }
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Rows are matched to the store by position, so a stale position past its end is
                // dropped.
                val city = AddedCityStore.addedCities.getOrNull(position) ?: return
                when (view?.id) {
                    // Delete passes null, so no notification follows; remind passes the tapped
                    // city for a refresh after the reply. A null cityCode is sent as an empty
                    // string.
                    R.id.iv_delete -> cityRequest(service().deleteCity(userId(), city.cityCode ?: ""), null)
                    R.id.tv_remind -> cityRequest(service().setRemindCity(userId(), city.cityCode ?: ""), city)
                }
            }
        })
        findViewById<Switch>(R.id.sw_weather_notice).setOnCheckedChangeListener { button, checked ->
            if (!button.isPressed) return@setOnCheckedChangeListener
            noticeRequest(service().changeWeatherNotice(noticeParams("weatherNotice", checked)))
            // Turning on shows the remind city's weather if one is marked and turning off cancels
            // the notification, both without waiting for the reply.
            if (checked) remindCity()?.let { showNotification(it) } else cancelNotification()
        }
        // The rain and warning switches only send their flag, with the same isPressed filter.
        findViewById<Switch>(R.id.sw_rain_notice).setOnCheckedChangeListener { button, checked ->
            if (button.isPressed) noticeRequest(service().changeRainFallNotice(noticeParams("rainFallNotice", checked)))
        }
        findViewById<Switch>(R.id.sw_warning_notice).setOnCheckedChangeListener { button, checked ->
            if (button.isPressed) noticeRequest(service().changeEarlyWarningNotice(noticeParams("earlyWarnNotice", checked)))
        }
    }

    override fun logic() {
        // The current switch states: a change request without a flag answers the stored record.
        noticeRequest(service().changeWeatherNotice(mapOf("androidId" to androidId())))
    }

    override fun onResume() {
        super.onResume()
        // Redraws the rows on return, since SearchCityActivity or a reply may have changed the
        // store.
        adapter.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.iv_add -> {
                // Example: with the location city and nine added ones, size is 10, so search is
                // refused with a toast.
                if (AddedCityStore.addedCities.size < MAX_CITIES) {
                    startActivity(Intent(this, SearchCityActivity::class.java))
                } else {
                    ToastUtil.showShort("加上定位城市最多只能添加10个")
                }
            }
        }
    }

    private fun service() = HttpManager.instance().createService(CityService::class.java)

    /**
     * Guests, with no user info, send an empty id.
     */
    private fun userId(): String = AccessManager.getUserInfo()?.getData()?.getUserId() ?: ""

    private fun androidId(): String = DeviceInfo.getInstance().androidId

    /**
     * Example: ("rainFallNotice", true) gives androidId plus rainFallNotice = "1"; false gives
     * "0".
     */
    private fun noticeParams(key: String, on: Boolean) = mapOf("androidId" to androidId(), key to if (on) "1" else "0")

    /**
     * The first city with isRemind 1; null when none is marked, and then nothing is shown.
     */
    private fun remindCity(): HasAddCitybean.DataBean? = AddedCityStore.addedCities.firstOrNull { it.isRemind == 1 }

    /** Delete or remind: the reply is the new list; the location city stays first. */
    private fun cityRequest(observable: Observable<String>, remind: HasAddCitybean.DataBean?) {
        val manager = HttpManager.instance()
        // Unlike notice requests, city changes show a progress display while they run.
        manager.setOption(RequestOption().apply { setShowProgress(true) })
        manager.doHttpDeal(this, observable, object : HttpOnNextListener() {
            override fun onNext(json: String) {
                if (json.isBlank()) return
                val bean = getGson().fromJson(json, HasAddCitybean::class.java)
                // A non-zero errcode leaves the store and rows as they were.
                if (bean.errcode != 0) return
                AddedCityStore.replaceServerCities(bean.data)
                adapter.notifyDataSetChanged()
                // Uses the tapped city object from before the reply, and only when the weather
                // switch is on.
                if (remind != null && findViewById<Switch>(R.id.sw_weather_notice).isChecked) showNotification(remind)
            }
        })
    }

    private fun noticeRequest(observable: Observable<String>) {
        val manager = HttpManager.instance()
        manager.setOption(RequestOption().apply { setShowProgress(false) })
        manager.doHttpDeal(this, observable, object : HttpOnNextListener() {
            override fun onNext(json: String) {
                // Anything but a JSON object is ignored, and so is a reply without errcode 0 and
                // an object data.
                val reply = com.google.gson.JsonParser.parseString(json).takeIf { it.isJsonObject }?.asJsonObject ?: return
                if (reply.get("errcode")?.asInt != 0 || reply.get("data")?.isJsonObject != true) return
                val data = reply.getAsJsonObject("data")
                // A missing or other value turns a switch off: only the string "1" counts as on.
                findViewById<Switch>(R.id.sw_weather_notice).isChecked = data.get("weatherNotice")?.asString == "1"
                findViewById<Switch>(R.id.sw_rain_notice).isChecked = data.get("rainFallNotice")?.asString == "1"
                findViewById<Switch>(R.id.sw_warning_notice).isChecked = data.get("earlyWarnNotice")?.asString == "1"
            }
        })
    }

    /** The remind city's weather now and today, then the notification. */
    private fun showNotification(city: HasAddCitybean.DataBean) {
        // Coordinates are stored as text; if either is null or not a number, for example "abc", no
        // request is made.
        val lon = city.lon?.toDoubleOrNull() ?: return
        val lat = city.lat?.toDoubleOrNull() ?: return
        RealTimePresenter().getRealTime(this, lon, lat, object : RealTimePresenter.RealTimeAloneCallBack {
            override fun onSuccess(bean: RealTimeAloneBean) {
                // Runs only after the realtime reply: adcode 0 because this call needs no tag, one
                // daily step and no alerts. A failure in either step shows nothing.
                AlertPresenter().getAlert(0, this@CityManageActivity, lon, lat, 1, false, object : AlertPresenter.IView {
                    override fun onSuccess(dailyAloneBean: DailyAloneBean, adcode: Int) {
                        NotificationUtil.showWeatherNotification(this@CityManageActivity, city, bean, dailyAloneBean)
                    }

                    override fun onFail() {
                    }
                })
            }

            override fun onFailure() {
            }
        })
    }

    /**
     * Cancels by NotificationUtil.NOTIFICATION_ID; a notification posted under another ID stays.
     */
    private fun cancelNotification() {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NotificationUtil.NOTIFICATION_ID)
    }

    companion object {
        /** The location city counts. */
        const val MAX_CITIES = 10
    }
}
