/*
 * Previews a weather video together with a spoken weather script, lets the user pick a synthesized
 * voice or a self recording, and merges the chosen audio into the video as a new mp4. init builds
 * the script from the VideoInputBean and wires the frame strip; logic sets cache paths, sizes the
 * preview, starts speech synthesis and extracts frames for the strip. The synthesized or recorded
 * file path is held in weatherAudioPath, and a MediaPlayer plays it in step with videoMakerView.
 * progressRunnable moves the strip while playing. The finish button asks for storage permission,
 * merges the audio into the video, and publishes the output to shared media.
 */
package com.lorrira.weather.video_library.ui

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.jzvd.Jzvd

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener
import com.umeng.analytics.MobclickAgent
import com.lorrira.weather.base_library.BaseApplication
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.data.VideoInputBean
import com.lorrira.weather.base_library.widgets.LoadingDialog
import com.lorrira.weather.video_library.R
import com.lorrira.weather.video_library.data.EventRecordBean
import com.lorrira.weather.video_library.data.eventbus.AudioWeatherTextContainer

import app.date.FileUtils
import app.date.QFileUtils as MediaFileUtils
import app.date.ToastUtil
import app.video.VideoEditor
import intents.ActivityIntents
import com.tbruyelle.rxpermissions2.RxPermissions as PermissionRequester
import ui.base.AppManager

import java.io.File
import java.util.Calendar

import kotlin.math.max
import kotlin.math.min

import kotlinx.android.synthetic.main.activity_maker.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.lorrira.weather.base_library.extend.OnLazyClickListener

/**
 * 视频制作，预览合成
 *
 */

@Route(path = "/video/maker")
class VideoCreateActivity : BaseActivity(), OnLazyClickListener {
    companion object {
        const val EXTRA_VIDEO_PATH = "VIDEO_PATH_INTENT"
        fun launch(context: BaseActivity, videoInputBean: VideoInputBean) {
            // The bean is stored under EXTRA_VIDEO_PATH and read back with getSerializableExtra in
            // init, so VideoInputBean must be Serializable.
            val intent = ActivityIntents.createIntent(context, VideoCreateActivity::class.java, arrayOf(EXTRA_VIDEO_PATH to videoInputBean))
            context.startActivity(intent)
        }
    }

    /**
     * Display version of the script, keeping line breaks for on-screen text and for the recording
     * screen.
     */
    private var audioWeatherText = "" //完整的天气文案
    private var showAudioWeatherText = "" //完整的天气文案
    private var videoType = ""

    //视频的文件名字
    private var videoName = ""

    // 场景路径
    private var combineMediumVideoPath = ""
    private var combineVideoPath = ""
    private var weatherAudioPath = ""

    //转换的音频文件路径
    private var convertAudiosPath = ""
    private var voicerName = ""
    /**
     * Fixed once per activity instance, so cached audio names and the output file name stay the
     * same across repeated conversions and merges.
     */
    private val createTime = Calendar.getInstance().timeInMillis

    /**
     * Sentinel for currTime that marks a drag in which scrollChanged never ran.
     */
    private val initVideoProgress = -999L
    private var currTime =0L
    // 部分照片路径
    private var framesDir = ""

    private var videoInputBean: VideoInputBean? = null

    override fun resLayout() = R.layout.activity_maker

    /**
     * Registration is needed for recevieEventRecordBean to receive the recorded audio path.
     */
    override fun isRegisterEventBus(): Boolean = true

