/*
 * Collects a display name and a city, fetches that city's current weather, and composes a short
 * transition video from a template clip before handing off to VideoCreateActivity. init reads the
 * template path, cover, layout type and colours from the launching intent. logic fills the avatar
 * and nickname, starts location lookup and loads the city tree for the picker. A fix from location
 * or the picker feeds getWeather, whose callback builds mVideoInputBean, which must exist before
 * the make button works. Making then runs in sequence: avatar download, font download or cache
 * hit, combineVideo, and finally the success or fail lambda.
 */
package com.lorrira.weather.video_library.ui

import android.Manifest
import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.date.FileUtils
import app.date.ImageLoader
import app.date.LocationHelper
import app.date.ToastUtil
import app.date.ValidationUtils
import com.lorrira.weather.base_library.callback.AccountCallbacks
import app.video.VideoMaker
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.contrarywind.view.WheelView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.CitySelectBean
import com.lorrira.weather.base_library.data.VideoInputBean
import com.lorrira.weather.base_library.extend.AppGlobals
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.base_library.utils.downloadApk.HttpDownLoadUtil
import com.lorrira.weather.base_library.widgets.LoadingDialog
import com.lorrira.weather.provider_library.router.common.provider.IWeatherProvider
import com.lorrira.weather.video_library.R
import com.lorrira.weather.video_library.data.CityLngAndLatBean
import video.presenter.VideoContract as IVideo
import video.presenter.VideoPresenter
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_video_info.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

/**
 * VideoInputInfoActivity 生成活动信息输入界面
 * 1.获取用户天气信息，结合用户信息生成视频功能
 */
@Route(path = "/video/maker/inputInfo")
class VideoInputInfoActivity : BaseActivity(), OnLazyClickListener, IVideo.View {

    /**
     * The font is downloaded under fontName and then renamed with a "final_" prefix; only the
     * renamed file counts as a finished download.
     */
    private val fontUrl = "http://storage.example/YaHei.Consolas.1.12.ttf"
    private val fontName = "YaHei.Consolas.1.12.ttf"
    /**
     * Filled in by combineWithDownFont just before combineVideo passes it to VideoMaker.
     */
    private var finalFontPath = ""

    /**
     * Assigned only through setPresenter; while null, showPickerView's safe call skips the
     * coordinate lookup.
     */
    private var videoPresenter: IVideo.Presenter? = null
    /**
     * Index i is a province. options2Items[i] holds that province's city names and
     * options3Items[i][c] holds the district names of city c. The picker's three indices therefore
     * address all three lists and options1Items in step.
     */
    private var options1Items = ArrayList<CitySelectBean>()
    private val options2Items = ArrayList<ArrayList<String>>()
    private val options3Items = ArrayList<ArrayList<ArrayList<String>>>()
    /**
     * Last picker selection, used only to detect placeholder entries.
     */
    private var provinceName: String? = null
    private var cityName: String? = null
    private var districtName: String? = null

    private var videoPath: String? = null//生成视频的路径地址
    private var cover: String? = null//活动的背景图片
    /**
     * Selects the text layout in combineVideo; "0" and "1" produce a video, any other value does
     * nothing.
     */
    private var videoType: String = ""
    private var boxColor: String = ""
    private var textColor: String = ""
    /**
     * Also written into city when the coordinate lookup fails.
     */
    private val noLocationText: String = "请选择要分享的城市"//默认的未获取城市显示值
    /**
     * Null until getWeather's callback arrives; onLazyClick refuses to start making while it is
     * null.
     */
    private var mVideoInputBean: VideoInputBean? = null//活动生成视频的信息封装

    /**
     * Set by combineVideo, then copied into the bean by success.
     */
    private var combineMediumVideoPath: String = ""//合成过渡视频路径地址
    private var avatarPath: String = ""//头像的路径地址
    /**
     * Used when the user has no avatar of their own; whichever URL ends up here is what
     * combineWithDownAvatar downloads.
     */
    private var headImageUrl = "https://assets.example/default_avatar.jpg"
    /**
     * City name from location or picker, without district; combineVideo trims it to six
     * characters.
     */
    private var city: String = ""
    private val calendar = Calendar.getInstance()
    /**
     * Fallback nickname, at most six characters, restored in the preview whenever the name field
     * is blank.
     */
    private var newname = "天气用户"

