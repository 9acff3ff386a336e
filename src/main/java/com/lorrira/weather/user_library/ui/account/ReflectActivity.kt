/*
 * Withdrawal screen at router path /user/reflect: it loads the user's gold balance and the
 * withdrawal options, shows the options in a three-column grid, and submits a withdrawal for the
 * chosen one. The network callback refills a shared list that the adapter renders, while the
 * selected item and the bind status code decide what the withdraw button does. Bind status 1 leads
 * to phone binding and 0 to WeChat login, whose code arrives as a LoginEvent and is posted to the
 * server; a successful reply replaces the stored user info. onResume re-reads the bind status so
 * the label follows changes made elsewhere.
 */
package com.lorrira.weather.user_library.ui.account

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.umeng.analytics.MobclickAgent
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.CommonNetBean
import com.lorrira.weather.base_library.data.UserAccountBean
import com.lorrira.weather.base_library.data.UserInfoBean
import com.lorrira.weather.base_library.event.login.LoginEvent
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.base_library.widgets.recycleview.divider.GridItemDecoration
import com.lorrira.weather.user_library.R
import com.lorrira.weather.user_library.data.ReflectItemBean
import com.lorrira.weather.user_library.ui.mine.BindPhoneActivity
import intents.ActivityIntents
import com.lorrira.weather.user_library.adapter.ReflectItemAdapter
import com.lorrira.weather.base_library.network.retrofit.api.ApiService
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import binding.BindingPhoneDialog
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.base_library.extend.gson
import com.lorrira.weather.base_library.callback.AccountCallbacks
import app.common.presenter.CommonNetPresenter
import app.date.ToastUtil

/**
 * 提现页面
 */
@Route(path = "/user/reflect")
class ReflectActivity : BaseActivity(), OnLazyClickListener {

    /**
     * Item chosen in the grid; null means nothing is picked, which blocks the withdraw button, and
     * it is reset to null after a successful withdrawal.
     */
    private var currentSelectItem: ReflectItemBean.DataBean? = null
    private var mReflectItemAdapter: ReflectItemAdapter? = null
    /**
     * Copy of the stored user's bindStatus, set by initData; it stays -1 until a status is read,
     * codes 0 and 1 mean a binding is still required, and any other value lets the withdraw flow
     * go on.
     */
    private var bindType = -1
    /**
     * Backing list for the grid; getReflectCount clears and refills this same instance, and
     * onItemClick rewrites its selected flags.
     */
    private var dataList: ArrayList<ReflectItemBean.DataBean> = arrayListOf()