    override fun init() {
        setToolBar()
        videoMakerView.setOnComplete(onVideoComplete)
        // Ends playback when the audio is the longer track; state 6 lets restartPlay resume the
        // video later.
        mediaPlayer.setOnCompletionListener {
            try {
                if (mediaPlayer.duration.toLong() > videoMakerView.duration) {
                    pausePlay()
                    videoMakerView.state = 6
                }
            }catch (exception:Exception){
                exception.printStackTrace()
                pausePlay()
                videoMakerView.state = 6

            }
        }

        // A drag pauses both tracks and resets currTime, so endScroll can tell whether any seek
        // happened.
        scrollView_video_frame.startScroll={
            pausePlay()
            currTime = initVideoProgress
        }

        // If the drag moved the position, the video is forced to the paused state so restartPlay
        // calls mediaInterface.start on it.
        scrollView_video_frame.endScroll = {
            if (currTime != initVideoProgress) {
                videoMakerView.state = 6
            }
            restartPlay()
        }

        // The scroll fraction is mapped onto the longer track and each player is clamped to its
        // own length; audio 20000 ms, video 15000 ms, fraction 0.9 gives 18000, so audio seeks to
        // 18000 and the video to 15000.
        scrollView_video_frame.scrollChanged = {
            val maxDuration: Long = max(mediaPlayer.duration.toLong(), videoMakerView.duration)
            val realProgress = maxDuration * it
            mediaPlayer.seekTo(min(mediaPlayer.duration, realProgress.toInt()))
            currTime = min(videoMakerView.duration, realProgress.toLong())
            videoMakerView.mediaInterface.seekTo(currTime)
        }

        // Throws if the activity was started without the bean, so it must be opened through
        // launch.
        videoInputBean = intent.getSerializableExtra(EXTRA_VIDEO_PATH) as VideoInputBean

        showAudioWeatherText = "大家好，今天由我来播报天气，" + "\n" +
                videoInputBean?.place + "," + videoInputBean?.skycon + "," + "\n" +
                videoInputBean?.minTemperature + "到" + videoInputBean?.maxTemperature + "" + "\n" +
                videoInputBean?.windDirection + "," + videoInputBean?.windLevel + "" + "\n" +
                "" + videoInputBean?.quality + "," + "\n" +
                videoInputBean?.warn + "," + "\n" +
                "祝您生活愉快，开心每一天"
        // The spoken text drops the line breaks that only serve the display text.
        audioWeatherText = showAudioWeatherText.replace("\n", "")
        videoType = videoInputBean?.videoType ?: ""
        emotional_girl.findViewById<ImageView>(R.id.ic_voice).setImageResource(R.drawable.ic_voice_default)
        standard_girl.findViewById<ImageView>(R.id.ic_sel).visibility = View.VISIBLE
        emotional_girl.findViewById<TextView>(R.id.tv_voice_name).text = ""
        // preSele must be set here before any voice click, because updateSelVoice reads it.
        preSele = standard_girl.findViewById<ImageView>(R.id.ic_sel)
        voicerName = ""
        standard_girl.findViewById<ImageView>(R.id.ic_voice).setImageResource(R.drawable.ic_voice_default)
        standard_girl.findViewById<TextView>(R.id.tv_voice_name).text = ""
        standard_boy.findViewById<ImageView>(R.id.ic_voice).setImageResource(R.drawable.ic_voice_default)
        standard_boy.findViewById<TextView>(R.id.tv_voice_name).text = ""
        record.findViewById<ImageView>(R.id.ic_voice).setImageResource(R.drawable.ic_voice_add)
        record.findViewById<TextView>(R.id.tv_voice_name).text = ""

        emotional_girl.setOnClickListener(this)
        standard_girl.setOnClickListener(this)
        standard_boy.setOnClickListener(this)
        record.setOnClickListener(this)
    }

