/*
 * Binds the cities the user has added. Each row shows the name, a remind label driven by isRemind,
 * and a delete icon. Taps on the label and the icon go to the adapter's child-click listener.
 */
package app.weather.ui

import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.citymanage.HasAddCitybean
import com.chad.library.adapter.base.BaseQuickAdapter as AdapterBase
import com.chad.library.adapter.base.BaseViewHolder
import android.view.View
import weather.constant.AddedCityStore

class HasAddCityAdapter(data: ArrayList<HasAddCitybean.DataBean>) :
    AdapterBase<HasAddCitybean.DataBean, BaseViewHolder>(R.layout.item_hasaddcity, data) {
    /**
     * Same list reference the base adapter holds, not a copy.
     */
    var cities = data
    override fun convert(helper: BaseViewHolder, bean: HasAddCitybean.DataBean?) {
        // The located city sits first and can be neither deleted nor re-added.
        val located = helper.layoutPosition == 0 && AddedCityStore.cityAdded
        helper.setText(R.id.tv_city, if (located) "${bean!!.cityName}(定位)" else bean!!.cityName)
        // Only isRemind == 1 marks the remind city; any other value shows the prompt to set it.
        helper.setText(R.id.tv_remind, if (bean.isRemind == 1) "提醒城市" else "设为提醒")
        // INVISIBLE rather than GONE keeps the icon's space, so the located row lines up with the
        // rest.
        helper.getView<View>(R.id.iv_delete).visibility = if (located) View.INVISIBLE else View.VISIBLE
        helper.addOnClickListener(R.id.tv_remind, R.id.iv_delete)
    }
}
