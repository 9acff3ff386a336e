/*
 * Shows four poster fragments in a ViewPager with a row of indicator views, and lets the user
 * share the current poster's bitmap to WeChat chat or moments, or save it to the gallery. init
 * builds the fragment list and adapter, and keeps preSelectView on the indicator child whose index
 * matches the selected page. onLazyClick uses the current page index to pick the fragment whose
 * getShareBitmap result is shared or saved. Saving runs in a coroutine held in savePosterJob so
 * onDestroy can cancel it, and the loading dialog is dismissed on both pause and destroy.
 */
package com.lorrira.weather.weather_library.ui

import app.weather.ui.ForecastPagerAdapter
import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.base_library.widgets.LoadingDialog
import com.lorrira.weather.weather_library.R
import java.io.File
import kotlinx.android.synthetic.main.activity_select_share_poster.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.forecast.ui.PosterBaseFragment
import app.forecast.ui.PosterFourFragment
import poster.PosterOneFragment
import poster.PosterThreeFragment
import app.forecast.ui.PosterTwoFragment
import app.date.BitmapUtils
import app.date.FileUtils
import android.media.MediaScannerConnection
import app.date.QFileUtils as MediaFileUtils
import app.date.ScreenUtils
import app.date.ToastUtil
import wechat.WeChatShare

/**
 * 选择分享海报
 */
class SelectSharePosterActivity : BaseActivity(), OnLazyClickListener {
    /**
     * 保存当前选择状态的view
     */
    private lateinit var preSelectView: View

    /**
     * 海报界面集合
     */
    private val fragmentList = ArrayList<PosterBaseFragment>()

    /**
     * 保存海报协程对象
     */
    private var savePosterJob: Job? = null

    /**
     * Lazy, so the RxPermissions helper is built on first use, once the activity exists.
     */
    private val rxPermissions: RxPermissions by lazy { RxPermissions(this) }

    override fun resLayout(): Int = R.layout.activity_select_share_poster

    override fun init() {
        // Child 0 matches page 0, which the ViewPager shows first; the page listener expects
        // rl_indicator to have at least as many children as fragmentList has pages.
        preSelectView = rl_indicator.getChildAt(0)
        preSelectView.isSelected = true
        //设置状态栏高度
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ScreenUtils.getStatusBarHeight(this)
        )
        // The spacer view is given the runtime status bar height at full width, so content starts
        // below the status bar.
        view_statusBar.layoutParams = layoutParams
        //返回
        iv_back.setOnClickListener(this)
        //微信分享
        tv_share_wechat.setOnClickListener(this)
        //朋友圈分享
        tv_share_circle.setOnClickListener(this)
        //下载
        tv_download.setOnClickListener(this)

        //构造海报fragment

        val cityName = intent.getStringExtra("INTENT_WEATHER_DATA_PLACE")

        // This add order fixes the page indices: PosterFourFragment is index 3, the last page,
        // which gets the smaller share size limit in onLazyClick. cityName is passed as read, even
        // if the extra is absent.
        fragmentList.add(PosterOneFragment(cityName))
        fragmentList.add(PosterTwoFragment())
        fragmentList.add(PosterThreeFragment(cityName))
        fragmentList.add(PosterFourFragment())

