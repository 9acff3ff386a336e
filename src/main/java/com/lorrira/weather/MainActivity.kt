/*
 * Runs the app's main screen: a ViewPager with five fragment pages under a bottom bar of tabs, and
 * keeps the highlighted tab in step with the page shown. init builds the pages and wires the tabs,
 * then initApi starts the update check and device report; logic decides whether the welfare red
 * dot shows. Events posted on EventBus switch pages, toggle the red dot or force a fresh login.
 * mPreSelectTab is the state every switch path shares: it is cleared before the next tab is
 * marked, so one tab stays highlighted. onResume shows the agreement dialog for as long as the
 * stored flag is 0.
 */
package com.lorrira.weather

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.common.presenter.CommonNetPresenter
import app.date.DeviceInfo
import app.date.SPUtils
import app.date.TLogger
import app.date.ValidationUtils
import com.lorrira.weather.weather_library.ui.WeatherFragment
import app.getupearly.GetUpEarlyFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorrira.weather.base_library.BaseApplication
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.AppUpdateBean
import com.lorrira.weather.base_library.data.EventShowWelfareRedDot
import com.lorrira.weather.base_library.data.HasTaskWard
import com.lorrira.weather.base_library.event.login.LoginAndUnLoginEvent
import com.lorrira.weather.base_library.event.login.MainActivitySwitchEvent
import com.lorrira.weather.base_library.event.login.ResetLoginEvent
import com.lorrira.weather.base_library.event.login.WeatherEvent
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.base_library.widgets.AppUpdateDialog
import com.lorrira.weather.base_library.widgets.CommonDialog
import com.lorrira.weather.user_library.ui.login.LoginActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import intents.ActivityIntents
import kotlinx.android.synthetic.main.activity_main.*
import mine.MineFragment
import com.lorrira.weather.base_library.callback.AccountCallbacks.AccountResultListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.base.TabPagerAdapter
import video.ui.VideoFragment
import welfare.ui.WelfareFragment

/**
 * The Route path lets the router open this screen by path; the two interfaces let the pager report
 * swipes to onPageSelected and the tab views send taps to onLazyClick.
 */
@Route(path = "/mainLibrary/main")
class MainActivity : BaseActivity(), ViewPager.OnPageChangeListener, OnLazyClickListener {

    /**
     * The tab view currently marked selected; onPageSelected, onMessageEvent(WeatherEvent) and
     * switchFragment deselect it before marking the next one.
     */
    private var mPreSelectTab: View? = null
    /**
     * Built on the first onResume that needs it, reused after that, and dismissed and cleared in
     * onDestroy.
     */
    private var mAgreementDialog: AgreementDialog? = null
    var loginDialog: CommonDialog? = null

    /**
     * Pages in tab order. Index 0 must stay the WeatherFragment, because
     * onMessageEvent(WeatherEvent) casts it. The order must also match the indexes in onLazyClick
     * and onPageSelected and the child order of ll_bottom_rooter.
     */
    private var mFragments: ArrayList<Fragment> = arrayListOf()
    private val rxPermissions: RxPermissions by lazy { RxPermissions(this) }
    /**
     * Starts at 0, so the first back press always finds a gap far above 800 ms and only shows the
     * toast.
     */
    private var mExitTime: Long = 0

    /**
     * Fetches update info, parses versionCode and shows the dialog only when it exceeds the fixed
     * local value. For example, "7" gives 7 > 5 and the dialog shows, "5" does not, and a null or
     * empty code skips the check. Failure is ignored.
     */
    private fun appUpdate() {
        CommonNetPresenter().getAppUpdate(this, object : AccountResultListener<AppUpdateBean> {
            override fun onSuccess(dataBean: AppUpdateBean) {
                val bean = dataBean.data!!
                val localVersion = 5
                val versionCode = bean.versionCode
                if (versionCode != null && versionCode.isNotEmpty()) {
                    val serverVersion = Integer.parseInt(versionCode)
                    if (serverVersion > localVersion) {
                        AppUpdateDialog(this@MainActivity, dataBean).show()
                    }
                }
            }

            override fun onFailure() {
            }
        })
    }

    private fun getAppConfig() {
    }

