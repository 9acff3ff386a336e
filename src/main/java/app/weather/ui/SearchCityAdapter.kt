/*
 * Lists city search results, each row showing getCityNameAdd text and reporting taps through the
 * child-click listener.
 */
package app.weather.ui

import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.citymanage.SearchCityBean
import com.chad.library.adapter.base.BaseQuickAdapter as AdapterBase
import com.chad.library.adapter.base.BaseViewHolder

class SearchCityAdapter(data: ArrayList<SearchCityBean.DataBean.SearchCityDTOSBean>) :
    AdapterBase<SearchCityBean.DataBean.SearchCityDTOSBean, BaseViewHolder>(R.layout.item_searchcity, data) {
    /**
     * Same list reference the base adapter holds.
     */
    var searchCities = data
    override fun convert(helper: BaseViewHolder, bean: SearchCityBean.DataBean.SearchCityDTOSBean?) {
        helper.setText(R.id.tv_searchname,bean!!.getCityNameAdd())
        helper.addOnClickListener(R.id.tv_searchname)
    }
}