        viewPager_poster.adapter = ForecastPagerAdapter(supportFragmentManager, fragmentList)
        viewPager_poster.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // preSelectView always holds the one highlighted indicator, so clearing it before
                // moving keeps exactly one indicator selected.
                preSelectView.isSelected = false
                preSelectView = rl_indicator.getChildAt(position)
                preSelectView.isSelected = true
                MobclickAgent.onEvent(this@SelectSharePosterActivity, "Switchselectionposter")
            }

        })
        MobclickAgent.onEvent(this, "Sharepage")
    }

    override fun logic() {}

    override fun onDestroy() {
        super.onDestroy()
        // The job runs in a standalone Main scope that is not tied to this activity, so without
        // this cancel a running save could show its dialog or toast after destroy.
        savePosterJob?.cancel()
        LoadingDialog.dismiss()
    }

    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                //返回键
                finish()
            }
            R.id.tv_share_wechat -> {
                //分享到微信
                val shareFragment = fragmentList[viewPager_poster.currentItem]
                val bitmap = shareFragment.getShareBitmap()
                // The dialog is not dismissed on this path; onPause or onDestroy closes it.
                LoadingDialog.show(this, "")
                //如果是最后一个fragment，大小限制在400KB以内
                val length =
                    if (viewPager_poster.currentItem == fragmentList.size - 1) 1024 * 400 else 1024 * 1024 * 10

                WeChatShare.shareImage(bitmap, length)
                MobclickAgent.onEvent(this, "SharetoWeChatfriends")
            }
            R.id.tv_share_circle -> {
                //分享到朋友圈
                //如果是最后一个fragment，大小限制在400KB以内
                val length =
                    if (viewPager_poster.currentItem == fragmentList.size - 1) 1024 * 400 else 1024 * 1024 * 10

                val shareFragment = fragmentList[viewPager_poster.currentItem]
                val bitmap = shareFragment.getShareBitmap()
                LoadingDialog.show(this, "")
                // Same call as the chat share, but with scene = 1 instead of the default scene.
                WeChatShare.shareImage(bitmap, length, scene = 1)
                MobclickAgent.onEvent(this, "Sharetofriends")
            }
            R.id.tv_download -> {
                //下载
                val shareFragment = fragmentList[viewPager_poster.currentItem]
                // The bitmap is taken before any permission prompt, so the lambda saves the page
                // shown at tap time even if the user swipes meanwhile.
                val bitmap = shareFragment.getShareBitmap()

                if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    saveBitmap(bitmap)
                } else {
                    rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe { aBoolean: Boolean ->
                            if (aBoolean) {
                                saveBitmap(bitmap)
                            } else {
                                ToastUtil.showLong("请打开存储权限")
                            }
                        }
                }
                // Logged on every tap, whatever the permission answer or save result.
                MobclickAgent.onEvent(this, "Downloadpicture")
            }
            else -> {
            }
        }
    }

    override fun onPause() {
        super.onPause()
        LoadingDialog.dismiss()
    }

    /**
     * 保存bitmap到指定的文件目录
     */
    private fun saveBitmap(bitmap: Bitmap) {
        // Launched on Main so the dialog and toast touch the UI thread; savePoster moves its own
        // file work to IO.
        savePosterJob = CoroutineScope(Dispatchers.Main).launch {
            LoadingDialog.show(this@SelectSharePosterActivity, "")
            // savePoster suspends until the IO block finishes, so the toast reflects the finished
            // result.
            ToastUtil.showLong(if (savePoster(bitmap)) "海报已保存在相册中" else "海报保存失败，请稍后重试")
            LoadingDialog.dismiss()
        }
    }

    /**
     * 保存图片
     */
    suspend fun savePoster(bitmap: Bitmap): Boolean {
        // Written inside the IO block and read only after withContext returns, so the returned
        // value is the final one.
        var saved = false
        withContext(Dispatchers.IO) {
            // Below Android 10 the PNG is written straight to the cache path, then
            // MediaScannerConnection is asked to index it with no completion callback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // The name is the current time in milliseconds, e.g. 1234 gives 1234.png appended
                // to the cache path.
                val photoPath = FileUtils.getCachePath() + "" + System.currentTimeMillis() + ".png"
                saved = BitmapUtils.saveBitmap(bitmap, photoPath)
                if (saved) {
                    MediaScannerConnection.scanFile(
                        this@SelectSharePosterActivity,
                        arrayOf(photoPath),
                        arrayOf("image/png"), null
                    )
                }
            } else {
                // On Android 10 and later the PNG goes first to the app's external cache dir, then
                // is copied into a MediaStore entry created with the same display name.
                val fileDisplayName = "" + System.currentTimeMillis()
                val fileFolderPath = externalCacheDir!!.absolutePath + File.separator
                val fileFullPath = fileFolderPath + "$fileDisplayName.png"

                if (BitmapUtils.saveBitmap(bitmap, fileFullPath)) {
                    val helper = MediaFileUtils
                    val insertUri = helper.getMediaStoreInsertUri(
                        this@SelectSharePosterActivity,
                        fileDisplayName,
                        MediaFileUtils.FileType.PNG
                    )
                    val copyResult = helper.copyFileFromPrivateToPublic(
                        this@SelectSharePosterActivity,
                        fileFullPath, insertUri
                    )
                    // Success here means both the private write and the copy into the public entry
                    // succeeded; a failed private write leaves saved false.
                    saved = copyResult
                    if (copyResult) {
                        FileUtils.isFileExist(fileFullPath)
                    }
                }
            }

        }
        return saved
    }
}
