/*
 * Adds no behavior to ViewPager; both constructors pass straight through, the one-argument form
 * with no attributes.
 */
package com.quarinix.android.viewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public final class EnhancedDynamicHeightViewPager extends ViewPager {
    public EnhancedDynamicHeightViewPager(Context context) {
        this(context, null);
    }

    public EnhancedDynamicHeightViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
