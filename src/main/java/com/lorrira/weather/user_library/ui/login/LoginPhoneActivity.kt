/*
 * Runs a phone-number login screen on which the user asks for a verification code and then signs
 * in with the phone number and that code. Clicks go through onLazyClick, which checks the fields
 * before calling getVerifyCode or loginWithPhone. A successful code request starts a countdown
 * held in rxTimer that locks the resend button. A successful login stores the authorization header
 * and the user info, posts a login event and then calls getUserAccount, which closes this screen
 * and the one named "LoginActivity" once the account request succeeds.
 */
package com.lorrira.weather.user_library.ui.login

import android.annotation.SuppressLint
import android.view.View
import com.lorrira.weather.base_library.callback.AccountCallbacks
import app.date.DeviceInfo
import app.date.ToastUtil
import app.common.presenter.CommonNetPresenter
import com.lorrira.weather.base_library.network.retrofit.api.ApiService
import com.alibaba.android.arouter.launcher.ARouter
import app.timer.CountdownTimer as RxTimer
import timer.CountDownCallback
import app.date.ValidationUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.umeng.analytics.AnalyticsConfig
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.CommonNetBean
import com.lorrira.weather.base_library.data.UserAccountBean
import com.lorrira.weather.base_library.data.UserInfoBean
import com.lorrira.weather.base_library.event.login.LoginAndUnLoginEvent
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.base_library.extend.appContext
import com.lorrira.weather.base_library.extend.gson
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextResponseListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.user_library.R
import kotlinx.android.synthetic.main.activity_login_phone.*
import org.greenrobot.eventbus.EventBus
import ui.base.AppManager
import retrofit2.Response

/**
 * Registers this screen under the ARouter path that other modules navigate to.
 */
@Route(path = "/user/login/phone")
class LoginPhoneActivity : BaseActivity(), OnLazyClickListener {

    /**
     * Created on the first successful code request and reused after that; onDestroy finishes it.
     */
    private var rxTimer: RxTimer? = null
    //获取用户账户信息
    private fun getUserAccount() {
        // If no stored user info or user id is found, no request is made and the screen stays
        // open.
        AccessManager.getUserInfo()?.data?.userId?.let {
            CommonNetPresenter().getUserAccount(
                this@LoginPhoneActivity, it,
                object : AccountCallbacks.AccountResultListener<UserAccountBean> {
                    override fun onSuccess(dataBean: UserAccountBean) {
                        ToastUtil.showShortCenter("登录成功")
                        // Closes the screen named "LoginActivity" through AppManager before this
                        // one, so both login screens leave together.
                        AppManager.instance.finishActivity("LoginActivity")
                        finish()
                    }
                    // An account request that fails leaves the user on this screen with no
                    // message.
                    override fun onFailure() {}
                })
        }
    }


    private fun getVerifyCode() {
        val httpManager = HttpManager.instance()
        val requestOption = RequestOption()
        // The progress indicator is turned off on the shared HttpManager before the service is
        // created and the request is sent.
        requestOption.isShowProgress = false
        httpManager.setOption(requestOption)
        val apiService = httpManager.createService(ApiService::class.java)
        // Sends the untrimmed text of the phone field, while onLazyClick checks the trimmed value.
        val baseObservable = apiService.getVerifyCode(loginPhoneEt.text.toString())
        val normalResultSub = object : HttpOnNextListener() {
            override fun onError(errCode: Int, model: ApiErrorModel?) {
                super.onError(errCode, model)
            }

            override fun onNext(json: String) {
                if (json.isBlank()) {
                    return
                }
                val commonNetBean = gson.fromJson(json, CommonNetBean::class.java)
                // Only errcode 0 shows the returned data and starts the countdown; other codes are
                // ignored silently.
                if (commonNetBean.errcode == 0) {
                    ToastUtil.showLongCenter(commonNetBean.data.toString())
                    timer()
                }
            }

        }
        httpManager.doHttpDeal(this, baseObservable, normalResultSub)
    }

