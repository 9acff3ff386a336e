package com.lorrira.weather.base_library.widgets.recycleview.divider

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Dividers between the cells of a grid of spanCount columns: horizontal ones of the given height
 * between rows, vertical ones of the given width between columns; showEdge adds them at the borders.
 */
class GridItemDecoration private constructor(private val b: Builder) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % b.spanCount
        val w = b.verticalWidth
        if (b.verticalEdge) {
            outRect.left = w - column * w / b.spanCount
            outRect.right = (column + 1) * w / b.spanCount
        } else {
            outRect.left = column * w / b.spanCount
            outRect.right = w - (column + 1) * w / b.spanCount
        }
        if (position >= b.spanCount || b.horizontalEdge) outRect.top = b.horizontalHeight
        if (b.horizontalEdge) outRect.bottom = b.horizontalHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            b.horizontalDivider?.apply {
                setBounds(child.left, child.top - b.horizontalHeight, child.right, child.top)
                draw(c)
            }
            b.verticalDivider?.apply {
                setBounds(child.right, child.top, child.right + b.verticalWidth, child.bottom)
                draw(c)
            }
        }
    }

    class Builder {
        internal var spanCount = 1
        internal var horizontalDivider: Drawable? = null
        internal var horizontalHeight = 0
        internal var horizontalEdge = false
        internal var verticalDivider: Drawable? = null
        internal var verticalWidth = 0
        internal var verticalEdge = false

        fun spanCount(count: Int) = apply { spanCount = count }

        fun horizontalDivider(divider: Drawable, height: Int, showEdge: Boolean) =
            apply { horizontalDivider = divider; horizontalHeight = height; horizontalEdge = showEdge }

        fun verticalDivider(divider: Drawable, width: Int, showEdge: Boolean) =
            apply { verticalDivider = divider; verticalWidth = width; verticalEdge = showEdge }

        fun build() = GridItemDecoration(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