    /**
     * Called from init and again from onNewIntent, so each new intent repeats both requests. The
     * device id is sent only if READ_PHONE_STATE is already granted. Otherwise null is reported;
     * no permission is requested here.
     */
    private fun initApi() {
        appUpdate()
        getAppConfig()
        if (rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            CommonNetPresenter().reportDeviceInfo(this, DeviceInfo.getInstance().getDeviceId(this), null)
        } else {
            CommonNetPresenter().reportDeviceInfo(this, null, null)
        }
    }

    /**
     * With a user id stored, the dot shows only when hasTask returns 1; any other value hides it,
     * and a failure leaves it as it was. With no user, no data or an empty id, the dot always
     * shows.
     */
    private fun setIsShowWelfareReddot() {
        val userInfo = AccessManager.getUserInfo()
        if (userInfo != null && userInfo.data != null && ValidationUtils.isNotEmpty(userInfo.data!!.userId)) {
            val userId = userInfo.data!!.userId!!
            CommonNetPresenter().hasTask(this, userId, object : AccountResultListener<HasTaskWard> {
                override fun onSuccess(dataBean: HasTaskWard) {
                    if (dataBean.data == 1) {
                        iv_welfare_reddot.visibility = View.VISIBLE
                    } else {
                        iv_welfare_reddot.visibility = View.GONE
                    }
                }

                override fun onFailure() {

                }
            })
        } else {
            iv_welfare_reddot.visibility = View.VISIBLE
        }
    }

    /**
     * Must run once before anything reads mFragments or sets currentItem; a second call would
     * append five more pages. An offscreenPageLimit equal to the page count keeps all five
     * fragments alive.
     */
    private fun setTablayout() {
        mFragments.add(WeatherFragment())
        mFragments.add(VideoFragment())
        mFragments.add(WelfareFragment())
        mFragments.add(GetUpEarlyFragment())
        mFragments.add(MineFragment.newInstance())

        val adapter = TabPagerAdapter(supportFragmentManager, 1, mFragments, null)
        main_viewPager.adapter = adapter
        main_viewPager.addOnPageChangeListener(this)

        rl_main_weather.setOnClickListener(this)
        rl_main_video.setOnClickListener(this)
        rl_main_welfare.setOnClickListener(this)
        rl_main_person.setOnClickListener(this)
        rl_activity.setOnClickListener(this)
        main_viewPager.currentItem = 0

        // Seeds the highlight for page 0, so the first switch has a tab to clear.
        mPreSelectTab = rl_main_weather
        rl_main_weather.isSelected = true
        main_viewPager.offscreenPageLimit = mFragments.size
    }

    /**
     * A value of 1 shows the dot and any other value hides it; the handler runs on the main thread
     * because it changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isshowRedDot(event: EventShowWelfareRedDot) {
        if (event.isShowRedDot() == 1)
            iv_welfare_reddot.visibility = View.VISIBLE
        else
            iv_welfare_reddot.visibility = View.GONE
    }

    override fun init() {
        setTablayout()
        AccessManager.saveJPushId()
        initApi()
    }

    override fun logic() {
        setIsShowWelfareReddot()
    }

    override fun onBackPressed() {
        // Exits only on a second back press within 800 ms
        if (System.currentTimeMillis() - mExitTime < 800) {
            finish()
        } else {
            val toast = Toast.makeText(this, "再按返回键退出！", Toast.LENGTH_SHORT)
            toast.show()
            mExitTime = System.currentTimeMillis()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mAgreementDialog != null) {
            mAgreementDialog!!.dismiss()
            mAgreementDialog = null
        }

    }

    /**
     * Only moves the pager. The tab highlight follows in onPageSelected, which fires when the page
     * changes.
     */
    override fun onLazyClick(v: View) {
        when (v.id) {
            // Each branch moves the pager to the page whose index the tab order in setTablayout
            // defines: 0 weather, 1 video, 2 welfare, 3 get-up-early, 4 Mine; any other id leaves
            // the page unchanged.
            R.id.rl_main_person -> {
                main_viewPager.currentItem = 4
                TLogger.logWithTag("mainActivity onlazyclick", "我的")
            }
            R.id.rl_main_welfare -> {
                main_viewPager.currentItem = 2
                TLogger.logWithTag("mainActivity onlazyclick", "福利")
            }
            R.id.rl_main_video -> {
                main_viewPager.currentItem = 1
                TLogger.logWithTag("mainActivity onlazyclick", "视频")
            }
            R.id.rl_activity -> {
                main_viewPager.currentItem = 3
                TLogger.logWithTag("mainActivity onlazyclick", "活动")
            }
            R.id.rl_main_weather -> {
                main_viewPager.currentItem = 0
                TLogger.logWithTag("mainActivity onlazyclick", "天气")
            }
            else -> {
            }
        }
    }

