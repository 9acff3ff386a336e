/*
 * fadeIn animates a view from transparent to opaque and ignores a null view; the shake animator is
 * returned unstarted.
 */
package app.date

import android.animation.ObjectAnimator
import android.view.View

object ViewAnimator {

    @JvmStatic
    fun fadeIn(view: View?, duration: Int) {
        view ?: return
        // Setting alpha first makes the fade start from invisible even when the view was already
        // showing.
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(duration.toLong()).start()
    }

    /** A small left-right shake of the view; the caller sets the repeat count and starts it. */
    @JvmStatic
    fun createShakeAnimator(view: View): ObjectAnimator =
        ObjectAnimator.ofFloat(view, "translationX", 0f, -10f, 10f, -10f, 10f, 0f).setDuration(500)
}
