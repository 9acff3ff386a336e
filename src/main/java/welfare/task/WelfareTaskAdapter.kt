/*
 * Binds each welfare task row: it picks an icon by task id, fills the title, description and
 * award, then styles a status label and wires its click to OnBtnClickListener. Most tasks map
 * status 0, 1 and 2 straight to a label. The ads video task also depends on whether
 * AccessManager.userInfo is set. When the user is logged in and the task is not complete, the
 * current time is compared with a timestamp stored under REWARD_TIEME, and a recent one starts
 * startCountdown. That countdown runs on the single countDownTimer held by the adapter, and its
 * finish callback restores the label and attaches a click handler.
 */
package welfare.task

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import timer.CountDownCallback
import app.date.DateUtils
import app.date.SPUtils
import app.date.TLogger
import app.timer.CountdownTimer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.welfare_library.R
import com.lorrira.weather.welfare_library.data.response.TaskListBean

/**
 * The listener is nullable and every click goes through a safe call, so an adapter built with null
 * shows its labels but ignores their clicks.
 */
class WelfareTaskAdapter(private val listener: OnBtnClickListener?) :
    BaseQuickAdapter<TaskListBean.DataBean, BaseViewHolder>(R.layout.adapter_fragment_welfare_task_layout) {

    /**
     * Created lazily by startCountdown and then kept, so every countdown started from any row runs
     * on this one instance.
     */
    var countDownTimer: CountdownTimer? = null

    /**
     * Receives an adapter position, which counts header views. Rows clicked while bound pass
     * helper.adapterPosition, and the countdown handler adds headerLayoutCount to a data index to
     * match.
     */
    public interface  OnBtnClickListener{
        fun onBtnClick(position: Int)
    }

    /**
     * Called on every bind of a recycled view, so each branch below overwrites the label's text,
     * background and click listener left by an earlier row.
     */
    override fun convert(helper: BaseViewHolder, item: TaskListBean.DataBean) {
        val ivAdapterFragmentWelfareTask = helper.getView<ImageView>(R.id.ivAdapterFragmentWelfareTask)
        val tvAdapterFragmentWelfareTaskTitle = helper.getView<TextView>(R.id.tvAdapterFragmentWelfareTaskTitle)
        val tvAdapterFragmentWelfareTaskContent = helper.getView<TextView>(R.id.tvAdapterFragmentWelfareTaskContent)
        val tvAdapterFragmentWelfareTaskGold = helper.getView<TextView>(R.id.tvAdapterFragmentWelfareTaskGold)
        val tvAdapterFragmentWelfareTaskState = helper.getView<TextView>(R.id.tvAdapterFragmentWelfareTaskState)
        // The id checks are independent, and the literal is compared first, so a null taskId
        // matches none of them and throws nothing.
        if ("new_user_welfare_task" == item.taskId) {
            ivAdapterFragmentWelfareTask.setImageResource(R.drawable.icon_welfare_fragment_task_new)
        }
        if ("sign_task" == item.taskId) {
            ivAdapterFragmentWelfareTask.setImageResource(R.drawable.icon_welfare_fragment_task_sign)
        }
        if ("read_news_task" == item.taskId) {
            ivAdapterFragmentWelfareTask.setImageResource(R.drawable.icon_welfare_fragment_task_read)
        }
        if ("now_weather_task" == item.taskId) {
            ivAdapterFragmentWelfareTask.setImageResource(R.drawable.icon_welfare_fragment_task_watch_weatner)

        }
        if ("air_quality_task" == item.taskId) {
            ivAdapterFragmentWelfareTask.setImageResource(R.drawable.icon_welfare_fragment_task_watch_air)
        }
        if ("first_extract_money_task" == item.taskId) {
            ivAdapterFragmentWelfareTask.setImageResource(R.drawable.icon_welfare_fragment_task_get_money)
        }
        if ("watch_ads_video_task" == item.taskId) {
            ivAdapterFragmentWelfareTask.setImageResource(R.drawable.icon_welfare_fragment_task_watch_video)
        }
        if ("bind_phone_task" == item.taskId) {
            ivAdapterFragmentWelfareTask.setImageResource(R.drawable.icon_welfare_fragment_task_phone)
        }
        if ("bind_wechat_task" == item.taskId) {
            ivAdapterFragmentWelfareTask.setImageResource(R.drawable.icon_welfare_fragment_task_weixin)
        }
        if ("share_weather_task" == item.taskId) {
            ivAdapterFragmentWelfareTask.setImageResource(R.drawable.icon_welfare_fragment_task_share_weather)
        }
        // The video title appends the watched count over the total in small text. For example,
        // name "看视频" with 3 of 5 watched renders as "看视频(3/5)", with the 3 in orange.
        if ("watch_ads_video_task" == item.taskId) {
            tvAdapterFragmentWelfareTaskTitle.setText(
                Html.fromHtml(
                    item.taskName + "<small>(</small><font color='#FD7034'><small>" + item.watchVideoNum + "</small></font><small>/" + item.videoTotalNum + ")</small>"
                )
            )
        } else {
            tvAdapterFragmentWelfareTaskTitle.setText(item.taskName)
        }
        tvAdapterFragmentWelfareTaskContent.setText(item.taskDesc)
        // The award is shown with a leading plus, so 100 reads "+100".
        tvAdapterFragmentWelfareTaskGold.setText("+" + item.taskAwardNum)
        // For the video task, logged-in users get the timer logic, and users who are not logged in
        // get the plain status mapping.
        if ("watch_ads_video_task" == item.taskId) {
            if (AccessManager.userInfo != null) {
                // A completed video task gets no new click listener in this branch.
                if (item.status == 2) {
                    tvAdapterFragmentWelfareTaskState.setBackgroundResource(R.drawable.icon_welfare_fragment_completed)
                    tvAdapterFragmentWelfareTaskState.setTextColor(
                        ContextCompat.getColor(
                            helper.convertView.context,
                            R.color.white
                        )
                    )
                    tvAdapterFragmentWelfareTaskState.setText("已完成")
                } else {
                    // SPUtils is read with the current time as its default, so with nothing stored
                    // the elapsed time comes out as 0.
                    val currentTimeMillis = System.currentTimeMillis()
                    TLogger.logWithTag(
                        "httpsucess",
                        currentTimeMillis.toString() + "    " + SPUtils.getObject(
                            SPUtils.FILE_NAME,
                            "REWARD_TIEME",
                            currentTimeMillis
                        ) + "   " + (currentTimeMillis - SPUtils.getObject(
                            SPUtils.FILE_NAME,
                            "REWARD_TIEME",
                            currentTimeMillis
                        ) as Long)
                    )
                    // A countdown runs only when the stored time is less than five minutes (300000
                    // ms) old and differs from now. The second test turns the no-value default,
                    // where elapsed is 0, into the else branch. For example, a value stored 120000
                    // ms ago passes, while one stored 400000 ms ago falls through.
                    if ((currentTimeMillis - SPUtils.getObject(
                            SPUtils.FILE_NAME,
                            "REWARD_TIEME",
                            currentTimeMillis
                        ) as Long) < (5 * 60 * 1000) && currentTimeMillis != SPUtils.getObject(
                            SPUtils.FILE_NAME,
                            "REWARD_TIEME",
                            currentTimeMillis
                        ) as Long
                    ) {
                        TLogger.logWithTag("httpsucess", "daojishi")
                        tvAdapterFragmentWelfareTaskState.setBackgroundResource(R.drawable.icon_welfare_fragment_go_complete)
                        tvAdapterFragmentWelfareTaskState.setTextColor(
                            ContextCompat.getColor(
                                helper.convertView.context,
                                R.color.white
                            )
                        )
                        // The remaining time is converted to whole seconds with integer division.
                        // 300000 - 120000 = 180000 ms gives 180, and 180500 ms would also give
                        // 180.
                        val secondes: Long =
                            (5 * 60 * 1000 - (currentTimeMillis - SPUtils.getObject(
                                SPUtils.FILE_NAME,
                                "REWARD_TIEME",
                                currentTimeMillis
                            ) as Long)) / 1000
                        // The row gets no click listener on this path. The countdown sets one when
                        // it finishes. Because views are recycled, a listener set earlier on this
                        // view may still be attached.
                        startCountdown(secondes, tvAdapterFragmentWelfareTaskState, item.taskId!!)
                    } else {
                        // When the wait is over, or no reward time is stored, the label offers the
                        // task again and clicks go to the listener.
                        TLogger.logWithTag("httpsucess", "去领取")
                        tvAdapterFragmentWelfareTaskState.setBackgroundResource(R.drawable.icon_welfare_fragment_go_complete)
                        tvAdapterFragmentWelfareTaskState.setTextColor(
                            ContextCompat.getColor(
                                helper.convertView.context,
                                R.color.white
                            )
                        )
                        tvAdapterFragmentWelfareTaskState.setText("去完成")
                        tvAdapterFragmentWelfareTaskState.setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(v: View?) {

                                listener?.onBtnClick(helper.adapterPosition)
                            }
                        })
                    }
                }
            } else {
                //未登录 状态
                if (item.status == 0) {
                    // Statuses other than 0, 1 and 2 match no branch, so the label keeps whatever
                    // styling the recycled view had.
                    tvAdapterFragmentWelfareTaskState.setBackgroundResource(R.drawable.icon_welfare_fragment_go_complete)
                    tvAdapterFragmentWelfareTaskState.setTextColor(
                        ContextCompat.getColor(
                            helper.convertView.context,
                            R.color.white
                        )
                    )
                    tvAdapterFragmentWelfareTaskState.setText("去完成")
                } else if (item.status == 1) {
                    tvAdapterFragmentWelfareTaskState.setBackgroundResource(R.drawable.icon_welfare_fragment_go_get)
                    tvAdapterFragmentWelfareTaskState.setTextColor(
                        ContextCompat.getColor(
                            helper.convertView.context,
                            R.color.white
                        )
                    )
                    tvAdapterFragmentWelfareTaskState.setText("去领取")
                } else if (item.status == 2) {
                    tvAdapterFragmentWelfareTaskState.setBackgroundResource(R.drawable.icon_welfare_fragment_completed)
                    tvAdapterFragmentWelfareTaskState.setTextColor(
                        ContextCompat.getColor(
                            helper.convertView.context,
                            R.color.white
                        )
                    )
                    tvAdapterFragmentWelfareTaskState.setText("已完成")
                }
                // Logged out, the click listener is attached for every status, including
                // completed.
                tvAdapterFragmentWelfareTaskState.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        listener?.onBtnClick(helper.adapterPosition)
                    }
                })
            }
        } else {
            // Non-video tasks use the same three-way status mapping as the logged-out video case.
            if (item.status == 0) {
                tvAdapterFragmentWelfareTaskState.setBackgroundResource(R.drawable.icon_welfare_fragment_go_complete)
                tvAdapterFragmentWelfareTaskState.setTextColor(
                    ContextCompat.getColor(
                        helper.convertView.context,
                        R.color.white
                    )
                )
                tvAdapterFragmentWelfareTaskState.setText("去完成")
            } else if (item.status == 1) {
                tvAdapterFragmentWelfareTaskState.setBackgroundResource(R.drawable.icon_welfare_fragment_go_get)
                tvAdapterFragmentWelfareTaskState.setTextColor(
                    ContextCompat.getColor(
                        helper.convertView.context,
                        R.color.white
                    )
                )
                tvAdapterFragmentWelfareTaskState.setText("去领取")
            } else if (item.status == 2) {
                tvAdapterFragmentWelfareTaskState.setBackgroundResource(R.drawable.icon_welfare_fragment_completed)
                tvAdapterFragmentWelfareTaskState.setTextColor(
                    ContextCompat.getColor(
                        helper.convertView.context,
                        R.color.white
                    )
                )
                tvAdapterFragmentWelfareTaskState.setText("已完成")
            }
            // Every non-video row forwards clicks with the position from helper.adapterPosition,
            // looked up at click time.
            tvAdapterFragmentWelfareTaskState.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    listener?.onBtnClick(helper.adapterPosition)
                }
            })
        }
    }

    /**
     * Acts only for the ads video task id and ignores any other. The time argument is the
     * whole-second value computed in convert, passed unchanged to CountdownTimer.countDown.
     */
    fun startCountdown(time: Long, tvState: TextView, taskId: String) {
        if ("watch_ads_video_task" == taskId) {
            // After this step the field is non-null, so the check that follows always passes.
            if (countDownTimer == null) {
                countDownTimer = CountdownTimer()
            }
            if (countDownTimer != null) {
                // Each call hands the shared timer a new callback that holds the TextView given at
                // start. If that view is later rebound to another row, the ticks still write into
                // it.
                countDownTimer!!.countDown(time, object : CountDownCallback {
                    override fun onTick(millisUntilFinished: Long) {
                        // onTick's millisUntilFinished is formatted by
                        // DateUtils.formatMinuteSecond for display.
                        val sec = DateUtils.getInstance().formatMinuteSecond(millisUntilFinished)
                        tvState.setText(sec + "")
                    }

                    // The shared timer is finished before the label goes back to "去完成". A click
                    // listener is set here, with the row position looked up at click time.
                    override fun onFinish() {
                        if (countDownTimer != null) {
                            // Stops the shared timer before the label is reset.
                            countDownTimer!!.finish()
                        }
                        tvState.setText("去完成")
                        tvState.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // The position is looked up by taskId when the click happens, so
                                // the reported position follows later changes to the data. If the
                                // task is no longer in the list, indexOfFirst returns -1 and the
                                // click is dropped.
                                val index = data.indexOfFirst { it.taskId == taskId }
                                if (index >= 0) {
                                    // headerLayoutCount is added to turn the data index into an
                                    // adapter position, matching the positions the other rows
                                    // report.
                                    listener?.onBtnClick(index + headerLayoutCount)
                                }
                            }
                        })
                    }
                })
            }
        }
    }

}
