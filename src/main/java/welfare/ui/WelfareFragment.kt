/*
 * Shows the welfare screen: a horizontal row of daily sign-in entries, a vertical task list, and
 * the user's gold balance with its money equivalent. All of these are loaded through the IWelfare
 * presenter once setPresenter hands it in. The first visible pass registers for EventBus events,
 * builds the adapters and the reward-video ad, then signs in for today; each later visible pass
 * reloads the tasks and the balance. Clicks from both adapters launch a task's action, claim its
 * gold, or play a reward video, and rewardType routes the video's completion to either task
 * reporting or sign-in doubling. Login events reset the balance labels and reload sign-in data.
 */
package welfare.ui

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ttreward.RewardVideoAd
import ads.dialog.AdsDialog
import app.common.presenter.CommonNetPresenter
import app.date.CommonUtils
import app.date.SPUtils
import app.date.ToastUtil
import app.weather.AdCodeStore
import app.weather.AppConfig
import com.lorrira.weather.base_library.callback.AccountCallbacks
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.EventShowWelfareRedDot
import com.lorrira.weather.base_library.data.TaskCompleteBean
import com.lorrira.weather.base_library.data.UserAccountBean
import com.lorrira.weather.base_library.event.login.LoginAndUnLoginEvent
import com.lorrira.weather.base_library.event.login.ResetLoginEvent
import com.lorrira.weather.base_library.event.login.WeatherEvent
import com.lorrira.weather.base_library.event.task.ShareWeatherTaskEvent
import com.lorrira.weather.provider_library.router.common.provider.IWeatherProvider
import com.lorrira.weather.welfare_library.R
import com.lorrira.weather.welfare_library.data.response.SignBean
import com.lorrira.weather.welfare_library.data.response.SignDoubleBean
import com.lorrira.weather.welfare_library.data.response.SignListBean
import com.lorrira.weather.welfare_library.data.response.TaskAwardBean
import com.lorrira.weather.welfare_library.data.response.TaskDoubleBean
import com.lorrira.weather.welfare_library.data.response.TaskListBean
import com.lorrira.weather.welfare_library.data.response.TaskVideoCompleteBean
import kotlinx.android.synthetic.main.fragment_welfare.*
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import router.Router
import ui.base.BaseFragment
import welfare.presenter.IWelfare
import welfare.presenter.WelfarePresenter
import welfare.task.SignAdapter
import welfare.task.WelfareTaskAdapter

