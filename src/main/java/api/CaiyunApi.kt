/*
 * Each method only describes a request: nothing is sent until the returned Observable is
 * subscribed, which HttpManager.doHttpDeal does. The Caiyun paths take longitude before latitude,
 * so swapped arguments ask about a different place.
 */
package api

import io.reactivex.Observable
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Weather data: the Caiyun v2.5 calls (base https://api.caiyunapp.com) and the two weather calls
 * of the project backend (default base). Replies are raw JSON for HttpManager.doHttpDeal.
 */
interface CaiyunApi {
    /**
     * hourlysteps and dailysteps set how many hourly and daily entries the reply holds, and begin
     * is passed through unchanged as a query value.
     */
    @GET("v2.5/{lon},{lat}/weather.json")
    fun getWeather(
        @Path("lon") lon: Double,
        @Path("lat") lat: Double,
        @Query("begin") begin: Long,
        @Query("hourlysteps") hourlysteps: Int,
        @Query("dailysteps") dailysteps: Int
    ): Observable<String>

    /**
     * alert travels as a query flag next to dailysteps, so one call returns the daily series and,
     * when it is true, the alerts too.
     */
    @GET("v2.5/{lon},{lat}/daily.json")
    fun getDailyWeather(
        @Path("lon") lon: Double,
        @Path("lat") lat: Double,
        @Query("dailysteps") dailysteps: Int,
        @Query("alert") alert: Boolean
    ): Observable<String>

    @GET("v2.5/{lon},{lat}/realtime.json")
    fun getRealTime(@Path("lon") lon: Double, @Path("lat") lat: Double): Observable<String>

    @GET("v2.5/aqi/ranking.json")
    fun getAirQualityRanking(@Query("type") type: String, @Query("number") number: Int): Observable<String>

    /**
     * FormUrlEncoded makes city and date travel as form fields in the POST body rather than in the
     * URL.
     */
    @FormUrlEncoded
    @POST("weather/city/getTrafficControl")
    fun getTrafficControl(@Field("city") city: String, @Field("date") date: String): Observable<String>

    @POST("weather/city/getCityPoster")
    fun getCityPoster(): Observable<String>
}
