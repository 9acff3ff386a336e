/*
 * Screen that shows the activity_about layout and only closes itself when its back view is tapped;
 * it keeps no state, and its logic step is empty.
 */
package com.lorrira.weather.user_library.ui.mine

import android.view.View
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.user_library.R
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity(), OnLazyClickListener {

    override fun init() {
        aboutBack.setOnClickListener(this)
    }

    override fun resLayout(): Int {
        return R.layout.activity_about
    }

    // Only the aboutBack id is handled; taps from any other view do nothing.
    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.aboutBack -> { this.finish() }
        }
    }

    override fun logic() {

    }

}
