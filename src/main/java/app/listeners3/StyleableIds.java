/*
 * Holds static arrays of custom attribute ids for page indicators and an auto-scrolling pager,
 * plus one alignment attribute. The position of each id in its array is the index its value is
 * read at.
 */
package app.listeners3;

import com.quarinix.android.bjsrestaurant.R;

public abstract class StyleableIds {
    public static final int[] attrIds = {R.attr.circlePageIndicatorStyle, R.attr.enableAutoScroll, R.attr.slideIntervalInSeconds, R.attr.tabPageIndicatorStyle, R.attr.titlePageIndicatorStyle, R.attr.underlinePageIndicatorStyle, R.attr.vcpi_circleRadius, R.attr.vcpi_delay, R.attr.vcpi_orientation, R.attr.vcpi_slideInterval};
    public static final int[] extraAttrIds = {R.attr.alignmentMode};
}
