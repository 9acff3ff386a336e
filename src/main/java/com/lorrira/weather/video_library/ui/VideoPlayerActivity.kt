/*
 * Plays one video passed in through the launching intent and, on request, downloads its source
 * file into the app cache before handing it to VideoInputInfoActivity. init fills videoData from
 * the intent and titles the toolbar, and logic sizes the Jzvd player, sets it up with the show URL
 * and loads the poster, so both depend on that field. Tapping the make button checks the Android
 * version and login, then either reuses a completed download or starts VideoDownloader, whose
 * callbacks update the progress text and rename the finished file. oriVideosDir and
 * downloadSuccesspath are shared by the click handler, the download callbacks and startToPlayer.
 */
package com.lorrira.weather.video_library.ui

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.jzvd.Jzvd
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.analytics.MobclickAgent
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.video_library.R
import com.lorrira.weather.video_library.data.VideoListBean
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import app.date.ImageLoader
import app.date.ScreenUtils
import app.date.TLogger
import app.date.ToastUtil
import downloader.VideoDownloader
import kotlinx.android.synthetic.main.activity_player.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.uiThread
import java.io.File

@Route(path = "/video/player")
class VideoPlayerActivity : BaseActivity(), OnLazyClickListener {
    override fun init() {
        // If the extra is absent, videoData stays null and the title, URLs and file name fall
        // through as null; an extra of another type throws ClassCastException at the cast.
        intent.getSerializableExtra(videoDataKey)?.let { videoData = it as VideoListBean.DataBean }
        setToolBar()
    }

    private fun setToolBar() {
        val title = findViewById<TextView>(R.id.toolbarTitleTv)
        title.text = videoData?.videoName
        findViewById<ImageView>(R.id.toolbarBackIv).setOnClickListener(this)
    }

    override fun resLayout(): Int {
        return R.layout.activity_player
    }

    /**
     * Null until init finds the intent extra; every use goes through safe calls.
     */
    private var videoData: VideoListBean.DataBean? = null
    /**
     * Both paths stay empty until the make button is clicked; they are set there before
     * startToPlayer reads downloadSuccesspath.
     */
    private var oriVideosDir: String = ""
    private var downloadSuccesspath: String = ""
    override fun logic() {
        // Width is 71.25% of the screen width, so a 1080 px wide screen gives 769 px.
        val videoWH = (ScreenUtils.getScreenWidth(this) * 0.7125).toInt()
        // height follows the 544:960 video aspect ratio
        val videoWH_2 = videoWH * 960 / 544
        // Applied inside post so the view is laid out and has layout params; a 769 px width gives
        // 769 * 960 / 544 = 1357 px height with integer division.
        videoPlayView?.post { ->
            val lp = videoPlayView?.layoutParams
            lp?.width = videoWH
            lp?.height = videoWH_2
            videoPlayView.layoutParams = lp
        }
        videoPlayMakeV.setOnClickListener(this)
        videoPlayView?.setUp(videoData?.showUrl, "", 1)
        videoPlayView?.fullscreenButton?.visibility = View.GONE
        videoPlayView?.backButton?.visibility = View.GONE
        videoPlayView?.batteryTimeLayout?.visibility = View.GONE
        // The !! throws if the player view or its poster view is missing; a null imageUrl is
        // passed as an empty string.
        ImageLoader.getInstance().loadImage(videoPlayView?.posterImageView!!, videoData?.imageUrl ?: "")
    }

