// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): pull-down refresh and pull-up load-more around one content view.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view (its first child that is not a header or footer). Pulling down while
 * the content is at its top shows the header; released past the header's height it refreshes.
 * With load-more enabled, pulling up at the content's end (or scrolling to its end) loads more.
 * The header and footer stay out until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_MS = 250;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int[] primaryColors;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    private RefreshState state = RefreshState.None;
    private int spinner;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::loadMoreAtEnd;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    /** Takes a header, a footer and the content from the children (XML or added in code). */
    private void findParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) header = (RefreshHeader) child;
            else if (child instanceof RefreshFooter && footer == null) footer = (RefreshFooter) child;
            else if (content == null && child != headerView() && child != footerView()) content = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (content == null) findParts();
        // The default header here is a ClassicsHeader; SmartRefreshLayout 1.x puts in a
        // BezierRadarHeader when the app sets none.
        if (header == null) setRefreshHeader(new ClassicsHeader(getContext()));
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    // ---- the calls the app makes ----

    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader newHeader) {
        replace(header, newHeader);
        header = newHeader;
        return this;
    }

    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter newFooter) {
        replace(footer, newFooter);
        footer = newFooter;
        return this;
    }

    /** Colour resources: the first fills the header/footer background, the second colours their text. */
    public RefreshLayout setPrimaryColorsId(@ColorRes int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        if (header != null) header.setPrimaryColors(primaryColors);
        if (footer != null) footer.setPrimaryColors(primaryColors);
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    /**
     * Setting this listener leaves load-more off in this stub; SmartRefreshLayout 1.x turns
     * load-more on when the listener is set, unless the app has called setEnableLoadMore itself.
     */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    /** Shows the header and refreshes as if the user had pulled; false when refresh is off or busy. */
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) return false;
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) finish(RefreshState.RefreshFinish);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) finish(RefreshState.LoadFinish);
        return this;
    }

    // ---- states ----

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateTo(headerHeight(), null);
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateTo(-footerHeight(), null);
        if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore(this);
    }

    /**
     * The spinner starts closing at once in this stub. SmartRefreshLayout first calls the header's
     * or footer's onFinish and waits for the delay it returns, so the finished state stays on
     * screen a moment.
     */
    private void finish(RefreshState finishState) {
        setState(finishState);
        animateTo(0, () -> setState(RefreshState.None));
    }

    private void setState(RefreshState newState) {
        if (state == newState) return;
        state = newState;
        RefreshInternal shown = newState == RefreshState.None ? null
                : newState.ordinal() <= RefreshState.RefreshFinish.ordinal() ? header : footer;
        if (shown != null) shown.onStateChanged(newState);
        if (newState == RefreshState.None) {
            if (header != null) header.onStateChanged(newState);
            if (footer != null) footer.onStateChanged(newState);
        }
    }

    private void loadMoreAtEnd() {
        if (enableLoadMore && footer != null && state == RefreshState.None && !dragging && content != null
                && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    // ---- dragging ----

    private boolean canPullDown() {
        return enableRefresh && state == RefreshState.None && content != null && !content.canScrollVertically(-1);
    }

    /**
     * Pulling up needs a footer set by the app here, because this stub never creates one.
     * SmartRefreshLayout 1.x adds a default BallPulseFooter when load-more is on and no footer was
     * given.
     */
    private boolean canPullUp() {
        return enableLoadMore && footer != null && state == RefreshState.None && content != null
                && !content.canScrollVertically(1);
    }

    /**
     * In this stub, pulls come only from touch events intercepted here. SmartRefreshLayout also
     * acts as a nested scrolling parent, so a nested-scrolling child can drive the pull there.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    onInterceptTouchEvent(ev);
                    return true;
                }
                // The content follows half the finger's movement with no upper limit in this stub.
                // SmartRefreshLayout damps the pull and caps it at a multiple of the header or
                // footer height.
                int next = spinner + Math.round((ev.getY() - lastY) * DRAG_RATE);
                lastY = ev.getY();
                boolean pullingDown = downY < ev.getY();
                moveSpinner(pullingDown ? Math.max(0, next) : Math.min(0, next));
                if (spinner > 0) {
                    setState(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (spinner < 0) {
                    setState(-spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                release();
                return true;
        }
        return dragging;
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            animateTo(0, () -> setState(RefreshState.None));
        }
    }

    private void animateTo(int target, @Nullable Runnable end) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(spinner, target).setDuration(ANIMATION_MS);
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && end != null) end.run();
            }
        });
        animator.start();
    }

    /** Shifts the content by [offset] pixels (down is positive), bringing the header or footer with it. */
    private void moveSpinner(int offset) {
        spinner = offset;
        if (content != null) content.setTranslationY(offset);
        if (header != null) header.getView().setTranslationY(offset);
        if (footer != null) footer.getView().setTranslationY(offset);
    }

    private View headerView() {
        return header == null ? null : header.getView();
    }

    private View footerView() {
        return footer == null ? null : footer.getView();
    }

    private int headerHeight() {
        return header == null ? 0 : Math.max(1, header.getView().getMeasuredHeight());
    }

    private int footerHeight() {
        return footer == null ? 0 : Math.max(1, footer.getView().getMeasuredHeight());
    }

    // ---- layout ----

    private void replace(@Nullable RefreshInternal old, RefreshInternal next) {
        if (old != null) removeView(old.getView());
        View view = next.getView();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (primaryColors != null) next.setPrimaryColors(primaryColors);
        view.setTranslationY(spinner);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }
        int measuredWidth = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int measuredHeight = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        int edgeWidth = MeasureSpec.makeMeasureSpec(measuredWidth - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != content) child.measure(edgeWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            view.layout(left, top - view.getMeasuredHeight(), left + view.getMeasuredWidth(), top);
        }
        if (footer != null) {
            View view = footer.getView();
            view.layout(left, bottom, left + view.getMeasuredWidth(), bottom + view.getMeasuredHeight());
        }
        // an autoRefresh before the first layout: the header is measured now
        if (state == RefreshState.Refreshing && (animator == null || !animator.isRunning())) {
            moveSpinner(headerHeight());
        }
    }
}
