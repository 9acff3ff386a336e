/*
 * Draws a horizontally scrolling 24-hour forecast chart with a smoothed temperature curve,
 * sky-condition bands under it, sunrise and sunset icons, wind-level bars, air-quality bars and a
 * time axis. setWeatherData drops the first entry of each hourly series and places hour i at
 * drawBeginX + i * perItemWidth. It then caches the curve path, its clipping outline and every bar
 * and band rectangle, and reads the view's height at that moment to fix the vertical bands. onDraw
 * only paints these caches, in a fixed back-to-front order, and ends with a tip box at tipCenterX.
 * Scrolling moves over an empty child as wide as the chart, and onScrollChanged maps the scroll
 * offset onto tipCenterX, which picks the hour in the tip and the labelled air bar.
 */
package com.lorrira.weather.weather_library.widget.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.HorizontalScrollView
import chart.CurvePathUtils
import chart.getTwoItemAvg
import com.umeng.analytics.MobclickAgent
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.weather.WeatherResponse
import weather.constant.WeatherBusinessConstant
import converter.WeatherConverter
import app.date.ScreenUtils
import app.date.TimeUtils
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 描述: 24小时天气视图
 */
class Today24HourWeatherView : HorizontalScrollView {

    /**
     * Each shorter constructor passes null attributes or zero style values down to the
     * four-argument one, which hands them to HorizontalScrollView.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    // dp 尺寸(像素值)
    private val dp_1 = ScreenUtils.dp2px(context, 1f)
    private val dp_2 = ScreenUtils.dp2px(context, 2f)
    private val dp_1_5 = ScreenUtils.dp2px(context, 1.5f)
    private val dp_2_5 = ScreenUtils.dp2px(context, 2.5f)
    private val dp_3 = ScreenUtils.dp2px(context, 3f)
    private val dp_5 = ScreenUtils.dp2px(context, 5f)
    private val dp_6 = ScreenUtils.dp2px(context, 6f)
    private val dp_8 = ScreenUtils.dp2px(context, 8f)
    private val dp_10 = ScreenUtils.dp2px(context, 10f)
    private val dp_12 = ScreenUtils.dp2px(context, 12f)
    private val dp_14 = ScreenUtils.dp2px(context, 14f)
    private val dp_15 = ScreenUtils.dp2px(context, 15f)
    private val dp_18 = ScreenUtils.dp2px(context, 18f)
    private val dp_20 = ScreenUtils.dp2px(context, 20f)
    // point list
    private val pointList = arrayListOf<Point>()
    //每两项的平均值列表
    private var pm25twoItemAvgList: List<Float> = arrayListOf()
    //pm25twoItemAvgList每项对应的颜色
    private var pm25ColorList: List<Int> = arrayListOf()
    //风视图
    private var windViewRectInfoList = arrayListOf<WindViewRectInfo>()
    /**
     * Runs parallel to windViewRectInfoList: each wind rectangle has one entry here at the same
     * index, a placeholder when it has no label, so drawWindView can look labels up by index.
     */
    private var windLevelTextInfoList = arrayListOf<WindLevelTextInfo>()
    /**
     * One rounded bar per two-hour average, rebuilt by calculateAirViewRect.
     */
    private var airViewRectInfoList = arrayListOf<AirViewRectInfo>()
    /**
     * Bands of consecutive hours that share a description; each band's width is a whole number of
     * perItemWidth columns.
     */
    private var skyconInfoList = arrayListOf<SkyconInfo>()
    private val PADDING_TOP = dp_14.toFloat()//上下padding
    private val PADDING_BOTTOM = dp_14.toFloat()
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Calendar.getInstance() fixes the instant when the view is constructed, and timeInMillis is
     * not advanced here, so every "now" position below uses that instant relative to
     * todayZeroTime.
     */
    private val calendar = Calendar.getInstance()
    private val todayZeroTime = TimeUtils.getTodayStartMillis()
    //一天的毫秒数(float类型) 为了计算当前时间坐标
    private val millisecondPerDay = 86400000f
    private val color_ffffff = Color.parseColor("#FFFFFF")//白色
    private val color_99ffffff = Color.parseColor("#99FFFFFF")//半透明白色
    private val color_0CCD95 = Color.parseColor("#0CCD95")
    private val color_59ffffff = Color.parseColor("#59FFFFFF")
    private val color_000CCD95 = Color.parseColor("#000CCD95")
    private val color_3F989898 = Color.parseColor("#3F989898")
    private val color_00D8D8D8 = Color.parseColor("#00D8D8D8")
    /**
     * Left edge of the first hour column; every x layout value is drawBeginX plus a multiple of
     * perItemWidth.
     */
    private var drawBeginX = dp_5.toFloat()
    // 绘制温度曲线的起始和结束x坐标
    private var drawEndX: Float = 0f
    /**
     * Shared scratch rectangle for getTextBounds; each measurement overwrites it, so its width and
     * height must be read right after measuring.
     */
    private val measureRect = Rect()
    // windview 距离下方的距离
    private var windViewBottom: Float = 0f
    // airview 距离下方的距离
    private var airViewBottom: Float = 0f
    /**
     * Pixels per hour column. The cached layout lists pick up a new value only on the next
     * setWeatherData that is not skipped.
     */
    var perItemWidth = dp_20.toFloat()
    /**
     * Top and bottom of the band the temperature curve is mapped into; set in setWeatherData.
     */
    private var temperatureWaveViewBottom: Float = 0f
    private var temperatureWaveViewTop: Float = 0f
    // 曲线绘制区域
    private var temperatureWaveViewHeight: Float = 0f

