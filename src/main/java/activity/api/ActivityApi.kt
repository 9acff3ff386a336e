/*
 * Declares one Retrofit POST that claims the sign-up gold, sending the user id as a query
 * parameter.
 */
package activity.api

import activity.constant.ActivityUrlConstant
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Query

/** Check-in sign-up reward (raw JSON for HttpManager.doHttpDeal). */
interface ActivityApi {
    @POST(ActivityUrlConstant.receiveSignUpGold)
    fun joinReceiveGold(@Query("userId") userId: String): Observable<String>
}
