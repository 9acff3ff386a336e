package binding

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.PopupWindow
import android.widget.TextView
import com.lorrira.weather.user_library.R

/**
 * Hour and minute picker shown at the bottom of the screen; hands back two-digit "HH" and "mm".
 */
class TimePickerDialog private constructor() {

    interface TimeCallback {
        fun onTimeSet(hour: String, minute: String)
    }

    private var popupWindow: PopupWindow? = null

    fun setup(context: Context, hour: String, minute: String, callback: TimeCallback): TimePickerDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_user_time_picker, null)
        val hourPicker = view.findViewById<NumberPicker>(R.id.npTimePickerHour)
        val minutePicker = view.findViewById<NumberPicker>(R.id.npTimePickerMinute)
        val twoDigits = NumberPicker.Formatter { String.format("%02d", it) }
        hourPicker.minValue = 0
        hourPicker.maxValue = 23
        hourPicker.setFormatter(twoDigits)
        hourPicker.value = hour.trim().toIntOrNull() ?: 0
        minutePicker.minValue = 0
        minutePicker.maxValue = 59
        minutePicker.setFormatter(twoDigits)
        minutePicker.value = minute.trim().toIntOrNull() ?: 0
        val window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        view.findViewById<TextView>(R.id.tvTimePickerOk).setOnClickListener {
            window.dismiss()
            callback.onTimeSet(twoDigits.format(hourPicker.value), twoDigits.format(minutePicker.value))
        }
        popupWindow = window
        return this
    }

    fun show(anchor: View) {
        popupWindow?.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    companion object {
        private val instance = TimePickerDialog()

        @JvmStatic
        fun getInstance(): TimePickerDialog = instance
    }
}
