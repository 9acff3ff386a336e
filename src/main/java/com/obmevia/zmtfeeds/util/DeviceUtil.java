/*
 * Reads the default display's size through WindowManager and returns a two-element array in
 * pixels, width at index 0 and height at index 1.
 */
package com.obmevia.zmtfeeds.util;

import android.content.Context;
import android.view.WindowManager;

public class DeviceUtil
{
  public static int[] getWidthHeight(Context context)
  {
    int[] widthHeight = new int[2];
    WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    int width = windowManager.getDefaultDisplay().getWidth();
    int height = windowManager.getDefaultDisplay().getHeight();
    widthHeight[0] = width;
    widthHeight[1] = height;
    return widthHeight;
  }
}
