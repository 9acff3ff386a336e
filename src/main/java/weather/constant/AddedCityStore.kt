package weather.constant

import com.lorrira.weather.weather_library.data.response.citymanage.HasAddCitybean

/**
 * 已添加城市列表的单例
 */
object AddedCityStore {
    /**
     * Process-wide state shared by every caller and read and written without locking. Keep access
     * to one thread.
     */
    var cityAdded: Boolean = false
    /**
     * Starts empty. Callers replace or mutate this list in place, so every reader sees the change.
     */
    var addedCities: ArrayList<HasAddCitybean.DataBean> = arrayListOf()
}
