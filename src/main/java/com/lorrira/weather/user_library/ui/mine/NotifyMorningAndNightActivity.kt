/*
 * Lets the user turn the morning and evening weather reminder on or off and pick each reminder
 * time, sending every change through the IUser presenter. The intent extras isOpen, morming and
 * night set the starting state: the switch, the two time labels and whether the time rows are
 * visible. Each switch change or picked time is sent through the presenter, and its
 * AccountResultListener callbacks either apply the change or roll it back. The presenter reaches
 * the activity only through setPresenter, so every presenter call is skipped while that field is
 * still null.
 */
package com.lorrira.weather.user_library.ui.mine

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import app.date.ToastUtil
import binding.TimePickerDialog
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.user_library.R
import com.lorrira.weather.base_library.callback.AccountCallbacks
import com.lorrira.weather.user_library.data.NotifyBean
import com.lorrira.weather.user_library.presenter.IUser
import com.lorrira.weather.user_library.presenter.UserPresenterImpl

/**
 * Acts as the IUser.View for this screen and as the click listener for the back icon and both time
 * labels.
 */
class NotifyMorningAndNightActivity : BaseActivity(), OnLazyClickListener, IUser.View {

    /**
     * All uses go through ?., so nothing is sent before setPresenter has filled it.
     */
    private var presenter: IUser.Presenter? = null

    /**
     * Reminder state from the intent: "1" means on, and any other value, including the default
     * "0", counts as off. It is read only in init() and is not updated when the switch changes.
     */
    private var isOpen: String = "0"

