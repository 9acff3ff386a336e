/*
 * Builds the "mine" screen, which shows the user's name, avatar and two totals and a banner ad,
 * and routes taps on those views to login or account screens. onFirstVisible wires the click
 * listeners, starts the banner, fills in the user info and logs an analytics event. onStart and
 * onVisible fill in the user info again, onVisible also asks the banner to load, and onDestroy
 * releases it. Every tap branch in onLazyClick sends a user with no stored info to LoginActivity
 * first.
 */
package mine

import android.view.View
import com.lorrira.weather.base_library.callback.AccountCallbacks
import app.common.presenter.CommonNetPresenter
import app.date.ImageLoader
import app.weather.AppConfig
import adconfig.ConstantTt
import com.umeng.analytics.MobclickAgent
import app.ad.banner.BannerBuildTt
import com.lorrira.weather.base_library.base.BaseLazyFragment
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.UserAccountBean
import com.lorrira.weather.base_library.data.WeatherNoticeRecordResponse
import com.lorrira.weather.base_library.extend.gson
import com.lorrira.weather.base_library.network.retrofit.api.ApiService
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.user_library.R
import com.lorrira.weather.user_library.ui.account.MyGoldActivity
import com.lorrira.weather.user_library.ui.account.ReflectActivity
import com.lorrira.weather.user_library.ui.login.LoginActivity
import com.lorrira.weather.user_library.ui.mine.MineCenterActivity
import com.lorrira.weather.user_library.ui.mine.NotifyMorningAndNightActivity
import kotlinx.android.synthetic.main.fragment_mine.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.uiThread

class MineFragment : BaseLazyFragment(),OnLazyClickListener {
//入口：我的模块
    private var isFirst=true
    /**
     * Stays null unless loadTTBannerAds ran while AppConfig.lastStatus was 1, so the safe calls in
     * onVisible and onDestroy then do nothing.
     */
    private var bannerAdTt: BannerBuildTt?=null
    companion object{
        fun newInstance(): MineFragment = MineFragment()
    }
    override fun layoutResId(): Int =
        R.layout.fragment_mine


    /**
     * Builds and inits the banner only when AppConfig.lastStatus equals 1; any other value leaves
     * the ad area untouched.
     */
    private fun loadTTBannerAds(){
        if(AppConfig.lastStatus==1){
            bannerAdTt= BannerBuildTt(activity, ConstantTt.BANNER_ADS_DIALOG_CODE_ID,600f,300f,object:BannerBuildTt.TTBannerListener{
                override fun onRenderSuccess(view: View?, width: Float, height: Float) {

                    // Posts the view work through doAsync and uiThread so the container changes
                    // run on the UI thread whatever thread the callback arrives on.
                    doAsync {
                        uiThread {
                            // Synthetic view lookups can be null once the fragment's view is gone,
                            // hence the safe calls.
                            mineAdFl?.visibility=View.VISIBLE
                            mineAdFl?.addView(view)

                            // Only the first successful render scrolls the page back to the top;
                            // isFirst is never reset, so later renders keep the user's scroll
                            // position.
                            if(isFirst){
                                nsvMine?.smoothScrollTo(0,0)
                                isFirst=false
                            }
                        }
                    }
                }
                override fun onRenderFail() {
                }
                override fun onError(i: Int, message: String) {

                }
                // Empties the ad container but leaves it visible.
                override fun onSelected(i: Int, value: String) {

                    doAsync {
                        uiThread {
                            mineAdFl?.removeAllViews()
                        }
                    }

                }

            })
            bannerAdTt?.init()

        }
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        mineClickToLoginTv?.setOnClickListener(this)
        minePersonCenterTv?.setOnClickListener(this)
        mineNotifySettingTv?.setOnClickListener(this)
        mineReflectTv?.setOnClickListener(this)

        mineHeaderIv?.setOnClickListener(this)
        mineGoldTotalTv?.setOnClickListener(this)
        mineMoneyTotalTv?.setOnClickListener(this)
        loadTTBannerAds()
        // Runs after the listeners and banner are set up; setUserInfo is called again on every
        // onStart and onVisible.
        setUserInfo()
        MobclickAgent.onEvent(activity,"Mypage")
    }

    /**
     * Fills the name, avatar and totals from the stored user info. With no user it shows dashes
     * and the login prompt and returns before any account request. With a user, bindStatus 0 gives
     * the phone icon and a fixed label. Any other value, including missing data, sets the nickname
     * and avatar only where each is non-null, otherwise the earlier text and image stay.
     */
    private fun setUserInfo() {
        val userInfo = AccessManager.getUserInfo()
        if (userInfo==null){
            //用户没有登录
            mineGoldTotalTv
                .setText("--")
            mineMoneyTotalTv.setText("--")
            mineClickToLoginTv.setText(this.resources.getString(R.string.string_click_to_login))
            mineHeaderIv
                .setImageResource(R.drawable.icon_default_header)
            return
        }
        userInfo.let {
            if(it.data?.bindStatus==0){
                //手机号登录
                ImageLoader.getInstance()
                    .load(mineHeaderIv, R.drawable.icon_phone_login)
                mineClickToLoginTv
                    .setText("有财用户")
            }else{
                it.data?.let {
                    it.nickname?.let {
                        mineClickToLoginTv
                            .setText(it)
                    }
                }
                it.data?.let {
                    it.headImageUrl?.let {
                        //加载网络图片
                        ImageLoader.getInstance()
                            .load(mineHeaderIv, it)
                    }
                }
            }

        }

        // Both cached values must be non-blank to show them directly. If sessionId is "" the
        // account request runs instead.
        val sessionId = AppConfig.getSessionId()
        val deviceId = AppConfig.getDeviceId()
        if(!sessionId.isNullOrBlank()&&!deviceId.isNullOrBlank()){
            mineGoldTotalTv
                .setText(sessionId)
            mineMoneyTotalTv
                .setText(deviceId)
        }else{
            // On success the views show AppConfig's values, read again rather than taken from
            // dataBean. On failure nothing changes, so the views keep whatever they showed before.
            CommonNetPresenter().getUserAccount(activity!!,userInfo.data?.userId!!,object:AccountCallbacks.AccountResultListener<UserAccountBean>{
                override fun onFailure() {

                }
                override fun onSuccess(dataBean: UserAccountBean) {
                    mineGoldTotalTv
                        ?.setText(AppConfig.getSessionId())
                    mineMoneyTotalTv
                        ?.setText(AppConfig.getDeviceId())
                }

            })
        }

    }

