package app.weather.ui

import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.citymanage.HasAddCitybean
import com.chad.library.adapter.base.BaseQuickAdapter as AdapterBase
import com.chad.library.adapter.base.BaseViewHolder

class HasAddCityAdapter(data: ArrayList<HasAddCitybean.DataBean>) :
    AdapterBase<HasAddCitybean.DataBean, BaseViewHolder>(R.layout.item_hasaddcity, data) {
    /**
     * Points at the same list the adapter was built with, so changes to it change the rows.
     */
    var cities = data
    override fun convert(helper: BaseViewHolder, bean: HasAddCitybean.DataBean?) {
    }
}
