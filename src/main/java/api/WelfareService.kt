/*
 * All calls are POSTs whose parameters travel in the query string, most of them keyed by uid; each
 * reply stays unparsed text for the caller.
 */
package api

import com.lorrira.weather.base_library.network.retrofit.ApiConstants
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Query

/** Welfare tab: tasks, their awards and the daily sign-in (raw JSON for HttpManager.doHttpDeal). */
interface WelfareService {
    @POST(ApiConstants.MY_TASK_LIST)
    fun getTaskData(@Query("uid") uid: String): Observable<String>

    /**
     * The parameter order is taskId then uid here, the reverse of taskDouble, so positional calls
     * must match each method.
     */
    @POST(ApiConstants.MY_TASK_AWARD)
    fun getTaskAward(@Query("taskId") taskId: String, @Query("uid") uid: String): Observable<String>

    @POST(ApiConstants.TASKDOUBLE)
    fun taskDouble(@Query("uid") uid: String, @Query("taskId") taskId: String): Observable<String>

    @POST(ApiConstants.MY_TASK_VIDEO_COMPLETE)
    fun taskVideoComplete(@Query("uid") uid: String): Observable<String>

    @POST(ApiConstants.SIGN)
    fun sign(@Query("uid") uid: String): Observable<String>

    @POST(ApiConstants.SIGNLIST)
    fun signList(@Query("uid") uid: String): Observable<String>

    /**
     * signDouble takes a goldId as well as uid, where the other sign calls take only uid.
     */
    @POST(ApiConstants.SIGNDOUBLE)
    fun signDouble(@Query("uid") uid: String, @Query("goldId") goldId: String): Observable<String>
}