    /**
     * Passed to VideoMaker.combine as its start callback and does nothing.
     */
    val before = { }

    /**
     * Closes the dialog opened in combineWithDownAvatar. It replaces the bean's template path with
     * the composed video's path and opens the next screen. The !! holds because combineVideo is
     * reached only after onLazyClick checked the bean.
     */
    val success = {
        LoadingDialog.dismiss()
        mVideoInputBean?.videoPath = combineMediumVideoPath
        VideoCreateActivity.launch(this, mVideoInputBean!!)
    }

    /**
     * Also closes the loading dialog, so a failed composition leaves the screen usable for another
     * attempt.
     */
    val fail = {
        LoadingDialog.dismiss()
        ToastUtil.showLong("合成失败，请再次尝试！")
    }

    override fun getHostActivity(): RxAppCompatActivity {
        return this
    }

    /**
     * Intent keys shared by launch and init; launch spells them as literals, so both must change
     * together.
     */
    companion object {
        const val MAKER_INTENT_KEY = "VIDEO_MAKER_INTENT"//视频地址key
        const val COVER_INTENT_KEY = "VIDEO_COVER_INTENT"//背景图片key
        const val TYPE_INTENT_KEY = "VIDEO_TYPE_INTENT"//视频类型key
        const val BOXCOLOR_INTENT_KEY = "BOXCOLOR_TYPE_INTENT"//活动底色key
        const val TEXTCOLOR_INTENT_KEY = "TEXTCOLOR_TYPE_INTENT"//活动文字颜色key

        /**
         * Starts this screen with all five values as string extras; cover may be null, in which
         * case init shows no background.
         */
        fun launch(
            context: BaseActivity,
            videoPath: String,
            cover: String?,
            videoType: String,
            boxColor: String,
            textColor: String
        ) {
            context.startActivity(
                AnkoInternals.createIntent(
                    context,
                    VideoInputInfoActivity::class.java,
                    arrayOf(
                        "VIDEO_MAKER_INTENT" to videoPath,
                        "VIDEO_COVER_INTENT" to cover,
                        "VIDEO_TYPE_INTENT" to videoType,
                        "BOXCOLOR_TYPE_INTENT" to boxColor,
                        "TEXTCOLOR_TYPE_INTENT" to textColor
                    )
                )
            )
        }
    }


    override fun resLayout(): Int {
        return R.layout.activity_video_info
    }

    /**
     * Reads the extras before anything else needs them; the template path and the layout type are
     * later copied into mVideoInputBean and used by combineVideo.
     */
    override fun init() {
        VideoPresenter(this)
        setToolBar()

        videoPath = intent.getStringExtra(MAKER_INTENT_KEY)
        cover = intent.getStringExtra(COVER_INTENT_KEY)
        videoType = intent.getStringExtra(TYPE_INTENT_KEY)
        boxColor = intent.getStringExtra(BOXCOLOR_INTENT_KEY)
        textColor = intent.getStringExtra(TEXTCOLOR_INTENT_KEY)

        cover?.apply {
            ImageLoader.instance.displayImage(infoBgIv, this)
        }
        MobclickAgent.onEvent(this, "Selectnameandcitypage")
    }


