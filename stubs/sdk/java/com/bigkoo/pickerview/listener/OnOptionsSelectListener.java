// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): the chosen indices of the three option wheels.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** [v] is the submit button that confirmed the choice. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
