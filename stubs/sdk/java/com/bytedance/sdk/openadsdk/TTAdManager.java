// Stand-in for Pangle's TTAdManager: makes ad loaders; asks for no permission.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The stand-in needs no runtime permission, so there is nothing to ask. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