    /**
     * Avatar, nickname, location and city data are all set up inside userInfo?.apply, so without
     * user info none of them run.
     */
    override fun logic() {
        videoPlayMakeTv.setOnClickListener(this)
        infoCitySelectTv.setOnClickListener(this)

        //初始化用户数据
        AccessManager.userInfo?.apply {
            //获取用户头像
            if (ValidationUtils.isNotEmpty(this.data?.headImageUrl)) {
                headImageUrl = this.data?.headImageUrl!!
            }
            ImageLoader.instance.displayAvatar(infoHeaderIv, headImageUrl)
            ImageLoader.instance.displayAvatar(infoBottomHeaderIv, headImageUrl)

            //展示用户昵称
            newname = if (ValidationUtils.isNotEmpty(this.data?.nickname)) {
                val nick = this.data?.nickname!!
                if (nick.length <= 6) {
                    nick
                } else {
                    nick.substring(0, 6)
                }
            } else {
                "天气用户"
            }
            infoNameEt.hint = newname
            infoBottomUserIv.text = newname

            // Mirrors the typed name into the bottom preview. Over six characters, both the field
            // and the preview are cut back and the cursor goes to the end. That setText fires
            // afterTextChanged again with six characters, which takes the plain branch, so it does
            // not loop.
            infoNameEt?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s?.toString().isNullOrBlank()) {
                        infoBottomUserIv.text = newname
                    } else {
                        if (s.toString().length > 6) {
                            infoBottomUserIv.text = s.toString().substring(0, 6)
                            infoNameEt.setText(s.toString().substring(0, 6))
                            infoNameEt.setSelection(6)
                            ToastUtil.showShort("最多只能显示6个文字")
                        } else {
                            infoBottomUserIv.text = s.toString()
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
            // Location runs first, but its result arrives asynchronously; the picker data is
            // loaded synchronously right after.
            location()
            initJsonData()
        }
    }

    override fun setPresenter(presenter: IVideo.Presenter) {
        this.videoPresenter = presenter
    }

    /**
     * 解析城市json
     */
    private fun initJsonData() {
        // Builds the three parallel picker lists from the bundled asset. A province with no cities
        // yields empty inner lists, and a city with no districts yields an empty district list.
        val JsonData = ValidationUtils.readAssetFile(this, "cityCode.json")
        options1Items = parseData(JsonData)
        for (i in options1Items.indices) {
            val CityList = ArrayList<String>()
            val Province_AreaList = ArrayList<ArrayList<String>>()
            for (c in options1Items[i].cityList.indices) {
                val CityName = options1Items[i].cityList[c].name
                CityList.add(CityName)
                val City_AreaList = ArrayList<String>()
                for (d in options1Items[i].cityList[c].cityList.indices) {
                    val AreaName = options1Items[i].cityList[c].cityList[d].name
                    City_AreaList.add(AreaName)
                }
                Province_AreaList.add(City_AreaList)
            }
            options2Items.add(CityList)
            options3Items.add(Province_AreaList)
        }
    }

    /**
     * 解析城市具体数据
     */
    private fun parseData(result: String): ArrayList<CitySelectBean> {
        // Any parse error stops the loop and returns what was parsed so far; an error on the
        // fourth entry returns the first three provinces, and unreadable input returns an empty
        // list.
        val detail = ArrayList<CitySelectBean>()
        try {
            val data = JSONArray(result)
            for (i in 0 until data.length()) {
                val entity = AppGlobals.getGson().fromJson(
                    data.optJSONObject(i).toString(),
                    CitySelectBean::class.java
                )
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }

    /**
     * 定位
     */
    @SuppressLint("CheckResult")
    private fun location() {

        // requestEach emits one Permission per requested permission, so this subscriber runs
        // separately for fine and coarse location. Each granted one starts its own location
        // request.
        val rxPermissions = RxPermissions(this)
        rxPermissions.requestEach(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
            .subscribe { permission: Permission ->
                if (permission.granted) {

                    val helper = LocationHelper(this)

                    helper.requestLocation(object : LocationHelper.ResultCallback {
                        override fun onLocationError(errorInfo: String) {
                            infoCitySelectTv.text = noLocationText
                        }

                        @SuppressLint("SetTextI18n")
                        override fun onLocationSuccess(location: AMapLocation
                        ) {
                            // The label shows city plus district, but only the city is kept in
                            // city for the video text.
                            infoCitySelectTv.text = location.city + location.district
                            infoBottomCityTv.text = location.city + location.district
                            city = location.city
                            // Weather is fetched for the located coordinates, which creates
                            // mVideoInputBean.
                            getWeather(location.longitude, location.latitude)
                        }
                    })
                } else if (permission.shouldShowRequestPermissionRationale) {
                    infoCitySelectTv.text = noLocationText
                } else {
                    infoCitySelectTv.text = noLocationText
                }
            }
    }


    /**
     * Clicks arrive here from the make button, the city label and the toolbar back icon registered
     * in setToolBar.
     */
    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.videoPlayMakeTv -> {
                // Without weather data there is nothing to compose, so the chain is not started.
                if (mVideoInputBean == null) {
                    ToastUtil.showShortCenter("获取当前天气信息失败，请退出重试")
                    return
                }
                combineWithDownAvatar()
            }
            R.id.infoCitySelectTv -> {
                showPickerView()
            }
            R.id.toolbarBackIv -> {
                finish()
            }
        }
    }

    /**
     * 下载头像-->下载字体-->开始合成过渡视频
     */
    private fun combineWithDownAvatar() {
        // All media goes under the cache directory in ycWeather. The avatar is downloaded on every
        // attempt and overwrites avatar.png. The dialog shown here is closed by a failure branch
        // or by the success or fail lambdas.
        val cacheDir = cacheDir.absolutePath + File.separator
        val baseDir = cacheDir + "ycWeather" + File.separator
        val avatarDir = baseDir + "avatar"
        avatarPath = avatarDir + File.separator + "avatar.png"
        LoadingDialog.show(this, "资源加载中...")

        val avatarFile = File(avatarPath)

        HttpDownLoadUtil.getInstance()
            .download(headImageUrl, avatarDir, "avatar.png", object : HttpDownLoadUtil.OnDownloadListener {
                override fun onDownloadSuccess(file: File?) {
                    // doAsync plus uiThread moves the download callback onto the main thread
                    // before touching views and starting the next step.
                    doAsync {
                        uiThread {
                            combineWithDownFont()
                        }
                    }
                }

                override fun onDownloading(progress: Int) {
                }

                override fun onDownloadFailed(e: Exception) {
                    e.printStackTrace()
                    doAsync {
                        uiThread {
                            LoadingDialog.dismiss()
                            ToastUtil.showLong("资源加载失败，请稍后尝试！")
                            // Removes any partial avatar so the next attempt starts clean.
                            if (avatarFile.exists()) {
                                avatarFile.delete()
                            }
                        }
                    }
                }
            })
    }


    /**
     * 下载字体-->开始合成过渡视频
     */
    private fun combineWithDownFont() {
        // The font is downloaded once and reused. The file is fetched under its plain name and
        // renamed to the "final_" path only on success, so an interrupted download never passes
        // the existence check.
        val cacheDir = cacheDir.absolutePath + File.separator
        val baseDir = cacheDir + "ycWeather" + File.separator
        val fontDir = baseDir + "font"
        val fontFilePath = fontDir + File.separator + fontName//原字体路径
        val fontFile = File(fontFilePath)
        //下载字体
        finalFontPath = fontDir + File.separator + "final_" + fontName//下载完成的字体目标路径
        val finalFontFile = File(finalFontPath)
        // Cached font: go straight to composition.
        if (finalFontFile.exists()) {
            combineVideo()
        } else {
            HttpDownLoadUtil.getInstance().download(
                fontUrl, fontDir, fontName,
                object : HttpDownLoadUtil.OnDownloadListener {
                    override fun onDownloadSuccess(file: File?) {
                        doAsync {
                            uiThread {
                                fontFile.renameTo(finalFontFile)
                                combineVideo()
                            }
                        }
                    }

                    override fun onDownloading(progress: Int) {
                    }

                    override fun onDownloadFailed(e: Exception) {
                        e.printStackTrace()
                        doAsync {
                            uiThread {
                                LoadingDialog.dismiss()
                                ToastUtil.showLong("资源合成失败，请再次尝试！")
                                // Deletes the partial plain-named file; the final file was never
                                // created on this path.
                                if (fontFile.exists()) {
                                    fontFile.delete()
                                }
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * 开始合成过渡视频,得到用户填写的信息，结合视频信息制作不同的过渡视频给用户观看
     */
    private fun combineVideo() {
        // At this point the bean's videoPath is still the template path set in getWeather, so the
        // output keeps the template's base name. For example, a template named clip.mp4 becomes
        // combineInfoVideos/clip.mp4 in the cache.
        val saveFileName = File(mVideoInputBean?.videoPath).nameWithoutExtension
        val cacheDir = cacheDir.absolutePath + File.separator
        val baseDir = cacheDir + "ycWeather" + File.separator
        val combineMediumDir = baseDir + "combineInfoVideos"
        val combineMediumVideoName = combineMediumDir + File.separator + saveFileName
        combineMediumVideoPath = "$combineMediumVideoName.mp4"
        // Composition starts only if the output directory exists or can be created.
        if (FileUtils.createOrExistsDir(combineMediumDir)) {
            when (videoType) {
                "0" -> {
                    // Keeps the second space-separated word of the warning. For "A B C", title
                    // becomes "B". With fewer than two words, indexing throws, the catch leaves
                    // title as the whole warning, and an absent warning stays "".
                    var title = mVideoInputBean?.warn ?: ""
                    var warns: List<String>?
                    try {
                        warns = title.split(" ")
                        title = warns[1]
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Layout "0" combines city and date on one line, sky and temperature on
                    // another, then air quality, warning title and a name line. The name comes
                    // from the preview label at this moment, cut to six characters.
                    VideoMaker.combine(
                        videoPath ?: "", avatarPath, finalFontPath,
                        combineMediumVideoPath,
                        city.substring(0, city.length.coerceAtMost(6)) + " " + (mVideoInputBean?.date
                            ?: ""),
                        (mVideoInputBean?.skycon ?: "") + " " + (mVideoInputBean?.temperature ?: ""),
                        ("空气质量" + " " + (mVideoInputBean?.quality ?: "")),
                        title.toString(),
                        infoBottomUserIv.text.subSequence(
                            0,
                            infoBottomUserIv.text.length.coerceAtMost(6)
                        ).toString() + "为您播报天气",
                        boxColor, textColor, before, success, fail
                    )
                }
                "1" -> {
                    var title = mVideoInputBean?.warn ?: ""
                    var warns: List<String>?
                    try {
                        warns = title.split(" ")
                        title = warns[1]
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Layout "1" puts the name line first and passes date, sky and temperature as
                    // separate arguments; the warning title is extracted as in layout "0".
                    VideoMaker.combine(
                        videoPath ?: "", avatarPath, finalFontPath,
                        combineMediumVideoPath, infoBottomUserIv.text.subSequence(
                            0,
                            infoBottomUserIv.text.length.coerceAtMost(6)
                        ).toString() + "为您播报天气", city.substring(
                            0,
                            city.length.coerceAtMost(6)
                        ) + "",
                        mVideoInputBean?.date ?: "",
                        mVideoInputBean?.skycon ?: "",
                        mVideoInputBean?.temperature ?: "",
                        "空气质量" + " " + (mVideoInputBean?.quality ?: ""),
                        title,
                        boxColor, textColor, before, success, fail
                    )
                }
                "2" -> {
                }
                else -> Unit
            }
        } else {
            ToastUtil.showLong("系统错误，请稍后重试！")
        }
    }


    //城市选择框
    private fun showPickerView() {// 弹出选择器

        // Called with the chosen indices in each wheel. Names are read with size guards, but the
        // later lookups index options1Items directly.
        val pickerView = OptionsPickerBuilder(this,
            OnOptionsSelectListener { options1, options2, options3, v ->
                provinceName = if (options1Items.size > 0) options1Items[options1].pickerViewText
                else ""
                cityName = if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][options2]
                else ""
                districtName = if (options2Items.size > 0
                    && options3Items[options1].size > 0
                    && options3Items[options1][options2].size > 0
                ) options3Items[options1][options2][options3] else ""

                // Placeholder entries in the city data contain this text, so choosing any of them
                // is rejected before a lookup.
                if ((provinceName + cityName + districtName).contains("请选择")) {
                    ToastUtil.showLongCenter("请选择您的收货地址，如果不会可以请您的亲戚朋友帮忙，或者联系客服")
                    return@OnOptionsSelectListener
                }
                // A city with no districts is rejected here, which also keeps the options3 index
                // below in range.
                if (options1Items[options1].cityList[options2].cityList.isEmpty()) {
                    ToastUtil.showShortCenter("暂无该城市区县信息，请重新选择")
                    return@OnOptionsSelectListener
                }

                // Looks up coordinates by district id. On success, both labels and city are
                // updated and weather is refetched, which replaces mVideoInputBean.
                videoPresenter?.loadCityLngAndLat(
                    options1Items[options1].cityList[options2].cityList[options3].id,
                    object : AccountCallbacks.AccountResultListener<CityLngAndLatBean> {
                        override fun onSuccess(dataBean: CityLngAndLatBean) {
                            val area = if (ValidationUtils.isNotEmpty(dataBean.data?.district)) {
                                "" + dataBean.data?.district!!
                            } else {
                                ""
                            }
                            infoCitySelectTv.text = dataBean.data?.city + area
                            infoBottomCityTv.text = dataBean.data?.city + area
                            city = dataBean.data?.city ?: ""
                            // Coordinates arrive as strings and are parsed to doubles for
                            // getWeather.
                            getWeather(dataBean.data.lng.toDouble(), dataBean.data.lat.toDouble())
                        }

                        // On failure city holds the placeholder text, so a later composition would
                        // print it as the city.
                        override fun onFailure() {
                            ToastUtil.showShortCenter("网络错误，请重新选择")
                            infoCitySelectTv.text = noLocationText
                            city = noLocationText
                        }
                    })
            }
        )
            .setTitleText("城市选择")
            .setSubmitColor(-0x1000000)
            .setTextColorCenter(-0x1000000)
            .setContentTextSize(18)
            .setLineSpacingMultiplier(3.4f)
            .setDividerType(WheelView.DividerType.FILL)
            .isCyclic(true)
            .build<Any>()

        // The lists must already be filled by initJsonData; if logic skipped it, the picker opens
        // empty.
        pickerView.setPicker(options1Items, options2Items, options3Items)
        pickerView.show()
    }


    /**
     * 获取网络天气
     */
    private fun getWeather(longitude: Double, latitude: Double) {
        // The weather provider is looked up by route path on each call and cast to
        // IWeatherProvider.
        val provider =
            ARouter.getInstance().build("/weather/router_weather_save_weather_url").navigation() as IWeatherProvider
        provider.getDayWeather(
            this,
            longitude,
            latitude, object : IWeatherProvider.DataCallBackListener {
                // Fills the bottom preview and stores the result as the bean that the make flow
                // and VideoCreateActivity use.
                override fun getDataInfo(videoInputBean: VideoInputBean) {
                    infoBottomDataTv.text = videoInputBean.date ?: ""
                    infoBottomWeatherTv.text = videoInputBean.skycon ?: ""
                    infoBottomWindTv.text = videoInputBean.windDirection ?: ""
                    infoBottomTempTv.text = videoInputBean.temperature ?: ""
                    infoBottomAirTv.text = videoInputBean.quality ?: ""
                    infoBottomWarnTv.text = "温馨提示: " + (videoInputBean.warn ?: "")

                    //更新视频封装类
                    mVideoInputBean = videoInputBean
                    mVideoInputBean?.nikeName = infoBottomUserIv.text.toString()
                    mVideoInputBean?.videoPath = videoPath
                    mVideoInputBean?.cover = cover
                    mVideoInputBean?.videoType = videoType
                    mVideoInputBean?.place = infoCitySelectTv.text.toString()
                    AccessManager.userInfo?.apply {
                        // Header is set only when the user has an avatar URL; otherwise
                        // return@apply leaves it as the weather result had it.
                        mVideoInputBean?.header = this.data?.headImageUrl ?: return@apply
                    }
                }
            }
        )
    }

    /**
     * 设置我们的toolbar
     */
    private fun setToolBar() {
        // The back icon's click goes through onLazyClick, which finishes the screen.
        val title = findViewById<TextView>(R.id.toolbarTitleTv)
        title.text = "选择姓名及城市"
        findViewById<ImageView>(R.id.toolbarBackIv).setOnClickListener(this)
    }


}