    override fun resLayout(): Int {
        return R.layout.activity_reflect
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    private fun setToolBar() {
        findViewById<TextView>(R.id.toolbarTitleTv).text = "提现"
        findViewById<ImageView>(R.id.toolbarBackIv).setOnClickListener(this)
    }

    /**
     * Starts both network loads; each returns early when no user id is stored, leaving the
     * layout's defaults on screen.
     */
    override fun init() {
        setToolBar()
        getReflectCount()
        getCurrentGold()
        MobclickAgent.onEvent(this, "Withdrawpage")
    }

    /**
     * getReflectCount's callback calls the adapter through a safe call, so a reply that arrives
     * before setAdapter has run only fills dataList, which setData then receives.
     */
    override fun logic() {
        setAdapter()
        findViewById<TextView>(R.id.reflectHistoryTv).setOnClickListener(this)
        findViewById<TextView>(R.id.reflectBindWxTv).setOnClickListener(this)
        findViewById<TextView>(R.id.reflectNewTv).setOnClickListener(this)
    }

    /**
     * Clicks are routed by view id; the back icon, the history text and the bind and withdraw
     * texts all register this activity as their listener.
     */
    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.toolbarBackIv -> {
                finish()
            }
            R.id.reflectHistoryTv -> {
                startActivity(ActivityIntents.createIntent(this, ReflectHistoryActivity::class.java, emptyArray()))
            }
            // With bindType 1 a dialog sends the user to BindPhoneActivity, with 0 a dialog starts
            // WeChat login through BindWxClickListener, and with 2 only a toast appears; any other
            // value does nothing.
            R.id.reflectBindWxTv -> {
                if (bindType == 1) {
                    BindingPhoneDialog.Builder(this)
                        .setTitle("为了您的账户安全，请先绑定手机号")
                        .setCancelBtn("取消", null)
                        .setConfirmBtn("去绑定", object : OnLazyClickListener {
                            override fun onLazyClick(v: View) {
                                startActivity(ActivityIntents.createIntent(this@ReflectActivity, BindPhoneActivity::class.java, emptyArray()))
                            }
                        })
                        .build().show()
                } else if (bindType == 0) {
                    BindingPhoneDialog.Builder(this)
                        .setTitle("为了您的账户安全，请先绑定微信")
                        .setCancelBtn("取消", null)
                        .setConfirmBtn("去绑定", BindWxClickListener())
                        .build().show()
                } else if (bindType == 2) {
                    ToastUtil.showShortCenter("您已经成功绑定，快去提现吧")
                }
            }
            // Checks run in order: phone binding (1), WeChat binding (0), then a selected item;
            // each failed check shows a prompt and returns before any request is made.
            R.id.reflectNewTv -> {
                MobclickAgent.onEvent(this, "Withdrawnowbutton")
                if (bindType == 1) {
                    BindingPhoneDialog.Builder(this)
                        .setTitle("为了您的账户安全，请先绑定手机号")
                        .setCancelBtn("取消", null)
                        .setConfirmBtn("去绑定", object : OnLazyClickListener {
                            override fun onLazyClick(v: View) {
                                startActivity(ActivityIntents.createIntent(this@ReflectActivity, BindPhoneActivity::class.java, emptyArray()))
                            }
                        })
                        .build().show()
                    return
                }
                if (bindType == 0) {
                    BindingPhoneDialog.Builder(this)
                        .setTitle("为了您的账户安全，请先绑定微信")
                        .setCancelBtn("取消", null)
                        .setConfirmBtn("去绑定", BindWxRetryClickListener())
                        .build().show()
                    return
                }
                if (currentSelectItem == null) {
                    ToastUtil.showLong("请选择要提现金额")
                    return
                }
                // The amount is sent as text, so an item with extractMoney 10 posts "10"; a null
                // amount sends nothing.
                currentSelectItem?.extractMoney?.let {
                    extractMoney(it.toString())
                }
            }
        }
    }

    /**
     * Runs on every return to the screen, so a phone bound in BindPhoneActivity, or user info
     * saved elsewhere, updates the label without restarting the activity.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    //刷新绑定状态
    fun initData() {
        // When no user or no status is stored, bindType and the label keep their previous values.
        val bindStatus = AccessManager.getUserInfo()?.data?.bindStatus
        if (bindStatus != null) {
            bindType = AccessManager.getUserInfo()?.data?.bindStatus!!
            // Codes 0 and 1 both show the blue "去绑定 >" link; every other code, including 2, shows
            // the grey "已绑定" text.
            if (bindType == 1 || bindType == 0) {
                findViewById<TextView>(R.id.reflectBindWxTv).text = "去绑定 >"
                findViewById<TextView>(R.id.reflectBindWxTv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_4294ea
                    )
                )
            } else {
                findViewById<TextView>(R.id.reflectBindWxTv).text = "已绑定"
                findViewById<TextView>(R.id.reflectBindWxTv).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.text_color_middle
                    )
                )
            }
        }
    }

    /**
     * 接收登陆信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        // Every LoginEvent delivered while this activity is registered starts a bind request with
        // its wx_code.
        val wxCode = event.wx_code
        //发送微信code给后台，开始绑定
        bindingWx(wxCode)

    }

    //绑定微信
    private fun bindingWx(weChatCode: String) {
        // The request body holds the WeChat code and the stored userId; the !! throws if no user
        // id is stored.
        val bind = HashMap<String, String>()
        bind["weChatCode"] = weChatCode
        bind["userId"] = AccessManager.getUserInfo()?.data?.userId!!
        val manager = HttpManager.instance()
        val requestOption = RequestOption()
        requestOption.setShowProgress(false)
        manager.setOption(requestOption)
        manager.doHttpDeal(this, manager.createService(ApiService::class.java).bindWeChat(bind), object :
            HttpOnNextListener() {
            override fun onError(code: Int, errorModel: ApiErrorModel?) {
                super.onError(code, errorModel)
            }

            // On errcode 0 the raw reply is saved as the new user info, and initData then reads
            // its bindStatus so the label changes; blank replies and non-zero codes leave
            // everything as it was.
            override fun onNext(result: String) {
                if (result.isBlank()) return
                val userInfoBean = gson().fromJson(result, UserInfoBean::class.java)
                if (userInfoBean.errcode == 0) {
                    //保存用户信息
                    AccessManager.saveUserInfo(result)
                    ToastUtil.showShortCenter("绑定成功")
                    initData()
                }
            }
        })
    }

    /**
     * 申请提现
     */
    private fun extractMoney(money: String) {
        // Skips the request when the user id is null or blank; getCurrentGold and getReflectCount
        // open with the same guard.
        val userId = AccessManager.getUserInfo()?.data?.userId
        if (userId == null || userId.isBlank()) return
        val manager = HttpManager.instance()
        val requestOption = RequestOption()
        requestOption.setShowProgress(false)
        manager.setOption(requestOption)
        manager.doHttpDeal(this, manager.createService(ApiService::class.java).applyReflect(userId, money), object :
            HttpOnNextListener() {
            override fun onError(code: Int, errorModel: ApiErrorModel?) {
                super.onError(code, errorModel)
            }

            override fun onNext(result: String) {
                if (result.isBlank()) return
                val commonNetBean = gson().fromJson(result, CommonNetBean::class.java)
                // On success the balance and the option list are reloaded and the selection field
                // is cleared; the bottom cost text is set to "0" but its visibility stays as it
                // was.
                if (commonNetBean.errcode == 0) {
                    ToastUtil.showLongCenter("提现成功")
                    //刷新钱包
                    getCurrentGold()
                    //刷新提现列表
                    getReflectCount()
                    //清空提现选项
                    currentSelectItem = null
                    findViewById<TextView>(R.id.reflectBottomNeedTv).text = "0"
                }
            }
        })
    }

    private fun setAdapter() {
        mReflectItemAdapter = ReflectItemAdapter(object : ReflectItemAdapter.CommonPresenterContract {

            // Marks only the tapped item as selected by comparing each list entry to it with ==;
            // in a list of three where the second is tapped, the flags become false, true, false.
            // The bottom text then shows that item's spendGold.
            override fun onItemClick(position: Int, item: ReflectItemBean.DataBean) {
                currentSelectItem = item
                for (e in dataList) {
                    e.selected = item == e
                }
                mReflectItemAdapter?.notifyDataSetChanged()
                findViewById<TextView>(R.id.reflectBottomNeedTv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.reflectBottomNeedTv).text = item.spendGold.toString()
            }

        })
        mReflectItemAdapter?.setData(dataList)
        // Three-column grid with 20-unit white dividers in both directions; the decoration's span
        // count matches the layout manager's 3.
        findViewById<RecyclerView>(R.id.myReflectHistoryRv).let {
            val layoutManager = GridLayoutManager(this, 3)
            it.layoutManager = layoutManager
            it.addItemDecoration(
                GridItemDecoration.newBuilder()
                    .spanCount(3)
                    .horizontalDivider(
                        ColorDrawable(
                            ContextCompat.getColor(
                                this,
                                R.color.white
                            )
                        ), 20, false
                    )
                    .verticalDivider(
                        ColorDrawable(
                            ContextCompat.getColor(
                                this,
                                R.color.white
                            )
                        ), 20, false
                    )
                    .build()
            )
            it.setHasFixedSize(true)
            it.adapter = mReflectItemAdapter
        }
    }

    /**
     * 获取当前金币数量
     */
    private fun getCurrentGold() {
        val userId = AccessManager.getUserInfo()?.data?.userId
        if (userId == null || userId.isBlank()) return
        // The balance comes from CommonNetPresenter; a null goldNum shows "0", and a failure
        // leaves the text untouched.
        CommonNetPresenter().getUserAccount(this, userId, object :
            AccountCallbacks.AccountResultListener<UserAccountBean> {
            override fun onSuccess(dataBean: UserAccountBean) {
                val goldNum = dataBean.data?.goldNum
                findViewById<TextView>(R.id.reflectCurrentGoldTv).text = goldNum?:"0"
            }

            override fun onFailure() {
            }

        })
    }

    /**
     * 获取提现列表
     */
    private fun getReflectCount() {
        val userId = AccessManager.getUserInfo()?.data?.userId
        if (userId == null || userId.isBlank()) return
        val manager = HttpManager.instance()
        val requestOption = RequestOption()
        requestOption.setShowProgress(false)
        manager.setOption(requestOption)
        // Progress display is switched off on the manager before the request, as in the bind and
        // withdraw calls.
        manager.doHttpDeal(this, manager.createService(ApiService::class.java).getReflectList(userId), object :
            HttpOnNextListener() {
            override fun onError(code: Int, errorModel: ApiErrorModel?) {
                super.onError(code, errorModel)
            }

            override fun onNext(result: String) {
                if (result.isBlank()) return
                val commonNetBean = gson().fromJson(result, ReflectItemBean::class.java)
                if (commonNetBean.errcode == 0) {
                    // The list is replaced only when errcode is 0; clear then addAll keeps the
                    // instance shared with the adapter, and a null data field leaves it empty.
                    dataList.clear()
                    commonNetBean.data?.let { dataList.addAll(it) }
                    mReflectItemAdapter?.notifyDataSetChanged()
                }
            }
        })
    }
}
