/*
 * Builds a smoothed Path through chart points by joining each pair of neighbours with a cubic
 * Bezier curve.
 */
package chart

import android.graphics.Path
import android.graphics.Point

/** Smooth curves through chart points. */
object CurvePathUtils {

    /**
     * A cubic Bezier path through every point; each control point lies along the slope between
     * the neighbours, scaled by smoothness (0 = straight segments).
     */
    fun createSmoothPath(points: List<Point>, smoothness: Float): Path {
        val path = Path()
        // With no points the path stays empty, and a single point gives only a moveTo.
        if (points.isEmpty()) return path
        path.moveTo(points[0].x.toFloat(), points[0].y.toFloat())
        for (i in 1 until points.size) {
            val prePrev = points[maxOf(i - 2, 0)]
            val prev = points[i - 1]
            val cur = points[i]
            val next = points[minOf(i + 1, points.size - 1)]
            // For (0,0),(10,10),(20,0) at smoothness 0.2, the first segment gets controls (2,2)
            // and (6,10). End indices are clamped, so the first and last tangents reuse the
            // endpoint.
            val c1x = prev.x + (cur.x - prePrev.x) * smoothness
            val c1y = prev.y + (cur.y - prePrev.y) * smoothness
            val c2x = cur.x - (next.x - prev.x) * smoothness
            val c2y = cur.y - (next.y - prev.y) * smoothness
            path.cubicTo(c1x, c1y, c2x, c2y, cur.x.toFloat(), cur.y.toFloat())
        }
        return path
    }
}
