/*
 * Shows one combo meal as a row of category tabs over a pager, one item-list page per category,
 * with a footer for prices and the next and confirm buttons. onViewCreated fills parallel
 * per-category lists from the arguments, or from the app-wide combo bundle. It then either uses
 * the existing edit-combo rows in MenuList to show prices and call setupViewPager, or starts a
 * ComboItemLoadTask. setupViewPager reads the combo's items from MenuList, drops time-limited
 * items outside their window, builds one ComboItemListFragment per category, seeds the app-wide
 * tab flags from completedIndices and picks a tab. selectTab decides which page to show, and may
 * open the combo summary or an item's detail screen. The static instance is set in onCreate and
 * cleared in onDestroy, and every page hands it to its list adapter.
 */
package com.quarinix.android.bjsrestaurant;

import app.click.ComboEditFragment;
import app.carousel.PageChangeDispatcher;
import app.combo.ComboItemClickListener;
import app.listeners3.CategoryExpandableAdapter;
import app.listeners3.ChildClickDispatcher;
import app.listeners3.ComboItemAdapter;
import app.listeners3.ComboItemLoadTask;
import app.listeners3.GroupExpandListener2;
import app.listeners3.OrderTabPagerAdapter;
import app.listeners3.TypedWrapper;
import app.tasks2.ActionRunnable;
import app.ui.AsapClickListener;
import app.ui.SortComparator;

import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.baseobject.ComboDataCategoryList;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.CustomViewPager;
import com.quarinix.android.utils.SlidingTabLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressLint("UseRequireInsteadOfGet")
public class ComboSpecialFragment extends Fragment {
    /**
     * Set in onCreate and cleared in onDestroy; each ComboItemListFragment passes it through
     * Objects.requireNonNull to its adapter, so a page built while this fragment is gone throws.
     */
    public static ComboSpecialFragment instance;
    public final Logger logger = Logger.getLogger(ComboSpecialFragment.class.getName());
    public SlidingTabLayout tabLayout;
    /** The arrows beside the tabs that show there are more tabs to scroll to. */
    public ImageView leftArrow;
    public ImageView rightArrow;
    public CustomViewPager viewPager;
    /**
     * Read from "Selectedids"; its size is the tab count given to the tab layout and the loop
     * bound when entering from the combo summary.
     */
    public ArrayList selectedIds;
    /**
     * Pick count per category, aligned by index with comboCatIds; empty, "0" or a negative value
     * counts as a category without a fixed pick (see isNoQuantity).
     */
    public ArrayList comboCatPicks;
    public ArrayList comboDescs;
    /**
     * Category ids in tab order; their count is the number of pages and the length of the app-wide
     * tab flags, and index i here must match index i in the pick, quantity and price-type lists.
     */
    public ArrayList comboCatIds;
    /**
     * Only element 0 decides the price layout and the tab layout data; the per-index values are
     * consulted only in the combo-summary branch of setupViewPager.
     */
    public ArrayList comboPriceTypes;
    public ArrayList comboCatQtys;
    public ArrayList extraItems = new ArrayList();
    /**
     * One page fragment per category, cleared and rebuilt by every setupViewPager call.
     */
    public final ArrayList pageFragments = new ArrayList();
    /**
     * Static, so the latest item list read from MenuList is shared by every instance and survives
     * this fragment.
     */
    public static ArrayList allComboItems;
    /**
     * Tab to open first, from the arguments; setupViewPager turns -1 into 0.
     */
    public int position = 0;
    public String comboName;
    public String comboId, orderType;
    public String siteId;
    public String comboPrice;
    public ArrayList outOfStockAttributes = new ArrayList();
    public ArrayList outOfStockSubAttributes = new ArrayList();
    /**
     * Category indexes whose default selections reached the pick count in preselectDefaultItems;
     * setupViewPager turns them into the initial tab flags.
     */
    public ArrayList completedIndices;
    /**
     * Category index mapped to the single item of that category that could not be inserted
     * directly; selectTab opens its detail screen when that page is shown.
     */
    public HashMap pendingItems;
    public Handler handler;
    public MenuList menuList;
    public Typeface boldFont;
    public Typeface bookFont;
    public Typeface semiBoldFont;
    public Typeface mediumFont;
    /**
     * The one delayed tab refresh task; scheduleTabsRefresh cancels it before posting a new one.
     */
    public ActionRunnable pendingRefresh;
    public TextView titleView;
    public TextView totalLabel;
    public TextView comboPriceView;
    public TextView selectedQtyView;
    public TextView totalPriceView;
    public LinearLayout footerLayout;
    public LinearLayout summaryLayout;
    public LinearLayout editLayout;
    public LinearLayout priceRow;
    public LinearLayout qtyRow;
    public View topDivider;
    public View bottomDivider;
    public Button confirmButton;
    public Button nextButton;
    public boolean isFromAddItem;
    public boolean fromComboSummary;
    public String comboImageUrl;
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    public boolean loaded;
    /**
     * Page index used by openComboOrderSelect for the pick type, the up charge and the page title.
     */
    public int showPage = 0;
    public boolean hasPendingSelection = false;
    public boolean chooseDifferentItem;
    /**
     * SC item id of the item being replaced; getSelectedQtyText leaves rows with this id out of
     * the count.
     */
    public int replacingScItemId;
    public boolean fromComboCart;
    public boolean fromSelectDifferentItem;
    public boolean hasUpdated = false;
    /**
     * Bundle keys read in onViewCreated and written again when the item detail screen is opened,
     * so both screens use the same names.
     */
    public final String outOfStockAttributeKey = "OutOfStockAttributeList";
    public final String outOfStockSubAttributeKey = "OutOfStockSubAttributeList";
    public final ConfirmClickListener confirmClickListener = new ConfirmClickListener(this);
    /**
     * Running sum of default quantities for the category being preselected; addItemQuantity adds
     * to it and compares it with the pick count.
     */
    public int selectedQuantity = 0;


