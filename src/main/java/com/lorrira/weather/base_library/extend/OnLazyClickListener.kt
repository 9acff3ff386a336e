package com.lorrira.weather.base_library.extend

import android.view.View
import java.util.WeakHashMap

/** A click listener that drops a view's clicks coming within 500 ms of its last one passed on. */
interface OnLazyClickListener : View.OnClickListener {

    fun onLazyClick(v: View)

    override fun onClick(v: View?) {
        v ?: return
        val now = System.currentTimeMillis()
        val last = LazyClick.lastClickTimes[v]
        if (last != null && now - last < 500) return
        LazyClick.lastClickTimes[v] = now
        onLazyClick(v)
    }
}

internal object LazyClick {
    val lastClickTimes = WeakHashMap<View, Long>()
}