    /**
     * Assigned only in setWeatherData; onDraw checks isInitialized and draws nothing before that.
     */
    private lateinit var temperaturePath: Path //温度path
    /**
     * The curve closed down to the top of the air bars, used by drawSkyconView as a clip so bands
     * and dashed lines fill only the area under the curve.
     */
    private lateinit var closeTemperaturePath: Path
    /**
     * Holds temperaturePath so getYByXFromPath can sample points by arc length.
     */
    private val temperaturePathMeasure = PathMeasure()
    private val lineSmoothness = 0.16f
    /**
     * Shared by several draw steps, so each step resets it before setting its own style.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    //时间轴文字
    private lateinit var timeLineList: List<String>
    // whole api data
    private lateinit var weatherData: WeatherResponse
    //日出时间的x坐标值
    private var sunriseX = 0F
    //日落时间的x坐标值
    private var sunsetX = 0F
    //日出对应曲线上的y值
    private var sunriseY = 0F
    //日落对应曲线上的y值
    private var sunsetY = 0F
    //曲线渐变
    private var skyconLineGradient: LinearGradient? = null
    //天气view颜色渐变
    private var skyconViewGradient: LinearGradient? = null
    private val skyconVerLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val skyconVerLinePath = Path()
    private val skyconViewPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Dashes of dp_3 drawn with gaps of dp_3, used for the dashed vertical band edges.
     */
    private val dashPathEffect = DashPathEffect(floatArrayOf(dp_3.toFloat(), dp_3.toFloat()), 0F)
    /**tipRect圆角矩形提示框 中间点的横坐标 */
    private var tipCenterX: Float = 0f
    /**全局滑动距离*/
    private var scrollDistance = 0F
    /**滑动比例 tipCenterX=scrollRatio*(drawEndX-drawBeginX)+drawBeginX*/
    private var scrollRatio = 0F
    /**"现在"文字的宽度和高度*/
    private var nowTextWidth = 0
    private var nowTextHeight = 0
    /**整点时间文字宽度 如23:24*/
    private var timeTextWidth = 0
    /**天气文字的高度*/
    private var skyconTextHeight = 0
    /**风级文字的高度*/
    private var windLeveTextHeight = 0

    // 能否滑动  总体的逻辑是 手指移动的大于mScaleTouchSlop认为是移动操作 否则认为是点击操作
    private var mCanScroll = true
    /**
     * Where the current gesture went down; dispatchTouchEvent compares later events with it.
     */
    private var mDownX = 0f
    private var mDownY = 0f
    /**
     * Minimum finger travel that counts as a drag rather than a tap.
     */
    private val scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    //之前的MotionEvent事件
    private var preEvent = -199

    /**
     * 描述: 空气质量表
     */
    private fun calculateAirViewRect() {
        // Skips entry 0 like the other hourly series, so index 0 lines up with drawBeginX.
        val aqiList = weatherData.result.hourly.air_quality.aqi.subList(1, weatherData.result.hourly.air_quality.aqi.size)
        // Each entry's usa value goes into getTwoItemAvg, and each resulting value gets one bar
        // two columns wide.
        pm25twoItemAvgList = getTwoItemAvg(aqiList) { it.value.usa }
        // Maps each average to a level index and takes the colour at that index from aqiColors.
        pm25ColorList = pm25twoItemAvgList.map { WeatherBusinessConstant.aqiColors[WeatherConverter.getAqiLevelIndex(it)] }
        var left = drawBeginX
        // With drawBeginX 5 and perItemWidth 20, the first bar spans 5..45 and is drawn to 45 -
        // dp_1.
        var right = left + perItemWidth * 2
        airViewRectInfoList.clear()
        for (color in pm25ColorList) {
            // Bars reach from dp_15 above airViewBottom to dp_2_5 below it; drawAirView clips at
            // airViewBottom, so only the top corners show rounded.
            airViewRectInfoList.add(AirViewRectInfo(left, airViewBottom - dp_15, right - dp_1, airViewBottom + dp_2_5, color))
            // The next bar starts dp_1 after this bar's nominal right edge.
            left = right + dp_1
            val passRight = if (color == pm25ColorList.size - 1 - 1 && aqiList.size % 2 != 0)//pm25ColorList.size - 1 - 1, if整除2,则说明数据成对出现,就不会出现末尾剩余一个空数据
                perItemWidth
            else
                perItemWidth * 2
            right += passRight
        }
    }

