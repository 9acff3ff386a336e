/*
 * Every call posts form fields to a path from CityManageUrlConstant or ApiConstants and returns an
 * Observable of the unparsed reply, which sends nothing until subscribed. Most calls name the user
 * by uid. cityCode picks the city for adding, deleting and setting the remind city.
 */
package api

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import com.lorrira.weather.base_library.network.retrofit.ApiConstants
import weather.constant.CityManageUrlConstant

/** City management and weather-page gold on the project backend; replies are raw JSON. */
interface CityService {
    @FormUrlEncoded
    @POST(CityManageUrlConstant.findPopularCityUrl)
    fun getHotCities(@Field("uid") uid: String): Observable<String>

    @FormUrlEncoded
    @POST(CityManageUrlConstant.searchCityUrl)
    fun getSearchCities(@Field("keyword") keyword: String): Observable<String>

    /**
     * Both the city's code and its display name are sent as form fields next to uid.
     */
    @FormUrlEncoded
    @POST(CityManageUrlConstant.addCityUrl)
    fun addCity(
        @Field("uid") uid: String,
        @Field("cityCode") cityCode: String,
        @Field("cityName") cityName: String
    ): Observable<String>

    @FormUrlEncoded
    @POST(CityManageUrlConstant.findManageCityUrl)
    fun getManageCities(@Field("uid") uid: String): Observable<String>

    @FormUrlEncoded
    @POST(CityManageUrlConstant.deleteCityUrl)
    fun deleteCity(@Field("uid") uid: String, @Field("cityCode") cityCode: String): Observable<String>

    @FormUrlEncoded
    @POST(CityManageUrlConstant.setRemindCityUrl)
    fun setRemindCity(@Field("uid") uid: String, @Field("cityCode") cityCode: String): Observable<String>

    @FormUrlEncoded
    @POST(CityManageUrlConstant.goldIndexShowUrl)
    fun goldIndexShow(@Field("uid") uid: String): Observable<String>

    /**
     * position is an Int and goes into the form body as its decimal text.
     */
    @FormUrlEncoded
    @POST(CityManageUrlConstant.receiveIndexGoldUrl)
    fun receiveIndexGold(@Field("uid") uid: String, @Field("position") position: Int): Observable<String>

    /** Switch flags go as weatherNotice / rainFallNotice / earlyWarnNotice = 0 or 1 with androidId. */
    @FormUrlEncoded
    @POST(ApiConstants.change_Weather_Notice)
    fun changeWeatherNotice(@FieldMap params: Map<String, String>): Observable<String>

    /**
     * FieldMap turns each map entry into its own form field, so the caller builds the whole body,
     * in the same shape as for changeWeatherNotice.
     */
    @FormUrlEncoded
    @POST(ApiConstants.CHANGE_RAINFALL_NOTICE)
    fun changeRainFallNotice(@FieldMap params: Map<String, String>): Observable<String>

    /**
     * Like the two calls above, this takes a caller-built map, and nothing here checks which keys
     * it contains.
     */
    @FormUrlEncoded
    @POST(ApiConstants.change_Early_Warning_Notice)
    fun changeEarlyWarningNotice(@FieldMap params: Map<String, String>): Observable<String>
}
