/*
 * Runs the early-rise check-in screen: it shows the prize pool, lets a logged-in user join the
 * next round (after a rewarded video when one is set up) and sign in during the morning window.
 * Each status reply stores joinStatus and lastActivityJoinStatus and then fetches the server time.
 * getTimeSucc passes that time to updateSignApplyBtn, which sets both buttons and schedules the
 * next reloads. A failed request only sets a flag, so the next onVisible retries it. Status
 * reloads also follow login, return to the foreground, a successful sign or join, and the 08:00
 * and midnight timers.
 */
package app.getupearly

import android.os.Handler
import android.view.View
import app.ad.TTReward
import app.common.presenter.GetTimePresenter
import app.common.presenter.IGetTimePresenter
import app.date.ToastUtil
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import intents.ActivityIntents
import router.Router
import app.timer.CountdownTimer as RxTimer
import timer.CountDownCallback
import app.weather.AdCodeStore
import app.weather.AppConfig
import activity.dialog.FailSignDialog
import activity.dialog.JoinActivitySuccessDialog
import activity.dialog.SuccSignDialog
import com.umeng.analytics.MobclickAgent
import com.lorrira.weather.activity_library.R
import com.lorrira.weather.activity_library.data.response.morning.MorningSignApplyBean
import com.lorrira.weather.activity_library.data.response.morning.MorningSignInfoResponse
import com.lorrira.weather.activity_library.data.response.morning.MorningSignSignResponse
import com.lorrira.weather.activity_library.data.response.morning.QuerySignResultResponse
import com.lorrira.weather.activity_library.ui.MorningClockHistoryActivity
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.GetTimeResponse
import com.lorrira.weather.base_library.event.login.LoginAndUnLoginEvent
import com.lorrira.weather.base_library.event.splase.Backstage2ForestageEvent
import kotlinx.android.synthetic.main.fragment_get_up_early.*
import morning.presenter.IMorningSignApplyPresenter
import morning.presenter.MorningSignApplyPresenter
import org.greenrobot.eventbus.Subscribe
import com.lorrira.weather.base_library.base.BaseLazyFragment
import java.util.TimeZone

/**
 * 早起打卡页面
 */