    /**
     * Releases the banner with the fragment; it is skipped if no banner was built.
     */
    override fun onDestroy() {
        super.onDestroy()
        bannerAdTt?.destroyBannerAd()
    }

    /**
     * Dispatches on the tapped view's id. Each branch checks AccessManager.getUserInfo() at tap
     * time rather than using the state shown on screen.
     */
    override fun onLazyClick(v: View) {
        if(v.id==R.id.mineClickToLoginTv){

            // The name label and the avatar behave the same: guests are logged as an event and
            // sent to login, and logged-in users open MineCenterActivity.
            if(AccessManager.getUserInfo()==null){
                MobclickAgent.onEvent(activity,"ClickLoginwithoutlogin")
                activity!!.startActivity(activity!!.intentFor<LoginActivity>())
                return
            }
            activity!!.startActivity(activity!!.intentFor<MineCenterActivity>())
        }else if(v.id==R.id.mineHeaderIv){
            if(AccessManager.getUserInfo()==null){
                MobclickAgent.onEvent(activity,"ClickLoginwithoutlogin")
                activity!!.startActivity(activity!!.intentFor<LoginActivity>())
                return
            }
            activity!!.startActivity(activity!!.intentFor<MineCenterActivity>())
        }else if(v.id==R.id.minePersonCenterTv){
            MobclickAgent.onEvent(activity!!,"Personalcenterbutton")
            val userInfo = AccessManager.getUserInfo()
            if(userInfo==null){
                activity!!.startActivity(activity!!.intentFor<LoginActivity>())
                return
            }
            activity!!.startActivity(activity!!.intentFor<MineCenterActivity>())
        }else if(v.id==R.id.mineNotifySettingTv){
            MobclickAgent.onEvent(activity!!,"Notificationsettingsbutton")
            val userInfo = AccessManager.getUserInfo()

            if(userInfo==null){
                activity!!.startActivity(activity!!.intentFor<LoginActivity>())
                return
            }

            // the screen opens with the device's stored reminder: switch, morning and night times
            val manager = HttpManager.instance()
            // The settings screen opens only after the record request returns. If no onNext
            // arrives, the tap has no visible effect.
            manager.doHttpDeal(activity!!, manager.createService(ApiService::class.java).weatherNoticeRecord(), object : HttpOnNextListener() {
                override fun onNext(json: String) {
                    // If data is not a Map, record is null and all three extras are passed as
                    // null. The key names are used exactly as written, including "morming".
                    val record = gson.fromJson(json, WeatherNoticeRecordResponse::class.java).data as? Map<*, *>
                    // The safe call skips both the start and the argument building when the
                    // fragment has lost its activity by the time the response arrives.
                    activity?.startActivity(activity!!.intentFor<NotifyMorningAndNightActivity>("isOpen" to record?.get("weatherNotice"),
                        "morming" to record?.get("morningTime"), "night" to record?.get("nightTime")))
                }
            })

        }else if(v.id==R.id.mineReflectTv){
            MobclickAgent.onEvent(context,"Withdrawbutton")
            val userInfo = AccessManager.getUserInfo()

            if(userInfo==null){
                activity!!.startActivity(activity!!.intentFor<LoginActivity>())
                return
            }
            // The withdraw label and the money total both open ReflectActivity.
            activity!!.startActivity(activity!!.intentFor<ReflectActivity>())

        }else if(v.id==R.id.mineGoldTotalTv){
            MobclickAgent.onEvent(context,"Currentcoinsbutton")
            val userInfo = AccessManager.getUserInfo()
            if(userInfo==null){
                activity!!.startActivity(activity!!.intentFor<LoginActivity>())
                return
            }
            activity!!.startActivity(activity!!.intentFor<MyGoldActivity>())
        }else if(v.id==R.id.mineMoneyTotalTv){
            MobclickAgent.onEvent(context,"Amountbutton")
            val userInfo = AccessManager.getUserInfo()
            if(userInfo==null){
                activity!!.startActivity(activity!!.intentFor<LoginActivity>())
                return
            }
            activity!!.startActivity(activity!!.intentFor<ReflectActivity>())
        }
    }


    override fun onStart() {
        super.onStart()
        // Refreshes the user info each time the fragment starts, so a login or logout done in
        // another activity shows on return.
        setUserInfo()
    }

    override fun onVisible() {
        super.onVisible()
        setUserInfo()

        // Asks an already built banner for a new ad. A successful render adds its view to mineAdFl
        // again through onRenderSuccess.
        bannerAdTt?.loadBannerAd()

    }
}
