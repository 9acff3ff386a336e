/*
 * Confirms a successful challenge sign-up and lets the user claim gold. initView fills the period,
 * sign-up, punch-in and settlement texts from response.data. A click on the receive button goes
 * through onLazyClick to receiveGold, which calls joinReceiveGold for the current userId with a
 * progress indicator. On errcode 0 the dialog dismisses, adds the returned amount to AppConfig's
 * sessionId and opens an AdsDialog. A non-zero errcode, or an error, only dismisses the dialog.
 */
package activity.dialog

import ads.dialog.AdsDialog
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.weather.AppConfig
import com.lorrira.weather.activity_library.R
import com.lorrira.weather.activity_library.data.response.morning.MorJoinReceiveGoldBean
import com.lorrira.weather.activity_library.data.response.morning.MorningSignApplyBean
import ui.base.BaseDialog
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.base_library.extend.gson
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import activity.api.ActivityApi

class JoinActivitySuccessDialog(context: Activity, var response: MorningSignApplyBean) :
    BaseDialog(
        context,
        themeResId = R.style.ads_dialog,
        width = ViewGroup.LayoutParams.WRAP_CONTENT,
        height = ViewGroup.LayoutParams.MATCH_PARENT
    ),
    OnLazyClickListener {
    /**
     * Passed to doHttpDeal and AdsDialog.Builder, and assigned from the constructor argument in
     * init.
     */
    var context: Activity

    init {
        this.context = context
    }

    override fun getLayoutId(): Int = R.layout.dialog_join_activity_success

    override fun initView() {
        findViewById<TextView>(R.id.dialog_tv_receive_gold).setOnClickListener(this)
        // When data is null, these texts keep whatever the layout defines.
        if (response.data != null) {
            val data = response.data
            findViewById<TextView>(R.id.tv_activity_issue).text = "成功报名" + data.activityName + "期挑战赛"
            findViewById<TextView>(R.id.tv_today_time).text = data.signUpDate + "\n(今天)"
            findViewById<TextView>(R.id.tv_clock_time).text = data.punchInDate +
                    "\n(" + data.punchInBegin + "~" + data.punchInEnd + ")"
            findViewById<TextView>(R.id.tv_end_time).text = data.punchInDate +
                    "\n(" + data.settlementTime + ")"
        }
    }

    private fun receiveGold() {
        val manager = HttpManager.instance()
        val option = RequestOption()
        option.setShowProgress(true)
        // The option is set on the manager before doHttpDeal so that this request shows progress.
        manager.setOption(option)
        manager.doHttpDeal(
            context,
            manager.createService(ActivityApi::class.java).joinReceiveGold(
                AccessManager.getUserInfo()?.data?.userId!!),
            object : HttpOnNextListener() {
                override fun onNext(json: String) {
                    // A blank body is ignored and the dialog stays open.
                    if (json.isBlank()) {
                        return
                    }
                    val resultResponse = gson.fromJson(json, MorJoinReceiveGoldBean::class.java)
                    if (resultResponse.errcode == 0) {
                        this@JoinActivitySuccessDialog.dismiss()
                        // Stays 0 if sessionId is null or either value is not an integer, because
                        // the exception is swallowed. The ads dialog then shows 0.
                        var totalGold = 0
                        try {
                            if (AppConfig.getInstance().sessionId != null) {
                                val sessionId = AppConfig.getInstance().sessionId!!.toInt()
                                val addGold = resultResponse.data.toInt()
                                // For example, a sessionId of "100" plus a returned 20 gives 120,
                                // which is stored back as "120".
                                totalGold = sessionId + addGold
                                AppConfig.getInstance().sessionId = totalGold.toString()
                            }
                        } catch (e: Exception) {
                        }
                        // The title is a fixed HTML-styled string, while setGlodContent shows the
                        // computed total.
                        AdsDialog.Builder(this@JoinActivitySuccessDialog.context)
                            .setImageResId(R.drawable.icon_ads_bg)
                            .setTip("金币奖励")
                            .setTitle("恭喜您获得<font color='#FF7070'> 20 </font>金币")
                            .setGlodContent(totalGold.toString())
                            .setBtnContent("知道了")
                            .create().show()
                    } else {
                        this@JoinActivitySuccessDialog.dismiss()
                    }
                }

                override fun onError(code: Int, model: ApiErrorModel?) {
                    // Runs the base handler first, then closes the dialog for any error code.
                    super.onError(code, model)
                    this@JoinActivitySuccessDialog.dismiss()
                }
            })
    }

    /**
     * Only the receive button is registered with this listener, in initView.
     */
    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.dialog_tv_receive_gold -> {
                receiveGold()
            }
        }
    }
}
