package com.lorrira.weather.base_library.widgets

import android.app.Dialog
import android.content.Context
import com.lorrira.weather.base_library.R

/** A plain dialog in the app's dialog style. */
open class CommonDialog(context: Context) : Dialog(context, R.style.SystemDialog)