    /**
     * Jumps to the weather page and highlights its tab directly. The name then picks one
     * WeatherFragment section; any other name only switches the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WeatherEvent) {
        if (mPreSelectTab != null) {
            mPreSelectTab!!.isSelected = false
        }
        main_viewPager.currentItem = 0
        rl_main_weather.isSelected = true
        mPreSelectTab = rl_main_weather
        when (event.name) {
            "INFORMATION"->{
                (mFragments[0] as WeatherFragment).showInformation()
            }
            "AIRQUALITY"->{
                (mFragments[0] as WeatherFragment).showAirQuality()
            }
            "REALTIMEWEATHER"->{
                (mFragments[0] as WeatherFragment).showRealTimeWeather()
            }
        }
    }

    /**
     * Only repeats initApi; the new intent's contents are not read.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initApi()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Uses the same index-to-tab mapping as onLazyClick. Any other position clears the highlight
     * without marking a new tab.
     */
    override fun onPageSelected(position: Int) {
        if (mPreSelectTab != null) {
            mPreSelectTab!!.isSelected = false
        }
        when (position) {
            0 -> {
                rl_main_weather.isSelected = true
                mPreSelectTab = rl_main_weather
            }
            1 -> {
                rl_main_video.isSelected = true
                mPreSelectTab = rl_main_video
            }
            2 -> {
                rl_main_welfare.isSelected = true
                mPreSelectTab = rl_main_welfare
            }
            3 -> {
                rl_activity.isSelected = true
                mPreSelectTab = rl_activity
            }
            4 -> {
                rl_main_person.isSelected = true
                mPreSelectTab = rl_main_person
            }
            else -> {
            }
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun resLayout(): Int {
        return R.layout.activity_main
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // Does not call super, so no instance state is saved
    }

    /**
     * The flag defaults to 0, so on a first launch with no stored key the dialog appears. While
     * the flag stays 0 it is offered on every resume. The early return stops a second show while
     * it is still visible.
     */
    override fun onResume() {
        super.onResume()
        val agreement = SPUtils.getObject(SPUtils.BROKER_SHARED_DATA_NOT_CLEAR, "agreement", 0)
        //需同意一次《用户协议》
        if (agreement == 0) {
            if (mAgreementDialog?.isShowing == true) {
                return
            }
            if (mAgreementDialog == null) {
                mAgreementDialog = AgreementDialog.Builder(this).build()
            }
            mAgreementDialog?.show()
        }
    }

    /**
     * The event index serves as both the page and the ll_bottom_rooter child, so it must be within
     * the bar's child count. Without a thread mode this runs on the posting thread, and because it
     * changes views it must be posted from the main thread.
     */
    @Subscribe
    fun switchFragment(mainActivitySwitchEvent: MainActivitySwitchEvent) {
        if (mPreSelectTab != null) {
            mPreSelectTab!!.isSelected = false
        }
        val index = mainActivitySwitchEvent.fragmentIndex
        main_viewPager.currentItem = index
        val childView = ll_bottom_rooter.getChildAt(index)
        childView.isSelected = true
        mPreSelectTab = childView
    }

    /**
     * Clears the stored user, shows the dot (the logged-out state), toasts through the application
     * context and opens LoginActivity with no extras.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ResetLoginEvent) {
        AccessManager.clearUserInfo()
        iv_welfare_reddot.visibility = View.VISIBLE
        Toast.makeText(BaseApplication.getAppContext(), "账户异常，请重新登录", Toast.LENGTH_LONG).show()
        startActivity(ActivityIntents.createIntent(this, LoginActivity::class.java, emptyArray()))
    }

    /**
     * On login the dot is queried again from the server. On logout it is shown, the same as the
     * no-user branch of setIsShowWelfareReddot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginAndUnLoginEvent) {
        if (event.isLogin()) {
            setIsShowWelfareReddot()
        } else {
            iv_welfare_reddot.visibility = View.VISIBLE
        }
    }
}
