/*
 * Shows the hot-city grid, dimming the cities already chosen. A chosen city's name is drawn
 * translucent and disabled with no click wiring. Other cities are white, enabled, and report taps
 * to the child-click listener.
 */
package app.weather.ui

import android.graphics.Color
import android.widget.TextView
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.citymanage.HotCityBean
import com.chad.library.adapter.base.BaseQuickAdapter as AdapterBase
import com.chad.library.adapter.base.BaseViewHolder

class HotCityAdapter(data: ArrayList<HotCityBean.DataBean>) :
    AdapterBase<HotCityBean.DataBean, BaseViewHolder>(R.layout.item_hotcity, data) {
    /**
     * Holds the same list reference passed to the base adapter.
     */
    var hotCities = data
    override fun convert(helper: BaseViewHolder, bean: HotCityBean.DataBean?) {
        val tv_city_name = helper.getView<TextView>(R.id.tv_cityname)
        // Selected cities get no click listener, so tapping them produces no child-click event.
        if (bean!!.isIsSelect) {
            tv_city_name.setTextColor(Color.parseColor("#3fffffff"))
            tv_city_name.setEnabled(false)
        } else {
            tv_city_name.setTextColor(Color.parseColor("#ffffff"))
            tv_city_name.setEnabled(true)
            helper.addOnClickListener(R.id.tv_cityname)
        }
        tv_city_name.text = bean.cityName
    }
}
