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

    /** Replaces the list with the server's [cities]; the location city, if one was added, stays first. */
    fun replaceServerCities(cities: List<HasAddCitybean.DataBean>?) {
        val location = if (cityAdded) addedCities[0] else null
        addedCities.clear()
        location?.let { addedCities.add(it) }
        addedCities.addAll(cities ?: emptyList())
    }
}
