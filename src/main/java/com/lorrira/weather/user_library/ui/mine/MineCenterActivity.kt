/*
 * Shows the signed-in user's profile and whether phone and WeChat are bound, and routes taps to
 * binding, logout, web pages and the about screen. setUserInfo reads the stored user from
 * AccessManager in init and again on every onResume, and the label texts it writes double as
 * state, since the click handler checks them for "去绑定". isGotPermissions tracks READ_PHONE_STATE,
 * filled by checkPermission's async callback and by each onResume, and decides whether a WeChat
 * tap starts login or shows a settings dialog. A LoginEvent arriving over EventBus triggers
 * bindingWithWx, which posts the code to the server and, on errcode 0, saves the returned user and
 * closes the screen.
 */
package com.lorrira.weather.user_library.ui.mine

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.UserInfoBean
import com.lorrira.weather.base_library.event.login.LoginAndUnLoginEvent
import com.lorrira.weather.base_library.event.login.LoginEvent
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.base_library.widgets.CommonPrizeDialog
import com.lorrira.weather.user_library.R
import org.jetbrains.anko.internals.AnkoInternals
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lorrira.weather.base_library.network.retrofit.api.ApiService
import app.weather.AppConfig
import org.greenrobot.eventbus.ThreadMode
import binding.BindingPhoneDialog
import com.lorrira.weather.base_library.extend.AppGlobals
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import app.date.ImageLoader
import app.date.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.alibaba.android.arouter.launcher.ARouter
import wechat.WeChatHelper

/**
 * Registered under the ARouter path "/user/center", so other modules can open this screen by that
 * path without referencing the class.
 */
@Route(path = "/user/center")
class MineCenterActivity : BaseActivity(), OnLazyClickListener {

    /**
     * Read only by the WeChat tap; written by checkPermission's callback and overwritten on each
     * onResume with the current grant.
     */
    private var isGotPermissions: Boolean = false

    @SuppressLint("CheckResult")
    private fun checkPermission() {
        val rxPermissions = RxPermissions(this); //where this is an Activity or Fragment instance
        // requestEach emits one result per requested permission, so this callback runs once here;
        // only the granted branch sets the flag true, and both denial branches toast and clear it.
        rxPermissions
            .requestEach(Manifest.permission.READ_PHONE_STATE)
            .subscribe { permission ->
                if (permission.granted) {
                    // `permission.name` is granted !
                    isGotPermissions = true
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    ToastUtil.showShortCenter("Denied permission without ask never again")
                    isGotPermissions = false
                } else {
                    // Denied permission with ask never again
                    ToastUtil.showShortCenter("Denied permission with ask never again")
                    isGotPermissions = false
                }
            }
    }

    /**
     * Clears the stored user, session id and device id, then posts LoginAndUnLoginEvent(false) for
     * other subscribers; the confirm handler finishes the activity right after.
     */
    private fun loginOut() {
        AccessManager.clearUserInfo()
        AppConfig.instance.sessionId = null
        AppConfig.instance.deviceId = null
        EventBus.getDefault().post(LoginAndUnLoginEvent(false))
    }