class WelfareFragment : BaseFragment(), OnLazyClickListener, IWelfare.View,
    WelfareTaskAdapter.OnBtnClickListener, SignAdapter.SignAdapterListener {

    /**
     * Created only when AppConfig.lastStatus is 1. While it is null, both video buttons just show
     * the no-video toast.
     */
    private var rewardAd: RewardVideoAd? = null
    /**
     * Null until setPresenter runs. Every call goes through ?., so a request made before then is
     * skipped without any callback.
     */
    private var presenter: IWelfare.Presenter? = null
    /**
     * Set just before showAd: 1 from the video task button, 2 from a sign-in entry.
     * onVideoComplete reads it to choose between reporting the task and doubling sign-in gold. It
     * is never reset, so it keeps the last value.
     */
    private var rewardType = 0  //1任务 2签到
    /**
     * Raised by a login event while signed in, so the next onVisible runs signToday once and then
     * clears it.
     */
    private var needRefresh = false
    /**
     * Kept so that the ShareWeatherTaskEvent handler can close the dialog once sharing has been
     * reported.
     */
    private var taskShareDialog: Dialog? = null

    /**
     * lateinit; callers check hasSignAdapter before touching it, because loadSignList and the
     * login handlers can run on paths that did not build it.
     */
    private lateinit var signAdapter: SignAdapter
    private lateinit var taskAdapter: WelfareTaskAdapter

    /**
     * Holds the last non-empty sign list. onSignBtnClick reads an entry's state from it by adapter
     * position.
     */
    private var signList: ArrayList<SignListBean.DataBean.EverySignShowDTOSBean> = ArrayList()
    /**
     * Holds the goldId from the latest non-empty sign list. A completed sign-in video passes it to
     * signDouble.
     */
    private var goldId = ""

    /**
     * Holds the last non-empty task list. onBtnClick, trackTaskClick and the award callback all
     * look tasks up in it by adapter position.
     */
    private var taskList: ArrayList<TaskListBean.DataBean> = ArrayList()

    override fun getLayoutRes(): Int {
        return R.layout.fragment_welfare
    }

    /**
     * Order matters: the listeners, the ad and the adapters must exist before loadSignList and
     * signToday fill the views. loadTaskList is not called here; it runs from onVisible.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        // Registers before any request is made, so that the login and share events posted from now
        // on reach this fragment.
        EventBus.getDefault().register(this)
        WelfarePresenter(this)
        initListeners()
        initTTRewardAd()
        initSignAdapter()
        loadSignList()
        initTaskAdapter()
        signToday()
        MobclickAgent.onEvent(activity!!, "Benefitspage")
    }

    private fun initTTRewardAd() {
        // Any other lastStatus leaves rewardAd null, which turns every video button into a toast.
        if (AppConfig.lastStatus == 1) {
            rewardAd = RewardVideoAd(activity, AdCodeStore.rewardVideo, object :
                RewardVideoAd.RewardVideoListener {

                override fun onVideoComplete() {
                    // Starts loading the next video right away, so that isLoaded can already be
                    // true at the next button press.
                    rewardAd?.loadAd()
                    if (rewardType == 1) {
                        MobclickAgent.onEvent(activity!!, "Watchvideotoclaimbutton")
                        // Task path: the server reports the video task and returns the award. The
                        // award shown in the dialog can itself be doubled with goldRecordId.
                        presenter?.taskVideoComplete(
                            AccessManager.userInfo?.data?.userId!!,
                            object : AccountCallbacks.AccountResultListener<TaskVideoCompleteBean> {
                                override fun onSuccess(dataBean: TaskVideoCompleteBean) {
                                    showGoldRewardDialog(
                                        dataBean.data?.awardGold!!,
                                        dataBean.data?.isCanDouble() == 1,
                                        dataBean.data?.currentGold!!,
                                        dataBean.data?.goldRecordId!!
                                    )

                                    //记录看完视频的时间
                                    doAsync {
                                        // Stores the completion time under REWARD_TIEME.
                                        // onBtnClick compares it against the current time to keep
                                        // task videos five minutes apart.
                                        uiThread { SPUtils.putObject(
                                            SPUtils.FILE_NAME,
                                            "REWARD_TIEME", System.currentTimeMillis()
                                        ) }
                                    }
                                }

                                override fun onFailure() {
                                }
                            })
                    }else if(rewardType == 2){
                        // Sign-in path: doubles the reward for whatever goldId the last
                        // loadSignList stored.
                        signDouble(goldId)
                    }
                }

                override fun onVideoClose() {
                }

                override fun onVideoDownloadSuccess() { }
            })
        }

    }

    /**
     * Passed to the weather provider's share dialog. When invoked, it reports the share task to
     * the server.
     */
    private val clickShareBlock: (() -> Unit) = {
        shareWeatherTask()
    }


    /**
     * Lets callers check whether the lateinit adapter is set without triggering
     * UninitializedPropertyAccessException.
     */
    private fun hasSignAdapter(): Boolean {
        return ::signAdapter.isInitialized
    }

    private fun hasTaskAdapter(): Boolean {
        return ::taskAdapter.isInitialized
    }

    override fun onInvisible() {
        super.onInvisible()
    }

    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.tvWelfareFragmentGetMoney -> {
                MobclickAgent.onEvent(activity!!, "Makemoneystrategy")
                // Opens the web screen with a page path relative to whatever base the web route
                // applies.
                Router.getInstance().build("/web/weburl").withString(
                    "INTENT_WEB_COMMON_URL_KEY",
                    "richWeather.html#/raiders"
                ).navigation()
            }
        }
    }

    /**
     * Unregisters only if registered, because registration happens in onFirstVisible, which may
     * never have run.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginAndUnLoginEvent) {
        // Signed in: the next visible pass re-runs signToday. Signed out: the balance labels drop
        // to placeholders immediately.
        if (isLoggedIn()) {
            needRefresh = true
        } else {
            tvWelfareFragmentGold.text = "--"
            tvWelfareFragmentMoney.text = " ≈ --元"
        }
        // Builds the sign adapter on demand so that loadSignList's result can be shown even if
        // onFirstVisible has not run.
        if (!hasSignAdapter()) {
            initSignAdapter()
        }
        loadSignList()
    }

    override fun onVisible() {
        super.onVisible()
        // Reloads tasks on every visible pass, so statuses changed on other screens (news read,
        // weather checked) show up when the user returns.
        loadTaskList()
        dispatchVisibility()
        // signToday runs here at most once per login event, because needRefresh is cleared right
        // after.
        if (needRefresh) {
            signToday()
            needRefresh = false
        }
    }

    /**
     * Does nothing when signed out. Otherwise it fetches the account and shows goldNum both raw
     * and converted by formatGoldPrice into a money figure.
     */
    fun dispatchVisibility() {
        if (isLoggedIn()) {
            CommonNetPresenter().getUserAccount(activity!!,
                AccessManager.userInfo?.data?.userId!!,
                object : AccountCallbacks.AccountResultListener<UserAccountBean> {
                    override fun onSuccess(dataBean: UserAccountBean) {
                        tvWelfareFragmentGold.text = dataBean.data?.goldNum
                        tvWelfareFragmentMoney.text =
                            " ≈ ${CommonUtils.instance.formatGoldPrice(
                                dataBean.data?.goldNum!!
                            )}元"
                    }

                    override fun onFailure() { }
                })

        }
    }


    fun loadSignList() {
        // When signed out, the sign list is still requested, with this empty id.
        var userId = "";
        if (isLoggedIn()) {
            userId = AccessManager.userInfo?.data?.userId!!
        }

        presenter?.signList(userId, object : AccountCallbacks.AccountResultListener<SignListBean> {
            override fun onSuccess(dataBean: SignListBean) {
                // An empty or missing list hides the row but leaves signList and goldId as they
                // were.
                if (dataBean.data != null && dataBean.data?.everySignShowDTOS!!.size > 0) {
                    // Saved for a later signDouble triggered by a sign-in video.
                    goldId = dataBean.data?.goldId!!
                    rcvWelfareFragmentSign.visibility = View.VISIBLE
                    signList.clear()
                    signList.addAll(dataBean.data?.everySignShowDTOS!!)
                    rcvWelfareFragmentSign.visibility = View.VISIBLE
                    // If the adapter is missing, signList is still updated but the row shows
                    // nothing until the next load after the adapter exists.
                    if (hasSignAdapter()) {
                        signAdapter.setData(dataBean.data?.everySignShowDTOS)
                    }

                } else {
                    rcvWelfareFragmentSign.visibility = View.GONE
                }
            }

            override fun onFailure() { }
        })

    }

    /**
     * Uses the default thread mode, so it runs on whichever thread posted the event;
     * shareWeatherTask posts it from its success callback.
     */
    @Subscribe
    fun receiveShareWeatherTaskEvent(event: ShareWeatherTaskEvent) {
        dismissTaskShareDialog()
    }

    /**
     * Posts showRedDot 1 if any task has status 1 (claimable), otherwise 0. An empty taskList
     * posts nothing. Example: statuses [0, 2, 1] post 1 when the third task is reached; [0, 2]
     * post 0.
     */
    private fun sendTaskRedDot() {
        if (taskList.size > 0) {
            for (i in 0..taskList.size - 1) {
                // Returns at the first claimable task, so at most one event is posted per call.
                if (taskList[i].status == 1) {
                    val eventShowWelfareRedDot = EventShowWelfareRedDot()
                    eventShowWelfareRedDot.showRedDot = 1
                    EventBus.getDefault().post(eventShowWelfareRedDot)
                    return
                }
            }
            val eventShowWelfareRedDot = EventShowWelfareRedDot()
            eventShowWelfareRedDot.showRedDot = 0
            EventBus.getDefault().post(eventShowWelfareRedDot)
        }
    }

    fun initTaskAdapter() {
        // A default LinearLayoutManager lays the tasks out vertically.
        val linearLayoutManager = LinearLayoutManager(activity)
        rcvWelfareFragmentTask.layoutManager = linearLayoutManager
        taskAdapter = WelfareTaskAdapter(this)
        rcvWelfareFragmentTask.adapter = taskAdapter
        // With nested scrolling off, the task list moves with its scrolling parent instead of
        // scrolling on its own.
        rcvWelfareFragmentTask.isNestedScrollingEnabled = false
    }

    fun loadTaskList() {
        // When signed out, the task list is requested with the fixed id "MrDoe".
        var userId = "MrDoe";

        if (isLoggedIn()) {
            userId = AccessManager.userInfo?.data?.userId!!
        }

        presenter?.getTaskData(userId, object : AccountCallbacks.AccountResultListener<TaskListBean> {
            override fun onSuccess(dataBean: TaskListBean) {
                if (dataBean.data != null && dataBean.data!!.size > 0) {
                    taskList.clear()
                    taskList.addAll(dataBean.data!!)
                    rcvWelfareFragmentTask.visibility = View.VISIBLE
                    if (hasTaskAdapter()) {
                        taskAdapter.setData(taskList)
                    }
                } else {
                    rcvWelfareFragmentTask.visibility = View.GONE
                }
                // Recomputes the red dot after every successful load, whether or not the response
                // had tasks.
                sendTaskRedDot()
            }

            override fun onFailure() {
                // On failure the list is hidden but taskList is kept, so positions from an earlier
                // load still resolve.
                rcvWelfareFragmentTask.visibility = View.GONE
            }
        })
    }

    fun initSignAdapter() {
        val linearLayoutManager = LinearLayoutManager(activity)
        // Horizontal, so the sign-in entries form one row.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rcvWelfareFragmentSign.layoutManager = linearLayoutManager
        signAdapter = SignAdapter(this)
        rcvWelfareFragmentSign.adapter = signAdapter
    }

    fun initListeners() {
        tvWelfareFragmentGetMoney.setOnClickListener(this)
    }

    /**
     * Everything else treats a non-null userId as being signed in; the many userId!! calls depend
     * on this check having passed.
     */
    fun isLoggedIn(): Boolean {
        return AccessManager.userInfo?.data?.userId != null
    }

    fun signToday() {
        // Signed out: nothing is requested, and needRefresh will bring the call back after a login
        // event.
        if (isLoggedIn()) {
            presenter?.sign(AccessManager.userInfo?.data?.userId!!,
                object : AccountCallbacks.AccountResultListener<SignBean> {
                    override fun onSuccess(dataBean: SignBean) {
                        // Reloads both lists because signing in changes both the sign-in row and
                        // the state of sign_task.
                        loadSignList()
                        loadTaskList()
                        // The dialog's double button calls signDouble with this sign-in's goldId
                        // directly, without playing a video; setGlodContent shows accountNum.
                        val signDialog: Dialog =
                            AdsDialog.Builder(activity!!)
                                .setImageResId(R.drawable.icon_ads_bg)
                                .setTip("金币奖励")
                                .setTitle(
                                    "已经签到${dataBean.data?.desc} 获得${dataBean.data?.goldNum
                                    }金币")
                                .setContent("连续签到可持续拿奖励")
                                .setDoubleContent("金币翻倍")
                                .setType(2)
                                .setGoldRecordId(dataBean.data?.goldId!!)
                                .setGlodContent(dataBean.data?.accountNum!!)
                                .setBtnContent("知道了")
                                .setSuccessListener(View.OnClickListener {
                                    //翻倍

                                    signDouble(dataBean.data?.goldId!!)
                                })
                                .setCloseListener(View.OnClickListener { })
                                .create()

                        signDialog.show()
                        signDialog.setOnDismissListener {

                        }

                    }

                    override fun onFailure() { }
                })
        }
    }

    /**
     * Called from the sign-in dialog button and from a completed sign-in video. On success it
     * reloads only the sign list and shows addNum inside font markup, which the dialog renders as
     * colored text.
     */
    public fun signDouble(goldId: String) {
        if (isLoggedIn()) {
            presenter?.signDouble(AccessManager.userInfo?.data?.userId!!, goldId,
                object : AccountCallbacks.AccountResultListener<SignDoubleBean> {
                    override fun onSuccess(dataBean: SignDoubleBean) {
                        loadSignList()

                        val signDialog = AdsDialog.Builder(activity!!)
                            .setImageResId(R.drawable.icon_ads_bg)
                            .setTip("金币奖励")
                            .setTitle("翻倍成功 获得<font color='#FF7070'> ${
                            dataBean.data?.addNum?.toString()
                            } </font>金币")
                            .setGlodContent(dataBean.data?.accountNum!!)
                            .setBtnContent("知道了")
                            .create()
                        signDialog.show()
                    }

                    override fun onFailure() { }
                })
        }
    }

    /**
     * Status 0 starts the task's action, status 1 claims its gold, and status 2 does nothing. When
     * signed out, the login screen opens instead.
     */
    override fun onBtnClick(position: Int) {
        if (isLoggedIn()) {
            if (taskList.size > 0) {
                // Drops positions outside taskList, for example when the adapter still shows more
                // rows than the last load held.
                if (position < 0 || taskList.size <= position) return
                if (taskList[position].status == 0) {
                    // Each taskId is compared against one literal at a time; since the literals
                    // differ, at most one branch runs per click.
                    if ("new_user_welfare_task".equals(taskList[position].taskId)) {
                    }
                    if ("sign_task".equals(taskList[position].taskId)) {
                        MobclickAgent.onEvent(activity!!, "Completesignintofinishbutton")
                        signToday()
                    }
                    if ("read_news_task".equals(taskList[position].taskId)) {
                        MobclickAgent.onEvent(activity!!, "Readarticletocompletebutton")
                        // The WeatherEvent tag tells another screen which view to switch to;
                        // completing the task depends on that screen.
                        EventBus.getDefault().post(WeatherEvent("INFORMATION"))
                    }
                    if ("now_weather_task".equals(taskList[position].taskId)) {
                        MobclickAgent.onEvent(activity!!, "Checkweathertocompletebutton")
                        val weatherEvent = WeatherEvent("REALTIMEWEATHER")
                        EventBus.getDefault().post(weatherEvent)
                    }
                    if ("air_quality_task".equals(taskList[position].taskId)) {
                        MobclickAgent.onEvent(activity!!, "Checkairqualitytocompletebutton")
                        val weatherEvent = WeatherEvent("AIRQUALITY")
                        EventBus.getDefault().post(weatherEvent)
                    }
                    if ("first_extract_money_task".equals(taskList[position].taskId)) {
                        MobclickAgent.onEvent(
                            activity!!,
                            "Completefirstwithdrawaltocompletebutton"
                        )
                        Router.getInstance().build("/user/reflect").navigation()
                    }
                    if ("watch_ads_video_task".equals(taskList[position].taskId)) {
                        MobclickAgent.onEvent(activity!!, "Watchvideotocompletebutton")
                        val t = System.currentTimeMillis()
                        //距上次看完视频不足5分钟时不再播放
                        val athand = SPUtils.getObject(SPUtils.FILE_NAME, "REWARD_TIEME", t) as Long
                        // 5 * 60 * 1000 = 300000 ms.
                        if (t - athand < 5 * 60 * 1000) {
                            val o = SPUtils.getObject(SPUtils.FILE_NAME, "REWARD_TIEME", t) as Long
                            if (t != o) return
                        }
                        if (rewardAd != null) {
                            // If no video is ready yet, loading starts now and the user is asked
                            // to retry later.
                            if (rewardAd?.isLoaded()!!) {
                                rewardType = 1
                                rewardAd?.showAd()
                            } else {
                                rewardAd?.loadAd()
                                ToastUtil.showLong("暂时没有视频任务\n请稍后刷新试试")
                            }
                        } else {
                            ToastUtil.showLong("暂时没有视频任务\n请稍后刷新试试")
                        }
                    }
                    if ("bind_phone_task".equals(taskList[position].taskId)) {
                        MobclickAgent.onEvent(activity!!, "Bindingmobilenumbertocompletebutton")
                        Router.getInstance().build("/user/login/withPhone").navigation()
                    }
                    if ("bind_wechat_task".equals(taskList[position].taskId)) {
                        MobclickAgent.onEvent(activity!!, "BindWeChattocompletebutton")
                        Router.getInstance().build("/user/login").navigation()
                    }
                    if ("share_weather_task".equals(taskList[position].taskId)) {
                        // The share dialog comes from the weather module through the router, cast
                        // to IWeatherProvider.
                        val provider =
                            Router.getInstance().build("/weather/router_weather_save_weather_url")
                                .navigation() as IWeatherProvider
                        taskShareDialog = provider.getTaskShareWeatherPicDialog(activity!!, clickShareBlock)
                        taskShareDialog?.show()
                        MobclickAgent.onEvent(activity!!, "TIAN_QI_SHARE_TO_WECHAT_COMPLETE_BUTTON")
                    }
                } else if (taskList[position].status == 1) {
                    // Logs the claim event before the award request, so a failed claim is still
                    // counted.
                    trackTaskClick(position)

                    // Claims the award. The dialog shows the task's award number, while
                    // dataBean.data is passed as the gold balance text.
                    presenter?.getTaskAward(AccessManager.userInfo?.data?.userId!!, taskList[position].taskId!!,
                        object : AccountCallbacks.AccountResultListener<TaskAwardBean> {
                            override fun onSuccess(dataBean: TaskAwardBean) {
                                // Here the last argument is the taskId, which the double button
                                // forwards to taskDouble.
                                showGoldRewardDialog(
                                    taskList[position].taskAwardNum.toString(),
                                    taskList[position].isCanDouble() == 1,
                                    dataBean.data!!, taskList[position].taskId!!
                                )
                            }

                            override fun onFailure() { }
                        })
                } else if (taskList[position].status == 2) {

                }
            }
        } else {
            Router.getInstance().build("/user/login").navigation()
        }
    }

    /**
     * Safe to call at any time: it does nothing if the dialog was never created or is already
     * closed.
     */
    private fun dismissTaskShareDialog(){
        taskShareDialog?.let {
            if (it.isShowing){
                it.dismiss()
            }
        }
    }

    /**
     * Does nothing when there is no user id. Once the server has the task complete,
     * ShareWeatherTaskEvent closes the share dialog; the list is updated on the next loadTaskList.
     */
    private fun shareWeatherTask(){
        AccessManager.userInfo?.data?.userId?.let {
            CommonNetPresenter().completeTask(activity!!, it, "share_weather_task",object  : AccountCallbacks.AccountResultListener<TaskCompleteBean>{
                override fun onSuccess(dataBean: TaskCompleteBean) {
                    // The event closes the share dialog through receiveShareWeatherTaskEvent.
                    EventBus.getDefault().post(ShareWeatherTaskEvent())
                }

                override fun onFailure() {
                }

            })
        }
    }


    /**
     * Shows the award with an optional double button whose text is empty when isDouble is false.
     * The last argument goes to taskDouble: the claim path passes a taskId and the video path
     * passes goldRecordId.
     */
    fun showGoldRewardDialog(
        goldNum: String,
        isDouble: Boolean,
        goldContent: String,
        taskId: String
    ) {
        val dialog = AdsDialog.Builder(activity!!)
            .setImageResId(R.drawable.icon_ads_bg)
            .setTip("金币奖励")
            .setTitle("恭喜您获得<font color='#FF7070'> $goldNum </font>金币")
            .setDoubleContent(if (isDouble) "金币翻倍" else "")
            .setGlodContent(goldContent)
            .setType(2)
            .setBtnContent("知道了")
            .setSuccessListener(View.OnClickListener {
                // The doubling result comes back as awardGold and totalGold, which a second,
                // button-only dialog shows.
                presenter?.taskDouble(AccessManager.userInfo?.data?.userId!!, taskId, object : AccountCallbacks.AccountResultListener<TaskDoubleBean> {
                    override fun onSuccess(dataBean: TaskDoubleBean) {
                        // Only the sign list is reloaded after doubling; the task list was already
                        // refreshed when the first dialog opened.
                        loadSignList()

                        AdsDialog.Builder(activity!!)
                            .setImageResId(R.drawable.icon_ads_bg)
                            .setTip("金币奖励")
                            .setTitle("翻倍成功 获得<font color='#FF7070'> ${dataBean.data?.awardGold} </font>金币")
                            .setGlodContent(dataBean.data?.totalGold!!)
                            .setBtnContent("知道了")
                            .create().show()

                    }

                    override fun onFailure() {
                    }

                })
            })
            .setCloseListener(View.OnClickListener { })
            .create()
        dialog.show()
        dialog.setOnDismissListener {
        }
        // Runs as soon as the dialog appears, so the claimed task's new status loads while the
        // user is still reading it.
        loadTaskList()
    }

    /**
     * Logs one analytics event for the claimed task's taskId. Nothing is logged for
     * new_user_welfare_task's neighbour watch_ads_video_task or for unknown ids.
     */
    fun trackTaskClick(position: Int) {
        if ("new_user_welfare_task".equals(taskList[position].taskId)) {
            MobclickAgent.onEvent(activity!!, "Novicebenefitstoreceive")
        }
        if ("sign_task".equals(taskList[position].taskId)) {
            MobclickAgent.onEvent(activity!!, "Completesignintocollectbutton")
        }
        if ("read_news_task".equals(taskList[position].taskId)) {
            MobclickAgent.onEvent(activity!!, "Readarticletoclaimbutton")
        }
        if ("now_weather_task".equals(taskList[position].taskId)) {
            MobclickAgent.onEvent(activity!!, "Checkweatherconditionstocollectbutton")
        }
        if ("air_quality_task".equals(taskList[position].taskId)) {
            MobclickAgent.onEvent(activity!!, "Checkairqualitytoclaimbutton")
        }
        if ("first_extract_money_task".equals(taskList[position].taskId)) {
            MobclickAgent.onEvent(activity!!, "Completefirstwithdrawaltoclaimbutton")
        }
        if ("watch_ads_video_task".equals(taskList[position].taskId)) {
        }
        if ("bind_phone_task".equals(taskList[position].taskId)) {
            MobclickAgent.onEvent(activity!!, "Bindingmobilenumbertoclaimbutton")
        }
        if ("bind_wechat_task".equals(taskList[position].taskId)) {
            MobclickAgent.onEvent(activity!!, "BindWeChattoclaimbutton")
        }
        if ("share_weather_task".equals(taskList[position].taskId)){
            MobclickAgent.onEvent(activity!!, "TIAN_QI_SHARE_TO_WECHAT_CLAIM_BUTTON")
        }
    }


    /**
     * Only entries with state 1 react. They play a reward video with rewardType 2, and its
     * completion doubles the stored goldId.
     */
    override fun onSignBtnClick(position: Int) {
        if (isLoggedIn()) {
            //看视频
            if (position < 0) return
            if (signList.size > 0) {
                // Any state other than 1 ignores the click.
                if (signList[position].state == 1) {
                    rewardType = 2
                    if (rewardAd != null) {
                        if (rewardAd?.isLoaded()!!) {
                            rewardAd?.showAd()
                        } else {
                            rewardAd?.loadAd()
                            ToastUtil.showLong("暂时没有视频任务\n请稍后刷新试试")
                        }
                    } else {
                        ToastUtil.showLong("暂时没有视频任务\n请稍后刷新试试")
                    }
                }
            }
        } else {
            Router.getInstance().build("/user/login").navigation()
        }
    }

    /**
     * Unlike the LoginAndUnLoginEvent handler, this one always resets the labels and never sets
     * needRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ResetLoginEvent) {
        tvWelfareFragmentGold.text = "--"
        tvWelfareFragmentMoney.text = " ≈ --元"
        if (!hasSignAdapter()) {
            initSignAdapter()
        }
        loadSignList()
    }

    /**
     * The only place presenter is assigned; until then every presenter call is skipped.
     */
    override fun setPresenter(presenter: IWelfare.Presenter) {
        this.presenter = presenter
    }

    /**
     * Throws ClassCastException if the host activity is not an RxAppCompatActivity.
     */
    override fun getActivity2(): RxAppCompatActivity {
        return activity as RxAppCompatActivity
    }

}