    private fun loginWithPhone() {
        // These are the request parameters for phone login: phone, code, device IMEI, push id and
        // analytics channel.
        val params = hashMapOf<String, String>()
        params["phone"] = loginPhoneEt.text.toString()
        params["verifyCode"] = loginVerifyEt.text.toString()
        params["imei"] = DeviceInfo.getInstance().getImei(this)
        params["deviceToken"] =  AccessManager.getJPushId()
        params["channel"] = AnalyticsConfig.getChannel(appContext)

        val httpManager = HttpManager.instance()
        val requestOption = RequestOption()

        requestOption.isShowProgress = false
        httpManager.setOption(requestOption)
        val baseObservable = httpManager.createService(ApiService::class.java)
            .loginWithPhone(params)
        val normalResultSub =
            object : HttpOnNextResponseListener<Response<String>>() {
                override fun onNext(response: Response<String>) {
                    val dataStr = response.body()
                    // A null body is parsed as an empty string, so loginBean can be null here; the
                    // errcode check below reads it null-safely, so a null bean reaches the else
                    // branch.
                    val loginBean = gson.fromJson(dataStr ?: "", UserInfoBean::class.java)
                    // Only errcode 0 counts as a successful login.
                    if (loginBean?.errcode == 0) {
                        // Takes the first value of the "authorization" response header as the
                        // token to save.
                        val authorization = response.headers().values("authorization")
                        AccessManager.saveAuthorization(authorization[0])
                        // getUserAccount reads the user id through AccessManager.getUserInfo(), so
                        // the user info is saved before that call.
                        AccessManager.saveUserInfo(dataStr ?: "")
                        getUserAccount()
                        EventBus.getDefault().post(LoginAndUnLoginEvent(true))
                    }  else if (loginBean != null && ValidationUtils.isNotEmpty(loginBean.errmsg)){
                        ToastUtil.showShort(loginBean.errmsg!!)
                    }
                }

                override fun onError(errCode: Int, model: ApiErrorModel?) {
                    super.onError(errCode, model)
                }
            }

        // This variant passes the full Response to the listener, which is what gives onNext access
        // to the authorization header.
        httpManager.doHttpDealForResponseBody(this, baseObservable, normalResultSub)
    }

    @Suppress("UNREACHABLE_CODE")
    private fun timer() {
        // Keeps one timer across repeated requests instead of making a new one each time.
        if (this.rxTimer == null) {
            this.rxTimer = RxTimer()
        }
        // Counts down from 120, and each tick shows the remaining value with an "s" suffix; for
        // example, 87 shows as "87s". The button cannot be clicked until onFinish runs.
        rxTimer?.countDown(120, object : CountDownCallback {
            @SuppressLint("SetTextI18n")
            override fun onTick(countDown: Long) {
                loginVerifyTv.text =   countDown.toString() + "s"
                loginVerifyTv.isClickable = false
            }
            override fun onFinish() {
                // Finishing the timer and making the button clickable again lets the user ask for
                // another code.
                rxTimer?.finish()
                loginVerifyTv.isClickable = true
                loginVerifyTv.text = "重新获取"
            }
        })
    }

    override fun init() {

    }

    /**
     * All five views send their clicks to onLazyClick, which chooses the action by view id.
     */
    override fun logic() {
        loginBackIv.setOnClickListener(this)
        loginVerifyTv.setOnClickListener(this)
        loginPhoneTv.setOnClickListener(this)
        loginFwTv.setOnClickListener(this)
        loginYsTv.setOnClickListener(this)
    }

    override fun resLayout(): Int {
        return R.layout.activity_login_phone
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running countdown when the screen is destroyed.
        this.rxTimer?.finish()
    }

    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.loginBackIv -> finish()
            R.id.loginVerifyTv -> {
                // The phone number is checked in order: first that it is non-blank, then that it
                // has a valid format. Each failure shows a centered toast and returns without a
                // request.
                val phone = loginPhoneEt.text.toString().trim()
                if (phone.isBlank()) {
                    ToastUtil.showShortCenter("手机号不能为空")
                    return
                }
                if (!ValidationUtils.isPhoneNumber(phone)) {
                    ToastUtil.showShortCenter("手机号不合法")
                    return
                }
                getVerifyCode()
            }

            R.id.loginPhoneTv -> {
                val phone = loginPhoneEt.text.toString().trim()
                if (phone.isBlank()) {
                    ToastUtil.showShortCenter("手机号不能为空")
                    return
                }
                if (!ValidationUtils.isPhoneNumber(phone)) {
                    ToastUtil.showShortCenter("手机号不合法")
                    return
                }

                // The verification code is checked only for being non-blank, with no length or
                // format check.
                val verify = loginVerifyEt.text.toString().trim()
                if (verify.isBlank()) {
                    ToastUtil.showShortCenter("验证码不能为空")
                    return
                }
                loginWithPhone()
            }
            R.id.loginFwTv ->{
                // Opens the shared web-page route with a relative page path, here the user
                // agreement. The privacy branch below uses the same route with a different
                // fragment.
                ARouter.getInstance().build("/web/weburl").withString("INTENT_WEB_COMMON_URL_KEY", "richWeather.html#/userAgreement").navigation()
            }
            R.id.loginYsTv ->{
                ARouter.getInstance().build("/web/weburl").withString("INTENT_WEB_COMMON_URL_KEY", "richWeather.html#/privacyPolicy").navigation()
            }
        }
    }
}
