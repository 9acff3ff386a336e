/*
 * Records a spoken take into a WAV file through the RecordManager singleton, lets the user play it
 * back, and hands the file path to other screens. A start press asks for permissions and then
 * calls startRecording, which starts a take or stops the one running. A 30-second countdown stops
 * a take on its own. When the recorder reports a finished file, its path goes into resultpath.
 * Playback and completion read that path only once the recorder is IDLE. The sticky
 * AudioWeatherTextContainer event fills in the text to read aloud. The lateinit animations are
 * built in init, so clicks rely on init having run first.
 */
package com.lorrira.weather.video_library.ui

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import timer.CountDownCallback
import app.date.TLogger
import app.date.ToastUtil
import app.date.ViewAnimator
import com.tbruyelle.rxpermissions2.RxPermissions as PermissionRequester
import app.timer.CountdownTimer
import app.video.RecordFormatContract
import app.video.RecordManager
import app.video.RecordManagerContract
import com.umeng.analytics.MobclickAgent
import com.lorrira.weather.base_library.BaseApplication
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.widgets.PermessonDialog
import com.lorrira.weather.video_library.R
import com.lorrira.weather.video_library.data.EventRecordBean
import com.lorrira.weather.video_library.data.eventbus.AudioWeatherTextContainer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class SelfRecordingAcitivity : BaseActivity(), View.OnClickListener {
    lateinit var shakeAnimator: ObjectAnimator
    /**
     * Shared singleton whose state (IDLE or RECORDING) decides what the start, audition and
     * complete buttons do.
     */
    val recordManager: RecordManager = RecordManager.getInstance()
    /**
     * Written only by the result callback in initRecord. Audition plays this path and complete
     * posts it, so both see the last finished take.
     */
    var resultpath: String = ""
    var mediaPlayer: MediaPlayer? = null
    lateinit var alphaAnimation: AlphaAnimation
    var rxTimer: CountdownTimer? = null
    /**
     * Picks which analytics event a start press logs: the first take gets one name and every later
     * take gets another.
     */
    var isfirst = true

    /**
     * Logs each recorder state change and shows a short toast, with the error text added, when
     * recording fails. It changes no screen state.
     */
    private class RecordStateListener() : RecordManagerContract.StateListener {
        override fun onStateChange(state: RecordManagerContract.RecordState) {
            TLogger.logWithTag("setRecordStat", "onStateChange %s" + "" + state.name)
            TLogger.logWithTag("setRecordStat",
                "onStateChange %s" + "" + RecordManager.getInstance().state)
            when (state) {

                else -> {
                }
            }
        }

        override fun onError(error: String?) {
            ToastUtil.showShort("录音失败，请稍后重试$error")
        }

    }

    /**
     * Sets up the recorder with the application context and WAV output, and registers the
     * callbacks that fill resultpath and log state.
     */
    private fun initRecord() {
        recordManager.setContext(BaseApplication.getInstance())
        recordManager.setFormat(RecordFormatContract.RecordFormat.WAV)
        recordManager.setResultListener(object : RecordManagerContract.ResultCallback {
            override fun onResult(resultFile: File?) {
                TLogger.logWithTag(SelfRecordingAcitivity::class.java.simpleName,
                    "" + resultFile!!.absolutePath)
                TLogger.logWithTag("SelfRecordingAcitivity", "" + resultFile!!.absolutePath)
                // The only place resultpath is set. The finished take becomes the source for
                // audition and complete.
                resultpath = resultFile.absolutePath
            }

        })
        recordManager.setStateListener(RecordStateListener())
    }

    override fun resLayout(): Int {
        return R.layout.activity_self_recording_acitivity
    }

    private fun bindClickListeners() {
        findViewById<LinearLayout>(R.id.ll_start_recording).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_audition).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_complete).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    private fun requestPermissions() {
        PermissionRequester(this)
            .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WAKE_LOCK)
            .subscribe { permission ->
                val payted = permission
                // requestEachCombined emits once for all four, so one press starts one take.
                if (payted.granted) {
                    // The same press also stops a running take, because startRecording checks for
                    // RECORDING first.
                    startRecording()
                } else if (payted.shouldShowRequestPermissionRationale) {
                    ToastUtil.showShort("请开启权限再来使用此功能")
                } else {
                    // Reached when permission is denied and no rationale should be shown, which
                    // RxPermissions reports when the user has chosen not to be asked again. The
                    // dialog offers the app's system settings page instead.
                    val dialog = PermessonDialog.Builder(this)
                        .setTitle(resources.getString(
                            R.string.text_not_get_permission))
                        .setCancelBtn("暂不开启", CancelClickListener())
                        .setConfirmBtn("去开启", object : OnLazyClickListener {
                            override fun onLazyClick(v: View) {
                                val intent = Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                // Needed because the settings screen is opened as its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.data = Uri.fromParts("package", packageName, null)
                                startActivity(intent)
                            }

                        }).build()
                    dialog.show()
                }
            }

    }

    /**
     * Used for the dialog's cancel button. Its click does nothing.
     */
    private class CancelClickListener : OnLazyClickListener {
        override fun onLazyClick(v: View) {

        }

    }

    /**
     * Works as a toggle: while RECORDING it stops the take and returns. Otherwise it stops any
     * playback, hides audition and complete until the take ends, and starts the countdown, the
     * blinking dot and the recorder.
     */
    private fun startRecording() {
        val recordManager2 = RecordManager.getInstance()
        if (recordManager2.state === RecordManagerContract.RecordState.RECORDING) {
            stopRecording()
            return
        }
        // Stops playback of the old take before a new recording begins.
        if ((null != mediaPlayer)) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
                shakeAnimator?.cancel()
            }
        }
        findViewById<LinearLayout>(R.id.ll_audition).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_complete).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_recording_button)
            .setBackgroundResource(R.drawable.selfrecord_stop)
        startCountdown(30)
        // stopRecording cancels this animation, so it is reset before each take to start blinking
        // again.
        alphaAnimation.reset()
        findViewById<ImageView>(R.id.iv_reddot).startAnimation(alphaAnimation)
        findViewById<TextView>(R.id.tv_start_recording).text = "正在录制"
        // The countdown is started before the recorder, so the 30-second limit covers the whole
        // take.
        recordManager.start()
        if (isfirst) {
            MobclickAgent.onEvent(this, "Startrecordingbutton")
            isfirst = false
        } else {
            MobclickAgent.onEvent(this, "Re-recordbutton")
        }


    }

    /**
     * Builds the blink and shake animations and the player. onClick, startRecording and
     * stopRecording touch the lateinit fields, so they depend on this running first.
     */
    override fun init() {
        bindClickListeners();
        initRecord();
        initPlayer()
        alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 1000 //You can manage the blinking time with this parameter
        alphaAnimation.repeatMode = Animation.RESTART
        alphaAnimation.repeatCount = Animation.INFINITE
        shakeAnimator = ViewAnimator.createShakeAnimator(findViewById(R.id.iv_audition))
        // -1 is ValueAnimator.INFINITE, so the shake runs until playback ends or fails.
        shakeAnimator.repeatCount = -1
        if (null == mediaPlayer) {
            mediaPlayer = MediaPlayer()
        }
        // Ends the shake when playback reaches the end of the file.
        mediaPlayer!!.setOnCompletionListener {
            shakeAnimator?.cancel()
        }
    }

    private fun initPlayer() {
    }

    override fun logic() {
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ll_start_recording -> {
                requestPermissions()
            }

            R.id.ll_audition -> {
                val recordManager = RecordManager.getInstance()
                // Plays only when IDLE, meaning the recorder is not busy. Otherwise a toast asks
                // the user to wait while the file is produced.
                if (recordManager.state === RecordManagerContract.RecordState.IDLE) {
                    try {
                        // A second press during playback is ignored rather than restarting the
                        // take.
                        if (mediaPlayer!!.isPlaying) {
                            return
                        }
                        shakeAnimator.start()
                        // MediaPlayer has to be back in its idle state before setDataSource, so
                        // reset runs each time. prepare is blocking, which suits a local file.
                        mediaPlayer!!.reset()
                        mediaPlayer!!.setDataSource(resultpath)
                        mediaPlayer!!.prepare()
                        mediaPlayer!!.start();
                        MobclickAgent.onEvent(this, "Auditionbutton");
                    } catch (e: Exception) {
                        ToastUtil.showShort("播放失败，请稍后再试")
                        shakeAnimator?.cancel()
                    }
                } else {
                    ToastUtil.showShort("文件正在合成中，请稍后再试")
                }
            }

            R.id.ll_complete -> {
                val recordManager = RecordManager.getInstance()
                // Also waits for IDLE, so a take still being written is not handed on. The
                // subscriber gets the path and this screen closes.
                if (recordManager.state === RecordManagerContract.RecordState.IDLE) {
                    val eventRecordBean = EventRecordBean()
                    eventRecordBean.path = resultpath
                    EventBus.getDefault().post(eventRecordBean)
                    finish()
                } else {
                    ToastUtil.showShort("文件正在合成中，请稍后再试")
                }
            }

            R.id.iv_back -> {
                finish()
            }
        }
    }


    /**
     * Called from a start press during RECORDING and from the countdown's onFinish. It resets the
     * UI to offer re-recording, audition and complete.
     */
    private fun stopRecording() {

        alphaAnimation.cancel()
        findViewById<TextView>(R.id.tv_start_recording).text = "重新录制"
        findViewById<ImageView>(R.id.iv_recording_button)
            .setBackgroundResource(R.drawable.start_recording_icon)
        findViewById<LinearLayout>(R.id.ll_audition).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_complete).visibility = View.VISIBLE
        recordManager.stop()
        // Ends the countdown when the user stops the take before 30 seconds.
        if ((null != rxTimer)) {
            rxTimer!!.finish()
        }

    }

    override fun onDestroy() {
        rxTimer?.finish()
        // The recorder is a singleton that outlives this screen, so a running take is stopped
        // here.
        if (recordManager.state === RecordManagerContract.RecordState.RECORDING) {
            recordManager.stop()
        }
        // Swaps in an empty callback, so a result delivered after this screen closes no longer
        // writes into its resultpath.
        recordManager.setResultListener(object : RecordManagerContract.ResultCallback {
            override fun onResult(resultFile: File?) {
            }
        })

        super.onDestroy()
        // Stops playback before release, then clears the view animations.
        if ((null != mediaPlayer) && (mediaPlayer!!.isPlaying)) {
            mediaPlayer!!.stop()

        }
        if ((null != mediaPlayer)) {
            mediaPlayer!!.release()
        }
        findViewById<ImageView>(R.id.iv_reddot).clearAnimation()
        findViewById<ImageView>(R.id.iv_audition).clearAnimation()
        // Drops the sticky text so the next opening of this screen does not get the old text.
        EventBus.getDefault().removeStickyEvent(AudioWeatherTextContainer::class.java)
    }

    /**
     * Stops playback when the screen is no longer visible, and stops the shake with it.
     */
    override fun onStop() {
        super.onStop()
        if ((null != mediaPlayer) && (mediaPlayer!!.isPlaying)) {
            mediaPlayer!!.stop()
            if ((shakeAnimator.isRunning)) {
                shakeAnimator?.cancel()
            }
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Sticky delivery on the main thread means text posted before this screen opened still arrives
     * once it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveAudioWeatherTextContainer(
        audioWeatherTextContainer: AudioWeatherTextContainer
    ) {
        findViewById<TextView>(R.id.tv_words).text = audioWeatherTextContainer.text
    }

    /**
     * Reuses one CountdownTimer. Each tick rewrites the title, and the finish callback stops the
     * take.
     */
    private fun startCountdown(second: Long) {
        if (null == rxTimer) {
            rxTimer = CountdownTimer()
        }
        rxTimer?.countDown(second, object : CountDownCallback {
            override fun onFinish() {
                stopRecording()
            }

            override fun onTick(second: Long) {
                // Shows 30 minus the tick value. For example, a tick of 25 displays "录制 5s / 30s".
                // The 30 here must match the length passed by startRecording.
                findViewById<TextView>(R.id.tv_title).text =
                    "录制 " + (30 - second.toInt()) + "s / " + "30s"
            }
        })
    }
}
