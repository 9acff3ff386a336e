// Shared helper of the ad SDK stand-ins (Pangle, GDT, Baidu): placeholder views, main-thread posting, a full-screen ad.
package adstandin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdStandIn {
    /** Delay before a load or render answers. */
    public static final long LOAD_DELAY_MS = 100;
    /** How long a splash or a rewarded video runs. */
    public static final long PLAY_MS = 3000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    public static void post(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A plain placeholder: a coloured box with a word on it. */
    public static TextView placeholder(Context context, String label, int color) {
        TextView v = new TextView(context);
        v.setText(label);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(color);
        v.setGravity(Gravity.CENTER);
        v.setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /** A small "skip"/"close" label placed at the top right of a FrameLayout. */
    public static TextView corner(FrameLayout parent, String label) {
        TextView v = new TextView(parent.getContext());
        v.setText(label);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0x99000000);
        v.setPadding(24, 12, 24, 12);
        parent.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return v;
    }

    /** Shows content full screen over the activity (interstitials, rewarded videos). */
    public static Dialog fullScreen(Activity activity, View content) {
        Dialog d = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        d.setContentView(content);
        d.setCancelable(false);
        d.show();
        return d;
    }

    /** Calls the runnable once, the first time the view is attached to a window. */
    public static void onFirstAttach(final View view, final Runnable r) {
        if (view.isAttachedToWindow()) {
            post(r, 0);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                r.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** What a full-screen placeholder video or a splash reports. */
    public interface Playback {
        void onShow();

        void onClick();

        /** Milliseconds left, each second while it runs. */
        void onTick(long msLeft);

        /** Ended early by the skip or close label. */
        void onSkip();

        /** Ran its whole time. */
        void onEnd();
    }

    /**
     * A placeholder that runs PLAY_MS with a countdown once its view is attached: a splash (the
     * caller adds view) or a video (showFullScreen). skipLabel null: no skip label of its own (the
     * app brings its skip view and calls skip()).
     */
    public static final class Run {
        public final FrameLayout view;
        private final TextView skipView;
        private final String skipLabel;
        private final Playback playback;
        private Dialog dialog;
        private boolean over;
        private long left = PLAY_MS;

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (over) {
                    return;
                }
                left -= 1000;
                if (left > 0) {
                    if (skipView != null) {
                        skipView.setText(skipLabel + " " + left / 1000);
                    }
                    playback.onTick(left);
                    post(this, 1000);
                    return;
                }
                close();
                playback.onEnd();
            }
        };

        public Run(Context context, String label, int color, String skipLabel, Playback playback) {
            this.skipLabel = skipLabel;
            this.playback = playback;
            view = new FrameLayout(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            View box = placeholder(context, label, color);
            view.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            box.setOnClickListener(v -> {
                if (!over) {
                    playback.onClick();
                }
            });
            skipView = skipLabel == null ? null : corner(view, skipLabel + " " + PLAY_MS / 1000);
            if (skipView != null) {
                skipView.setOnClickListener(v -> skip());
            }
            onFirstAttach(view, () -> {
                if (over) {
                    return;
                }
                playback.onShow();
                playback.onTick(left);
                post(tick, 1000);
            });
        }

        public void showFullScreen(Activity activity) {
            dialog = fullScreen(activity, view);
        }

        public void skip() {
            if (over) {
                return;
            }
            close();
            playback.onSkip();
        }

        /** Stops without a report (the ad was destroyed). */
        public void cancel() {
            if (!over) {
                close();
            }
        }

        private void close() {
            over = true;
            AdStandIn.cancel(tick);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