    /**
     * Sums getAttrQuantity over the rows in comboItems that share comboItem's item id. When
     * ctx.fromSelectDifferentItem is set, a row whose SC item id equals ctx.replacingScItemId is
     * skipped, so the item being replaced is not counted. Example: rows of item 7 with quantities
     * 1 and 2 give "Selected : 3 " with a trailing space. A total of zero gives "". A non-numeric
     * quantity or a null id also gives "", even if part of the sum was already counted, because
     * the exception is logged and the method falls through.
     */
    public static String getSelectedQtyText(ComboSpecialFragment ctx, ComboDataCategoryList comboItem, ArrayList comboItems) {
        int totalQty = 0;
        try {
            for (int i = 0; i < comboItems.size(); i++) {
                if (!ctx.fromSelectDifferentItem) {
                    if (comboItem.getItemId().equals(((ComboDataCategoryList) comboItems.get(i)).getItemId())) {
                        totalQty += Integer.parseInt(((ComboDataCategoryList) comboItems.get(i)).getAttrQuantity());

                    }
                } else {
                    if (comboItem.getItemId().equals(((ComboDataCategoryList) comboItems.get(i)).getItemId())) {
                        if (!((ComboDataCategoryList) comboItems.get(i)).getSCItemId().equals(String.valueOf(ctx.replacingScItemId))) {
                            totalQty += Integer.parseInt(((ComboDataCategoryList) comboItems.get(i)).getAttrQuantity());
                        }
                    }
                }
            }
            // Zero means nothing of this item is chosen, so no label is shown.
            if (totalQty != 0) {
                return "Selected : " + totalQty + " ";
            }
        } catch (Exception e) {
            ctx.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return "";
    }

    // Stores the default selections of each combo category that needs no user choice
    public static void preselectDefaultItems(ComboSpecialFragment ctx, String siteId, String comboId) {
        Logger logger = ctx.logger;
        try {
            // The "0" argument is passed the same way by every MenuList query in this class.
            List allComboItem = ctx.menuList.getAllComboItem("0", siteId, comboId);
            if (ctx.completedIndices == null) {
                ctx.completedIndices = new ArrayList();
            }
            // Each category is handled by one of two branches: a single-item, pick-one category
            // with no selection yet is filled directly; any other category is filled from its
            // items' default quantities.
            for (int i = 0; i < ctx.comboCatIds.size(); i++) {
                ArrayList categoryItems = new ArrayList();
                for (int j = 0; j < allComboItem.size(); j++) {
                    if (((String) ctx.comboCatIds.get(i)).equalsIgnoreCase(((ComboDataCategoryList) allComboItem.get(j)).getComboCatId())) {
                        categoryItems.add((ComboDataCategoryList) allComboItem.get(j));
                    }
                }
                // The selected-size check keeps a category the user has already filled from being
                // preselected a second time.
                if (categoryItems.size() == 1 && ((String) ctx.comboCatPicks.get(i)).equalsIgnoreCase("1")
                        && ctx.menuList.getSelectedComboCategoryItemsSize((String) ctx.comboCatIds.get(i)) == 0) {
                    ComboDataCategoryList item = (ComboDataCategoryList) categoryItems.get(0);
                    // An item with a time window that is closed right now is skipped, and its
                    // category stays incomplete; refreshDayTime runs before each check.
                    if (!TextUtils.isEmpty(item.getAvailableDayTime())) {
                        AppUtils.helper.refreshDayTime();
                        if (!AppUtils.isAvailableNow(ctx.getContext(), item.getAvailableDayTime())) {
                            logger.log(Level.INFO, "item not available");
                            continue;
                        }
                    }
                    // When this check is false the item is written straight into the edit rows;
                    // when it is true the item goes into pendingItems, so that selectTab can open
                    // its detail screen for the required choice.
                    if (!ctx.menuList.isItemFoundWithoutPreSelection(item.getItemId(), "0", siteId, (String) ctx.comboCatIds.get(i))) {
                        // A fresh unique id per inserted row ties that row to its copied menu-item
                        // rows in insertComboItems and setMenuItemsExists.
                        String uniqueId = AppUtils.helper.generateUniqueId();
                        ctx.menuList.insertEditComboDetails((String) ctx.comboCatIds.get(i), item.getItemName(), "", null,
                                item.getItemPrice(), item.getItemId(), item.getComboItemId(),
                                item.getComboItemUpCharge(), "<Attributes></Attributes>", "1", uniqueId,
                                item.getItemCalories(), item.getItemNutritionNotes(), item.getItemDisclaimer(), comboId,
                                (String) ctx.comboCatPicks.get(i), (String) ctx.comboCatQtys.get(i), item.getItemDefaultQty(), 1);
                        // The single item fills a pick of one, so the category counts as complete.
                        ctx.completedIndices.add(Integer.valueOf(i));
                        ArrayList<ComboDataCategoryList> comboMenuItemList = ctx.menuList.getComboMenuItemList("0", siteId,
                                item.getItemId(), (String) ctx.comboCatIds.get(i));
                        // Menu-item rows are copied only when the item has any; an item without
                        // them is still inserted and marked complete.
                        if (comboMenuItemList != null && comboMenuItemList.size() > 0) {
                            ArrayList copiedItems = AppUtils.helper.copyComboItems(comboMenuItemList);
                            ctx.menuList.insertComboItems(copiedItems, siteId, (String) ctx.comboCatIds.get(i), uniqueId);
                            ctx.menuList.setMenuItemsExists(item.getItemId(), uniqueId);
                        }
                    } else {
                        logger.log(Level.INFO, "item require mandatory attribute selection menu item");
                        ctx.pendingItems.put(i, item);
                    }
                } else {
                    // This branch also takes a single-item, pick-one category that already has a
                    // selection, and any category with several items.
                    ctx.selectedQuantity = 0;
                    for (int j = 0; j < categoryItems.size(); j++) {
                        ComboDataCategoryList item = (ComboDataCategoryList) categoryItems.get(j);
                        // An item is inserted only when it has a non-zero default quantity, the
                        // category quantity is not "0" and the same check as above is false.
                        if (!item.getItemDefaultQty().equals("0")
                                && !((String) ctx.comboCatQtys.get(i)).equals("0")
                                && !ctx.menuList.isItemFoundWithoutPreSelection(item.getItemId(), "0", siteId, (String) ctx.comboCatIds.get(i))) {
                            String uniqueId = AppUtils.helper.generateUniqueId();
                            ctx.menuList.insertEditComboDetails((String) ctx.comboCatIds.get(i), item.getItemName(), "", null,
                                    item.getItemPrice(), item.getItemId(), item.getComboItemId(),
                                    item.getComboItemUpCharge(), "<Attributes></Attributes>",
                                    item.getItemDefaultQty(), uniqueId,
                                    item.getItemCalories(), item.getItemNutritionNotes(), item.getItemDisclaimer(), comboId,
                                    (String) ctx.comboCatPicks.get(i), (String) ctx.comboCatQtys.get(i),
                                    item.getItemDefaultQty(), 1);
                            ArrayList<ComboDataCategoryList> comboMenuItemList = ctx.menuList.getComboMenuItemList("0", siteId,
                                    item.getItemId(), (String) ctx.comboCatIds.get(i));
                            if (comboMenuItemList != null && comboMenuItemList.size() > 0) {
                                ArrayList copiedItems = AppUtils.helper.copyComboItems(comboMenuItemList);
                                ctx.menuList.insertComboItems(copiedItems, siteId, (String) ctx.comboCatIds.get(i), uniqueId);
                                ctx.menuList.setMenuItemsExists(item.getItemId(), uniqueId);
                            }
                            // selectedQuantity is reset before each category, so the comparison
                            // in addItemQuantity sees the sum of default quantities of category i
                            // only.
                            if (ctx.addItemQuantity(item, i)) {
                                ctx.completedIndices.add(Integer.valueOf(i));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Sums two decimal strings and writes the formatted total into totalPriceView.
     */
    public final void updateTotalPrice(String prices, String comboPrices) {
        double token1;
        double token2;
        try {
            token1 = Double.parseDouble(prices);
            token2 = Double.parseDouble(comboPrices);
            double sum = token1 + token2;
            // 5.5 and 3 show as "$8.50". A non-numeric price is logged and leaves the view unchanged.
            DecimalFormat format = new DecimalFormat("0.00");
            String formattedPrice = "$" + format.format(sum);
            this.totalPriceView.setText(formattedPrice);
        } catch (NumberFormatException e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Adds the item's default quantity to selectedQuantity and reports whether the sum now equals
     * the pick count of the given category. Example: pick "3" with defaults 2 then 1 returns false
     * and then true. A non-numeric quantity throws NumberFormatException to the caller.
     */
    public final boolean addItemQuantity(ComboDataCategoryList item, int position) {
        this.selectedQuantity += Integer.parseInt(item.getItemDefaultQty());
        return this.selectedQuantity == Integer.parseInt((String) this.comboCatPicks.get(position));
    }

    /**
     * Turns off both footer buttons.
     */
    public final void disableButtons() {
        this.nextButton.setEnabled(false);
        this.confirmButton.setEnabled(false);
    }

    /**
     * True for an empty value, "0" or a negative number. A non-numeric value reaches
     * Integer.parseInt and throws.
     */
    public static boolean isNoQuantity(String countVal) {

        return TextUtils.isEmpty(countVal) || countVal.equalsIgnoreCase("0") || Integer.parseInt(countVal) < 0;
    }

    /**
     * Returns the index of the first category whose pick is empty, "0" or negative, or -1 when
     * every category has a fixed pick. Example: picks {"1","0","2"} give 1. selectTab uses the -1
     * to decide whether to open the summary.
     */
    public final int findFirstUnselectedIndex() {
        for (int i = 0; i < this.comboCatPicks.size(); ++i) {
            if (TextUtils.isEmpty((String) this.comboCatPicks.get(i)) || isNoQuantity((String) this.comboCatPicks.get(i))) {
                return i;
            }

        }

        return -1;
    }

    public final void setupViewPager() {
        // Reloads the shared static list on every call, so pages always use the current database
        // contents.
        allComboItems = this.menuList.getAllComboItem("0", this.siteId, this.comboId);

        // Walks backwards so that removing an entry does not shift the entries still to be
        // visited.
        for (int idx = allComboItems.size() - 1; idx >= 0; --idx) {
            ComboDataCategoryList item = (ComboDataCategoryList) allComboItems.get(idx);
            // Only items whose visibility value is "2" are filtered by the current time; any other
            // item stays whatever its window.
            if (!TextUtils.isEmpty(item.getAvailableDayTimeVisibility()) && item.getAvailableDayTimeVisibility().equals("2")) {
                AppUtils.helper.refreshDayTime();
                if (!AppUtils.isAvailableNow(this.getActivity(), item.getAvailableDayTime())) {
                    allComboItems.remove(idx);
                }
            }
        }

        this.pageFragments.clear();
        ArrayList selItems;
        // One page per category id, in order, so page i lines up with comboCatPicks at index i.
        for (int iCount = 0; iCount < this.comboCatIds.size(); ++iCount) {
            selItems = new ArrayList();

            for (int int1 = 0; int1 < allComboItems.size(); ++int1) {
                if (((String) this.comboCatIds.get(iCount)).equalsIgnoreCase(((ComboDataCategoryList) allComboItems.get(int1)).getComboCatId())) {
                    if (AppUtils.isDebug) {
                        Log.d("DATA", "DATA" + ((ComboDataCategoryList) allComboItems.get(int1)).getItemName());
                    }

                    ArrayList ids = new ArrayList();
                    String selItemId = ((ComboDataCategoryList) allComboItems.get(int1)).getComboCatId();
                    if (ids.contains(selItemId)) {
                        selItems.clear();
                    } else {
                        selItems.add((ComboDataCategoryList) allComboItems.get(int1));
                        ids.add(selItemId);
                    }
                }
            }

            // A TreeSet keeps items in the comparator's order; two items the comparator ranks as
            // equal collapse into one entry.
            SortComparator sc = new SortComparator(10);
            TreeSet treeSet = new TreeSet(sc);
            treeSet.addAll(selItems);
            ArrayList sortdMenuItemList = new ArrayList(treeSet);
            // The page gets its category's pick type, which its list adapter receives.
            String pickType = (String) this.comboCatPicks.get(iCount);
            ComboSpecialFragment.ComboItemListFragment fragment = new ComboSpecialFragment.ComboItemListFragment();
            fragment.items = sortdMenuItemList;
            fragment.pickType = pickType;
            // pageFragments is cleared above, so each call builds one full set of pages.
            this.pageFragments.add(fragment);
        }

        if (AppUtils.isDebug) {
            Log.d("FRAGMENTS SIZE", "FRAGMENTS SIZE" + this.pageFragments.size());
        }

        // The pages go in through this screen's own manager, which finds the pager in this view,
        // not the combo screen's pager of the same id underneath it.
        this.viewPager.setAdapter(new OrderTabPagerAdapter(this, this.getChildFragmentManager(), this.pageFragments));


        BjsApplication app = BjsApplication.Companion.getInstance2();
        Objects.requireNonNull(app);
        // Tab flags are stored app-wide and set only when none exist, so flags kept from an
        // earlier visit win. Example: three categories with completedIndices [0, 2] give {true,
        // false, true}.
        if (app.getTabFlags() == null) {
            boolean[] flags = new boolean[this.comboCatIds.size()];

            if (this.completedIndices != null) {
                for (int i = 0; i < flags.length; i++) {
                    if (this.completedIndices.contains(i) == true) {
                        flags[i] = true;
                    }
                }
            }
            BjsApplication.Companion.getInstance2().setTabFlags(flags);
        }
        // comboPriceTypes must hold at least one numeric entry, or this line throws.
        tabLayout.setData(this.comboCatPicks, this.comboCatIds, this.selectedIds.size(), Integer.parseInt((String) this.comboPriceTypes.get(0)));
        this.tabLayout.tabViewLayoutId = R.layout.tab_layout;
        this.tabLayout.setDistributeEvenly(true);

        // Swiping between pages is turned off, so pages change only through setCurrentItem in
        // selectTab.
        this.tabLayout.setViewPager(this.viewPager);
        if (this.position == -1) {
            this.position = 0;
        }

        if (this.tabLayout.viewPager != null) {
            this.tabLayout.viewPager.setPagingEnabled(false);
        }

        try {
            // The next button turns green and clickable only when at least one edit-combo row
            // exists; an empty or null list greys it out.
            ArrayList comboDetailsPresenter = this.menuList.getEditCombodetails();
            if (comboDetailsPresenter != null && comboDetailsPresenter.size() != 0) {
                this.nextButton.setClickable(true);
                this.nextButton.setBackgroundResource(R.drawable.bg_green_rect_curved);
            } else {
                this.nextButton.setClickable(false);
                this.nextButton.setBackgroundResource(R.drawable.bg_grey_rect_curved);
            }

            this.footerLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        // Queues the delayed tab refresh now that the tabs exist.
        this.scheduleTabsRefresh();
        // From the combo summary, selectTab runs for the entry at the stored position; for every
        // other entry whose price type is not "2", the tab colours are refreshed for the stored
        // position.
        if (this.fromComboSummary) {
            int iCount;
            for (iCount = 0; iCount < this.selectedIds.size(); ++iCount) {
                if (this.position != iCount) {
                    if (!((String) this.comboPriceTypes.get(iCount)).equalsIgnoreCase("2")) {
                        this.tabLayout.updateTabColors(this.position, this.fromComboSummary);
                    }
                } else {
                    this.selectTab(iCount);
                }
            }

            // With a single selected entry the first tab's colours are refreshed as well.
            if (this.selectedIds.size() == 1) {
                this.tabLayout.updateTabColors(0, this.fromComboSummary);
            }
        } else {
            if (!((String) this.comboPriceTypes.get(0)).equalsIgnoreCase("2")) {
                this.selectTab(this.position);
            } else {
                this.selectTab(this.position);
            }
        }

    }

    /**
     * Cancels any queued refresh and posts a new one for 500 ms later, so a burst of calls, such
     * as the scroll events of the tab strip, yields one run 500 ms after the last call. The
     * handler is created in onCreateView, and a failure here is only logged.
     */
    public final void scheduleTabsRefresh() {
        try {
            if (this.pendingRefresh != null) {
                this.handler.removeCallbacks(this.pendingRefresh);
            }

            this.pendingRefresh = new ActionRunnable(10, this);
            this.handler.postDelayed(this.pendingRefresh, 500L);
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

    }

    /**
     * Builds the argument bundle for the item detail screen and adds that screen on top of this
     * one in the main frame, with a back-stack entry.
     */
    public final void openComboOrderSelect(ComboDataCategoryList comboOrderSelectObject) {
        com.quarinix.android.bjsrestaurant.ItemDetailFragment pnv = new com.quarinix.android.bjsrestaurant.ItemDetailFragment();
        Bundle comboOrderSelectArgs = new Bundle();
        comboOrderSelectArgs.putBoolean("KEY_IS_FROM_MENU_ITEM_LIST_FRAGMENT", true);
        comboOrderSelectArgs.putStringArrayList("ComboCatPick", this.comboCatPicks);
        comboOrderSelectArgs.putString("ItemDesc", comboOrderSelectObject.getItemDesc());
        comboOrderSelectArgs.putString("itemImageURL", comboOrderSelectObject.getItemImageURL());
        comboOrderSelectArgs.putString("MENUITEMID", comboOrderSelectObject.getItemId());
        comboOrderSelectArgs.putString("ItemName", comboOrderSelectObject.getItemName());
        comboOrderSelectArgs.putString("ItemPrice", comboOrderSelectObject.getItemPrice());
        comboOrderSelectArgs.putString("SizeCatId", "");
        comboOrderSelectArgs.putString("SizeCatName", "");
        comboOrderSelectArgs.putInt("SCITEMID", 0);
        comboOrderSelectArgs.putString("SIZECATPLU", "");
        comboOrderSelectArgs.putString("itemCatName", comboOrderSelectObject.getItemCatName());
        comboOrderSelectArgs.putBoolean("fromComboCart", this.fromComboCart);
        // The isCombo flag is set only when the screen was not entered from the combo cart.
        if (!this.fromComboCart) {
            comboOrderSelectArgs.putBoolean("isCombo", true);
        }

        comboOrderSelectArgs.putStringArrayList("Selectedids", this.selectedIds);
        comboOrderSelectArgs.putStringArrayList("combo_list", this.comboCatIds);
        comboOrderSelectArgs.putStringArrayList("ComboPriceType", this.comboPriceTypes);
        comboOrderSelectArgs.putString("ComboName", this.comboName);
        comboOrderSelectArgs.putStringArrayList("ComboCatQty", this.comboCatQtys);
        comboOrderSelectArgs.putString("EDIT_COMBO", "false");
        comboOrderSelectArgs.putInt("Showpage", this.showPage);
        comboOrderSelectArgs.putString("Comboid", this.comboId);
        comboOrderSelectArgs.putString("Combocatid", comboOrderSelectObject.getComboCatId());
        comboOrderSelectArgs.putString("ComboItemid", comboOrderSelectObject.getComboItemId());
        comboOrderSelectArgs.putInt("replacing_combo_scitemid", this.replacingScItemId);
        comboOrderSelectArgs.putBoolean("combo_is_choose_different_item", this.chooseDifferentItem);
        // The pick type of page showPage is passed on; a pick of "0" sends an empty up charge
        // instead of the item's up charge.
        comboOrderSelectArgs.putString("combo_cat_pick_type", (String) this.comboCatPicks.get(this.showPage));
        if (((String) this.comboCatPicks.get(this.showPage)).equals("0")) {
            comboOrderSelectArgs.putString("combo_up_price", "");
        } else {
            comboOrderSelectArgs.putString("combo_up_price", comboOrderSelectObject.getComboItemUpCharge());
        }

        BjsApplication app = BjsApplication.Companion.getInstance2();
        Objects.requireNonNull(app);
        // Sets app-wide search text before the detail screen opens.
        app.searchText = "combo";
        boolean NotAvailMenu = false;
        String orderType2 = this.orderType;
        // NotAvailMenu is true when the item's flag for the current order type contains "1".
        // Example: order type "Take Out" with getTakeOutOnly() "1" gives true; with the same flag
        // under "Dine In" it stays false unless the dine-in flag also contains "1".
        if ((!comboOrderSelectObject.getDineInOnly().contains("1") || !orderType2.contentEquals("Dine In")) && (!comboOrderSelectObject.getTakeOutOnly().contains("1") || !orderType2.contentEquals("Take Out")) && (!comboOrderSelectObject.getCurbsideOnly().contains("1") || !orderType2.contentEquals("Curbside")) && (!comboOrderSelectObject.getDeliveryOnly().contains("1") || !orderType2.contentEquals("Delivery"))) {
            NotAvailMenu = false;
        } else {
            NotAvailMenu = true;
        }

        comboOrderSelectArgs.putBoolean("NotAvailMenu", NotAvailMenu);
        if (NotAvailMenu) {
            comboOrderSelectArgs.putString("NotAvailShortMsg", comboOrderSelectObject.getOrderTypeAvailableShortMsg());
            comboOrderSelectArgs.putString("NotAvailMsg", comboOrderSelectObject.getOrderTypeAvailableMsg());
        }
        comboOrderSelectArgs.putString("ItemCalories", comboOrderSelectObject.getItemCalories());
        comboOrderSelectArgs.putString("SubAttrCalories", comboOrderSelectObject.getSubAttrCalories());
        comboOrderSelectArgs.putString("ItemNutritionNotes", comboOrderSelectObject.getItemNutritionNotes());
        comboOrderSelectArgs.putString("AttrCalories", comboOrderSelectObject.getAttrCalories());
        comboOrderSelectArgs.putString("ItemDisclaimer", comboOrderSelectObject.getItemDisclaimer());
        comboOrderSelectArgs.putBoolean("fromSelectDifferentItem", this.fromSelectDifferentItem);

        // The title of page showPage becomes the item's selected parent; a missing adapter or
        // title throws here.
        CharSequence tabHeader = Objects.requireNonNull(this.viewPager.getAdapter()).getPageTitle(this.showPage);
        Objects.requireNonNull(tabHeader);
        comboOrderSelectObject.setSelectedParentItem(tabHeader.toString());
        comboOrderSelectArgs.putSerializable("combo_detail", comboOrderSelectObject);

        comboOrderSelectArgs.putString("COMBOIMAGEURL", this.comboImageUrl);
        comboOrderSelectArgs.putString("ItemPrice", comboOrderSelectObject.getItemPrice());
        comboOrderSelectArgs.putString("ComboName", this.comboName);
        pnv.setArguments(comboOrderSelectArgs);
        if (comboOrderSelectObject.getItemAvailabilityTemp().equals("1")) {
            comboOrderSelectArgs.putBoolean("NotAvailMenuItem", false);
        } else {
            comboOrderSelectArgs.putBoolean("NotAvailMenuItem", true);
        }

        // Restores the item's menu rows to their defaults before the detail screen reads them.
        this.menuList.resetComboMenuItemsToDefault("0", this.siteId, comboOrderSelectObject.getItemId(), comboOrderSelectObject.getComboItemId());
        comboOrderSelectArgs.putStringArrayList("OutOfStockAttributeList", this.outOfStockAttributes);
        comboOrderSelectArgs.putStringArrayList("OutOfStockSubAttributeList", this.outOfStockSubAttributes);
        // A failure in screen tracking is logged and does not stop the navigation.
        try {
            AppUtils.helper.trackScreen(Objects.requireNonNull(this.getActivity()), "ComboOrderSelect");
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        // With no fragment manager nothing is opened, although the reset above has already run.
        FragmentManager fragmentManager = this.getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frameLayoutMain, pnv, "ComboOrderSelect");
            fragmentTransaction.addToBackStack("ComboOrderSelect");
            fragmentTransaction.commit();
        }

    }

    /**
     * Publishes this fragment for the page adapters.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mutiplecombo, container, false);
        this.boldFont = Typeface.createFromAsset(Objects.requireNonNull(this.getActivity()).getAssets(), "Metropolis-Bold.ttf");
        this.mediumFont = Typeface.createFromAsset(this.getActivity().getAssets(), "Metropolis-Medium.ttf");
        this.semiBoldFont = Typeface.createFromAsset(this.getActivity().getAssets(), "Metropolis-SemiBold.ttf");
        this.bookFont = Typeface.createFromAsset(this.getActivity().getAssets(), "Metropolis-Book.ttf");
        this.handler = new Handler();
        this.confirmButton = (Button) rootView.findViewById(R.id.button_confirm);
        this.confirmButton.setTypeface(this.boldFont);
        this.confirmButton.setOnClickListener(this.confirmClickListener);
        this.nextButton = (Button) rootView.findViewById(R.id.button_next);
        this.nextButton.setTypeface(this.boldFont);
        this.nextButton.setOnClickListener(new AsapClickListener(27, this));
        this.titleView = (TextView) rootView.findViewById(R.id.topheader);

        TextView dollarSymbol = (TextView) rootView.findViewById(R.id.textView_dollar);
        dollarSymbol.setTypeface(this.boldFont);
        dollarSymbol.setText("$");

        this.totalLabel = (TextView) rootView.findViewById(R.id.textView_total);
        TextView quantityLabel = (TextView) rootView.findViewById(R.id.textView_quantity);
        this.comboPriceView = (TextView) rootView.findViewById(R.id.textview_combo_price);
        TextView showLabel = (TextView) rootView.findViewById(R.id.textview_show);
        this.selectedQtyView = (TextView) rootView.findViewById(R.id.textview_selected);
        TextView totalLabel1 = (TextView) rootView.findViewById(R.id.textView_total1);
        this.totalPriceView = (TextView) rootView.findViewById(R.id.textview_total_price);
        this.summaryLayout = (LinearLayout) rootView.findViewById(R.id.layout_summary);
        this.editLayout = (LinearLayout) rootView.findViewById(R.id.layout_edit);
        this.priceRow = (LinearLayout) rootView.findViewById(R.id.layout_price);
        this.qtyRow = (LinearLayout) rootView.findViewById(R.id.layout_qty);
        this.footerLayout = (LinearLayout) rootView.findViewById(R.id.layout_footer);
        this.topDivider = rootView.findViewById(R.id.view_top_border);
        this.bottomDivider = rootView.findViewById(R.id.view_bottom_border);
        this.totalLabel.setTypeface(this.mediumFont);
        this.titleView.setTypeface(this.mediumFont);
        dollarSymbol.setTypeface(this.boldFont);
        quantityLabel.setTypeface(this.bookFont);
        this.comboPriceView.setTypeface(this.boldFont);
        showLabel.setTypeface(this.bookFont);
        this.selectedQtyView.setTypeface(this.boldFont);
        this.totalPriceView.setTypeface(this.boldFont);
        totalLabel1.setTypeface(this.boldFont);
        // The order type defaults to "Dine In" and is later matched against the item's order-type
        // flags in openComboOrderSelect.
        this.orderType = PreferenceStore.getOrderPreferences(this.getActivity()).getString("OrderType", "Dine In");

        BjsApplication app = BjsApplication.Companion.getInstance2();
        Objects.requireNonNull(app);

        // In the alternative flow the confirm button shows the "continue" string.
        if (app.getUseAltFlow()) {
            this.confirmButton.setText(this.getString(R.string.continu));
        }

        return rootView;
    }

    @Override
    public final void onDestroy() {
        this.comboCatIds.clear();
        instance = null;
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.viewPager = (CustomViewPager) view.findViewById(R.id.viewpager);
        // Empty defaults; the argument values below replace them, and a key missing from the
        // Bundle leaves that field null.
        this.selectedIds = new ArrayList();
        this.comboCatPicks = new ArrayList();
        this.comboDescs = new ArrayList();
        this.comboCatIds = new ArrayList();
        this.comboPriceTypes = new ArrayList();
        this.comboCatQtys = new ArrayList();
        this.completedIndices = new ArrayList();
        this.pendingItems = new HashMap();
        this.menuList = new MenuList(this.getActivity());
        // The database helper is opened here and used by every MenuList call on this screen.
        this.menuList.open();
        Bundle del = this.getArguments();
        if (del != null) {
            this.selectedIds = del.getStringArrayList("Selectedids");
            this.comboCatIds = del.getStringArrayList("Combocatid");
            this.comboPriceTypes = del.getStringArrayList("ComboPriceType");
            this.comboCatPicks = del.getStringArrayList("ComboCatPick");

            this.comboDescs = del.getStringArrayList("ComboDesc");
            this.position = del.getInt("position");
            this.fromComboSummary = del.getBoolean("IsFromComboSummary", false);
            this.fromSelectDifferentItem = del.getBoolean("IsFromSelectDifferentItem", false);
            this.comboName = del.getString("ComboName");
            this.comboId = del.getString("Comboid");
            this.comboCatQtys = del.getStringArrayList("ComboCatQty");
            this.comboImageUrl = del.getString("COMBOIMAGEURL");
            this.comboPrice = del.getString("COMBOPRICE", "");
            Log.d("Choosenavigatin", "" + del.getString("ISFROMCOMBOITEM"));
            this.outOfStockAttributes = del.getStringArrayList(this.outOfStockAttributeKey);
            this.outOfStockSubAttributes = del.getStringArrayList(this.outOfStockSubAttributeKey);
            if (this.outOfStockAttributes == null) {
                this.outOfStockAttributes = new ArrayList();
            }

            if (this.outOfStockSubAttributes == null) {
                this.outOfStockSubAttributes = new ArrayList();
            }

            this.chooseDifferentItem = del.getBoolean("combo_is_choose_different_item", false);
            this.fromComboCart = del.getBoolean("fromComboCart", false);
            this.replacingScItemId = del.getInt("replacing_combo_scitemid", 0);
            this.isFromAddItem = del.getBoolean("is_from_add_item", false);
        } else {
            // Without arguments only six fields come from the app-wide combo bundle, and only when
            // that bundle exists; picks and quantities stay empty lists.
            BjsApplication app = BjsApplication.Companion.getInstance2();
            Objects.requireNonNull(app);
            if (app.getComboBundle() != null) {
                Bundle comboBundle = BjsApplication.Companion.getInstance2().getComboBundle();
                Objects.requireNonNull(comboBundle);
                this.selectedIds = comboBundle.getStringArrayList("Selectedids");
                this.comboCatIds = BjsApplication.Companion.getInstance2().getComboBundle().getStringArrayList("Combocatid");
                this.comboPriceTypes = BjsApplication.Companion.getInstance2().getComboBundle().getStringArrayList("ComboPriceType");

                this.position = BjsApplication.Companion.getInstance2().getComboBundle().getInt("position");
                this.comboName = BjsApplication.Companion.getInstance2().getComboBundle().getString("ComboName");
                this.comboId = BjsApplication.Companion.getInstance2().getComboBundle().getString("Comboid");
            }
        }

        // Descriptions fall back to the app-wide combo bundle, which must exist, or requireNonNull
        // throws.
        if (this.comboDescs == null || this.comboDescs.size() == 0) {
            BjsApplication app = BjsApplication.Companion.getInstance2();
            Objects.requireNonNull(app);
            Bundle comboBundle = app.getComboBundle();
            Objects.requireNonNull(comboBundle);
            this.comboDescs = comboBundle.getStringArrayList("ComboDesc");
        }

        this.titleView.setText(this.comboName);
        this.tabLayout = (SlidingTabLayout) view.findViewById(R.id.tab);
        this.leftArrow = (ImageView) view.findViewById(R.id.left_arrow);
        this.rightArrow = (ImageView) view.findViewById(R.id.right_arrow);
        // The tab strip is the first child of the tab layout; the value 2 is
        // LinearLayout.SHOW_DIVIDER_MIDDLE, so a 2-pixel divider is drawn between tabs only.
        View slidingTabStrip = this.tabLayout.getChildAt(0);
        if (slidingTabStrip instanceof LinearLayout) {
            LinearLayout tabStrip = (LinearLayout) slidingTabStrip;
            tabStrip.setShowDividers(2);
            GradientDrawable divider = new GradientDrawable();
            divider.setColor(Color.parseColor("#b02b32"));
            divider.setSize(2, 1);
            tabStrip.setDividerDrawable(divider);
        }

        // The quantity text is computed from the current edit rows, the category ids and the
        // replaced item id, and is handed to the tab layout below.
        String sQty = OrderHelper.countComboQuantity(this.menuList.getEditCombodetails(), this.comboCatIds, String.valueOf(this.replacingScItemId));
        boolean[] tabflags = null;
        // On the choose-a-different-item entry, the tab at the current position is marked
        // incomplete again.
        if (this.fromSelectDifferentItem) {
            BjsApplication app = BjsApplication.Companion.getInstance2();
            Objects.requireNonNull(app);
            if (app.getTabFlags() != null) {
                // The stored flags are copied and only the current position's flag is reset.
                tabflags = app.getTabFlags().clone();
                for (int i = 0; i < tabflags.length; i++) {
                    if (this.position == i) {
                        tabflags[i] = false;
                    }
                }

                BjsApplication.Companion.getInstance2().setTabFlags(tabflags);
            }
        }

        this.tabLayout.setContext(this.getActivity());
        this.tabLayout.setComboCatPicks(this.comboCatPicks, this.comboPriceTypes, sQty, this.comboCatQtys);
        this.tabLayout.setCustomTabColorizer(new TypedWrapper(2, this));

        // Each scroll of the tab strip reschedules the delayed refresh.
        this.tabLayout.getViewTreeObserver().addOnScrollChangedListener(this::scheduleTabsRefresh);
        this.viewPager.addOnPageChangeListener(new PageChangeDispatcher(3, this));
        BjsApplication application = BjsApplication.Companion.getInstance2();
        Objects.requireNonNull(application);
        // Uses local edit data when the alternative flow allows combos, or when the normal flow is
        // entered to choose a different item, from the summary or to add an item; every other
        // entry starts the load task.
        if ((application.getUseAltFlow() && BjsApplication.Companion.getInstance2().getComboAllowed()) || !BjsApplication.Companion.getInstance2().getUseAltFlow() && (this.chooseDifferentItem || this.fromComboSummary || this.isFromAddItem)) {
            // The site id is read only on this path and is null on the load-task path.
            this.siteId = PreferenceStore.getSitePreferences(this.getActivity()).getString("siteid", null);
            allComboItems = this.menuList.getAllComboItem("0", this.siteId, this.comboId);
            // Existing edit rows mean the footer can show prices at once; otherwise the rows must
            // be loaded first.
            if (this.menuList.getEditCombodetails() != null && !this.menuList.getEditCombodetails().isEmpty()) {
                this.editLayout.setVisibility(View.VISIBLE);
                // Price type "2" on the first category hides the quantity and price rows and shows
                // a total from totalComboPrice alone.
                if (!((String) this.comboPriceTypes.get(0)).equalsIgnoreCase("2")) {
                    boolean hasOptionalPick = false;
                    if (this.comboCatPicks != null) {
                        for (int i = 0; i < this.comboCatPicks.size(); ++i) {
                            // The first category with pick "0" or empty decides the price source:
                            // calculateComboTotal, plus comboPrice added by updateTotalPrice.
                            if (((String) this.comboCatPicks.get(i)).equalsIgnoreCase("0") || ((String) this.comboCatPicks.get(i)).equalsIgnoreCase("")) {
                                String totalPrice = AppUtils.helper.calculateComboTotal(Objects.requireNonNull(this.getActivity()), this.siteId, this.menuList.getEditCombodetails());
                                this.updateTotalPrice(totalPrice, this.comboPrice);
                                this.comboPriceView.setText("$" + this.comboPrice);
                                this.selectedQtyView.setText(AppUtils.helper.formatSubtotal(totalPrice));
                                hasOptionalPick = true;
                                break;
                            }
                        }
                    }

                    // When every category has a fixed pick, calculateComboTotalAlt is used and the
                    // price and quantity rows are shown.
                    if (!hasOptionalPick) {
                        String totalPrice = AppUtils.helper.calculateComboTotalAlt(Objects.requireNonNull(this.getActivity()), this.siteId, this.menuList.getEditCombodetails());

                        this.updateTotalPrice(totalPrice, this.comboPrice);
                        this.priceRow.setVisibility(View.VISIBLE);
                        this.qtyRow.setVisibility(View.VISIBLE);
                        this.comboPriceView.setText("$" + this.comboPrice);
                        this.selectedQtyView.setText(AppUtils.helper.formatSubtotal(totalPrice));
                    }

                    this.setupViewPager();
                } else {
                    this.qtyRow.setVisibility(View.GONE);
                    this.priceRow.setVisibility(View.GONE);
                    String totalPrice = "$".concat(AppUtils.helper.totalComboPrice(this.menuList.getEditCombodetails()));
                    this.totalPriceView.setText(totalPrice);
                    this.setupViewPager();
                }

                // Marked loaded on both paths, including the one that starts the load task.
                this.loaded = true;
            } else {
                this.loaded = true;
                if (AppUtils.helper.isNetworkAvailable(this.getActivity())) {
                    (new ComboItemLoadTask(this, this.getActivity())).execute(new Void[0]);
                } else {
                    AppUtils.helper.showNetworkError(this.getActivity());
                }
            }
        } else if (AppUtils.helper.isNetworkAvailable(this.getActivity())) {
            (new ComboItemLoadTask(this, this.getActivity())).execute(new Void[0]);
        } else {
            AppUtils.helper.showNetworkError(this.getActivity());
        }

    }

    /**
     * Picks the page to show. The requested page is used directly when choosing a different item,
     * when adding an item, or when the requested category has no fixed pick. Otherwise the first
     * incomplete tab wins. When every tab is complete, the first category without a fixed pick is
     * used, or the summary is opened if there is none. The tab colours always follow the page
     * actually shown.
     */
    public final void selectTab(int position) {
        if (this.viewPager != null) {
            int pageToOpen = position;
            // && binds tighter than ||, so the size check guards only the isNoQuantity call.
            if (this.chooseDifferentItem || this.isFromAddItem || this.comboCatPicks.size() > position && isNoQuantity((String) this.comboCatPicks.get(position))) {
                this.viewPager.setCurrentItem(position);
            } else {
                BjsApplication app = BjsApplication.Companion.getInstance2();
                Objects.requireNonNull(app);
                boolean[] dataReceived = app.getTabFlags();
                // Flags that are missing or of a different length from the categories are ignored,
                // and the requested page is kept.
                if (dataReceived != null && dataReceived.length == this.comboCatIds.size()) {
                    boolean noneInCompleted = true;

                    int secCount;
                    for (secCount = 0; secCount < dataReceived.length; ++secCount) {
                        // Example: flags {true, false, true} open page 1.
                        if (!dataReceived[secCount]) {
                            noneInCompleted = false;
                            pageToOpen = secCount;
                            break;
                        }
                    }

                    // Every tab is complete: go to the first category without a fixed pick, or to the summary
                    if (noneInCompleted) {
                        pageToOpen = this.findFirstUnselectedIndex();

                        // If any category lacks a fixed pick, noneInCompleted becomes false
                        // because findFirstUnselectedIndex is not negative; only when every
                        // category has a fixed pick does it stay true. Example: picks {"1","1"}
                        // open the summary, while picks {"1","0"} open page 1.
                        for (secCount = 0; secCount < this.comboCatPicks.size(); ++secCount) {
                            if (TextUtils.isEmpty((String) this.comboCatPicks.get(secCount)) || isNoQuantity((String) this.comboCatPicks.get(secCount))) {
                                noneInCompleted = this.findFirstUnselectedIndex() < 0;
                                break;
                            }
                        }

                        if (noneInCompleted) {
                            // The summary replaces this screen, and the page index falls back to
                            // the requested position.
                            this.openComboSummary();
                            pageToOpen = position;
                        }
                    }
                }

                this.viewPager.setCurrentItem(pageToOpen);
                // A pending single item on a category with a fixed pick opens its detail screen at
                // once; a failure there is logged.
                if (this.pendingItems.containsKey(pageToOpen) && this.pendingItems.get(pageToOpen) != null && !isNoQuantity((String) this.comboCatPicks.get(pageToOpen))) {
                    try {
                        this.openComboOrderSelect((ComboDataCategoryList) this.pendingItems.get(pageToOpen));
                    } catch (Exception e) {
                        this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                    }
                }
            }

            this.tabLayout.updateTabColors(this.viewPager.getCurrentItem(), this.fromComboSummary);
        }

    }

    /**
     * Replaces the main frame content with the combo edit screen in summary mode, passing the
     * combo's lists and price, and adds a back-stack entry.
     */
    public final void openComboSummary() {
        ComboEditFragment fragment = new ComboEditFragment();
        FragmentManager fragmentManager = this.getFragmentManager();
        Bundle summaryArgs = new Bundle();
        summaryArgs.putString("Comboid", this.comboId);
        summaryArgs.putStringArrayList("ComboCatQty", this.comboCatQtys);
        summaryArgs.putStringArrayList("Selectedids", this.selectedIds);
        summaryArgs.putStringArrayList("combo_list", this.comboCatIds);
        summaryArgs.putStringArrayList("ComboPriceType", this.comboPriceTypes);
        summaryArgs.putStringArrayList("ComboCatPick", this.comboCatPicks);
        summaryArgs.putBoolean("ViewSummary", true);
        summaryArgs.putString("COMBOIMAGEURL", this.comboImageUrl);
        summaryArgs.putString("comboitemPrice", this.comboPrice);
        summaryArgs.putString("ComboName", this.comboName);
        fragment.setArguments(summaryArgs);
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frameLayoutMain, fragment, "ComboEditTag");
            fragmentTransaction.addToBackStack("ComboEditTag");
            fragmentTransaction.commit();
        }

    }

    @SuppressLint("validFragment")
    public static class ComboItemListFragment extends Fragment {
        public ListView listView;
        public ExpandableListView expandableListView;
        public ArrayList items;
        public String pickType;
        public ArrayList groupNames;
        public ArrayList outOfStockList;
        public final Logger logger = Logger.getLogger(ComboSpecialFragment.ComboItemListFragment.class.getName());
        /**
         * Item category name mapped to that group's items; as a HashMap it gives no fixed group
         * order.
         */
        public final HashMap groupedItems = new HashMap();

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_combo_items_list, container, false);
            this.listView = (ListView) view.findViewById(R.id.listview_menu_items);
            this.expandableListView = (ExpandableListView) view.findViewById(R.id.listview_menu_items_expandable);
            this.expandableListView.setGroupIndicator(null);
            this.expandableListView.setChildIndicator(null);
            this.expandableListView.setChildDivider(this.getResources().getDrawable(R.color.cat_buttons_background));
            this.expandableListView.setDivider(this.getResources().getDrawable(R.color.cat_buttons_background));
            this.expandableListView.setDividerHeight(12);
            // items and pickType are assigned directly by setupViewPager before the page is shown.
            // A page recreated by the system has no items and shows an empty list.
            if (this.items == null) {
                return view;
            }
            Iterator iterator = this.items.iterator();

            String childListData;
            while (iterator.hasNext()) {
                ComboDataCategoryList combocatlist = (ComboDataCategoryList) iterator.next();
                childListData = combocatlist.getItemCatName();
                // A group's list is created the first time its name is seen.
                if ((ArrayList) this.groupedItems.get(childListData) == null) {
                    this.groupedItems.put(childListData, new ArrayList());
                }

                ArrayList groupItems;
                if ((groupItems = (ArrayList) this.groupedItems.get(childListData)) != null) {
                    groupItems.add(combocatlist);
                }
            }

            this.outOfStockList = new ArrayList();
            this.groupNames = new ArrayList();
            // Group order follows the HashMap's key order, not the sorted order of items.
            Set set = this.groupedItems.keySet();
            iterator = set.iterator();

            while (iterator.hasNext()) {
                childListData = (String) iterator.next();
                this.groupNames.add(childListData);
                ArrayList groupItems = (ArrayList) this.groupedItems.get(childListData);
                Log.d("childListData: ", " : " + groupItems);
            }

            BjsApplication app = BjsApplication.Companion.getInstance2();
            Objects.requireNonNull(app);
            Bundle comboBundle = app.getComboBundle();
            Objects.requireNonNull(comboBundle);
            // The out-of-stock list comes from the app-wide combo bundle, which must exist, or
            // requireNonNull throws; a missing key leaves the list null.
            this.outOfStockList = comboBundle.getStringArrayList("OutOfStockList");
            // With one group or none, the sorted flat list is shown; with two or more, the grouped
            // expandable list is shown.
            if (this.groupNames.size() <= 1) {
                this.listView.setVisibility(View.VISIBLE);
                this.listView.setAdapter(new ComboItemAdapter(Objects.requireNonNull(ComboSpecialFragment.instance), this.items, this.pickType, this.outOfStockList));
                this.expandableListView.setVisibility(View.GONE);
            } else {
                this.expandableListView.setVisibility(View.VISIBLE);
                this.expandableListView.setAdapter(new CategoryExpandableAdapter(Objects.requireNonNull(ComboSpecialFragment.instance), this.getActivity(), this.groupNames, this.groupedItems, this.pickType));
                this.listView.setVisibility(View.GONE);
                this.expandableListView.setOnGroupExpandListener(new GroupExpandListener2(this, 3));
            }

            // Both click listeners are set whichever view is visible; only the visible view
            // receives clicks.
            this.expandableListView.setOnChildClickListener(new ChildClickDispatcher(this, 2));
            this.listView.setOnItemClickListener(new ComboItemClickListener(4, this));
            return view;
        }


    }
}