    private fun setToolBar() {
        topLayout.setBackgroundColor(resources.getColor(R.color.color_1E1F21))
        topLayout.findViewById<View>(R.id.mineCenterLine).visibility = View.GONE
        topLayout.findViewById<ImageView>(R.id.toolbarBackIv).setImageResource(R.drawable.ic_white_back)
        topLayout.findViewById<TextView>(R.id.toolbarTitleTv).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.toolbarTitleTv).text = ""
        findViewById<ImageView>(R.id.toolbarBackIv).setOnClickListener(this)
    }

    /**
     * Keeps exactly one selection marker visible by hiding the previous one and remembering the
     * new one.
     */
    private fun updateSelVoice(selView: View) {
        preSele.visibility = View.INVISIBLE
        selView.visibility = View.VISIBLE
        preSele = selView
    }

    /**
     * The poster is loaded without memory or disk cache so it reflects the current file at the
     * path; the built-in start button is hidden because playback is driven by btn_toggle.
     */
    private fun updatePlayVideo(videoPath: String) {
        if (videoMakerView != null) {
            videoMakerView.setUp(videoPath, "", 0)
        }
        videoMakerView.posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        Glide.with(this)
            .load(videoPath)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(videoMakerView.posterImageView)
        videoMakerView.findViewById<ImageView>(R.id.start).visibility = View.GONE
    }

    override fun logic() {
        videoMakerView.setOnClickListener(this)
        videoPlayMakeTv.setOnClickListener(this)
        btn_toggle.setOnClickListener(this)
        // Synthesized audio files live in the app cache and are removed in onDestroy.
        val audiosDir = cacheDir.absolutePath + File.separator + "ycWeather" +
                File.separator + "convertAudios"
        convertAudiosPath = audiosDir

        // videoPath must be non-null here, because File throws on a null path.
        videoName = File(videoInputBean?.videoPath).nameWithoutExtension
        combineMediumVideoPath =  videoInputBean?.videoPath ?: ""
        updatePlayVideo( videoInputBean?.videoPath ?: "")

        convertAudio()
        // Runs after layout so the measured size is known; the preview is shrunk along one axis to
        // match the ratio: 1080x2000 becomes 1080x1905, while 1080x1600 becomes 906x1600.
        videoMakerView.post {
            var width = videoMakerView.width
            var height = videoMakerView.height
            // fit the preview into a fixed height-to-width ratio
            if (height / width.toFloat() >= 1.7647059f) {
                height = (width * 1.7647059f).toInt()
            } else {
                width = (height / 1.7647059f).toInt()
            }
            val layoutParams = videoMakerView.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            videoMakerView.layoutParams = layoutParams
        }
        getFrames()
    }

    /**
     * Extracts numbered jpeg frames of the source video into the cache so the scroll strip can
     * show thumbnails.
     */
    fun getFrames(){
        val imgsDir = cacheDir
            .absolutePath + File.separator + "ycWeather" +
                File.separator + "imgs"
        framesDir = imgsDir
        // A printf-style numbered pattern that extractFrames fills per frame.
        val dstPath = imgsDir + File.separator + "%5d.jpeg"
        val flag = FileUtils.createDir(imgsDir)
        if (flag) {
            VideoEditor.extractFrames(
                combineMediumVideoPath, dstPath,
                onSuccess = {
                    if (!isDestroyed && !isFinishing) {
                        scrollView_video_frame.loadData(framesDir)
                    }
                }
            )
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped before release; the cached frames, the audio files and the whole
        // directory holding the source video are then deleted, and errors are only logged.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        mediaPlayer.release()
        try {
            FileUtils.deleteDir(File(combineMediumVideoPath).parentFile)
            FileUtils.deleteDir(File(convertAudiosPath))
            FileUtils.deleteDir(File(framesDir))
            Jzvd.releaseAllVideos()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.toolbarBackIv -> {
                finish()
            }
            R.id.videoPlayMakeTv -> {
                pausePlay()
                // The merge only runs once the storage permission is granted, either already or
                // after the request.
                val rxPermission = PermissionRequester(this)
                //requires permission
                if (rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    combineVideoAudio()
                } else {
                    //request
                    rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe { aBoolean ->
                            if (aBoolean) {
                                combineVideoAudio()
                            } else {
                                ToastUtil.showLong("请打开存储权限")
                            }

                        }
                }
                // The analytics event is logged on every tap, whatever the permission result.
                MobclickAgent.onEvent(this, "Completeproductionbutton");
            }
            //===========播放========
            R.id.btn_toggle -> {
                if (btn_toggle.isSelected) {
                    pausePlay()
                } else {
                    restartPlay()
                }
            }
            R.id.emotional_girl -> {
                // Selecting the voice that is already selected returns early so the audio is not
                // converted again.
                if (preSele == emotional_girl.findViewById<ImageView>(R.id.ic_sel)) {
                    return
                }
                updateSelVoice(emotional_girl.findViewById<ImageView>(R.id.ic_sel))
                voicerName = ""
                convertAudio()
            }
            R.id.standard_girl -> {
                if (preSele == standard_girl.findViewById<ImageView>(R.id.ic_sel)) {
                    return
                }
                updateSelVoice(standard_girl.findViewById<ImageView>(R.id.ic_sel))
                voicerName = ""
                convertAudio()
            }
            R.id.standard_boy -> {
                if (preSele == standard_boy.findViewById<ImageView>(R.id.ic_sel)) {
                    return
                }
                updateSelVoice(standard_boy.findViewById<ImageView>(R.id.ic_sel))
                voicerName = ""
                convertAudio()
            }
            // Recording has no early return, so the user can record again even when it is already
            // selected.
            R.id.record -> {
                updateSelVoice(record.findViewById<ImageView>(R.id.ic_sel))
                stopPlay()
                weatherAudioPath = ""
                // Posted sticky so the recording screen still receives the script when it
                // subscribes after this post.
                EventBus.getDefault().postSticky(AudioWeatherTextContainer(showAudioWeatherText))
                startActivity(Intent(this, SelfRecordingAcitivity::class.java))

            }
        }
    }

    /**
     * Playback is paused whenever the screen leaves view, and the poster is shown again over the
     * stale frame.
     */
    override fun onStop() {
        super.onStop()
        pausePlay()
        videoMakerView.posterImageView.visibility = View.VISIBLE
    }

    private lateinit var preSele: View

    /*******************
     * 合成视频
     ***********************/

    private fun combineVideoAudio() {
        // Merging needs an audio file, either synthesized or recorded.
        if (weatherAudioPath.isBlank()) {
            ToastUtil.showLong("")
            return
        }
        val timeName = "$createTime"
        // Below Android Q the output goes to the save directory as videoName plus createTime; from
        // Q it is written beside the source video and then copied into MediaStore.
        combineVideoPath = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            FileUtils.getSaveDir() + videoName + timeName + ".mp4"
        } else {
            File(combineMediumVideoPath).parent + File.separator + timeName + ".mp4"

        }
        VideoEditor.combineVideoAudio(
            combineMediumVideoPath,
            weatherAudioPath,
            combineVideoPath,
            {
                LoadingDialog.show(this, "")
            }, //合成前准备
            {
                // On success the editor screens before this one are closed by class simple name,
                // and the completion screen is shown.
                startActivity(Intent(this, VideoCompleteActivity::class.java))
                LoadingDialog.dismiss()
                AppManager.getAppManager().finishActivity(VideoPlayerActivity::class.java.simpleName)
                AppManager.getAppManager().finishActivity(VideoInputInfoActivity::class.java.simpleName)
                finish()
            }, //合成成功
            {
                LoadingDialog.dismiss()
                ToastUtil.showLong("合成失败，请稍后尝试！")

            }  //合成失败
        ) {
            // Returns whether the merged file was made visible in shared media, by a media scan
            // before Q or by a MediaStore insert and copy from Q.
            var publicFile: Boolean
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                publicFile = FileUtils.scanFiles(
                    this,
                    arrayOf(combineVideoPath), arrayOf("video/mp4")
                )
            } else {
                val insertUri =
                    MediaFileUtils.getMediaStoreInsertUri(
                        BaseApplication.appContext!!,
                        timeName,
                        MediaFileUtils.FileType.MP4
                    )

                publicFile = if (insertUri != null) {
                    MediaFileUtils.copyFileFromPrivateToPublic(BaseApplication.appContext!!,
                        combineVideoPath,
                        insertUri).apply {
                            FileUtils.deleteFile(combineVideoPath)
                    }
                } else {
                    false
                }

            }
            publicFile
        }

    }


    /**
     * Called when the video ends; if the video is the longer track playback stops, otherwise the
     * video is marked state 7 while the audio keeps going.
     */
    private val onVideoComplete: () -> Unit = {
        if (videoMakerView.duration > mediaPlayer.duration) {
            pausePlay() // 播放完成
        } else {
            videoMakerView.state = 7
        }
    }

    /**
     * Shared by all playback methods and the record event, and released in onDestroy.
     */
    private val mediaPlayer = MediaPlayer()

    /**
     * Plays from the start: reset and a synchronous prepare reload the current audio file, then
     * both tracks start and the progress loop begins.
     */
    private fun startPlay() {
        if (weatherAudioPath.isNullOrBlank()) {
            ToastUtil.showLong("")
            return
        }

        btn_toggle.isSelected = true
        mediaPlayer.reset()
        mediaPlayer.setDataSource(this, Uri.parse(weatherAudioPath))
        mediaPlayer.prepare()
        mediaPlayer.start()
        videoMakerView.startVideo()
        //处理进度条的拖动
        progressHandler.postDelayed(progressRunnable, 64L)
    }

    /**
     * Unlike pausePlay this stops the audio, which then needs reset and prepare; only startPlay
     * and recevieEventRecordBean do that before the next start.
     */
    private fun stopPlay() {
        btn_toggle.isSelected = false
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()

        }
        // player state 5: playing, 6: paused
        if (videoMakerView.state == 5) {
            videoMakerView.mediaInterface.pause()
            videoMakerView.state = 6
        }
        // Removing every message ends the self-reposting progressRunnable loop.
        progressHandler.removeCallbacksAndMessages(null)
    }


    /**
     * Keeps the audio position so restartPlay can resume from the same point.
     */
    private fun pausePlay() {
        btn_toggle.isSelected = false
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
        if (videoMakerView.state == 5) {
            videoMakerView.mediaInterface.pause()
            videoMakerView.state = 6
        }
        progressHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Resumes both tracks from their current positions and hides the poster so the video frame is
     * visible.
     */
    private fun restartPlay() {
        if (weatherAudioPath.isNullOrBlank()) {
            ToastUtil.showLong("")
            return
        }
        btn_toggle.isSelected = true
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.start()
        }

        if (videoMakerView.state == 6) {
            videoMakerView.mediaInterface.start()
            videoMakerView.state = 5
        }
        videoMakerView.posterImageView.visibility = View.GONE
        //处理进度条的拖动
        progressHandler.postDelayed(progressRunnable, 64L)
    }

    /**
     * The wav name combines voicerName and createTime, so a voice already synthesized in this
     * session plays directly instead of being synthesized again.
     */
    private fun convertAudio() {
        stopPlay()
        val audiosPath = convertAudiosPath
        val isMkdir = FileUtils.createDir(audiosPath)
        if (isMkdir) {
            weatherAudioPath =
                "$audiosPath${File.separator}${voicerName}_${createTime}.wav"
            val file = File(weatherAudioPath)
            if (file.exists()) {
                startPlay()
            } else {
                // Synthesis is asynchronous: the loading dialog stays up until
                // speechListener.onCompleted dismisses it and starts playback.
                speech.setParameter(SpeechConstant.VOICE_NAME, voicerName)
                speech.synthesizeToUri(audioWeatherText, weatherAudioPath, speechListener)
                LoadingDialog.show(this, "")
            }
        } else {
            ToastUtil.showLong("")
        }
    }

    //处理进度条的数据
    private val progressHandler = Handler()

    /**
     * Progress comes from the longer track: video 15000 ms at 7500 ms against 10000 ms of audio
     * gives 0.5, and a scrollDistance of 2000 sets scrollX to 1000.
     */
    private val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            val progress: Float = if (videoMakerView.duration > mediaPlayer.duration) {
                1f * videoMakerView.mediaInterface.currentPosition / videoMakerView.duration
            } else {
                1f * mediaPlayer.currentPosition / mediaPlayer.duration
            }
            // The strip is only scrolled once its frames are loaded.
            if (scrollView_video_frame.dataLoaded) {
                scrollView_video_frame.scrollX =
                    (progress * scrollView_video_frame.scrollDistance).toInt()
            }
            // Reposts itself every 64 ms until pausePlay or stopPlay removes it.
            progressHandler.postDelayed(this, 64L)
        }
    }

    /**
     * Created on first use in convertAudio; the output format is wav to match the .wav path built
     * there.
     */
    private val speech by lazy { SpeechSynthesizer.createSynthesizer(this, null).apply {
        setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD)
        setParameter(SpeechConstant.TTS_DATA_NOTIFY, "1")
        setParameter(SpeechConstant.SPEED, "50")
        setParameter(SpeechConstant.PITCH, "50")
        setParameter(SpeechConstant.VOLUME, "80")
        setParameter(SpeechConstant.AUDIO_FORMAT, "wav")
    } }

    private val speechListener = object : SynthesizerListener {
        override fun onCompleted(synthesizerError: SpeechError?) {
            if (synthesizerError == null) {
                LoadingDialog.dismiss()
                // Playback starts only if the activity is still alive when synthesis finishes.
                if (!isDestroyed && !isFinishing) {
                    startPlay()
                }

            } else {
                LoadingDialog.dismiss()
                ToastUtil.showLong("音频合成失败，请稍后重试！")
            }
        }

        override fun onBufferProgress(
            percent: Int,
            beginPos: Int,
            endPos: Int,
            infoz: String?
        ) {
        }

        override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {
        }

        override fun onSpeakBegin() {
        }

        override fun onSpeakPaused() {
        }

        override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {

        }

        override fun onSpeakResumed() {
        }
    }

    /**
     * Receives the path of a self recording; the player is reset and prepared but not started, so
     * playback resumes through btn_toggle and restartPlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recevieEventRecordBean(eventRecordBean: EventRecordBean) {
        weatherAudioPath = eventRecordBean.path
        // Both tracks are rewound so the new recording lines up with the start of the video.
        mediaPlayer.seekTo(0)
        videoMakerView.mediaInterface.seekTo(0L)
        mediaPlayer.reset()
        mediaPlayer.setDataSource(this, Uri.parse(weatherAudioPath))
        mediaPlayer.prepare()

    }
}