    /**
     * If the stored user or its data is null, the first when takes its else branch where both let
     * calls are skipped, and the second when matches nothing, so the views keep their layout
     * defaults.
     */
    private fun setUserInfo() {
        val userInfo = AccessManager.getUserInfo()
        when (userInfo?.data?.bindStatus) {
            0 -> {
                // 0 未绑定微信，手机
                ImageLoader.getInstance()
                    .display(findViewById(R.id.mineCenterHeaderIv), R.drawable.icon_phone_login)
                findViewById<TextView>(R.id.mineCenterUserNameTv).text = "有财用户"
            }
            else -> {
                //1显示微信信息
                //2显示微信信息
                userInfo?.data?.nickname?.let {
                    findViewById<TextView>(R.id.mineCenterUserNameTv).text = it
                }
                userInfo?.data?.headImageUrl?.let {
                    ImageLoader.getInstance()
                        .display(findViewById(R.id.mineCenterHeaderIv), it)
                }
            }
        }
        // The label texts set here are read back by onLazyClick, where only a label reading "去绑定"
        // reacts to taps. For example bindStatus 1 leaves the phone label as "去绑定", so tapping it
        // opens BindPhoneActivity while the WeChat label does nothing. Values other than 0, 1 and
        // 2 match no branch and leave the labels as they were.
        when (userInfo?.data?.bindStatus) {
            0 -> {
                // 0 未绑定微信，手机
                findViewById<TextView>(R.id.mineCenterPhoneTv).text = "已绑定"
                findViewById<TextView>(R.id.mineCenterPhoneTv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_acacac
                    )
                )
                findViewById<TextView>(R.id.mineCenterWxTv).text = "去绑定"
                findViewById<TextView>(R.id.mineCenterWxTv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_52A2FA
                    )
                )
            }
            1 -> {
                //1显示手机去绑定
                findViewById<TextView>(R.id.mineCenterPhoneTv).text = "去绑定"
                findViewById<TextView>(R.id.mineCenterPhoneTv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_52A2FA
                    )
                )
                findViewById<TextView>(R.id.mineCenterWxTv).text = "已绑定"
                findViewById<TextView>(R.id.mineCenterWxTv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_acacac
                    )
                )
            }
            2 -> {
                findViewById<TextView>(R.id.mineCenterPhoneTv).text = "已绑定"
                findViewById<TextView>(R.id.mineCenterPhoneTv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_acacac
                    )
                )
                findViewById<TextView>(R.id.mineCenterWxTv).text = "已绑定"
                findViewById<TextView>(R.id.mineCenterWxTv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_acacac
                    )
                )
            }
        }
    }

    /**
     * The permission request answers asynchronously, so the flag may still be false when
     * setUserInfo runs; onResume follows and sets both again.
     */
    override fun init() {
        checkPermission()
        setUserInfo()
    }

    /**
     * Every tappable view is routed to onLazyClick on this activity.
     */
    override fun logic() {
        findViewById<ImageView>(R.id.mineCenterBackIv).setOnClickListener(this)
        findViewById<ImageView>(R.id.mineCenterHeaderIv).setOnClickListener(this)
        findViewById<TextView>(R.id.mineCenterPhoneTv).setOnClickListener(this)
        findViewById<TextView>(R.id.mineCenterWxTv).setOnClickListener(this)
        findViewById<TextView>(R.id.mineCenterQuitLoginTv).setOnClickListener(this)
        findViewById<TextView>(R.id.mineCenterUserPolicy).setOnClickListener(this)
        findViewById<TextView>(R.id.mineCenterUserAgent).setOnClickListener(this)
        findViewById<TextView>(R.id.mineCenterAbout).setOnClickListener(this)
    }

    override fun resLayout(): Int {
        return R.layout.activity_mine_center
    }

    /**
     * Branches on the view id; the phone and WeChat branches are no-ops whenever setUserInfo has
     * shown "已绑定" on that label.
     */
    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.mineCenterBackIv -> {
                finish()
            }
            R.id.mineCenterHeaderIv -> {

            }
            R.id.mineCenterPhoneTv -> {
                if (findViewById<TextView>(R.id.mineCenterPhoneTv).text == "去绑定") {
                    startActivity(AnkoInternals.createIntent(this, BindPhoneActivity::class.java, arrayOf()))
                }
            }
            R.id.mineCenterWxTv -> {
                if (findViewById<TextView>(R.id.mineCenterWxTv).text == "去绑定") {
                    // isGotPermissions is refreshed on every resume and filled in asynchronously
                    // by checkPermission; while it is false the tap shows the settings dialog.
                    if (isGotPermissions) {
                        // With the permission held, hands off to WeChatHelper.login;
                        // onMessageEvent is the handler that turns a LoginEvent's wx_code into the
                        // binding request.
                        WeChatHelper.login()
                    } else {
                        // The dialog cannot be cancelled; its left button opens this app's system
                        // details page so the user can grant the permission, and onResume re-reads
                        // the grant on return. The right button's listener is empty.
                        CommonPrizeDialog.Builder(this)
                            .setTitle("温馨提示")
                            .setCancelAble(false)
                            .setTopDescMessage(resources.getString(R.string.text_not_get_permission))
                            .setLeftBtn("去开启") {
                                val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.data = Uri.fromParts("package", packageName, null)
                                startActivity(intent)
                            }
                            .setRightBtn(
                                "暂不开启",
                                View.OnClickListener { }
                            )
                            .build().show()
                    }
                }
            }
            R.id.mineCenterQuitLoginTv -> {
                // Logout happens only through the confirm listener; the cancel button gets a null
                // listener.
                BindingPhoneDialog.Builder(this)
                    .setTitle("确定要退出吗？")
                    .setCancelBtn("取消", null)
                    .setConfirmBtn("确定", object : OnLazyClickListener {
                        override fun onLazyClick(v: View) {
                            // loginOut runs before finish, so stored user data is cleared and the
                            // logout event posted while this activity is still alive.
                            loginOut()
                            finish()
                        }
                    }).build().show()
            }
            // Both legal pages open the shared web route "/web/weburl" and differ only in the page
            // fragment passed under INTENT_WEB_COMMON_URL_KEY.
            R.id.mineCenterUserAgent -> {
                ARouter
                    .getInstance()
                    .build("/web/weburl")
                    .withString("INTENT_WEB_COMMON_URL_KEY", "richWeather.html#/userAgreement")
                    .navigation()
            }
            R.id.mineCenterUserPolicy -> {
                ARouter
                    .getInstance()
                    .build("/web/weburl")
                    .withString("INTENT_WEB_COMMON_URL_KEY", "richWeather.html#/privacyPolicy")
                    .navigation()
            }
            // Opens AboutActivity through an Anko-built explicit intent with no extras.
            R.id.mineCenterAbout -> {
                startActivity(AnkoInternals.createIntent(this, AboutActivity::class.java, arrayOf()))
            }
        }
    }


    /**
     * Delivered on the main thread, and only while the activity is registered with EventBus, which
     * isRegisterEventBus enables.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {//微信登录
        bindingWithWx(event.wx_code)
    }

    /**
     * isGranted checks the current grant without prompting, and setUserInfo refills the labels, so
     * coming back from settings or BindPhoneActivity shows the current state.
     */
    override fun onResume() {
        super.onResume()
        isGotPermissions = RxPermissions(this).isGranted(Manifest.permission.READ_PHONE_STATE)
        setUserInfo()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }


    /**
     * Sends the WeChat code and the stored user id to bindWechat and handles the raw string
     * response.
     */
    private fun bindingWithWx(wx_code: String) {
        val b = HashMap<String, String?>()
        b["weChatCode"] = wx_code//微信
        // Requires a stored user with a userId; otherwise !! throws NullPointerException before
        // any request is made.
        b["userId"] = AccessManager.getUserInfo()?.data?.userId!!
        val httpManager = HttpManager.instance()
        val option = RequestOption()
        // Set on the manager before doHttpDeal so this request runs without a progress indicator.
        option.showProgress = false
        httpManager.setOption(option)
        httpManager.doHttpDeal(
            this,
            httpManager
                .createService(ApiService::class.java)
                .bindWechat(b),
            object : HttpOnNextListener() {
                // Only defers to the base listener, so a failed request closes nothing and leaves
                // stored user info unchanged.
                override fun onError(
                    errorType: Int,
                    errorModel: ApiErrorModel?
                ) {
                    super.onError(errorType, errorModel)
                }

                // Blank responses are ignored; otherwise the body is parsed as UserInfoBean and,
                // only when errcode is 0, the raw string is saved as the new user info, a toast is
                // shown and the screen closes. Any other errcode leaves stored info and the screen
                // unchanged with no message.
                override fun onNext(result: String) {
                    if (result.isBlank()) {
                        return
                    }
                    val infoBean: UserInfoBean =
                        AppGlobals.gson.fromJson(result, UserInfoBean::class.java)
                    if (infoBean.errcode == 0) {
                        AccessManager.saveUserInfo(result)
                        ToastUtil.showShortCenter("绑定成功")
                        finish()
                    }

                }
            })
    }
}