class GetUpEarlyFragment : BaseLazyFragment(), OnLazyClickListener
        , IMorningSignApplyPresenter.IView, IGetTimePresenter.IView{
    // Errors from joining, from the pool info and from signing leave the screen as it was; only a
    // failed status query is kept for a retry.
    override fun onApplyError() {
    }

    override fun onSignInfoError() {
    }

    override fun onSignError() {
    }

    override fun onQueryError() {
        // This flag makes onVisible retry the status query. It is cleared in showQuerySignResult.
        querySignResultFail = true
    }


    // These dialogs are created lazily because activity is only available once the fragment is
    // attached. Both receive runnable so their join action goes through apply().
    private val failSignDialog : FailSignDialog by lazy { FailSignDialog(activity!!, runnable) }
    private val succSignDialog : SuccSignDialog by lazy {  SuccSignDialog(activity!!,runnable)  }
    // Stored from joinStatus: 0 shows the join button, 1 hides it and may start the countdown to
    // the next 05:00, and any other value hides it.
    private var nextJoinStatus : Int = 0
    // Stored from lastActivityJoinStatus and read by updateSignApplyBtn to choose the sign
    // button's state.
    private var preJoinStatus : Int = 0

    private var getServiceCurTimeFail: Boolean  = false
    private var querySignResultFail: Boolean = false
    // Set only in initTTRewardAd and never set back to null in this class, so the choice made at
    // first visibility lasts for the fragment's life.
    private var ttReward: TTReward? = null

    // lateinit: reading it before the first showQuerySignResult throws, which is why
    // showFailSignDialog checks isInitialized.
    private lateinit var querySignResultResponse: QuerySignResultResponse

    private val getUpPesenter : MorningSignApplyPresenter = MorningSignApplyPresenter(this)
    private val getTimePresenter : GetTimePresenter = GetTimePresenter(this)

    // The no-argument Handler runs posted work on the Looper of the thread that created the
    // fragment.
    private val reRequestHandler : Handler = Handler()
    // Posted by updateSignApplyBtn. It re-runs the status query, whose reply refetches the server
    // time and refreshes both buttons.
    private val applyNext : ()->Unit = {
        getUpPesenter.querySignResult(activity!!)
    }

    // A single timer object serves every call to countDown and is stopped in onDestroy.
    private val rxTimer : RxTimer = RxTimer()

    /**
     * 传给签到弹窗的报名回调
     */
    private val runnable : ()->Unit = {
        apply()
    }

    override fun layoutResId(): Int  = R.layout.fragment_get_up_early

    // EventBus registration is what delivers the login and foreground events to the @Subscribe
    // methods below.
    override fun isRegisterEventBus(): Boolean = true

    // Runs once: it wires the clicks, creates the rewarded ad, starts the status query when
    // someone is logged in and loads the pool info.
    override fun onFirstVisible() {
        super.onFirstVisible()
        // All seven views share onLazyClick, which branches on the view id.
        tv_sign.setOnClickListener(this)
        ii_apply.setOnClickListener(this)
        tv_ruleBottom.setOnClickListener(this)
        iv_rule.setOnClickListener(this)
        tv_rule.setOnClickListener(this)
        iv_iReward.setOnClickListener(this)
        tv_iReward.setOnClickListener(this)

        // Done before any click can reach apply(), which picks between the video path and a direct
        // join by whether ttReward is set.
        initTTRewardAd()

        // Sign status needs a logged-in user. Without one, the sign button is enabled so a tap can
        // send the user to login.
        val userId = AccessManager.getUserInfo()?.data?.userId
        if(userId != null){
            getUpPesenter.querySignResult(activity!!) //签到状态
        }else{
            tv_sign.isEnabled = true
        }

        // Pool size and join count don't depend on a user, so they load whether or not anyone is
        // logged in.
        getUpPesenter.morningSignInfo(activity!!) //奖池 人数
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the timer and removing pending reloads prevents callbacks from touching views
        // after the fragment is destroyed.
        rxTimer.finish()
        reRequestHandler.removeCallbacksAndMessages(null)
    }
    // Sign, join and history each check for a logged-in user first and open the login screen when
    // there is none. The rule entries need no login and open the rules page in the web screen.
    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.tv_sign -> {
                // The analytics event is sent before the login check, so taps by logged-out users
                // are counted too.
                MobclickAgent.onEvent(activity, "GetUpSign")
                val userId = AccessManager.getUserInfo()?.data?.userId
                if (userId == null) {
                    Router.instance.build("/user/login").navigation()
                    return
                }

                sign()
            }
            R.id.ii_apply -> {
                MobclickAgent.onEvent(activity, "GetUpJoinin")
                val userId = AccessManager.getUserInfo()?.data?.userId
                if (userId == null) {
                    Router.instance.build("/user/login").navigation()
                    return
                }

                apply()

            }
            // Three views share one action and open the same rules page through the router.
            R.id.tv_ruleBottom,R.id.iv_rule,R.id.tv_rule ->{
                Router.instance.build("/web/weburl")
                        .withString("INTENT_WEB_COMMON_URL_KEY","richWeather.html#/clockRule")
                        .navigation()
            }
            R.id.iv_iReward,R.id.tv_iReward ->{
                val userId = AccessManager.getUserInfo()?.data?.userId
                if (userId == null) {
                    Router.instance.build("/user/login").navigation()
                    return
                }
                startActivity(ActivityIntents.intentTo(activity!!, MorningClockHistoryActivity::class.java))
            }
        }
    }

    // Retries whichever of the two requests last failed, then always reloads the pool info. A time
    // request retried alone uses the statuses stored by the last successful status query.
    override fun onVisible() {
        super.onVisible()
        // 获取签到状态
        if (querySignResultFail) {
            // When both flags are set, the time is requested here and again after the status reply
            // arrives.
            getUpPesenter.querySignResult(activity!!)
        }

        // 获取当前时间
        if (getServiceCurTimeFail) {
            getServiceCurTime()
        }

        // 获取早起报名信息
        getUpPesenter.morningSignInfo(activity!!)
    }

    /**
     * 回到前台时，更新UI
     */
    @Subscribe
    fun receiveBackstage2Forestage(backstage2ForestageEvent: Backstage2ForestageEvent) {
        // Returning to the foreground re-runs the status query, which also refetches the server
        // time and restarts any countdown from it.
        val userId = AccessManager.getUserInfo()?.data?.userId
        if(userId != null){
            getUpPesenter.querySignResult(activity!!)
        }
    }

    /**
     * 登陆成功后，更新UI
     */
    @Subscribe()
    fun receiveLogin(loginInfo: LoginAndUnLoginEvent) {
        // A logout event leaves the screen as it is; only a login starts the status query.
        if (loginInfo.isLogin) {
            getUpPesenter.querySignResult(activity!!)
        }
    }

    /**
     * 将秒数转成时分秒
     */
    private fun seconds2HMS(time: Long): Triple<String, String, String> {
        // This splits a count of seconds into zero-padded parts. For example, 3725 gives "01",
        // "02", "05". Hours are not capped at 24.
        val hours = time / 3600
        val minutes = time % 3600 / 60
        val secs = time % 3600 % 60
        // %02d pads to at least two digits and does not cut longer values, so 100 hours shows as
        // "100".
        val hoursStr = String.format("%02d", hours)
        val minutesStr = String.format("%02d", minutes)
        val secStr = String.format("%02d", secs)
        return Triple(hoursStr, minutesStr, secStr)
    }

    private fun apply() {
        // When the rewarded ad exists, joining happens only after the video completes (see
        // onVideoComplete). Without the ad, joining goes straight to the server.
        if (ttReward != null) {
            if (ttReward!!.isReady) {
                ttReward!!.show()
            } else {
                // If no ad is ready, it starts a load so a later tap can show it. Joining does not
                // happen on this tap.
                ttReward!!.load()
                ToastUtil.showLong("暂时没有视频任务\n请稍后刷新试试")
            }
        } else {
            getUpPesenter.morningSignApply(activity!!)
        }
    }

    /**
     * 更新 立即打卡 按钮文字
     */
    private fun updateSignApplyBtn(curTime: Long) {

        // rawOffset is the zone's standard offset and leaves out daylight saving.
        val zone = TimeZone.getDefault()
        // Adding the offset to the UTC milliseconds makes offsetTime modulo one day the local time
        // of day. At UTC+8 the rawOffset is 28,800,000. At 06:30 local the remainder is
        // 23,400,000, so curTimeZeroStart is local midnight, 6.5 hours earlier. curTimeFive is
        // 05:00 of that day, and 06:30 falls inside the signing window.
        val offsetTime = curTime + zone.rawOffset

        // 00:00:00:000的时间戳
        val curTimeZeroStart = curTime - offsetTime % (1000 * 60 * 60 * 24)

        // 05:00:00:000的时间戳
        val curTimeFive = curTimeZeroStart + 1000 * 60 * 60 * 5

        // 08:00:00:000的时间戳
        val curTimeEight = curTimeZeroStart + 1000 * 60 * 60 * 8

        // 下一个05:00:00:000的时间戳
        val nextTimeFive = curTimeZeroStart + 1000 * 60 * 60 * 29

        // 下一天00:00:00:000的时间戳
        val nextTimeZeroStart = curTimeZeroStart + 1000 * 60 * 60 * 24

        // preJoinStatus comes from lastActivityJoinStatus and drives the sign button; only status
        // 1 can show a countdown, the sign action or the missed-sign dialog.
        when(preJoinStatus){
            0 -> {
                tv_sign.visibility = View.INVISIBLE
            }
            1 -> {
                when {
                    // Before 05:00 the button counts down to 05:00, from 05:00 through 08:00
                    // inclusive it allows signing, and after 08:00 it is hidden.
                    curTime < curTimeFive -> {
                        // 倒计时到05:00
                        countDown(curTimeFive - curTime)
                    }
                    curTime <= curTimeEight -> {
                        // 可以立即打卡
                        tv_sign.visibility = View.VISIBLE
                        tv_sign.text = "立即打卡"
                        tv_sign.isEnabled = true
                    }
                    else -> {
                        tv_sign.visibility = View.INVISIBLE
                        // querySignResultResponse must already be set here; it always is, because
                        // this method is only reached through getTimeSucc after
                        // showQuerySignResult has stored the response.
                        if(querySignResultResponse.data.showPop == 0){
                            // Reached only when showPop is 0; any other value leaves the button
                            // hidden with no dialog.
                            showFailSignDialog()
                        }
                    }
                }
            }
            2 -> {
                tv_sign.visibility = View.INVISIBLE
            }
            else -> {
                tv_sign.visibility = View.INVISIBLE
            }
        }

        // nextJoinStatus comes from joinStatus. When it is 1 the join button is hidden, and the
        // sign button counts down to the next day's 05:00 unless today's 05:00 to 08:00 window is
        // still pending or open.
        when(nextJoinStatus){
            // Status 0 only shows the join button and leaves the sign button as the first block
            // set it.
            0 -> {
                ii_apply.visibility = View.VISIBLE
            }
            1 -> {
                ii_apply.visibility = View.GONE
                when(preJoinStatus){
                    // With no window left today, the countdown goes straight to tomorrow's 05:00;
                    // at 22:00 that is 7 hours. countDown makes the sign button visible again,
                    // overriding the hiding done above.
                    0, 2 -> {
                        countDown(nextTimeFive - curTime)
                    }
                    1 -> {
                        // With preJoinStatus 1 the countdown runs only after 08:00, so it doesn't
                        // overwrite the countdown to today's 05:00 or the open sign button.
                        if(curTime > curTimeEight){
                            countDown(nextTimeFive - curTime)
                        }
                    }
                }
            }
            else -> {
                ii_apply.visibility = View.GONE
            }
        }

        // Clearing first keeps each refresh from stacking more pending reloads on top of earlier
        // ones.
        reRequestHandler.removeCallbacksAndMessages(null)
        // Reload the sign status at 08:00 when the window closes, and again at the next local
        // midnight, so the button changes state without user action.
        if (curTime < curTimeEight) {
            // At 06:30 this posts a reload 1.5 hours ahead, and the next line posts another 17.5
            // hours ahead at midnight. After 08:00 only the midnight reload is posted.
            reRequestHandler.postDelayed(applyNext, curTimeEight - curTime)
        }
        reRequestHandler.postDelayed(applyNext, nextTimeZeroStart - curTime)
    }

    /**
     * 倒计时逻辑
     */
    private fun countDown(time: Long) {
        // The button is visible so the running clock shows, and disabled so a tap cannot sign
        // before the countdown ends.
        tv_sign.visibility = View.VISIBLE
        tv_sign.isEnabled = false
        // One extra second is added so integer division can't end the countdown early. For
        // example, 1500 ms gives 2 ticks rather than 1.
        rxTimer.countDown(time / 1000 + 1, object : CountDownCallback {
            override fun onTick(remaining: Long) {
                // Each tick's remaining count goes to seconds2HMS, so it is treated as seconds.
                val (hours, minutes, secs) = seconds2HMS(remaining)
                tv_sign.text = "$hours:$minutes:$secs"
            }

            // When the count ends, the button opens for signing without a new status query.
            override fun onFinish() {
                tv_sign.text = "立即打卡"
                tv_sign.isEnabled = true
            }

        })
    }

    /**
     * 获取当前时间
     */
    private fun getServiceCurTime() {
        getTimePresenter.getServiceCurTime(activity!!)
    }

    override fun getTimeFail() {
        // This flag makes onVisible retry getting the time. It is cleared in getTimeSucc.
        getServiceCurTimeFail = true
    }

    override fun getTimeSucc(response: GetTimeResponse) {
        getServiceCurTimeFail = false
        // response.data is passed in as the current time, in the same milliseconds the day
        // arithmetic in updateSignApplyBtn uses.
        updateSignApplyBtn(response.data)
    }

    /**
     * 播放视频广告，看完后报名
     */
    private fun initTTRewardAd() {
        // The rewarded ad is set up only when the last status is 1. Otherwise ttReward stays null
        // and apply() joins directly.
        if (AppConfig.getInstance().getLastStatus() == 1) {
            // No load is started here; load() is called only from apply() when no video is ready
            // and from onVideoComplete.
            ttReward = TTReward(activity, AdCodeStore.REWARD_VIDEO_CODE, object : TTReward.RewardVideoListener {
                override fun onVideoDownloadSuccess() {
                    //视频下载完成回调
                }

                override fun onVideoComplete() {
                    //视频播放完成
                    getUpPesenter.morningSignApply(activity!!)
                    // This reloads the ad so the next join attempt has a video ready.
                    ttReward!!.load()
                }

                override fun onVideoClose() {
                    //视频关闭回调
                }

            })
        }
    }

    private fun sign(){
        // Signing goes straight to the presenter: showSignResult handles success and onSignError
        // handles failure.
        getUpPesenter.morningSignSign(activity!!)
    }

    /**
     * 显示签到结果
     */
    override fun showSignResult(response: MorningSignSignResponse) {
        // The second argument tells the dialog whether the user has already joined the next
        // period.
        succSignDialog.showDialog(response,nextJoinStatus != 0)
        // A follow-up status query moves both buttons to the state that follows the sign.
        getUpPesenter.querySignResult(activity!!)
    }

    /**
     * 显示今日签到情况
     */
    override fun showQuerySignResult(response: QuerySignResultResponse) {
        // Clearing the flag first means onVisible stops retrying as soon as one query succeeds.
        querySignResultFail = false
        querySignResultResponse = response
        nextJoinStatus = response.data.joinStatus
        preJoinStatus = response.data.lastActivityJoinStatus

        // The server time, not the device clock, decides the button state. The status query runs
        // first so the join statuses are set before updateSignApplyBtn uses them.
        getServiceCurTime()
    }

    /**
     * 显示上期活动打卡结果
     */
    private fun showFailSignDialog() {
        // This guard covers the case where the dialog is requested before any status response has
        // arrived.
        if (this::querySignResultResponse.isInitialized) {
            val info = querySignResultResponse.data
            // nextJoinStatus != 0 is passed as the joined flag, the same way showSignResult does.
            failSignDialog.showDialog(info.lastActivityDate,info.lastActivityName,nextJoinStatus!=0)
        }
    }

    /**
     * 显示早起奖池等信息
     */
    override fun showSignInfo(response: MorningSignInfoResponse) {
        // Fills the three labels straight from the response: activityName 12, poolNum 5000 and
        // joinNum 300 give "12期 瓜分奖励总奖池(金币)", "5000" and "已有300人报名".
        val info = response.data
        tv_periodNameAndDes.text = "${info.activityName}期 瓜分奖励总奖池(金币)"
        tv_poolNum.text = info.poolNum.toString()
        tv_applyNumDes.text = "已有${info.joinNum}人报名"
    }

    /**
     * 报名成功
     */
    override fun showApplyResult(response : MorningSignApplyBean) {
        // A new dialog is created for each successful join instead of reusing a lazy instance like
        // the sign dialogs.
        JoinActivitySuccessDialog(activity!!, response).show()

        // After joining, the status is queried again so the join and sign buttons reflect the new
        // joinStatus.
        getUpPesenter.querySignResult(activity!!)
    }

}
