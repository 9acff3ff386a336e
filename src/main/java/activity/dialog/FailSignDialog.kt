/*
 * Shows a dialog for a missed check-in period. initView wires the close view to dismiss, and the
 * apply-next button to run the caller's block and then dismiss. showDialog fills the notice, day,
 * weekday and year-month text, avatar and button visibility from the last activity's name and
 * date, then shows the dialog.
 */
package activity.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.date.ImageLoader
import app.date.TimeUtils
import com.lorrira.weather.activity_library.R
import ui.base.BaseDialog
import com.lorrira.weather.base_library.constants.AccessManager

/**
 * 漏签对话框
 */
class FailSignDialog(
    context: Context,
    private val applyNextBlock: () -> Unit,
) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_fail_sign

    override fun initView() {

        findViewById<View>(R.id.view_close).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_applyNext).setOnClickListener {
            applyNextBlock()
            dismiss()
        }
    }

    fun showDialog(
        lastActivityDate: String,
        lastActivityName: String,
        hadApply: Boolean
    ) {
        try {
            findViewById<TextView>(R.id.tv_fail_notice).apply {
                this.text = lastActivityName + "期未打卡"
            }

            // The date must contain a space, and the part before it is split on "-" into year,
            // month and day. Without a space, indexOf returns -1 and substring throws; the catch
            // logs the error and the remaining views stay unfilled.
            val spaceIndex = lastActivityDate.indexOf(" ")
            val date = lastActivityDate.substring(0, spaceIndex).split("-")

            findViewById<TextView>(R.id.tv_day).apply {
                // toInt drops leading zeros, so a day of "09" is shown as "9".
                this.text = date[2].toInt().toString()
            }

            findViewById<TextView>(R.id.tv_date).apply {
                this.text = TimeUtils.getWeekdayName(lastActivityDate, "yyyy-MM-dd'T'HH:mmZ")
                    .plus("\n")
                    .plus(date[0])
                    .plus("年")
                    .plus(date[1].toInt())
                    .plus("月")
            }

            // If there is no user info, !! throws. The catch then skips the avatar and the button
            // visibility.
            AccessManager.getUserInfo()?.data!!.apply {
                // A bindStatus of 0 shows the phone-login icon. Null or any other value loads
                // headImageUrl, or an empty string when it is null.
                if (bindStatus == null || bindStatus != 0) {
                    ImageLoader.getInstance().load(findViewById<ImageView>(R.id.iv_avatar), headImageUrl ?: "")
                } else {
                    ImageLoader.getInstance().load(findViewById<ImageView>(R.id.iv_avatar), R.drawable.icon_phone_login)
                }
            }

            findViewById<TextView>(R.id.tv_applyNext).apply {
                this.visibility = if (hadApply) View.INVISIBLE else View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even after an exception, so the dialog can appear partly filled.
        show()
    }
}
