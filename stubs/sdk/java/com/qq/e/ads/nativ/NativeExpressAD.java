// Stand-in for GDT's NativeExpressAD: loads placeholder info-flow ad views after a short delay.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import adstandin.AdStandIn;

public class NativeExpressAD {
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    /**
     * size is ignored here, so the views take the placeholder's own size; GDT renders its ads at
     * the requested ADSize.
     */
    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        AdStandIn.post(() -> {
            if (context == null || AdStandIn.isBlank(posId)) {
                listener.onNoAD(new AdError(AdError.NO_AD, "no ad for this placement"));
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                views.add(new NativeExpressADView(context, listener));
            }
            listener.onADLoaded(views);
        }, AdStandIn.LOAD_DELAY_MS);
    }
}
