/*
 * Shows one text tab per ViewPager page in a horizontally scrolling row and keeps it in step with
 * the pager. setViewPager builds the tabs from the adapter's titles and listens to the pager.
 * Scroll callbacks store the page and fraction that onDraw uses to slide the indicator. A
 * selection recolours the tabs and centres the chosen one. Every callback is then passed on to the
 * listener set through setOnPageChangeListener.
 */
package com.lorrira.weather.infomation_library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Scrollable row of channel tabs over a ViewPager, one per page title, with an underline and an
 * indicator under the selected tab. A second tap on the selected tab within 500 ms reports a double click.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Receives the index of the tab that was tapped twice in quick succession.
     */
    public interface OnDoubleClickListener {
        void onDoubleClick(int index);
    }

    /**
     * This is the scroll view's only child. Tab i is child i, and every child is a TextView, which
     * updateTabStyles relies on when it casts.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnDoubleClickListener doubleClickListener;
    /**
     * The first page on screen and how far, from 0 to 1, the pager has moved toward the next page;
     * onDraw reads both.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private int tabBackground = Color.TRANSPARENT;
    /**
     * The tab at currentPosition gets the selected colour and every other tab the plain one.
     */
    private final int tabTextColor = 0xFF000000;
    private final int selectedTabTextColor = 0xFF00B6FA;
    private int underlineColor = 0x1A000000;
    private final int indicatorColor = 0xFF00B6FA;
    /**
     * Pixel sizes converted from dp once in the constructor; tabPadding also insets the indicator
     * from both tab edges.
     */
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int tabPadding;
    private long lastClickTime;
    /**
     * -1 matches no tab, so the very first tap can never count as a double click.
     */
    private int lastClickIndex = -1;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches the tab row when it is narrower than the strip.
        // setWillNotDraw(false) makes sure onDraw is called for the underline and indicator.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = dp(2);
        underlineHeight = dp(1);
        tabPadding = dp(12);
    }

    /**
     * The cast truncates: 2 dp at density 2.625 is 5.25, stored as 5 px.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * The pager should already have its adapter, because the tabs are built only here, from the
     * current count and titles.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only a redraw is needed here, because onDraw moves the indicator from the stored
                // position and fraction.
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
                if (delegatePageListener != null) delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Resetting the offset pins the indicator to the new tab even if no further scroll
                // callback arrives. The tab is then recoloured and scrolled to the centre.
                currentPosition = position;
                currentPositionOffset = 0f;
                updateTabStyles();
                scrollToChild(position);
                if (delegatePageListener != null) delegatePageListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) delegatePageListener.onPageScrollStateChanged(state);
            }
        });
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // A missing adapter gives no tabs, and a null title becomes an empty label.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        // The strip starts on the pager's current page rather than on tab 0.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the same tab within 500 ms count as a double click. Taps on tab 2 at
                // 1000 and 1400 ms report one, and a third at 1800 ms reports another, since each
                // tap restarts the timer. The page is selected on every tap.
                long now = System.currentTimeMillis();
                if (position == lastClickIndex && now - lastClickTime < 500 && doubleClickListener != null) {
                    doubleClickListener.onDoubleClick(position);
                }
                lastClickIndex = position;
                lastClickTime = now;
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Only the text colour tells the tabs apart; every tab gets the same background.
            tab.setBackgroundColor(tabBackground);
            tab.setTextColor(i == currentPosition ? selectedTabTextColor : tabTextColor);
        }
    }

    private void scrollToChild(int position) {
        View child = tabsContainer.getChildAt(position);
        if (child != null) {
            // Centres the tab. In a 1000 px strip, a 200 px tab at left 1200 gives 1200 - 400 =
            // 800, which puts the tab at 400 to 600 on screen.
            smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) return;
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the whole tab row, which can be wider than the visible strip.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        View current = tabsContainer.getChildAt(currentPosition);
        // If there is no tab at currentPosition, only the underline is drawn.
        if (current == null) return;
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // While the pager scrolls, both edges slide toward the next tab. Edges 0 and 200, a next
        // tab at 200 to 360 and an offset of 0.5 give 100 and 280; tabPadding is then taken off
        // each side.
        if (currentPositionOffset > 0f && next != null) {
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left + tabPadding, height - indicatorHeight, right - tabPadding, height, paint);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    /**
     * Applies at once to existing tabs, and updateTabStyles reapplies it whenever tabs are
     * rebuilt.
     */
    public void setTabBackground(int color) {
        this.tabBackground = color;
        updateTabStyles();
    }

    public void setUnderlineColor(int color) {
        // The colour is read only in onDraw, so a redraw is requested.
        this.underlineColor = color;
        invalidate();
    }
}
