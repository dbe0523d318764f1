/*
 * A ListView that, unless given an exact height, measures itself as tall as its rows, so an
 * enclosing scroll container can scroll it as a whole. The constructor registers the view as its
 * own scroll and touch listener. Those hooks nudge the scroll position by one pixel only for
 * adapters with more than 99 rows, and only when mScrollMode equals SCROLL_AXIS_VERTICAL.
 */
package com.quarinix.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

public class NestedListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {

    public final int mScrollMode = -1;

    @SuppressLint("ClickableViewAccessibility")
    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        setOnTouchListener(this);
    }

    /**
     * Unless the height is exact, sizes the list to the total height of its rows
     * (at most the first 99), limited by the parent's maximum.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int mode = MeasureSpec.getMode(heightMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With an exact height, the value from super.onMeasure stands. Otherwise each row is built
        // and measured to get a wrap-content height.
        if (mode == MeasureSpec.EXACTLY) {
            heightSize = getMeasuredHeight();
        } else {
            int height = 0;
            Adapter adapter = getAdapter();
            if (adapter != null && !adapter.isEmpty()) {
                int count = 0;

                // Add up the heights of the first rows.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (count < 99) {
                        // A null convertView asks the adapter for a new row view rather than one
                        // recycled by the list, so this work grows with the row count, up to 99.
                        View temp = adapter.getView(i, null, this);
                        if (temp instanceof ViewGroup) {
                            // Row groups get wrap-content params before being measured with the
                            // list's own specs.
                            temp.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                        }
                        temp.measure(widthMeasureSpec, heightMeasureSpec);
                        height += temp.getMeasuredHeight();
                        count++;
                    } else {
                        break;
                    }
                }
                // One divider per measured row. For example, 3 rows of 50 px with a 2 px divider
                // give 156.
                height += (getDividerHeight() * count);
                // Only AT_MOST caps the sum at the parent's size; UNSPECIFIED keeps the full sum.
                // A null or empty adapter leaves the height at 0.
                if (height > heightSize && mode == MeasureSpec.AT_MOST)
                    height = heightSize;
            }

            heightSize = height;
        }
        setMeasuredDimension(getMeasuredWidth(), heightSize);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // scrollBy(0, -1) here and scrollBy(0, 1) in onTouch move the list by one pixel each time.
        if (getAdapter() != null && getAdapter().getCount() > 99) {
            if (mScrollMode == SCROLL_AXIS_VERTICAL) {
                scrollBy(0, -1);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (getAdapter() != null && getAdapter().getCount() > 99) {
            if (mScrollMode == SCROLL_AXIS_VERTICAL) {
                scrollBy(0, 1);
            }
        }
        return false;
    }
}
