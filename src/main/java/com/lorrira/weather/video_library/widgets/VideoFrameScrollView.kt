/*
 * Shows video frame thumbnails in a horizontal strip and reports how far it has been scrolled as a
 * fraction. Either loadData overload clears an inner horizontal LinearLayout, adds one inflated
 * item per frame, and derives the total content width and scroll distance from the frame count.
 * onScrollChanged turns the scroll offset into radio once dataLoaded is set. It passes radio to
 * scrollChanged only between the ACTION_DOWN and ACTION_UP handled in onTouchEvent, which also
 * fire startScroll and endScroll. dispatchDraw paints a white marker line over the frames at radio
 * times the total width.
 */
package com.lorrira.weather.video_library.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorrira.weather.video_library.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.date.ScreenUtils
import app.video.VideoFrameUtils
import java.io.File

class VideoFrameScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr, defStyleRes) {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = ScreenUtils.dp2px(context, 1f).toFloat()
    }

    private val rootLinearLayout: LinearLayout = LinearLayout(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Width counted for each frame (24 dp in pixels); totals are computed from it, not measured
     * from the inflated items.
     */
    private var childWidth = ScreenUtils.dp2px(context, 24F)
    /**
     * Total width minus view width; e.g. 10 frames of 72 px in a 600 px view give 120.
     */
    var scrollDistance = 0F
    /**
     * Holds the total width of all frames, childWidth times the frame count.
     */
    private var perItemWidth = 0F
    var dataLoaded = false

    private var scrolling = false // 是否滚动
    private var radio: Float = 0F // 进度比例

    // 开始拖动滚动条
    var startScroll: () -> Unit = {}

    // 结束滚动
    var endScroll: () -> Unit = {}

    // 滚动条进行偏移
    var scrollChanged: (radio: Float) -> Unit = {}

    /**
     * If listing or sorting throws, the catch runs before removeAllViews, so the previous frames
     * and state stay as they were.
     */
    fun loadData(framesDir: String) {
        try {
            val framePaths: Array<String> = File(framesDir).list().apply {
                // 对图像名称进行排序
                if (this.size > 1)
                    this.sortWith(FrameNameComparator())
            }
            rootLinearLayout.removeAllViews()
            radio = 0F
            dataLoaded = false
            perItemWidth = childWidth * framePaths.size.toFloat() // 所有元素的总宽度
            // Uses the view width at call time, which is 0 before layout.
            scrollDistance = perItemWidth - this.width // 一共滚动的距离
            framePaths.forEach { name ->
                val frameView: View = layoutInflater.inflate(R.layout.item_video_frame, this@VideoFrameScrollView, false)
                context?.run {
                    val path = "$framesDir${File.separator}$name"
                    // Skipping both caches makes every item read its file again.
                    Glide.with(context).load(path).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(frameView.findViewById<ImageView>(R.id.iv))
                    rootLinearLayout.addView(frameView)
                }
            }
            dataLoaded = true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun loadData(startTime: Long, intervalTime: Long, endTime: Long, videoPath: String) {
        rootLinearLayout.removeAllViews()
        radio = 0F
        dataLoaded = false
        // Widths and dataLoaded are set only inside the callback, so scroll events before frames
        // arrive are ignored.
        VideoFrameUtils.extractFrames(startTime, intervalTime, endTime, videoPath) { frames: List<Bitmap?> ->
            perItemWidth = childWidth * frames.size.toFloat() // 所有元素的总宽度
            scrollDistance = perItemWidth - this.width // 一共滚动的距离
            dataLoaded = true
            frames.forEach { frame ->
                val frameView: View = layoutInflater.inflate(R.layout.item_video_frame, this@VideoFrameScrollView, false)
                // A null bitmap still gets an empty item, so the item count matches the width
                // computed above.
                frame?.run { frameView.findViewById<ImageView>(R.id.iv).setImageBitmap(this) }
                rootLinearLayout.addView(frameView)
            }
        }
    }

    init {
        addView(rootLinearLayout)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas.drawLine(radio * perItemWidth, 0F, radio * perItemWidth, height.toFloat(), paint)
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)
        if (dataLoaded) {
            // E.g. left 60 with scrollDistance 120 gives 0.5, so the marker is drawn at 360 of a
            // 720 px strip.
            radio = left / scrollDistance
            if (this.scrolling)
                // After ACTION_UP, scrolling is false, so scroll movement that continues then is
                // not reported.
                this.scrollChanged(radio)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> if (dataLoaded) {
                scrolling = true
                this.startScroll()
            }
            MotionEvent.ACTION_UP -> if (dataLoaded) {
                scrolling = false
                this.endScroll()
            }
            else -> {}
        }
        // The scroll view still gets every event, so dragging works as normal.
        return super.onTouchEvent(ev)
    }

    private class FrameNameComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            // File.list returns bare names, so this keeps the text before the first dot; "2.jpg"
            // then sorts before "10.jpg", which plain string order would not do.
            val int1 = o1.substringAfterLast("/").substringBefore(".").toInt()
            val int2 = o2.substringAfterLast("/").substringBefore(".").toInt()
            return int1.compareTo(int2)
        }
    }
}