    /**
     * 描述: 计算天气填充区域信息
     */
    private fun calculateSkyconViewInfo(){
        // Drops entry 0 so the bands line up with the temperature columns.
        val skyconList = weatherData.result.hourly.skycon.subList(1, weatherData.result.hourly.skycon.size)
        var left = drawBeginX
        var right = left + perItemWidth
        skyconInfoList.clear()
        // Only indices up to size-2 are handled. Example with descriptions A,A,B,B,B: index 0
        // widens the band to 2w; index 1 closes A at [0,2w]; index 2 widens B to 4w; index 3 sees
        // the last entry next, closes B at [2w,4w] and returns. Bands therefore end at drawEndX.
        skyconList.forEachIndexed { index, it ->
            textPaint.textSize = dp_12.toFloat()
            if (index < skyconList.size - 1) {
                val weatherDescriptions = WeatherBusinessConstant.weatherDescriptions
                val skycon = weatherDescriptions[WeatherConverter.getSkyconIndex(it.value)]//本次接口返回的天气 如"晴朗"
                val nextSkycon = weatherDescriptions[WeatherConverter.getSkyconIndex(skyconList[index + 1].value)]//下一个整点的天气 如"晴朗"
                // One fill colour when the description is "晴", another for every other
                // description.
                val color = if (skycon == "晴"){
                    Color.argb(255, 37, 93, 123)
                }else{
                    Color.argb(255, 51, 100, 127)
                }
                // Closes the current band and returns from the whole function, because
                // forEachIndexed is inline; the final entry never starts a band of its own.
                if (index+1 == skyconList.size - 1){//最后一项,直接添加
                    textPaint.getTextBounds(skycon, 0, skycon.length, measureRect)
                    // Divides the text size by 1.2 until the measured text fits the band width,
                    // e.g. 12dp becomes 10dp and then about 8.3dp.
                    while (measureRect.width() > right - left){
                        textPaint.textSize = textPaint.textSize/1.2f
                        textPaint.getTextBounds(skycon, 0, skycon.length, measureRect)
                    }
                    skyconInfoList.add(SkyconInfo(left,right,skycon,textPaint.textSize,color))
                    return
                }
                // Same description as the next hour, so the band simply grows by one column.
                if (skycon == nextSkycon){//与下一个相同,则把该区域宽度增加,处理后,直接continue
                    right += perItemWidth
                }else{//与下一个不同,需要添加本次然后left=right
                    textPaint.getTextBounds(skycon, 0, skycon.length, measureRect)
                    while (measureRect.width() > right - left){
                        textPaint.textSize = textPaint.textSize/1.2f
                        textPaint.getTextBounds(skycon, 0, skycon.length, measureRect)
                    }
                    skyconInfoList.add(SkyconInfo(left,right,skycon,textPaint.textSize,color))
                    // The next band starts exactly where this one ends.
                    left = right
                    right += perItemWidth
                }
            }
        }
    }

