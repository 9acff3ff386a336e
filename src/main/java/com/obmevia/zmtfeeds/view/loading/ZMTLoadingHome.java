/*
 * Subclass of ZMTLoadingView that adds no behaviour; its two constructors let it be built in code
 * or inflated from XML with attributes.
 */
package com.obmevia.zmtfeeds.view.loading;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrira.weather.infomation_library.view.ZMTLoadingView;

/** Loading view of the channel page: the feed's dot loading view. */
public class ZMTLoadingHome extends ZMTLoadingView {
    public ZMTLoadingHome(Context context) {
        super(context);
    }

    public ZMTLoadingHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
