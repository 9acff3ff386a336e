/*
 * Stores the session in the private "access_manager" preferences: the user as raw JSON parsed on
 * every read, the authorization token, the push registration id and two flags. Every access
 * fetches the preferences from BaseApplication's context, so calls made before
 * Application.onCreate throw.
 */
package com.lorrira.weather.base_library.constants

import android.content.Context
import android.content.SharedPreferences
import cn.jpush.android.api.JPushInterface
import com.lorrira.weather.base_library.BaseApplication
import com.lorrira.weather.base_library.data.UserInfoBean
import com.lorrira.weather.base_library.extend.AppGlobals

/** The session: the logged-in user, its authorization, the push id and the first-run notice record flag. */
object AccessManager {
    private const val USER_INFO = "user_info"
    private const val AUTHORIZATION = "authorization"
    private const val JPUSH_ID = "jpush_id"
    private const val SAVE_RECORD = "save_record"
    private const val JPUSH_TAG = "jpush_tag"

    private val sp: SharedPreferences
        get() = BaseApplication.getAppContext()!!.getSharedPreferences("access_manager", Context.MODE_PRIVATE)

    @get:JvmName("userInfo")
    val userInfo: UserInfoBean?
        get() = sp.getString(USER_INFO, null)?.let {
            try {
                AppGlobals.gson.fromJson(it, UserInfoBean::class.java)
            } catch (e: Exception) {
                null
            }
        }

    fun getUserInfo(): UserInfoBean? = userInfo

    /**
     * The JSON is kept verbatim, so a mismatch with UserInfoBean shows only on the next read.
     */
    fun saveUserInfo(json: String) = sp.edit().putString(USER_INFO, json).apply()

    /**
     * Logging out drops the authorization together with the user.
     */
    fun clearUserInfo() = sp.edit().remove(USER_INFO).remove(AUTHORIZATION).apply()

    fun saveAuthorization(authorization: String) = sp.edit().putString(AUTHORIZATION, authorization).apply()

    fun getAuthorization(): String = sp.getString(AUTHORIZATION, "") ?: ""

    /**
     * Stores the push SDK's current registration id, or an empty string when it has none.
     */
    fun saveJPushId() = sp.edit()
        .putString(JPUSH_ID, JPushInterface.getRegistrationID(BaseApplication.getAppContext()) ?: "").apply()

    fun getJPushId(): String = sp.getString(JPUSH_ID, "") ?: ""

    fun hadSaveRecord(): Boolean = sp.getBoolean(SAVE_RECORD, false)

    fun setHaveSaveRecord(saved: Boolean) = sp.edit().putBoolean(SAVE_RECORD, saved).apply()

    fun setJiPushTagIsSuccess(success: Boolean) = sp.edit().putBoolean(JPUSH_TAG, success).apply()
}
