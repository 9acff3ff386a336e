/*
 * Login screen offering WeChat or phone login, plus agreement and privacy links. init requests
 * READ_PHONE_STATE and records the answer in isGotPermissions, which onResume re-reads. Both login
 * buttons proceed only when that flag is true; otherwise a dialog offers to open the app's system
 * settings page. WeChat login is started by WeChatHelper, and the resulting code returns as a
 * LoginEvent over EventBus; loginWithWx then sends it to the server along with the device id, push
 * id and channel. On success, the token and user JSON are saved, a login event is broadcast, and
 * the screen closes once the account fetch succeeds.
 */
package com.lorrira.weather.user_library.ui.login

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.AnalyticsConfig
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.UserAccountBean
import com.lorrira.weather.base_library.data.UserInfoBean
import com.lorrira.weather.base_library.event.login.LoginAndUnLoginEvent
import com.lorrira.weather.base_library.event.login.LoginEvent
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.base_library.extend.appContext
import com.lorrira.weather.base_library.extend.gson
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextResponseListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import binding.BindingPhoneDialog
import com.lorrira.weather.user_library.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor

import retrofit2.Response

import com.lorrira.weather.base_library.network.retrofit.api.ApiService
import com.lorrira.weather.base_library.callback.AccountCallbacks
import app.common.presenter.CommonNetPresenter
import app.date.DeviceInfo
import app.date.ToastUtil
import app.date.ValidationUtils
import wechat.WeChatHelper

/**
 * 登录
 */
@Route(path = "/user/login")
class LoginActivity: BaseActivity(), OnLazyClickListener {

    /**
     * Gates both login buttons; written by the permission callback and again by every onResume.
     */
    private var isGotPermissions: Boolean = false

    override fun resLayout() = R.layout.activity_login

    override fun init() {
        checkPermission()
    }

