/*
 * Shows a non-cancelable agreement dialog, built only through Builder. The two links open routed
 * web pages, agreeing stores the flag and closes, and disagreeing closes the dialog and finishes
 * the host activity.
 */
package com.lorrira.weather

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.Button
import android.widget.TextView
import app.date.SPUtils
import router.Router

/**
 * The user agreement and privacy policy prompt. "同意" stores agreement = 1 in the never-cleared
 * preferences that MainActivity reads; "不同意" leaves the app.
 */
class AgreementDialog private constructor(private val activity: Activity) : Dialog(activity, R.style.SystemDialog) {

    init {
        // The no-title feature has to be requested before setContentView, or Android throws.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_agreement)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        // Back presses and outside touches cannot close it, so the user must pick a button.
        setCancelable(false)
        findViewById<TextView>(R.id.tvAgreementUser).setOnClickListener { openPage("richWeather.html#/userAgreement") }
        findViewById<TextView>(R.id.tvAgreementPrivacy).setOnClickListener { openPage("richWeather.html#/privacyPolicy") }
        findViewById<Button>(R.id.btAgreementAgree).setOnClickListener {
            SPUtils.putObject(SPUtils.BROKER_SHARED_DATA_NOT_CLEAR, "agreement", 1)
            dismiss()
        }
        findViewById<Button>(R.id.btAgreementDisagree).setOnClickListener {
            // Dismissed before finish so the dialog's window goes before its activity.
            dismiss()
            activity.finish()
        }
    }

    private fun openPage(page: String) {
        Router.getInstance().build("/web/weburl").withString("INTENT_WEB_COMMON_URL_KEY", page).navigation(activity)
    }

    class Builder(private val activity: Activity) {
        fun build() = AgreementDialog(activity)
    }
}
