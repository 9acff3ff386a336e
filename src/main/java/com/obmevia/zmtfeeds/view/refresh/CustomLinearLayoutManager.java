/*
 * Linear layout manager with a switch that makes the list refuse vertical scrolling;
 * setScrollEnabled can flip it at any time.
 */
package com.obmevia.zmtfeeds.view.refresh;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Vertical list layout whose scrolling can be switched off while a page loads. */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling needs both the flag and the base class's own answer, so a horizontal layout
        // stays unscrollable even when the flag is on.
        return isScrollEnabled && super.canScrollVertically();
    }
}