    @SuppressLint("CheckResult")
    private fun checkPermission() {
        // requestEach emits one Permission per requested name, so this lambda runs once per
        // request here.
        RxPermissions(this).requestEach(
            Manifest.permission.READ_PHONE_STATE
        ).subscribe { permission -> // will emit 1 Permission object
            when {
                permission.granted?: false -> {
                    isGotPermissions = true
                }
                // A true rationale flag means the user denied but can still be asked again; the
                // else branch is the permanent denial.
                permission.shouldShowRequestPermissionRationale -> {
                    ToastUtil.showShortCenter("Denied permission without ask never again")
                    isGotPermissions = false
                }
                else -> {
                    ToastUtil.showShortCenter("Denied permission with ask never again")
                    isGotPermissions = false
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The permission may have been granted in the system settings that the dialog opens.
        isGotPermissions = RxPermissions(this).isGranted(Manifest.permission.READ_PHONE_STATE)
    }

    override fun logic() {
        findViewById<ImageView>(R.id.loginBackIv).setOnClickListener(this)
        findViewById<TextView>(R.id.loginWxTv).setOnClickListener(this)
        findViewById<TextView>(R.id.loginPhoneTv).setOnClickListener(this)
        findViewById<TextView>(R.id.loginFwTv).setOnClickListener(this)
        findViewById<TextView>(R.id.loginYsTv).setOnClickListener(this)
    }

    override fun onLazyClick(v: View) {
        when(v.id){
            R.id.loginBackIv ->{
                finish()
            }
            R.id.loginWxTv ->{
                // WeChat login only starts here; its result arrives later through onMessageEvent.
                if(isGotPermissions){
                    WeChatHelper.login()
                }else{
                    // The cancel listener does nothing on click, so that button only dismisses the
                    // dialog, if the dialog does so itself.
                    BindingPhoneDialog.Builder(this@LoginActivity)
                        .setTitle(resources.getString(R.string.text_not_get_permission))
                        .setCancelBtn("暂不开启", WxPermissionCancelListener())
                        .setConfirmBtn("去开启", object : OnLazyClickListener{
                            override fun onLazyClick(v: View) {
                                // Opens this app's details page in system settings through a
                                // package: URI; on return, onResume re-reads the permission.
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                val uri = Uri.fromParts("package", packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            }
                        })
                        .build()
                        .show()
                }

            }
            R.id.loginPhoneTv ->{
                if(isGotPermissions){
                    // This screen stays open behind phone login.
                    startActivity(intentFor<LoginPhoneActivity>())
                }else{
                    BindingPhoneDialog.Builder(this@LoginActivity)
                        .setTitle(resources.getString(R.string.text_not_get_permission))
                        .setCancelBtn("暂不开启", PhonePermissionCancelListener())
                        .setConfirmBtn("去开启", object : OnLazyClickListener{
                            override fun onLazyClick(v: View) {
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                val uri = Uri.fromParts("package", packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            }
                        })
                        .build()
                        .show()
                }

            }
            R.id.loginFwTv ->{
                // Both links use the same web route and differ only in the page fragment passed
                // under INTENT_WEB_COMMON_URL_KEY.
                ARouter.getInstance()
                    .build("/web/weburl")
                    .withString("INTENT_WEB_COMMON_URL_KEY","richWeather.html#/userAgreement")
                    .navigation()
            }
            R.id.loginYsTv ->{
                ARouter.getInstance()
                    .build("/web/weburl")
                    .withString("INTENT_WEB_COMMON_URL_KEY","richWeather.html#/privacyPolicy")
                    .navigation()
            }
        }
    }

    /**
     * Opts this activity into EventBus, which onMessageEvent relies on to receive LoginEvent.
     */
    override fun isRegisterEventBus() = true

    /**
     * Delivered on the main thread, so the login request and its toasts start from there.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        loginWithWx(event.wx_code)
    }

    private fun loginWithWx(weChatCode:String){
        // Form fields for loginByWeChat: the WeChat code, device IMEI, stored push id and install
        // channel.
        val mHashMap: HashMap<String, String> = HashMap()
        mHashMap["weChatCode"] = weChatCode
        mHashMap["imei"] = DeviceInfo.instance().getImei(this)
        mHashMap["deviceToken"] = AccessManager.getJPushId()
        mHashMap["channel"] = AnalyticsConfig.getChannel(appContext)

        val httpManager = HttpManager.instance()
        httpManager.setOption(RequestOption().also {
            // No progress dialog is shown while this request runs.
            it.isShowProgress = false
        })

        val observable =
            httpManager.createService(ApiService::class.java).loginByWeChat(mHashMap)

        // The response-body variant hands over the whole Response, which is needed to read the
        // authorization header.
        httpManager.doHttpDealForResponseBody(
            this@LoginActivity,
            observable,
            object :
                HttpOnNextResponseListener<Response<String>>() {
                override fun onNext(httpResponse: Response<String>) {
                    // A null body becomes an empty string; Gson returns null for empty input, so
                    // the else branch runs and no toast appears.
                    var json = httpResponse.body()
                    if(json ==null){
                        json=""
                    }
                    val userInfoBean = gson.fromJson(json,UserInfoBean::class.java)
                    // An errcode of 0 is treated as success.
                    if(userInfoBean != null && userInfoBean.errcode ==0){
                        val authorization = httpResponse.headers().values("authorization")
                        // The first authorization header value is stored as the token.
                        AccessManager.saveAuthorization(authorization[0])
                        // The raw JSON must be saved before getUserAccount, which reads the userId
                        // back through AccessManager.getUserInfo.
                        AccessManager.saveUserInfo(json)
                        getUserAccount()
                        // Posted right after the account request starts, not after it finishes.
                        EventBus.getDefault().post(LoginAndUnLoginEvent(true))
                    }else{
                        // A failure without an errmsg shows nothing.
                        if(userInfoBean!=null && ValidationUtils.isNotEmpty(userInfoBean.errmsg)){
                            ToastUtil.showShort(userInfoBean.errmsg!!)
                        }
                    }
                }

                override fun onError(code: Int, model: ApiErrorModel?) {
                    super.onError(code, model)
                }
            })
    }

    /**
     * The screen closes only when the account fetch succeeds; on failure it stays open silently,
     * and with no stored userId nothing is requested.
     */
    private fun getUserAccount(){
        AccessManager.getUserInfo()?.data?.userId?.let {userId->
            CommonNetPresenter().getUserAccount(this,userId,object : AccountCallbacks.AccountResultListener<UserAccountBean>{
                override fun onSuccess(dataBean: UserAccountBean) {
                    ToastUtil.showShortCenter("登录成功")
                    finish()
                }

                override fun onFailure() {

                }
            })
        }

    }

}
