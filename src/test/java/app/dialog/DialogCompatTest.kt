/*
 * Checks that DialogCompat.newBuilder, given a plain Activity, returns its FrameworkBuilder and
 * that the shown dialog's positive button calls the listener with BUTTON_POSITIVE and then closes
 * the dialog.
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class DialogCompatTest {

    @Test
    fun newBuilderShowsAnAlertWhosePositiveButtonReachesTheListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starts at -2 so that a call with BUTTON_POSITIVE (-1) differs from no call at all.
        var clicked = -2
        val builder = DialogCompat.newBuilder(activity)
        assertTrue(builder is DialogCompat.FrameworkBuilder)
        builder.setTitle("系统提示")
        builder.setMessage("msg")
        builder.setPositiveButton("ok") { _, which -> clicked = which }
        val dialog = builder.show()
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets any work the click posted run before the listener and the
        // closed dialog are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked)
        assertFalse(dialog.isShowing)
    }
}
