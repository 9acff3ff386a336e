// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): what a header or footer offers the layout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Lacks the library's onMoving, onFinish and getSpinnerStyle callbacks.
 */
public interface RefreshInternal {
    @NonNull
    View getView();

    /** colors[0] fills the background, colors[1] (if given) colours the text. */
    void setPrimaryColors(@ColorInt int... colors);

    void onStateChanged(@NonNull RefreshState newState);
}
