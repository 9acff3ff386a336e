package video.network

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Video templates and area positions on the project backend; replies are raw JSON. */
interface VideoService {
    @FormUrlEncoded
    @POST("weather/city/getCityLngAndLat")
    fun getCityLngAndLat(@Field("cityCode") cityCode: String): Observable<String>

    @FormUrlEncoded
    @POST("weather/broadcast/listByVideoType")
    fun getVideoList(@Field("videoType") videoType: String): Observable<String>
}
