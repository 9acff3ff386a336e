/*
 * Groups the request paths for city management: listing, adding, deleting and searching cities,
 * popular cities, setting the reminder city and changing the location city, plus paths for showing
 * and claiming coins. Every value is a compile-time constant string, inlined wherever it is used.
 */
package weather.constant

class CityManageUrlConstant {
    /**
     * Members live in the companion, so callers reach them through the class name without creating
     * an instance.
     */
    companion object{
        /**
         * 返回城市列表
         */
        const val findManageCityUrl:String="weather/city/findManageCity"

        /**
         * 设置提醒城市
         */
        const val setRemindCityUrl:String="weather/city/setRemindCity"

        /**
         * 新增城市
         */
        const val addCityUrl:String="weather/city/addCity"

        /**
         * 删除城市
         */
        const val deleteCityUrl:String="weather/city/deleteCity"

        /**
         *
         * 搜索城市
         */
        const val searchCityUrl:String="weather/city/searchCity"

        /**
         *
         * 获取热门城市
         */
        const val findPopularCityUrl:String="weather/city/findPopularCity"

        /**
         * 定位城市请求接口
         */
        const val changeLocalCityUrl="/weather/city/changeLocalCity"

        /**
         * 获取金币展示
         */
        const val goldIndexShowUrl:String="weather/gold/goldIndexShow"

        /**
         * 领取金币
         */
        const val receiveIndexGoldUrl:String="weather/gold/receiveIndexGold"

    }
}
