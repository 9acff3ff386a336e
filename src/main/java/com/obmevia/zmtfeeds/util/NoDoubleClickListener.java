/*
 * Throttles clicks for each listener instance. onNoDoubleClick runs only when more than
 * MIN_CLICK_DELAY_TIME ms have passed since the last forwarded click, so a click exactly 1000 ms
 * later is dropped. lastClickTime starts at 0, so the first click always passes.
 */
package com.obmevia.zmtfeeds.util;

import android.view.View;

/** Click listener that drops a second click within 1 s. */
public abstract class NoDoubleClickListener implements View.OnClickListener {

	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = now;
			onNoDoubleClick(v);
		}
	}

	public abstract void onNoDoubleClick(View v);
}
