/*
 * A horizontally scrolling tab strip for a CustomViewPager. Each page gets a tab with a title, a
 * subtitle counting the picks left and a badge image. Callers set the context, the data lists and
 * tabViewLayoutId first, because setViewPager reads all of them while inflating one tab per
 * adapter page and laying out its title. Tab clicks go to a DispatchClickListener and page changes
 * to a TabPageChangeListener, both built with this view. updateTabColors later recolours the tabs,
 * locks paging and adds touch dispatchers, using the tabFlags array shared through the
 * application's pending extras.
 */
package com.quarinix.android.utils;

import app.listeners2.TouchDispatcher;
import app.ui.ColorProvider;
import app.ui.DispatchClickListener;
import app.ui.TabIndicatorView;
import app.ui.TabPageChangeListener;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.R;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Tab indicator for a {@link CustomViewPager}.
 * <p>
 * To use the component, add it to your view hierarchy and call
 * {@link #setViewPager(CustomViewPager)} providing it the pager this layout is being used for.
 * <p>
 * The indicator colors can be set via {@link #setSelectedIndicatorColors(int...)}, or via the
 * {@link ColorProvider} interface set with {@link #setCustomTabColorizer(ColorProvider)}.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Supplies the assets for the tab fonts. setViewPager and styleTab need it set through
     * setContext beforehand.
     */
    public FragmentActivity context;
    /**
     * Quantity already used, as a decimal string. It is parsed only for tabs with a positive
     * threshold.
     */
    public String usedCount;
    /**
     * Names passed to AppUtils.helper.countFor to get how many items are already chosen per tab. A
     * size above 4 also enables the title's left margin in setTabLayoutParams.
     */
    public ArrayList tabNames;
    /**
     * When true, each tab gets width 0 and weight 1, so all tabs share the strip's width equally.
     */
    public boolean distributeEvenly;
    public CustomViewPager viewPager;
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Layout inflated for every tab. It needs txt_title, txt_subtitle and badge_img, whose fonts,
     * text and visibility setViewPager sets.
     */
    public int tabViewLayoutId;
    public static final int DEFAULT_FLAGS = 0;
    /**
     * These four hold the views of the tab that setViewPager built most recently. They are not
     * reset between tabs, and setTabLayoutParams and updateTabColors read them.
     */
    public ImageView badgeImage = null;
    public View currentTabView = null;
    public TextView titleView = null;
    public TextView subtitleView = null;
    /**
     * Per-tab lists of decimal strings indexed like the pager's pages: counts comes from setData,
     * while limits, thresholds and types come from setComboCatPicks.
     */
    public ArrayList counts, limits, thresholds, types;
    public final Logger logger = Logger.getLogger(SlidingTabLayout.class.getName());
    /**
     * 24 dp in pixels, for example 72 px at density 3. scrollToTab leaves this much space to the
     * left of a tab it scrolls to.
     */
    public final int scrollOffset;
    public final TabIndicatorView tabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new SparseArray<>();

        setHorizontalScrollBarEnabled(false);

        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        scrollOffset = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new TabIndicatorView(context);
        tabStrip.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // The strip is this scroll view's single child, and every tab view is added to it rather
        // than to this view.
        addView(tabStrip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Set the custom {@link ColorProvider} which is responsible for providing the colors
     * for each tab indicator.
     */
    public void setCustomTabColorizer(ColorProvider tabColorizer) {
        tabStrip.colorProvider = tabColorizer;
        tabStrip.invalidate();
    }

    /**
     * Sets the colors to be used for indicating the selected tab.
     */
    public void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        tabStrip.colorProvider = null;
        tabStrip.defaultColors.target = colors;
        tabStrip.invalidate();
    }

    /**
     * Removes the custom colorizer; the given divider colors are not applied.
     */
    public void setDividerColors(int... colors) {
        // Make sure that the custom colorizer is removed
        tabStrip.colorProvider = null;
        tabStrip.defaultColors.getClass();
        tabStrip.invalidate();
    }

    /**
     * Stores the {@link ViewPager.OnPageChangeListener} for this view.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Sets the associated view pager and creates one tab per page.
     */
    public void setViewPager(CustomViewPager viewPager) {
        // Removes earlier tabs so a repeat call rebuilds the strip instead of appending to it.
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        // A null pager leaves the strip empty.
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
            PagerAdapter adapter = viewPager.getAdapter();
            // One listener built with code 0 serves every tab.
            DispatchClickListener tabClickListener = new DispatchClickListener(0, this);

            for (int i = 0; i < adapter.getCount(); i++) {
                // If there is a custom tab view layout id set, try and inflate it
                if (tabViewLayoutId != 0) {
                    // Inflate the layout resource provided in tabViewLayoutId
                    currentTabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                    titleView = currentTabView.findViewById(R.id.txt_title);
                    subtitleView = currentTabView.findViewById(R.id.txt_subtitle);
                    badgeImage = currentTabView.findViewById(R.id.badge_img);
                    // Fonts come from the activity given to setContext.
                    titleView.setTypeface(Typeface.createFromAsset(context.getAssets(), "Metropolis-Medium.ttf"));
                    subtitleView.setTypeface(Typeface.createFromAsset(context.getAssets(), "Metropolis-Bold.ttf"));
                }

                // Without views from a custom layout, fall back to the tab view itself
                // when it is a TextView
                if (titleView == null && currentTabView instanceof TextView) {
                    titleView = (TextView) currentTabView;
                }

                if (subtitleView == null && currentTabView instanceof TextView) {
                    subtitleView = (TextView) currentTabView;
                }

                // Make sure that the currentTabView fills space if required
                if (distributeEvenly) {
                    // These params were generated by tabStrip during inflation, and the cast needs
                    // them to be LinearLayout params.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) currentTabView.getLayoutParams();
                    lp.width = 0;
                    lp.weight = 1;
                }

                // Mark the tab of the current page as selected
                if (i == viewPager.getCurrentItem()) {
                    currentTabView.setSelected(true);
                }

                // A failure in the badge and subtitle logic, such as a short list, a bad number or
                // a null view, is logged, and the tab is still added below.
                try {

                    // One flag per page marks the tab as enabled; updateTabColors rewrites this
                    // same array.
                    boolean[] enabledFlags = BjsApplication.Companion.getPendingExtras().tabFlags;
                    // Type "2" never shows the badge. An enabled tab with a positive count shows
                    // it and hides the subtitle. A count of zero or less hides it, except that
                    // "-N" shows it once N items are chosen. For example, "-3" with 3 chosen gives
                    // 3 - 3 = 0, so the badge appears.
                    if (((String) types.get(i)).equalsIgnoreCase("2")) {
                        badgeImage.setVisibility(View.GONE);
                    } else if (enabledFlags[i]) {
                        if (Integer.parseInt((String) (counts.get(i))) <= 0) {
                            badgeImage.setVisibility(View.GONE);
                            if (((String) counts.get(i)).contains("-")) {
                                int res = Integer.parseInt(((String) counts.get(i)).substring(1)) - AppUtils.helper.countFor(subtitleView.getContext(), (String) tabNames.get(i));
                                if (res <= 0) {
                                    badgeImage.setVisibility(View.VISIBLE);
                                    subtitleView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            badgeImage.setVisibility(View.VISIBLE);
                            subtitleView.setVisibility(View.GONE);

                        }
                    } else {
                        badgeImage.setVisibility(View.GONE);
                    }

                    titleView.setText(adapter.getPageTitle(i));
                    // Show how many items are still left to pick in this tab
                    if (limits != null && tabNames != null && tabNames.size() == limits.size()) {
                        // A subtitle needs equal-sized limits and tabNames, a positive limit for
                        // the tab and a disabled flag. res is the limit minus the items already
                        // chosen.
                        if (!TextUtils.isEmpty((CharSequence) limits.get(i)) && Integer.parseInt((String) limits.get(i)) > 0 && !enabledFlags[i]) {
                            int res = Integer.parseInt((String) limits.get(i)) - AppUtils.helper.countFor(subtitleView.getContext(), (String) tabNames.get(i));
                            if (res > 0) {
                                subtitleView.setVisibility(View.VISIBLE);

                                // With a positive threshold and a usedCount of zero or more, the
                                // subtitle shows the limit minus usedCount instead, e.g. 5 - 2
                                // gives "3 Left". Otherwise it reads "Pick N" while nothing is
                                // chosen, and "N Left" afterwards, e.g. limit 4 with 1 chosen
                                // gives "3 Left".
                                if (thresholds != null
                                        && Integer.parseInt((String) thresholds.get(i)) > 0 && usedCount != null && Integer.parseInt(usedCount) >= 0) {
                                    int left = Integer.parseInt((String) limits.get(i)) - Integer.parseInt(usedCount);

                                    if (left > 0)
                                        subtitleView.setText(left + " Left");
                                    else
                                        subtitleView.setVisibility(View.GONE);
                                } else {
                                    if (Integer.parseInt((String) limits.get(i)) == res)
                                        subtitleView.setText("Pick " + res);
                                    else
                                        subtitleView.setText(res + " Left");
                                }
                            } else {
                                subtitleView.setVisibility(View.GONE);
                            }
                        } else {
                            subtitleView.setVisibility(View.GONE);
                        }
                    } else {
                        subtitleView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                currentTabView.setOnClickListener(tabClickListener);

                tabStrip.addView(currentTabView);
                // Colour state lists let the text colour follow the selected state set above.
                titleView.setTextColor(getResources().getColorStateList(R.color.tab_revamp));
                subtitleView.setTextColor(getResources().getColorStateList(R.color.tab_revamp));

                // The margin is -1 with a visible subtitle, 30 with only a badge, and 0 otherwise.
                // setTabLayoutParams applies it only when it is positive.
                if (subtitleView.getVisibility() == View.VISIBLE) {
                    setTabLayoutParams(titleView, -1);
                } else if (badgeImage.getVisibility() == View.VISIBLE) {
                    setTabLayoutParams(titleView, 30);
                } else {
                    setTabLayoutParams(titleView, 0);
                }
                currentTabView.setBackgroundResource(R.drawable.dull_drawable);
            }
        }
    }

    /**
     * Whether the Tab Strip should fill the screen.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Locks pager swiping and the strip's swipe flag, then rewrites tabFlags in place. A limit of
     * zero or less disables a tab unless it is "-N" with N items chosen. The tab at selu gets
     * white text and its badge hidden, and the other tabs get colours from their flags. With
     * isShow false, only enabled tabs get a TouchDispatcher; with isShow true, every tab does.
     */
    public final void updateTabColors(int selu, boolean isShow) {

        TabIndicatorView mTabStrip = tabStrip;

        try {
            viewPager.setPagingEnabled(false);
            mTabStrip.swipeEnabled = false;
            boolean[] enabledFlags = BjsApplication.Companion.getPendingExtras().tabFlags;
            // The rewrite runs only when limits and tabFlags have the same length. It changes the
            // shared array, so later readers of the pending extras see the new flags.
            if (limits != null && enabledFlags != null && limits.size() == enabledFlags.length) {
                for (int i = 0; i < limits.size(); i++) {
                    if (!TextUtils.isEmpty((CharSequence) limits.get(i)) && Integer.parseInt((String) limits.get(i)) <= 0) {
                        enabledFlags[i] = false;
                        if (((String) limits.get(i)).contains("-")) {
                            int res = Integer.parseInt(((String) limits.get(i)).substring(1)) - AppUtils.helper.countFor(subtitleView.getContext(), (String) tabNames.get(i));
                            if (res <= 0) {
                                enabledFlags[i] = true;
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                ViewGroup labelHolder;
                View v1 = mTabStrip.getChildAt(i);
                if (mTabStrip.getChildAt(i) instanceof ViewGroup && i != selu) {
                    labelHolder = (ViewGroup) mTabStrip.getChildAt(i);

                    if (isShow) {
                        if (enabledFlags != null && enabledFlags.length > i && enabledFlags[i]) {
                            styleTab(labelHolder, ContextCompat.getColor(mTabStrip.getContext(), R.color.tab_add_color_revamp), false);
                        } else if (enabledFlags != null && enabledFlags.length > i && enabledFlags[i]) {
                            styleTab(labelHolder, ContextCompat.getColor(mTabStrip.getContext(), R.color.tab_non_select_revamp), false);
                        } else {
                            styleTab(labelHolder, ContextCompat.getColor(mTabStrip.getContext(), R.color.tab_add_color_revamp), false);
                        }
                    } else {
                        if (enabledFlags != null && enabledFlags.length > i && enabledFlags[i]) {
                            styleTab(labelHolder, ContextCompat.getColor(mTabStrip.getContext(), R.color.tab_non_select_revamp), false);
                        } else {
                            styleTab(labelHolder, ContextCompat.getColor(mTabStrip.getContext(), R.color.tab_add_color_revamp), false);
                        }
                    }

                } else {
                    labelHolder = (ViewGroup) v1;
                    styleTab(labelHolder, ContextCompat.getColor(mTabStrip.getContext(), R.color.white), true);
                }
                if (!isShow) {
                    if (enabledFlags != null && enabledFlags.length > i && enabledFlags[i]) {
                        mTabStrip.getChildAt(i).setOnTouchListener(new TouchDispatcher(2));
                    }
                } else {
                    // Repaints every unselected tab in the non-select colour, overriding whatever
                    // the isShow branch above chose.
                    if (selu != i) {
                        styleTab(labelHolder, ContextCompat.getColor(mTabStrip.getContext(), R.color.tab_non_select_revamp), false);
                    }
                    mTabStrip.getChildAt(i).setOnTouchListener(new TouchDispatcher(2));
                }
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Colours the title and subtitle only when the holder has both a title and a badge, and
     * isShowBadge true also hides the badge. The subtitle font needs the context from setContext.
     */
    public final void styleTab(ViewGroup labelHolder, int color, boolean isShowBadge) {
        TextView tabTitle = labelHolder.findViewById(R.id.txt_title);
        TextView sub_title = labelHolder.findViewById(R.id.txt_subtitle);
        ImageView badge = labelHolder.findViewById(R.id.badge_img);
        sub_title.setTypeface(Typeface.createFromAsset(context.getAssets(), "Metropolis-Bold.ttf"));

        if (tabTitle != null && badge != null) {
            tabTitle.setTextColor(color);
            sub_title.setTextColor(color);
            if (isShowBadge) {
                badge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scrolls so the tab's left edge plus positionOffset ends up scrollOffset pixels from the
     * left; only tab 0 at offset 0 skips that shift. For example, a left of 300 with scrollOffset
     * 72 gives scrollTo(228). An index out of range does nothing.
     */
    public final void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= scrollOffset;
            }

            scrollTo(targetScrollX, 0);

        }
    }

    /**
     * New params always carry a -4 px bottom margin. For an unselected title of at most 10
     * characters with a positive margin, the margin and vertical centring are applied, but only
     * with more than 4 tab names. Longer titles or a margin of 0 or -1 instead centre the shared
     * badgeImage in a RelativeLayout. Selected titles get only the bottom margin.
     */
    public final void setTabLayoutParams(TextView titleView, int margin) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.bottomMargin = -4;
        if (!titleView.isSelected()) {
            if (titleView.getText().length() <= 10 && margin > 0) {
                if (tabNames != null && tabNames.size() > 4) {
                    p.leftMargin = margin;
                    p.gravity = Gravity.CENTER_VERTICAL;
                }
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                badgeImage.setLayoutParams(lp);
            }
        }
        titleView.setLayoutParams(p);
    }

    /**
     * Once attached, the strip jumps to the pager's current tab with no offset.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * The combo's categories for the tabs: the picks of each (shown as badges) and their ids (the
     * tab names). The selected count and the price type are not kept.
     */
    public void setData(ArrayList picks, ArrayList ids, int selectedCount, int priceType) {
        counts = picks;
        tabNames = ids;
    }

    /**
     * The picks left to show per tab (limits), the price types ("2" has no badge), the quantity
     * already used and the per-category quantities that switch the subtitle to it.
     */
    public void setComboCatPicks(ArrayList picks, ArrayList priceTypes, String usedCount, ArrayList quantities) {
        limits = picks;
        types = priceTypes;
        this.usedCount = usedCount;
        thresholds = quantities;
    }

    public void setContext(FragmentActivity context) {
        this.context = context;
    }

}
