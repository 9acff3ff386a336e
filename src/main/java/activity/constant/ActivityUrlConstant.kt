/*
 * Holds the relative request paths for the morning sign-in endpoints as compile-time string
 * constants in a companion object, so callers read them as ActivityUrlConstant.sign and so on
 * without creating an instance.
 */
package activity.constant

class ActivityUrlConstant {

    companion object {
        /*查询早起签到报名成功与否*/
        const val querySignResult = "weather/morningSign/querySignResult"
        /*早起签到报名接口*/
        const val apply = "weather/morningSign/apply"
        /*早起签到接口*/
        const val sign = "weather/morningSign/sign"
        /*早起签到接口  获取早起签到奖池详情*/
        const val getPoolInfo = "weather/morningSign/getPoolInfo"
        /*早起签到接口   获取早起签到瓜分记录*/
        const val joinHistory = "weather/morningSign/joinHistory"
        /*早起签到接口   获取早起签到瓜分记录（分页）*/
        const val joinHistoryPage = "weather/morningSign/joinHistoryPage"
        /*早起签到接口   获取早起签到报名费*/
        const val receiveSignUpGold = "weather/morningSign/receiveSignUpGold"
    }
}