    override fun onDestroy() {
        try {
            // Releases every player before super.onDestroy so playback stops when the screen
            // closes.
            Jzvd.releaseAllVideos();
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        try {
            // Pauses the current player when the activity leaves the foreground.
            Jzvd.goOnPlayOnPause();
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val videoDataKey = "VIDEO_DATA_INTENT"
        /**
         * Packs the DataBean as a Serializable extra under videoDataKey, which init reads back.
         */
        fun startPlayer(context: BaseActivity, data: VideoListBean.DataBean) {
            context.startActivity(context.intentFor<VideoPlayerActivity>(videoDataKey to data)
            )
        }
    }

    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.toolbarBackIv -> {
                finish()
            }
            R.id.videoPlayMakeV -> {
                // Below Android N the action shows a toast and returns without downloading.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    ToastUtil.showLong("当前版本暂不支持")
                    return
                }
                // Without user info the login route is opened and nothing is downloaded.
                if (AccessManager.getUserInfo() == null) {
                    ARouter.getInstance().build("/user/login").navigation()
                } else {
                    //首先查看之前是否下载过，如果有则提示跳过
                    val ycPath =
                        cacheDir.absolutePath + File.separator + "ycWeather" + File.separator
                    oriVideosDir = ycPath + "oriVideos"
                    // A videoName of rain gives cacheDir/ycWeather/oriVideos/rain_success.mp4; a
                    // null name concatenates to null_success.mp4.
                    downloadSuccesspath = oriVideosDir + File.separator + videoData?.videoName + "_success.mp4"
                    if (!File(downloadSuccesspath).exists()) {                //没下载过则下载
                        //禁用按钮点击
                        videoPlayMakeV.isClickable = false
                        videoPlayMakeV.setBackgroundResource(R.drawable.bg_gradient_blue_30_tran_50)
                        videoPlayDownloadProTv.visibility = View.VISIBLE
                        videoPlayMakeTv.visibility = View.GONE
                        // Saves the file under the video name inside oriVideosDir; each callback
                        // wraps its view updates in doAsync and uiThread so they run on the main
                        // thread.
                        VideoDownloader.getInstance()
                            .download(
                                videoData?.sourceUrl,
                                oriVideosDir,
                                videoData?.videoName + "",
                                object : VideoDownloader.DownloadListener {
                                    override fun onSuccess(file: File) {
                                        try {
                                            //改文件名
                                            file.renameTo(File(downloadSuccesspath))
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        doAsync {
                                            uiThread {
                                                videoPlayDownloadProTv.text = "下载完成,下一步"
                                                videoPlayMakeV.isClickable = true
                                                // Navigates on with the renamed path held in
                                                // downloadSuccesspath.
                                                startToPlayer()
                                            }
                                        }
                                    }

                                    override fun onProgress(progress: Int) {
                                        TLogger.logInfo("setProgress: " + progress)
                                        doAsync {
                                            uiThread {
                                                videoPlayDownloadProTv.text = "$progress %"

                                            }
                                        }
                                    }

                                    override fun onError(e: Exception) {
                                        try {
                                            //出错了，删掉文件
                                            File(oriVideosDir + File.separator + videoData?.videoName + "").delete()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                        doAsync {
                                            uiThread {
                                                ToastUtil.showLong("下载失败，请重新下载")
                                                // Restores the button to its pre-download look and
                                                // makes it clickable again.
                                                videoPlayDownloadProTv.visibility = View.GONE
                                                videoPlayMakeTv.visibility = View.VISIBLE
                                                videoPlayMakeTv.text = ""
                                                videoPlayMakeV.setBackgroundResource(R.drawable.bg_gradient_blue_30)
                                                videoPlayMakeV.isClickable = true
                                            }
                                        }
                                    }
                                })
                        // Logged right after a download starts; the branch that reuses an existing
                        // file logs nothing.
                        MobclickAgent.onEvent(this, "Makebutton")
                    } else {        //下载过
                        startToPlayer()
                    }
                }
            }
        }
    }

    /**
     * Passes the downloaded file path, image URL and style fields, with null type and colours
     * replaced by empty strings while imageUrl may stay null.
     */
    private fun startToPlayer() {
        VideoInputInfoActivity.launch(
            this, downloadSuccesspath, videoData?.imageUrl, videoData?.videoType ?: "",
            videoData?.boxColor ?: "", videoData?.textColor ?: ""
        )
    }
}
