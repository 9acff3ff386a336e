/*
 * Extends JzvdStd and runs a settable callback after the player's own auto-complete handling.
 */
package com.lorrira.weather.video_library.widgets

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

/** The maker's preview player: tells the screen when the video has played to its end. */
class MakerVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JzvdStd(context, attrs) {
    /**
     * Starts as a no-op, so a completion before setOnComplete does nothing extra; each later call
     * replaces the block.
     */
    private var onComplete: () -> Unit = {}

    fun setOnComplete(block: () -> Unit) {
        onComplete = block
    }

    override fun onStateAutoComplete() {
        // The player's own completion handling runs before the callback.
        super.onStateAutoComplete()
        onComplete()
    }
}