    /**
     * 描述: 绘制圆角矩形提示框
     */
    private fun drawTouchNoticeView(canvas: Canvas) {
        // 如 7日 1 点 20°阴
        val index = ((tipCenterX - drawBeginX).toInt() / perItemWidth.toInt()) //计算当前选择的项索引
        // The index above is the hour column under tipCenterX, found by integer division of
        // truncated values, e.g. (105 - 5) / 20 = 5.
        val hourly = weatherData.result.hourly
        val temperatureList = hourly.temperature.subList(1, hourly.temperature.size)
        // Clamps so a tip at or beyond the last column still reads a valid entry.
        val mIndex = Math.min(index, temperatureList.size - 1)
        val temperature = temperatureList[mIndex]
        // Characters 8–9 of the datetime are the day of month and 11–12 the hour.
        val day = temperature.datetime.substring(8, 10).toInt()//获取7日 01时
        val hour = temperature.datetime.substring(11, 13).toInt()
        val temperatureConvert = temperature.value.roundToInt()//获取20°
        // Reads skycon with the same one-entry offset that temperatureList uses, so mIndex
        // points to the same hour in both lists.
        val skycon = WeatherBusinessConstant.weatherDescriptions[WeatherConverter.getSkyconIndex(hourly.skycon[mIndex + 1].value)]//获取 阴

        val text = day.toString() + "日 " + hour + " 点 " + temperatureConvert + "°" + skycon
        textPaint.getTextBounds(text, 0, text.length, measureRect)
        textPaint.textAlign = Paint.Align.CENTER
        // The box is the text width plus dp_10 of padding.
        val tipRectWidth = measureRect.width() + dp_10
        val tipCenterY = getYByXFromPath(tipCenterX)//从折线path中获取当前坐标点相应的y坐标
        // The box is dp_20 tall and sits dp_5 above the curve point at tipCenterX.
        val tipRectBottom = tipCenterY - dp_5
        paint.reset()
        paint.color = color_0CCD95
        paint.style = Paint.Style.FILL
        paint.strokeCap = Paint.Cap.ROUND// 设置结尾圆形
        // At scrollRatio 0 the box hangs right of the point, at 1 it hangs left, and at 0.5 it is
        // centred, so it stays inside the chart at either scroll end.
        val left = tipCenterX - tipRectWidth * scrollRatio// 圆角矩形做微调
        val top = tipRectBottom - dp_20
        val right = left + tipRectWidth
        val bottom = tipRectBottom
        val rx = dp_2.toFloat()
        val ry = dp_2.toFloat()
        canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint)//圆角矩形
        paint.strokeWidth = dp_3.toFloat()
        canvas.drawPoint(tipCenterX, tipCenterY, paint)//点
        // Baseline chosen so the measured text height is vertically centred in the dp_20 box.
        canvas.drawText(text, (left + right) / 2, bottom - (dp_20 - measureRect.height()) / 2, textPaint)

    }

    /**
     * 描述: 绘制风视图
     */
    private fun drawWindView(canvas: Canvas) {
        paint.reset()
        textPaint.textSize = dp_10.toFloat()
        textPaint.color = color_ffffff// 白色文字
        textPaint.textAlign = Paint.Align.CENTER
        paint.color = color_59ffffff
        paint.style = Paint.Style.FILL
        canvas.save()
        // Clips to drawEndX and windViewBottom, so bars stop at the last column and their lower
        // rounded corners, which reach dp_2_5 below, are cut square.
        canvas.clipRect(0f, 0f, drawEndX, windViewBottom)
        windViewRectInfoList.forEachIndexed { index, it ->
            canvas.drawRoundRect(it.left, it.top, it.right, it.bottom, dp_2_5.toFloat(), dp_2_5.toFloat(), paint)
            if (it.hasLevelText) {//绘制对应的风级文字 如4级
                // Same index as the rectangle, which relies on both lists being built in step.
                val windLevelInfo = windLevelTextInfoList[index]
                canvas.drawText(windLevelInfo.levelText, windLevelInfo.textX, windLevelInfo.textY, textPaint)
            }
        }
        canvas.restore()
    }

    /**
     * On down it records the start point. On move, reaching scrollX 0 while dragging right, or the
     * right end while dragging left, by at least the slop clears mCanScroll until up or cancel.
     * When vertical travel exceeds the slop and dominates horizontal travel, the parent may
     * intercept and the method returns false without calling super. Otherwise the parent is
     * blocked from intercepting, and the event goes to super while scrolling is allowed or is
     * consumed once an edge was hit.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = ev.x
                mDownY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (mCanScroll) {
                    if (scrollX == 0 && (mDownX - ev.x) <= -scaledTouchSlop) {// 此时滚动到了最左边 且手势是向右滑动 所以允许父类拦截
                        mCanScroll = false
                    } else {
                        val child = getChildAt(0)
                        // The child is no wider than scrollX + width, so the view is scrolled to
                        // its right end.
                        if (child.measuredWidth <= scrollX + width && mDownX - ev.x >= scaledTouchSlop) {// 此时滚动到了最右边 且手势是向左滑动 所以允许父类拦截
                            mCanScroll = false
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // Each new gesture starts with scrolling allowed again.
                mCanScroll = true
            }
            MotionEvent.ACTION_CANCEL -> {
                mCanScroll = true
            }
        }
        if (mCanScroll) {
            if (abs(mDownY - ev.y) > scaledTouchSlop && abs(mDownY - ev.y) > abs(mDownX - ev.x)) {// 纵向滑动时允许父控件拦截
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                parent.requestDisallowInterceptTouchEvent(true)
                return super.dispatchTouchEvent(ev)
            }
        } else {
            if (abs(mDownY - ev.y) > scaledTouchSlop && abs(mDownY - ev.y) > abs(mDownX - ev.x)) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                parent.requestDisallowInterceptTouchEvent(true)
                return true
            }
        }
        // Reached only when vertical movement dominates.
        return false
    }

    /**
     * 描述: 绘制入口
     */
    public override fun onDraw(canvas: Canvas) {
        // The order paints back to front: axis and bars, then sky bands under the curve, then the
        // curve, icons and tip on top.
        super.onDraw(canvas)
        if (!this::temperaturePath.isInitialized){
            // 没有温度数据是不绘制的
            return
        }
        drawTimeLine(canvas)//绘制时间轴和文字
        drawWindView(canvas)//风视图
        drawAirView(canvas)//空气质量视图
        drawSkyconView(canvas)//绘制天气视图和竖虚线
        drawTemperatureWaveLine(canvas)
        drawSunriseSunset(canvas)
        drawTouchNoticeView(canvas)
    }

    /**
     * Maps the scroll offset linearly onto the curve: l 300 with scrollDistance 600 gives ratio
     * 0.5 and puts tipCenterX halfway between drawBeginX and drawEndX. scrollDistance comes from
     * setWeatherData.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollRatio = l / scrollDistance
        tipCenterX = scrollRatio * (drawEndX - drawBeginX) + drawBeginX
    }

    /**
     * Reports an analytics event when an up directly follows a move, i.e. the gesture ended as a
     * drag; preEvent keeps the previous action for this check.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP&&preEvent == MotionEvent.ACTION_MOVE) {
            MobclickAgent.onEvent(context, "24hourlinechart")
        }
        preEvent = event.actionMasked
        return super.onTouchEvent(event)
    }

    /**
     * 描述: 初始化网络数据
     */
    fun setWeatherData(weatherResponse: WeatherResponse) {
        // Returns early when the last temperature timestamp and server_time both match the current
        // data, so a repeated refresh keeps the layout and scroll position.
        if (this::weatherData.isInitialized && this.weatherData.result.hourly.temperature.last().datetime == weatherResponse.result.hourly.temperature.last().datetime&&this.weatherData.server_time==weatherResponse.server_time)
            return
        this.weatherData = weatherResponse
        val hourly = weatherData.result.hourly
        val temperatureList = hourly.temperature.subList(1, hourly.temperature.size)
        val temperatureValueList = temperatureList.map { it.value }
        // With 24 temperatures, drawBeginX 5 and perItemWidth 20, drawEndX is 5 + 23 * 20 = 465.
        drawEndX = drawBeginX + (temperatureValueList.size - 1) * perItemWidth
        removeAllViews()//防止weatherdata新数据刷新时,重复添加bigemptyview
        // The only child, one column wider than drawEndX, gives the scroll range; removing old
        // views first keeps exactly one such child.
        addView(BigEmptyView(context, (drawEndX + perItemWidth).toInt(), height)) //添加一个空视图保证能产生滚动
        textPaint.isAntiAlias = true
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.textSize = dp_10.toFloat()
        textPaint.getTextBounds("现在", 0, 2, measureRect)//成员变量nowTextWidth
        nowTextWidth = measureRect.width()
        nowTextHeight = measureRect.height()
        // Width of a five-character time label, used to test whether a time label overlaps the
        // "现在" text.
        textPaint.getTextBounds("33:33", 0, 5, measureRect)
        timeTextWidth = measureRect.width()
        textPaint.textSize = dp_12.toFloat()
        textPaint.getTextBounds("晴朗", 0, 2, measureRect)
        skyconTextHeight = measureRect.height()
        // Bands are stacked from the bottom up: time text, wind bars, air bars, sky labels, then
        // the curve. At density 1 with height 300, nowTextHeight 10 and skyconTextHeight 12,
        // windViewBottom is 268, airViewBottom 244, curve bottom 193, curve top 39 and curve
        // height 154.
        windViewBottom = height - (PADDING_BOTTOM + nowTextHeight + dp_8)
        airViewBottom = height - (PADDING_BOTTOM + nowTextHeight + dp_8 + dp_18 + dp_6)
        temperatureWaveViewBottom = airViewBottom - dp_15 - dp_12 * 2 - skyconTextHeight
        temperatureWaveViewTop = PADDING_TOP + dp_20 + dp_5
        temperatureWaveViewHeight = temperatureWaveViewBottom - temperatureWaveViewTop
        skyconLineGradient = LinearGradient(drawBeginX, temperatureWaveViewTop, drawBeginX, temperatureWaveViewBottom, color_0CCD95, color_000CCD95, Shader.TileMode.CLAMP)
        skyconVerLinePaint.pathEffect = dashPathEffect
        skyconVerLinePaint.style = Paint.Style.STROKE
        skyconVerLinePaint.color = color_0CCD95
        skyconVerLinePaint.strokeWidth = dp_1_5.toFloat()
        skyconViewPaint.style = Paint.Style.FILL
        val temperatureMax = temperatureValueList.max()!!
        val temperatureMin = temperatureValueList.min()!!
        val temperatureDifference = temperatureMax - temperatureMin
        // The label is the hour as the forecast gives it ("2020-03-07T05:00+08:00" -> "05:00").
        // Keeps every 4th hourly label, so drawTimeLine advances perItemWidth * 4 per label; a
        // "00:00" label becomes "今天" only at index 0 and "明天" anywhere else.
        timeLineList = temperatureList.map { it.datetime.substring(11, 16) }.mapIndexed { index, time -> if (time == "00:00") if (index == 0) "今天" else "明天" else time }.filterIndexed { index, _ -> index % 4 == 0 }//每隔4采样,温度一小时一个点,提取整点时间
        pointList.clear()
        // Linear mapping with the minimum at the bottom and the maximum at the top, e.g. min 10,
        // max 20, value 15 gives 193 - 0.5 * 154 = 116. Points are truncated to Int.
        temperatureValueList.forEachIndexed { index, value ->
            val x = drawBeginX + index * perItemWidth
            val y = temperatureWaveViewBottom - (value - temperatureMin) / temperatureDifference * temperatureWaveViewHeight//根据比例映射出曲线的高度
            pointList.add(Point(x.toInt(), y.toInt()))
        }
        // Builds a smoothed path through the points with lineSmoothness 0.16.
        temperaturePath = CurvePathUtils.createSmoothPath(pointList, lineSmoothness)//平滑曲线
        // Must happen before the sunrise and sunset lookups below, which sample this measure.
        temperaturePathMeasure.setPath(temperaturePath, false)
        //closepath作为裁剪
        closeTemperaturePath = Path(temperaturePath)
        // Closes the curve down to the top edge of the air bars, across to drawBeginX, and back
        // up.
        closeTemperaturePath.lineTo(drawEndX, airViewBottom - dp_15)
        closeTemperaturePath.lineTo(drawBeginX, airViewBottom - dp_15)
        closeTemperaturePath.close()

        // Sunrise and sunset come from the second daily astro entry.
        val sunInfo = weatherData.result.daily.astro[1]
        sunriseX = getXBySunTimeInfo(sunInfo.sunrise.time, drawBeginX, perItemWidth)
        sunsetX = getXBySunTimeInfo(sunInfo.sunset.time, drawBeginX, perItemWidth)
        sunriseY = getYByXFromPath(sunriseX)
        sunsetY = getYByXFromPath(sunsetX)

        // These builders read drawBeginX, drawEndX and the bottoms computed above, so they must
        // run after them.
        calculateWindViewRect()//计算风视图
        calculateAirViewRect();//计算空气质量视图
        calculateSkyconViewInfo()
        // Content width minus visible width, i.e. the full scroll range.
        scrollDistance = drawEndX + perItemWidth - width//host应该向右滑动的整体距离
        val passTodayTime = (calendar.timeInMillis - todayZeroTime).toFloat()
        // With 6 hours of the day passed, ratio = 6 / (6 + 24) = 0.2.
        val ratio = passTodayTime / (passTodayTime + millisecondPerDay)//当前时间在时间轴上的比例
        tipCenterX = drawBeginX + (drawEndX - drawBeginX) * ratio
        invalidate()
        // Posted so it runs after the new child is laid out; scrollTo then triggers
        // onScrollChanged, which recomputes tipCenterX from the same ratio.
        post({ scrollTo((ratio * scrollDistance).toInt(), 0) })

    }

    /**
     * Pixel bounds of one wind bar, and whether a level label is drawn in it.
     */
    internal class WindViewRectInfo// hasLevelText 是否具有风级文字
    (val left: Float, val top: Float, val right: Float, val bottom: Float, val hasLevelText: Boolean = false)

    /**
     * Centre x, baseline y and text of a wind level label.
     */
    internal class WindLevelTextInfo
    (val textX: Float, val textY: Float, val levelText: String)

    /**
     * Pixel bounds of one air bar and its fill colour.
     */
    internal class AirViewRectInfo(val left: Float, val top: Float, val right: Float, val bottom: Float, val color: Int)

    /**
     * Horizontal span of one sky band, its description, the fitted text size and the fill colour.
     */
    class SkyconInfo(val left: Float,val right: Float, val skycon: String,val textSize: Float, val color: Int)

    /**
     * 描述: 绘制天气状态填充区域
     */
    private fun drawSkyconView(canvas: Canvas) {
        paint.reset()
        textPaint.reset()
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.color = color_ffffff// 字体均是白色的
        canvas.save()
        // Clips to the closed curve outline, so the rectangles, which reach down to airViewBottom,
        // show only under the curve and above the air bars.
        canvas.clipPath(closeTemperaturePath)
        //绘制天气填充区域以及文字,最后一项单独绘制
        skyconInfoList.forEachIndexed { index, it ->
            textPaint.textSize = it.textSize
            val left = it.left
            val right = it.right
            val skycon = it.skycon
            skyconViewPaint.color = it.color
            // The last band draws dashed lines on both edges; the right one is moved left by half
            // the stroke width so the whole stroke stays inside the clip at drawEndX.
            if (index == skyconInfoList.size - 1){//最后一个区域,绘制的范围是(left,temperatureWaveViewTop,right,airViewBottom),和airview一样的起始y
                canvas.drawRect(left, temperatureWaveViewTop, right, airViewBottom, skyconViewPaint)
                //绘制左右两条竖线,右侧竖线向左偏移1.5/2
                skyconVerLinePath.reset()
                skyconVerLinePath.moveTo(left, airViewBottom - dp_15)
                skyconVerLinePath.lineTo(left, temperatureWaveViewTop)
                skyconVerLinePath.moveTo(right - dp_1_5/2f, airViewBottom - dp_15)
                skyconVerLinePath.lineTo(right - dp_1_5/2f,temperatureWaveViewTop)
                canvas.drawPath(skyconVerLinePath,skyconVerLinePaint)
                //绘制文字
                canvas.drawText(skycon, (left + right) / 2, airViewBottom - dp_15 - dp_12, textPaint)
                return@forEachIndexed
            }
            //不是最后个从(left,temperature,right,airview)
            canvas.drawRect(left, temperatureWaveViewTop, right, airViewBottom, skyconViewPaint)
            //绘制竖线,如果左侧的left=drawBeginX则向右偏移1.5/2f
            skyconVerLinePath.reset()
            // The first band's left line is moved right by half the stroke width so it isn't cut
            // off at the clip's left edge.
            if (left == drawBeginX){
                skyconVerLinePath.moveTo(left + dp_1_5/2f, airViewBottom - dp_15)//向右偏移1.5/2
                skyconVerLinePath.lineTo(left + dp_1_5/2f,temperatureWaveViewTop)
            }else{
                skyconVerLinePath.moveTo(left, airViewBottom - dp_15)
                skyconVerLinePath.lineTo(left, temperatureWaveViewTop)
            }
            canvas.drawPath(skyconVerLinePath,skyconVerLinePaint)
            //绘制文字
            canvas.drawText(skycon, (left + right) / 2, airViewBottom - dp_15 - dp_12, textPaint)
        }
        paint.color = color_0CCD95
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dp_1.toFloat()
        // Green marker line at tipCenterX, also limited by the clip to the area under the curve.
        canvas.drawLine(tipCenterX, airViewBottom + dp_15, tipCenterX, temperatureWaveViewTop, paint)//绿色竖线
        canvas.restore()
    }

    /**
     * 描述: 绘制日出日落图标
     */
    private fun drawSunriseSunset(canvas: Canvas) {
        paint.reset()
        val sunriseBitmap = BitmapFactory.decodeResource(resources, R.drawable.time_sunrise)
        val sunsetBitmap = BitmapFactory.decodeResource(resources, R.drawable.time_sunset)
        // Each icon is centred on its x with its bottom edge on the curve point.
        canvas.drawBitmap(sunriseBitmap, sunriseX - sunriseBitmap.width / 2, sunriseY - sunriseBitmap.height, paint)
        canvas.drawBitmap(sunsetBitmap, sunsetX - sunsetBitmap.width / 2, sunsetY - sunsetBitmap.height, paint)
    }

    /**
     * 描述: 绘制空气质量视图
     */
    private fun drawAirView(canvas: Canvas) {
        // The air bar under tipCenterX, counted in two-column steps, e.g. (105 - 5) / 40 = 2.
        var index =((tipCenterX - drawBeginX).toInt() / (perItemWidth.toInt() * 2) )//计算当前选择的项索引
        paint.reset()
        paint.alpha = (255 * 0.3F).toInt()
        canvas.save()
        // Clips at airViewBottom, so each bar's lower dp_2_5 and its bottom rounding are cut off.
        canvas.clipRect(0f, 0f, drawEndX, airViewBottom)
        airViewRectInfoList.forEachIndexed { itemIndex, it->
            paint.color = it.color
            canvas.drawRoundRect(it.left, it.top, it.right, it.bottom, dp_2_5.toFloat(), dp_2_5.toFloat(), paint)
            // Upper bound from the pm25 count: with 25 entries it is 24 / 2 - 1 = 11.
            index = min(index,(weatherData.result.hourly.air_quality.pm25.size-1)/2-1)
            if (itemIndex == index) {
                val aqi = pm25twoItemAvgList[index]
                val text = aqi.roundToInt().toString()
                textPaint.reset()
                textPaint.textAlign = Paint.Align.CENTER
                textPaint.color = Color.WHITE
                textPaint.textSize = dp_10.toFloat()
                textPaint.getTextBounds(text, 0, text.length, measureRect)
                // Baseline vertically centres the value within the bar's top dp_15.
                canvas.drawText(text, (it.left + it.right) / 2, airViewBottom - (dp_15 - measureRect.height()) / 2, textPaint)
            }
        }
        canvas.restore()
    }

    /***
     * 描述: 绘制温度曲线
     */
    private fun drawTemperatureWaveLine(canvas: Canvas) {
        paint.reset()
        paint.isAntiAlias = true
        paint.strokeWidth = dp_1.toFloat()
        paint.color = color_0CCD95
        paint.style = Paint.Style.STROKE
        canvas.drawPath(temperaturePath, paint)
    }

    /***
     * 描述: 绘制时间轴
     */
    private fun drawTimeLine(canvas: Canvas) {
        textPaint.reset()
        textPaint.isAntiAlias = true
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.textSize = dp_10.toFloat()
        val passTodayTime = (calendar.timeInMillis - todayZeroTime).toFloat()
        // Same time ratio as the initial tip position in setWeatherData, so "现在" sits under the
        // initial tip.
        val nowTextX = drawBeginX + passTodayTime / (passTodayTime + millisecondPerDay) * (drawEndX - drawBeginX)
        val nowTextRight = nowTextX + nowTextWidth
        textPaint.color = color_ffffff
        canvas.drawText("现在", nowTextX, height.toFloat() - PADDING_BOTTOM, textPaint)
        var timeTextX = drawBeginX
        // timeLineList keeps every fourth hour, so each label is perItemWidth * 4 to the right of
        // the previous one.
        timeLineList.forEachIndexed { index, s ->
            if (index == timeLineList.size - 1) {
                // The last label is never drawn; this return leaves drawTimeLine itself.
                return
            }
            // Day labels are solid white, hour labels translucent.
            if (s == "今天" || s == "明天") {
                textPaint.color = color_ffffff
            } else {
                textPaint.color = color_99ffffff
            }
            val timeTextXRight = timeTextX + timeTextWidth
            // Any overlap between the label span and the "现在" span skips the label, but x still
            // advances so later labels keep their columns.
            if ((timeTextX in nowTextX..nowTextRight) || (timeTextXRight in nowTextX..nowTextRight) || (nowTextX in timeTextX..timeTextXRight) || (nowTextRight in timeTextX..timeTextXRight)) {
                //与"现在"文字重叠的时间刻度文字不绘制
                timeTextX += (perItemWidth * 4)
                return@forEachIndexed
            }
            canvas.drawText(s, timeTextX, height.toFloat() - PADDING_BOTTOM, textPaint)
            timeTextX += (perItemWidth * 4)
        }
    }

    /**
     * 获取对应x坐标的y值(相应的温度点)
     *
     * @param x 横坐标
     * @return 对应的y值
     */
    private fun getYByXFromPath(x: Float): Float {
        try {
            if (x < drawBeginX || x > drawEndX)
                throw IllegalArgumentException("坐标参数有误")
            val posArr = FloatArray(2)
            // Arc length along the curve is at least the horizontal distance travelled, so the
            // point at length x - drawBeginX is never right of x and makes a safe starting point
            // for the forward walk.
            var temp = x - drawBeginX
            // Walks along the path one pixel at a time from arc length x - drawBeginX until the
            // point's x reaches the target, at most to the path's end.
            while (temp <= temperaturePathMeasure.length) {//沿曲线逐步查找
                temperaturePathMeasure.getPosTan(temp, posArr, null)

                if (x <= posArr[0])
                    break
                temp += 1f
            }
            // If no sample reaches x, the last sampled point is returned; if the loop never runs,
            // posArr is still zero.
            return posArr[1]//找到后返回对应的y坐标
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Fallback when x is out of range or sampling throws; the exception is caught above and
        // only printed.
        return -369f
    }

    /***
     * 计算风视图相关数据
     */
    private fun calculateWindViewRect() {
        //计算风级文字的高度
        textPaint.textSize = dp_10.toFloat()
        textPaint.color = color_ffffff// 白色文字
        textPaint.textAlign = Paint.Align.CENTER
        // Label height is measured once and used to centre every wind label vertically.
        textPaint.getTextBounds("8级", 0, 2, measureRect)
        windLeveTextHeight = measureRect.height()
        val hourly = weatherData.result.hourly
        // Drops entry 0 so the wind columns line up with the temperature columns.
        val windList = hourly.wind.subList(1, hourly.wind.size)
        var leftWind = drawBeginX
        var rightWind = leftWind + perItemWidth
        windViewRectInfoList.clear()
        windLevelTextInfoList.clear()
        windList.forEachIndexed { index, it->
            if (index < windList.size - 1) {//下一个可以获取到数据
                // Levels of this hour and the next; the final hour is only ever compared, never
                // handled as the current hour.
                val windLeicinebia = WeatherConverter.getWindLevel(it.speed)
                val nextWindLeveibizhun = WeatherConverter.getWindLevel(windList[index + 1].speed)
                // Levels below 2 always get a one-column bar without a label and are never merged,
                // even when neighbours share the level.
                if (windLeicinebia<2) {
                    //前一个风级小于2
                    windViewRectInfoList.add(WindViewRectInfo(leftWind, windViewBottom - dp_18, rightWind - dp_1_5, windViewBottom + dp_2_5))
                    // Placeholder that keeps windLevelTextInfoList index-aligned with the
                    // rectangles.
                    windLevelTextInfoList.add(WindLevelTextInfo(-1.0f, -1.0f, "不绘制"))//这个值永远不会使用
                    leftWind = dp_1_5 + rightWind
                    rightWind += perItemWidth
                }else if (index+1 == windList.size-1){
                    //已经到数组尽头了,添加矩形区域
                    windViewRectInfoList.add(WindViewRectInfo(leftWind, windViewBottom - dp_18, rightWind, windViewBottom + dp_2_5, hasLevelText = true))
                    windLevelTextInfoList.add(WindLevelTextInfo((leftWind + rightWind) / 2, windViewBottom - (dp_18 - windLeveTextHeight) / 2, windLeicinebia.toString() + "级"))
                }else if (windLeicinebia != nextWindLeveibizhun) {
                    //下一个风级与本次绘制不同
                    windViewRectInfoList.add(WindViewRectInfo(leftWind, windViewBottom - dp_18, rightWind - dp_1_5, windViewBottom + dp_2_5, hasLevelText = true))
                    windLevelTextInfoList.add(WindLevelTextInfo((leftWind + rightWind) / 2, windViewBottom - (dp_18 - windLeveTextHeight) / 2, windLeicinebia.toString() + "级"))

                    leftWind = dp_1_5 + rightWind
                    rightWind += perItemWidth
                } else {
                    //与下一个风级相同,那么向后移动一位即可 如前3项都是2级
                    rightWind += perItemWidth
                }
            }
        }
    }

    /***
     * 获取日出日落对应的x坐标
     * @param sunTime sunInfo.sunrise.time
     */

    private fun getXBySunTimeInfo(sunTime: String, beginX: Float, perItemWidth: Float): Float {
        // Parses "HH:mm": "06:30" with beginX 5 and perItemWidth 20 gives 5 + 6 * 20 + 0.5 * 20 =
        // 135. A string without a colon or with non-numeric parts throws.
        val times = sunTime.split(":")
        val hour = times[0].toInt()
        val minute = times[1].toInt()
        return beginX + hour * perItemWidth + (minute.toFloat() / 60) * perItemWidth
    }

}