    override fun init() {
        // The created presenter is not stored here; the field above gets a presenter only through
        // setPresenter.
        UserPresenterImpl(this)

        findViewById<TextView>(R.id.tvNotifyNorNigTitle)?.text = "天气早晚提醒"

        findViewById<ImageView>(R.id.ivNotifyNorNigBack)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvNotifyMorning)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvNotifyNight)?.setOnClickListener(this)

        if (intent.getStringExtra("isOpen") != null) {
            isOpen = intent.getStringExtra("isOpen").toString()
            // No change listener is attached in init(), so setting the switch here sends no
            // update; the listener is added in logic().
            findViewById<Switch>(R.id.switchNotifyMorNig)?.isChecked = "1" == intent.getStringExtra("isOpen").toString()
        }
        // The extra key is spelled morming; a missing extra leaves the layout's own text in the
        // label.
        if (intent.getStringExtra("morming") != null) {
            findViewById<TextView>(R.id.tvNotifyMorning)?.text = intent.getStringExtra("morming").toString()
        }
        if (intent.getStringExtra("night") != null) {
            findViewById<TextView>(R.id.tvNotifyNight)?.text = intent.getStringExtra("night").toString()
        }

        // The four morning views, the divider line and the four night views are shown or hidden
        // together, the same set the switch callbacks toggle.
        if ("1" == isOpen) {
            findViewById<View>(R.id.vNotifyMorningBg)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvNotifyMorningTip)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvNotifyMorning)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvNotifyMorningGo)?.visibility = View.VISIBLE
            findViewById<View>(R.id.notifySettingLine2)?.visibility = View.VISIBLE

            findViewById<View>(R.id.vNotifyNightBg)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvNotifyNightTip)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvNotifyNight)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvNotifyNightGo)?.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.vNotifyMorningBg)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvNotifyMorningTip)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvNotifyMorning)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvNotifyMorningGo)?.visibility = View.GONE
            findViewById<View>(R.id.notifySettingLine2)?.visibility = View.GONE

            findViewById<View>(R.id.vNotifyNightBg)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvNotifyNightTip)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvNotifyNight)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvNotifyNightGo)?.visibility = View.GONE
        }
    }

    override fun logic() {
        findViewById<Switch>(R.id.switchNotifyMorNig)?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                // The analytics event fires on every user toggle; revert detaches this listener
                // before flipping the switch, so a rollback does not log it again.
                MobclickAgent.onEvent(this@NotifyMorningAndNightActivity, "Weatherremindersoonerorlater")
                // Here this is the anonymous listener itself, kept so revert can reattach the same
                // object.
                val listener = this
                // A failed update puts the switch back without calling this listener again.
                val revert = {
                    button?.setOnCheckedChangeListener(null)
                    button?.isChecked = !isChecked
                    button?.setOnCheckedChangeListener(listener)
                    ToastUtil.showShortCenter("设置失败，请稍后重试")
                }
                // Turning on sends status 1 with both current time labels.
                if (isChecked) {
                    // The rows are shown only after the server confirms. On failure the switch
                    // is set back to off and the time rows stay hidden.
                    presenter?.updateNotifyTime(1, findViewById<TextView>(R.id.tvNotifyMorning)?.text.toString(), findViewById<TextView>(R.id.tvNotifyNight)?.text.toString(), object : AccountCallbacks.AccountResultListener<NotifyBean> {
                        override fun onSuccess(dataBean: NotifyBean) {
                            findViewById<View>(R.id.vNotifyMorningBg)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvNotifyMorningTip)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvNotifyMorning)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvNotifyMorningGo)?.visibility = View.VISIBLE
                            findViewById<View>(R.id.notifySettingLine2)?.visibility = View.VISIBLE

                            findViewById<View>(R.id.vNotifyNightBg)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvNotifyNightTip)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvNotifyNight)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvNotifyNightGo)?.visibility = View.VISIBLE

                        }

                        override fun onFailure() {
                            revert()
                        }
                    })
                } else {
                    // Turning off sends status 0 but still sends both times; the rows are hidden
                    // only after success, and a failure turns the switch back on through revert.
                    presenter?.updateNotifyTime(0, findViewById<TextView>(R.id.tvNotifyMorning)?.text.toString(), findViewById<TextView>(R.id.tvNotifyNight)?.text.toString(), object : AccountCallbacks.AccountResultListener<NotifyBean> {
                        override fun onSuccess(dataBean: NotifyBean) {
                            findViewById<View>(R.id.vNotifyMorningBg)?.visibility = View.GONE
                            findViewById<TextView>(R.id.tvNotifyMorningTip)?.visibility = View.GONE
                            findViewById<TextView>(R.id.tvNotifyMorning)?.visibility = View.GONE
                            findViewById<TextView>(R.id.tvNotifyMorningGo)?.visibility = View.GONE
                            findViewById<View>(R.id.notifySettingLine2)?.visibility = View.GONE

                            findViewById<View>(R.id.vNotifyNightBg)?.visibility = View.GONE
                            findViewById<TextView>(R.id.tvNotifyNightTip)?.visibility = View.GONE
                            findViewById<TextView>(R.id.tvNotifyNight)?.visibility = View.GONE
                            findViewById<TextView>(R.id.tvNotifyNightGo)?.visibility = View.GONE
                        }

                        override fun onFailure() {
                            revert()
                        }
                    })
                }
            }

        })
    }

    /**
     * Supplies this screen's layout to BaseActivity.
     */
    override fun resLayout(): Int = R.layout.activity_notify_morning_and_night

    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.ivNotifyNorNigBack -> {
                // Closes the screen without sending anything.
                finish()
            }
            R.id.tvNotifyMorning -> {
                // The label must contain a colon between hour and minute, e.g. "07:30" gives
                // ["07", "30"] as the picker's start values.
                val time = findViewById<TextView>(R.id.tvNotifyMorning)?.text.toString().split(":")
                TimePickerDialog.getInstance().setup(this, time[0], time[1], object : TimePickerDialog.TimeCallback {
                    // Both values must parse as integers. With two-digit parts, "10" and "30" join
                    // to 1030 and pass, "11" and "05" join to 1105 and fail, and "05" fails the
                    // hour test, which shows the range toast.
                    override fun onTimeSet(hour: String, time: String) {
                        // hour and minute joined as HHMM must not pass 11:00
                        if (hour.toInt() >= 6 && (hour + time).toInt() <= 1100) {
                            // The old text is kept so a failed update can put it back; the label
                            // changes before the request, so onSuccess has nothing left to do.
                            val previous = findViewById<TextView>(R.id.tvNotifyMorning)?.text
                            findViewById<TextView>(R.id.tvNotifyMorning)?.text = "$hour:$time"

                            // Sends status 1 with both labels, so the server receives the full
                            // morning and night pair together.
                            presenter?.updateNotifyTime(1, findViewById<TextView>(R.id.tvNotifyMorning)?.text.toString(), findViewById<TextView>(R.id.tvNotifyNight)?.text.toString(), object : AccountCallbacks.AccountResultListener<NotifyBean> {
                                override fun onSuccess(dataBean: NotifyBean) {
                                }

                                override fun onFailure() {
                                    findViewById<TextView>(R.id.tvNotifyMorning)?.text = previous
                                    ToastUtil.showShortCenter("设置失败，请稍后重试")
                                }
                            })
                        } else {
                            // Out of range: nothing is sent and the label keeps its old text.
                            ToastUtil.showShortCenter("早上提醒时间范围6点～11点，请选择该范围内时间")
                        }
                    }

                }).show(findViewById<View>(R.id.vNotifyNightBg))
            }
            R.id.tvNotifyNight -> {
                val time = findViewById<TextView>(R.id.tvNotifyNight)?.text.toString().split(":")
                TimePickerDialog.getInstance().setup(this, time[0], time[1], object : TimePickerDialog.TimeCallback {
                    // Same flow as the morning picker with a 15 to 22 range: "21" and "45" join to
                    // 2145 and pass, "22" and "10" join to 2210 and fail, and "14" fails the hour
                    // test.
                    override fun onTimeSet(hour: String, time: String) {
                        // hour and minute joined as HHMM must not pass 22:00
                        if (hour.toInt() >= 15 && (hour + time).toInt() <= 2200) {
                            val previous = findViewById<TextView>(R.id.tvNotifyNight)?.text
                            findViewById<TextView>(R.id.tvNotifyNight)?.text = "$hour:$time"

                            // Status 1 again, carrying the new night time with the current morning
                            // label.
                            presenter?.updateNotifyTime(1, findViewById<TextView>(R.id.tvNotifyMorning)?.text.toString(), findViewById<TextView>(R.id.tvNotifyNight)?.text.toString(), object : AccountCallbacks.AccountResultListener<NotifyBean> {
                                override fun onSuccess(dataBean: NotifyBean) {
                                }

                                // Restores the night label captured before the change and shows
                                // the failure toast.
                                override fun onFailure() {
                                    findViewById<TextView>(R.id.tvNotifyNight)?.text = previous
                                    ToastUtil.showShortCenter("设置失败，请稍后重试")
                                }
                            })
                        } else {
                            ToastUtil.showShortCenter("晚上提醒时间范围15点～22点，请选择该范围内时间")
                        }
                    }

                }).show(findViewById<View>(R.id.vNotifyNightBg))
            }
        }
    }

    /**
     * The only place the presenter field is assigned.
     */
    override fun setPresenter(presenter: IUser.Presenter) {
        this.presenter = presenter
    }

    /**
     * Gives IUser.View callers this activity as an RxAppCompatActivity.
     */
    override fun context(): RxAppCompatActivity = this
}
