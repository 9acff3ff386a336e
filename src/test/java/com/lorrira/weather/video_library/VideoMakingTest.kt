/*
 * Robolectric tests of the video-making flow: the input screen with name and city, the maker
 * screen that narrates, shows frames and saves to the gallery, and the self-recording screen. Each
 * test starts StandInServer, logs in, and makes ShadowMediaPlayer report media of 3000 ms.
 * tearDown dismisses the loading dialog, stops the server, clears the session and resets the
 * RxJava plugins. inputScreen and makerScreen first write the file their screen expects in the
 * cache directory, so a test opens right at the screen it covers. Gallery serves as the MediaStore
 * provider: it records each saved video's name and captures its bytes in a file.
 */
package com.lorrira.weather.video_library

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.media.MediaPlayer
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.video.RecordManager
import app.video.RecordManagerContract
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.VideoInputBean
import com.lorrira.weather.base_library.widgets.LoadingDialog
import com.lorrira.weather.base_library.network.retrofit.http.interceptor.HostRedirectInterceptor
import com.lorrira.weather.video_library.ui.SelfRecordingAcitivity
import com.lorrira.weather.video_library.ui.VideoCompleteActivity
import com.lorrira.weather.video_library.ui.VideoCreateActivity
import com.lorrira.weather.video_library.ui.VideoInputInfoActivity
import com.lorrira.weather.video_library.widgets.MakerVideoView
import com.lorrira.weather.video_library.widgets.VideoFrameScrollView
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import standin.StandInServer
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Name and city input, narration and composition, self recording against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class VideoMakingTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The device's gallery: names its inserts; what is written to them lands in [file]. */
    class Gallery : ContentProvider() {
        companion object {
            /**
             * The list lives in the companion, so it is shared by every instance and test and only
             * grows. That is why the test reads only its last entry.
             */
            val names = mutableListOf<String>()
            val file: File get() = File(RuntimeEnvironment.getApplication().filesDir, "gallery.mp4")

            /**
             * Registers Gallery under MediaStore's authority and maps the single Uri that insert
             * returns to an output stream on file. Whatever the app writes to the inserted entry
             * therefore ends up in that file.
             */
            fun install() {
                Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
                shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerOutputStreamSupplier(
                    Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1")) { FileOutputStream(file) }
            }
        }

        override fun onCreate() = true
        // Every insert returns the same Uri ending in "1", the only Uri that has an output stream.
        // A call with null values throws.
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            names.add(values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
            return Uri.withAppendedPath(uri, "1")
        }

        // Queries, types, deletes and updates do nothing, because the tests only insert and write.
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Before
    fun setUp() {
        System.setProperty(HostRedirectInterceptor.SERVER_PROPERTY, StandInServer.start(0, StandInServer.defaultDataDir()))
        VideoTestSupport.logIn()
        // Every media source reports a 3000 ms duration and no preparation delay. The seek test's
        // tolerance is based on that duration.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
    }

    @After
    fun tearDown() {
        // The loading dialog is dismissed here so that one left open does not carry into the next
        // test.
        LoadingDialog.dismiss()
        StandInServer.stop()
        System.clearProperty(HostRedirectInterceptor.SERVER_PROPERTY)
        AccessManager.clearUserInfo()
        // The recording test replaces the computation and io schedulers, and this reset undoes
        // that.
        RxJavaPlugins.reset()
    }

    /**
     * Writes a 200,000-byte template where the make step keeps downloads, then opens the input
     * screen with that path and the preview's type and colors.
     */
    private fun inputScreen(): VideoInputInfoActivity {
        VideoTestSupport.aRouterOnThisApp()
        val template = File(app.cacheDir, "ycWeather/oriVideos/晨间天气_success.mp4")
        template.parentFile!!.mkdirs()
        template.writeBytes(ByteArray(200_000) { it.toByte() })
        val intent = Intent(app, VideoInputInfoActivity::class.java)
            .putExtra(VideoInputInfoActivity.MAKER_INTENT_KEY, template.path)
            .putExtra(VideoInputInfoActivity.COVER_INTENT_KEY, "https://assets.example/video/v1.png")
            .putExtra(VideoInputInfoActivity.TYPE_INTENT_KEY, "0")
            .putExtra(VideoInputInfoActivity.BOXCOLOR_INTENT_KEY, "#3A8EE6")
            .putExtra(VideoInputInfoActivity.TEXTCOLOR_INTENT_KEY, "#FFFFFF")
        return VideoTestSupport.start(VideoInputInfoActivity::class.java, intent)
    }

    @Test
    fun pickedCityBringsTheDayWeatherAndMakeCombinesTheOverlayVideo() {
        val screen = inputScreen()
        screen.findViewById<View>(R.id.infoCitySelectTv).performClick()
        // The confirm button is found by walking the dialog's whole view tree, so the test does
        // not depend on the button's id.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        VideoTestSupport.waitFor { screen.findViewById<TextView>(R.id.infoBottomDataTv).text.isNotEmpty() }
        assertEquals("北京", screen.findViewById<TextView>(R.id.infoCitySelectTv).text.toString())

        screen.findViewById<View>(R.id.videoPlayMakeTv).performClick()

        val next = VideoTestSupport.nextScreen(screen)
        assertEquals(VideoCreateActivity::class.java.name, next.component!!.className)
        val bean = next.getSerializableExtra(VideoCreateActivity.EXTRA_VIDEO_PATH) as VideoInputBean
        val made = File(bean.videoPath!!)
        assertEquals("combineInfoVideos", made.parentFile!!.name)
        assertTrue(made.readText().contains("天气小王为您播报天气"))
        assertTrue(made.readText().contains("北京 " + bean.date))
    }

    /** Typed names are cut to six characters, and the preview follows the field. */
    @Test
    fun nameIsLimitedToSixCharacters() {
        val screen = inputScreen()
        val name = screen.findViewById<EditText>(R.id.infoNameEt)
        // Eight characters go in and six remain, in the field and in the preview alike.
        name.setText("一二三四五六七八")
        assertEquals("一二三四五六", name.text.toString())
        assertEquals("一二三四五六", screen.findViewById<TextView>(R.id.infoBottomUserIv).text.toString())
        // An empty field shows the default name in the preview.
        name.setText("")
        assertEquals("天气小王", screen.findViewById<TextView>(R.id.infoBottomUserIv).text.toString())
    }

    /**
     * The default content is 300,000 bytes cycling 0 through 6. The bean's fields are exactly
     * those that the script test expects, word for word.
     */
    private fun makerScreen(bytes: ByteArray = ByteArray(300_000) { (it % 7).toByte() }): VideoCreateActivity {
        val video = File(app.cacheDir, "ycWeather/combineInfoVideos/晨间天气_success.mp4")
        video.parentFile!!.mkdirs()
        video.writeBytes(bytes)
        val bean = VideoInputBean().apply {
            place = "北京东城区"; skycon = "晴"; minTemperature = -3; maxTemperature = 6
            windDirection = "北风"; windLevel = 2; quality = "良"; warn = "注意保暖"
            videoType = "0"; videoPath = video.path
        }
        return VideoTestSupport.start(VideoCreateActivity::class.java,
            Intent(app, VideoCreateActivity::class.java).putExtra(VideoCreateActivity.EXTRA_VIDEO_PATH, bean))
    }

    @Test
    fun makerNarratesShowsTheFramesAndSavesTheVideoToTheGallery() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Gallery.install()
        val maker = makerScreen()
        val audios = File(app.cacheDir, "ycWeather/convertAudios")
        VideoTestSupport.waitFor { audios.listFiles()?.any { it.length() > 44 } == true }
        val frames = maker.findViewById<VideoFrameScrollView>(R.id.scrollView_video_frame)
        VideoTestSupport.waitFor { frames.dataLoaded }
        assertEquals(5, (frames.getChildAt(0) as ViewGroup).childCount)

        maker.findViewById<View>(R.id.videoPlayMakeTv).performClick()

        VideoTestSupport.waitFor { shadowOf(maker).peekNextStartedActivity() != null }
        assertEquals(VideoCompleteActivity::class.java.name, shadowOf(maker).nextStartedActivity.component!!.className)
        assertTrue(maker.isFinishing)
        // The gallery entry is named with digits followed by ".mp4".
        assertTrue(Gallery.names.last().matches(Regex("\\d+\\.mp4")))
        val audio = audios.listFiles()!!.single()
        // The saved file's size must equal the 300,000 video bytes plus the narration's bytes.
        assertEquals(300_000 + audio.length(), Gallery.file.length())
        // Only the input video may remain in combineInfoVideos once saving is done.
        assertFalse(File(app.cacheDir, "ycWeather/combineInfoVideos").list()!!.any { it != "晨间天气_success.mp4" })
    }

    /** A template the file host serves gives a strip wider than its view; dragging it seeks the narration to the frame. */
    @Test
    fun draggingTheFramesOfAServedTemplateSeeksTheNarration() {
        // The template is fetched through the redirected URL, so the maker gets the served file.
        // The private mediaPlayer field is then read by reflection.
        val maker = makerScreen(URL(HostRedirectInterceptor.redirect("https://storage.example/video/v1-template.mp4")).readBytes())
        val player = VideoCreateActivity::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(maker) as MediaPlayer
        val strip = maker.findViewById<VideoFrameScrollView>(R.id.scrollView_video_frame)
        VideoTestSupport.waitFor { strip.dataLoaded && player.isPlaying }
        maker.findViewById<MakerVideoView>(R.id.videoMakerView).mediaInterface.prepare() // as its surface would on a device
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // A positive scroll distance means there is room to drag.
        assertTrue("the frames are wider than the strip", strip.scrollDistance > 0)

        // The ACTION_DOWN first makes the scroll count as the user's drag.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        strip.scrollTo((strip.scrollDistance / 2).toInt(), 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Dragging to half the distance must seek to half the duration: 1500 ms of 3000 ms, within
        // duration/50, that is 60 ms.
        assertEquals(player.duration / 2f, player.currentPosition.toFloat(), player.duration / 50f)
    }

    /** The script is built from the input and reaches the recording screen. */
    @Test
    fun recordingScreenShowsTheScriptBuiltFromTheInput() {
        val recording = openRecording(makerScreen())
        // The script joins the bean's fields line by line, and the range line is built from
        // minTemperature and maxTemperature (-3 and 6).
        assertEquals("大家好，今天由我来播报天气，\n北京东城区,晴,\n-3到6\n北风,2\n良,\n注意保暖,\n祝您生活愉快，开心每一天",
            recording.findViewById<TextView>(R.id.tv_words).text.toString())
    }

    /** A take stops by itself at 30 s; complete hands the WAV back to the maker. */
    @Test
    fun recordingStopsAtThirtySecondsAndHandsTheFileBack() {
        // Both schedulers go to one TestScheduler, so the 30 s limit can be reached by moving
        // virtual time.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { clock }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK)
        val maker = makerScreen()
        val recording = openRecording(maker)

        recording.findViewById<View>(R.id.ll_start_recording).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RecordManagerContract.RecordState.RECORDING, RecordManager.getInstance().state)
        // At 29 s the take is still recording, and the final second must stop it.
        clock.advanceTimeBy(29, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RecordManagerContract.RecordState.RECORDING, RecordManager.getInstance().state)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        // Stopping completes asynchronously, so the state is polled until it returns to IDLE.
        VideoTestSupport.waitFor { RecordManager.getInstance().state == RecordManagerContract.RecordState.IDLE }
        assertEquals("录制 30s / 30s", recording.findViewById<TextView>(R.id.tv_title).text.toString())
        val wav = File(recording.resultpath)
        // The result file must begin with the RIFF header of a WAV file.
        assertEquals("RIFF", String(wav.readBytes().copyOfRange(0, 4)))

        recording.findViewById<View>(R.id.ll_complete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(recording.isFinishing)
        // Complete must hand the WAV's path back to the maker's private weatherAudioPath field.
        val field = VideoCreateActivity::class.java.getDeclaredField("weatherAudioPath").apply { isAccessible = true }
        assertEquals(wav.path, field.get(maker))
    }

    /**
     * The record click only records an intent on the maker's shadow, so the recording screen is
     * started from that intent by hand.
     */
    private fun openRecording(maker: VideoCreateActivity): SelfRecordingAcitivity {
        maker.findViewById<View>(R.id.record).performClick()
        val intent = shadowOf(maker).nextStartedActivity
        return VideoTestSupport.start(SelfRecordingAcitivity::class.java, intent)
    }

    /**
     * Walks the tree depth first and clicks every TextView whose text matches exactly, buttons
     * included. Nothing is clicked when no view matches.
     */
    private fun clickText(root: View, text: String) {
        if (root is TextView && root.text.toString() == text) {
            root.performClick()
        } else if (root is ViewGroup) {
            (0 until root.childCount).forEach { clickText(root.getChildAt(it), text) }
        }
    }
}
