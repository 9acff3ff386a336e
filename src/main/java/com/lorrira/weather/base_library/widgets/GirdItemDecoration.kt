package com.lorrira.weather.base_library.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Even gaps of spacePx between the cells of a grid and around its edge. */
class GirdItemDecoration(private val spacePx: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        outRect.left = spacePx - column * spacePx / spanCount
        outRect.right = (column + 1) * spacePx / spanCount
        if (position < spanCount) {
            outRect.top = spacePx
        }
        outRect.bottom = spacePx
    }
}
