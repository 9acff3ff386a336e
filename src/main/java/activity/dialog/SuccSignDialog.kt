/*
 * Shows a successful check-in dialog. initView makes the close view dismiss it, and the apply-next
 * button run the caller's block and then dismiss. showDialog copies the day, weekday with
 * year-month, sign time and reward text from the response data. It then sets the avatar and button
 * visibility and shows the dialog.
 */
package activity.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.date.ImageLoader
import com.lorrira.weather.activity_library.R
import com.lorrira.weather.activity_library.data.response.morning.MorningSignSignResponse
import ui.base.BaseDialog
import com.lorrira.weather.base_library.constants.AccessManager

/**
 * 签到对话框
 */
class SuccSignDialog(
    context: Context,
    private val applyNextBlock: () -> Unit,
) : BaseDialog(context) {


    override fun getLayoutId(): Int = R.layout.dialog_succ_sign

    override fun initView() {

        findViewById<View>(R.id.view_close).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_applyNext).setOnClickListener {
            applyNextBlock()
            dismiss()
        }
    }

    fun showDialog(response: MorningSignSignResponse, hadApply: Boolean) {

        // There is no exception handling here, so any throw in this method propagates and show()
        // is never reached.
        response.data.apply {

            findViewById<TextView>(R.id.tv_day).apply {
                this.text = dayOfMonth.toString()
            }

            findViewById<TextView>(R.id.tv_date).apply {
                this.text = dayOfWeek + "\n" + yearAndMonth
            }

            findViewById<TextView>(R.id.tv_signTime).apply {
                this.text = signTime.toString()
            }

            findViewById<TextView>(R.id.tv_goldDes).apply {
                // totalGold is inserted into the fixed reward-settlement notice.
                this.text = "今日可瓜分奖励:${totalGold}\n系统将于12点开始结算，金币将于24小时内发放"
            }
        }

        AccessManager.getUserInfo()?.data!!.apply {
            // A bindStatus of 0 shows the phone-login icon. Otherwise headImageUrl is loaded, or
            // an empty string when it is null.
            if (bindStatus == null || bindStatus != 0) {
                ImageLoader.getInstance().load(findViewById<ImageView>(R.id.iv_avatar), headImageUrl ?: "")
            } else {
                ImageLoader.getInstance().load(findViewById<ImageView>(R.id.iv_avatar), R.drawable.icon_phone_login)
            }
        }

        findViewById<TextView>(R.id.tv_applyNext).apply {
            // The button is hidden once the user has already applied; INVISIBLE keeps its layout
            // space.
            this.visibility = if (hadApply) View.INVISIBLE else View.VISIBLE
        }
        show()
    }
}
