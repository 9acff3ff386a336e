// Stand-in for Android-PickerView 4.x (com.contrarywind): one scrolling wheel of items (a NumberPicker here).
package com.contrarywind.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Built on NumberPicker, with items from setItems, in this stub; Android-PickerView's WheelView is
 * its own View that draws the wheel itself and takes items through setAdapter.
 */
public class WheelView extends NumberPicker {
    /** How the lines around the selected item are drawn; the wheels here always draw them full width. */
    public enum DividerType { FILL, WRAP, CIRCLE }

    private boolean cyclic;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows [items] (IPickerViewData by its picker text, others by toString) and selects the first. */
    public void setItems(List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(1, count)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(0);
        setEnabled(count > 0);
        setWrapSelectorWheel(cyclic);
    }

    /** Whether scrolling past the last item comes back to the first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public int getCurrentItem() {
        return getValue();
    }
}
