/*
 * Spaces grid cells apart by giving each cell offsets, and paints drawables into those gaps.
 * Builder collects the column count and, for each direction, a drawable, a size in pixels and
 * whether the outer edges get space. getItemOffsets works out each cell's offsets from its adapter
 * position. onDraw then paints the bands for every laid-out child.
 */
package com.lorrira.weather.base_library.widgets.recycleview.divider

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Dividers between the cells of a grid of spanCount columns: horizontal ones between rows, vertical
 * ones between columns; with includeEdge also around the outside.
 */
class GridItemDecoration private constructor(private val builder: Builder) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position gets no offsets set here.
        if (position == RecyclerView.NO_POSITION) return
        val span = builder.spanCount
        val column = position % span
        val v = builder.vSize
        val h = builder.hSize
        if (builder.vEdge) {
            // Each column takes a different share of the gap so that every cell loses the same
            // width. With span 3 and size 30, left/right are 30/10, 20/20 and 10/30, and
            // neighbours add up to 30.
            outRect.left = v - column * v / span
            outRect.right = (column + 1) * v / span
        } else {
            // Without edges the outer sides get nothing. With span 3 and size 30 this gives 0/20,
            // 10/10 and 20/0, and neighbours still add up to 30.
            outRect.left = column * v / span
            outRect.right = v - (column + 1) * v / span
        }
        // Only the first row gets a top. With edges every cell gets a bottom; without them, only
        // cells that have an item directly below. With 7 items and span 3, positions 0 to 3 get
        // one and 4 to 6 do not.
        if (builder.hEdge && position < span) outRect.top = h
        if (builder.hEdge || position + span < parent.adapter!!.itemCount) outRect.bottom = h
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            builder.hDrawable?.apply {
                // The bands are placed from the child's bounds alone: height hSize under it and
                // width vSize to its right.
                setBounds(child.left, child.bottom, child.right, child.bottom + builder.hSize)
                draw(c)
            }
            builder.vDrawable?.apply {
                setBounds(child.right, child.top, child.right + builder.vSize, child.bottom)
                draw(c)
            }
        }
    }

    class Builder internal constructor() {
        internal var spanCount = 1
        internal var hDrawable: Drawable? = null
        internal var hSize = 0
        internal var hEdge = false
        internal var vDrawable: Drawable? = null
        internal var vSize = 0
        internal var vEdge = false

        /**
         * This must equal the grid's column count, because a cell's column is position %
         * spanCount.
         */
        fun spanCount(count: Int) = apply { spanCount = count }

        fun horizontalDivider(drawable: Drawable, size: Int, includeEdge: Boolean) =
            apply { hDrawable = drawable; hSize = size; hEdge = includeEdge }

        fun verticalDivider(drawable: Drawable, size: Int, includeEdge: Boolean) =
            apply { vDrawable = drawable; vSize = size; vEdge = includeEdge }

        fun build() = GridItemDecoration(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
