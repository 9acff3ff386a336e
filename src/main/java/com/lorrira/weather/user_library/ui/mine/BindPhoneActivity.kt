/*
 * Screen, routed at "/user/login/withPhone", that links a phone number to the stored user. Tapping
 * the code button checks the phone field and requests a verification code; on errcode 0 it shows
 * the returned data and starts a countdown that locks the button. Tapping the submit view checks
 * both fields, then posts userId, phone, code and channel; on errcode 0 it saves the returned JSON
 * as the user info and closes the screen. The rxTimer field is created once, reused by later
 * countdowns, and finished when the screen is destroyed.
 */
package com.lorrira.weather.user_library.ui.mine

import android.annotation.SuppressLint
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.umeng.analytics.AnalyticsConfig
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.CommonNetBean
import com.lorrira.weather.base_library.data.UserInfoBean
import com.lorrira.weather.base_library.extend.AppGlobals
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import app.timer.CountdownTimer as RxTimer
import com.lorrira.weather.user_library.R
import timer.CountDownCallback
import kotlinx.android.synthetic.main.activity_bind_phone.*
import com.lorrira.weather.base_library.network.retrofit.api.ApiService
import app.date.ToastUtil
import app.date.ValidationUtils

@Route(path = "/user/login/withPhone")
class BindPhoneActivity: BaseActivity(), OnLazyClickListener {

    /**
     * Created on first use by timer() and shared by every later countdown; finished in onFinish
     * and in onDestroy.
     */
    private var rxTimer: RxTimer? = null

    override fun init() {
        bindPhoneBackIv.setOnClickListener(this)
        loginPhoneTv.setOnClickListener(this)
        bindPhoneVerifyTv.setOnClickListener(this)
    }

    override fun resLayout(): Int {
        return R.layout.activity_bind_phone
    }

    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.bindPhoneBackIv -> { this.finish() }
            R.id.loginPhoneTv -> {
                // This trimmed copy is used only for the checks; bindPhone reads the field again
                // without trimming, so surrounding spaces reach the request.
                val phone = bindPhoneEt.text.toString().trim()
                if (phone.isBlank()) {
                    ToastUtil.showShortCenter("手机号不能为空")
                    return
                }
                if (!ValidationUtils.isValidPhone(phone)) {
                    ToastUtil.showShortCenter("手机号不合法")
                    return
                }
                // Only emptiness is checked here; the code's format is left to the server.
                val verifyCode = bindPhoneVerifyEt.text.toString().trim()
                if (verifyCode.isBlank()) {
                    ToastUtil.showShortCenter("验证码不能为空")
                    return
                }
                bindPhone()
            }
            R.id.bindPhoneVerifyTv -> {
                // These are the same phone checks as the submit branch, but the code field is not
                // needed to ask for a code.
                val phone = bindPhoneEt.text.toString().trim()
                if (phone.isBlank()) {
                    ToastUtil.showShortCenter("手机号不能为空")
                    return
                }
                if (!ValidationUtils.isValidPhone(phone)) {
                    ToastUtil.showShortCenter("手机号不合法")
                    return
                }
                getVerifyCode()
            }
        }
    }

    private fun bindPhone() {
        val map = HashMap<String, String>()
        // With no stored user info, an empty userId is sent rather than stopping the request.
        val userId = AccessManager.getUserInfo()?.data?.userId ?: ""
        map["userId"] = userId
        map["phone"] = bindPhoneEt.text.toString()
        map["verifyCode"] = bindPhoneVerifyEt.text.toString()
        map["channel"] = AnalyticsConfig.getChannel(
            AppGlobals.getAppContext())
        val manager = HttpManager.instance()
        val option = RequestOption()
        // The option is set on the HttpManager instance before the service is created and the call
        // is made.
        option.setShowProgress(false)
        manager.setOption(option)
        val service = manager.createService(ApiService::class.java)
        manager.doHttpDeal(
            this,
            service.bindPhone(map),
            object: HttpOnNextListener() {
                // There is no screen-specific handling; only the base listener's onError runs, and
                // the screen stays open.
                override fun onError(code: Int, model: ApiErrorModel?) {
                    super.onError(code, model)
                }

                override fun onNext(json: String) {
                    // A blank body is ignored, and the screen stays open.
                    if (json.isBlank()) {
                        return
                    }
                    val data = AppGlobals.getGson().fromJson(json, UserInfoBean::class.java)
                    // Only errcode 0 counts as success; the whole JSON string is saved, not the
                    // parsed bean, and then the screen closes. Other codes get no feedback here.
                    if (data.errcode == 0) {
                        AccessManager.saveUserInfo(json)
                        finish()
                    }
                }
            }
        )
    }

    private fun getVerifyCode() {
        val manager = HttpManager.instance()
        val option = RequestOption()
        option.setShowProgress(false)
        manager.setOption(option)
        val service = manager.createService(ApiService::class.java)
        val phone = bindPhoneEt.text.toString()
        manager.doHttpDeal(
            this,
            service.getVerifyCode(phone),
            object: HttpOnNextListener() {
                override fun onError(code: Int, model: ApiErrorModel?) {
                    super.onError(code, model)
                }

                override fun onNext(json: String) {
                    if (json.isBlank()) {
                        return
                    }
                    // On errcode 0, the data field of the CommonNetBean is shown as a long toast,
                    // and the countdown starts.
                    val data = AppGlobals.getGson().fromJson(json, CommonNetBean::class.java)
                    if (data.errcode == 0) {
                        ToastUtil.showLongCenter("${data.data}")
                        timer()
                    }
                }
            }
        )
    }

    // 120-second countdown before the verification code can be requested again
    private fun timer() {
        if (rxTimer == null) {
            rxTimer = RxTimer()
        }
        // Each tick writes the remaining value with an s suffix, so 57 shows as "57s". It keeps
        // the button unclickable on every tick, so repeated taps cannot request another code
        // mid-countdown.
        rxTimer?.countDown(120, object: CountDownCallback{
            @SuppressLint("SetTextI18n")
            override fun onTick(Time: Long) {
                bindPhoneVerifyTv.text = "${Time}s"
                bindPhoneVerifyTv.isClickable = false
            }

            override fun onFinish() {
                // Stops the timer and restores the button with its retry text, so a new code can
                // be requested.
                rxTimer?.finish()
                bindPhoneVerifyTv.isClickable = true
                bindPhoneVerifyTv.text = "重新获取"
            }
        })
    }

    /**
     * Finishes any running countdown when the screen goes away; the ?. skips this when no code was
     * ever requested.
     */
    override fun onDestroy() {
        super.onDestroy()
        rxTimer?.finish()
    }

    override fun logic() {

    }
}
