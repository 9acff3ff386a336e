/*
 * Every call is a POST that carries userId in the URL query string and no body; the replies come
 * back as unparsed text for the caller.
 */
package api

import activity.constant.ActivityUrlConstant
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Query

/** Early-rise check-in (raw JSON for HttpManager.doHttpDeal). */
interface MorningApiService {
    @POST(ActivityUrlConstant.apply)
    fun morningSignApply(@Query("userId") userId: String): Observable<String>

    @POST(ActivityUrlConstant.getPoolInfo)
    fun morningSignInfo(@Query("userId") userId: String): Observable<String>

    @POST(ActivityUrlConstant.sign)
    fun morningSignSign(@Query("userId") userId: String): Observable<String>

    @POST(ActivityUrlConstant.querySignResult)
    fun querySignResult(@Query("userId") userId: String): Observable<String>

    @POST(ActivityUrlConstant.joinHistory)
    fun joinHistory(@Query("userId") userId: String): Observable<String>

    /**
     * pageNum and pageSize are strings and are sent verbatim, so the caller formats the numbers.
     */
    @POST(ActivityUrlConstant.joinHistoryPage)
    fun getHistoryPage(
        @Query("userId") userId: String,
        @Query("pageNum") pageNum: String,
        @Query("pageSize") pageSize: String
    ): Observable<String>
}
