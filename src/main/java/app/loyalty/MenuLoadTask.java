/*
 * Loads the menu from the local databases on a background thread and flattens it into one list of
 * rows for a recycler view: category headers, sub-category headers, menu items and placeholder
 * rows. onPreExecute may show a loading dialog, and doInBackground runs loadMenu, which reads
 * categories, sub-categories, sizes and items and filters items by the current order type and
 * available time. loadMenu then appends rows category by category and records one section model
 * per category. Per-category work passes through shared fields: visibleItems is refilled for each
 * category, while flatItems and sectionList collect the result. Unless the context is a finishing
 * Activity, onPostExecute copies both lists into the fragment held by the callback and installs a
 * new adapter, or shows a toast when no rows were built.
 */
package app.loyalty;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import app.listeners3.CategoryListCallback;
import app.menu2.CategoryAdapter;
import app.menu2.SubCategoryModel;
import app.ui.LoadingDialog;
import app.ui.SortComparator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quarinix.android.baseobject.BaseCategory;
import com.quarinix.android.baseobject.SizeBaseSubCategory;
import com.quarinix.android.baseobject.SubBaseCategory;
import com.quarinix.android.bjsentities.GroupCategory;
import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsentities.SubGroupCategory;
import com.quarinix.android.bjsrestaurant.MenuItemsFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.Category;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import android.view.View;

/**
 * Raw AsyncTask: doInBackground receives the execute arguments as Object[], and the value passed
 * to onPostExecute is the flatItems list itself, so the returned list and the field the UI later
 * reads are the same object. Android lets each AsyncTask instance execute only once.
 */
public final class MenuLoadTask extends AsyncTask {
    public static final int DEFAULT_MODE = 0;
    public BJSRestaurantDB database;
    /**
     * The caller's list, held by reference; loadMenu reads it only for category 9999, where each
     * favorite gets its index value, sub-category and subCatId set in place before it is inserted
     * as a row.
     */
    public final ArrayList favoriteItems;
    /**
     * Rows in display order: GroupCategory headers, SubGroupCategory sub-headers, and MenuEntity
     * items or placeholders. loadMenu returns this same list, and onPostExecute copies it into the
     * fragment.
     */
    public final ArrayList flatItems;
    /**
     * Created only when showProgress is true; onPostExecute dismisses it and sets it back to null.
     */
    public LoadingDialog progressDialog;
    /**
     * Scratch list for the category being processed: filterByOrderType clears and refills it for
     * each category, so after loadMenu it holds only the last category's items.
     */
    public final ArrayList visibleItems;
    public final Context context;
    /**
     * Opened in loadMenu and closed in its finally block; the favorites look-ups in the 9999
     * branch use it while it is still open.
     */
    public Category categoryDb;
    /**
     * Must be assigned before a run that yields rows, because onPostExecute dereferences it and
     * its fragment without a null check.
     */
    public CategoryListCallback host;
    public final Logger logger;
    public final boolean showProgress;
    public final ArrayList unusedItems;
    /**
     * One SubCategoryModel per category that survives filtering, appended in category order;
     * cleared before the row loop starts.
     */
    public final ArrayList sectionList;
    /**
     * Replaced in loadMenu by the distinct categories, then pruned by CategoryVisibilityFilter;
     * the row loop walks what remains.
     */
    public ArrayList categoryList;

    static {
        new EmptyHolder(null);
    }

    /**
     * Only stores the arguments and creates empty lists; no database is opened until loadMenu
     * runs.
     */
    public MenuLoadTask(Context context, boolean showProgress, ArrayList<MenuEntity> favoritesMenuItems) {
        this.context = context;
        this.showProgress = showProgress;
        this.favoriteItems = favoritesMenuItems;
        this.logger = Logger.getLogger(MenuLoadTask.class.getName());
        this.visibleItems = new ArrayList();
        this.unusedItems = new ArrayList();
        new ArrayList();
        this.sectionList = new ArrayList();
        this.flatItems = new ArrayList();
        this.categoryList = new ArrayList();
    }

    /**
     * Keeps the first entry for each item id, compared case-insensitively after lowering with
     * Locale.ROOT, and the LinkedHashMap keeps first-seen order. Example: ids A1, a1, B2 give the
     * entries for A1 and B2, in that order.
     */
    public static ArrayList dedupeByItemId(ArrayList menuItems) {
        LinkedHashMap itemsById = new LinkedHashMap<>();
        for (MenuEntity menuEntity : (ArrayList<MenuEntity>) menuItems) {
            String itemId = menuEntity.getItemId();
            String lowerCase = itemId.toLowerCase(Locale.ROOT);
            if (!itemsById.containsKey(lowerCase)) {
                itemsById.put(lowerCase, menuEntity);
            }
        }
        return new ArrayList(itemsById.values());
    }

    /**
     * Reads the hidden flag that belongs to the given order type and treats it as set only when it
     * equals "1", ignoring case. Any other order type string falls to the default, and no item is
     * hidden by this check.
     */
    public static boolean isHiddenForOrderType(MenuEntity menuEntity, String orderType) {
        switch (orderType) {
            case "Curbside":
                return StringsKt.equals(menuEntity.getCurbsideHidden(), "1", true);
            case "Delivery":
                return StringsKt.equals(menuEntity.getDeliveryHidden(), "1", true);
            case "Dine In":
                return StringsKt.equals(menuEntity.getDineInHidden(), "1", true);
            case "Take Out":
                return StringsKt.equals(menuEntity.getTakeoutHidden(), "1", true);
            default:
                return false;
        }
    }

    /**
     * Returns true only when the visibility field is exactly "2" and AppUtils reports the current
     * time outside getAvailableDayTime. An empty or other visibility value keeps the item. The
     * shared clock is refreshed just before the check so that the comparison uses the current
     * time.
     */
    public static boolean isOutsideAvailableTime(MenuEntity menuEntity, Context activity) {
        boolean visibilityEmpty = TextUtils.isEmpty(menuEntity.getAvailableDayTimeVisibility());
        if (!visibilityEmpty && "2".equals(menuEntity.getAvailableDayTimeVisibility())) {
            AppUtils.timeUtils.refreshTime();
            String availableDayTime = menuEntity.getAvailableDayTime();
            if (!AppUtils.isWithinAvailableTime(activity, availableDayTime)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts the category's GroupCategory header at most once, using flagHolder as a per-category
     * guard. The first call marks the category hidden, builds the header with the current item
     * count, row and position, records the row in hashMap under the category id, moves index past
     * it and sets scrollIndex to the new size of flatItems. Since index starts at
     * flatItems.size(), the header is appended: with 12 rows already built it goes to row 12 and
     * scrollIndex becomes 13.
     */
    public static final void addGroupHeader(Ref.BooleanRef flagHolder, BaseCategory baseCategory, Ref.IntRef size_index, Ref.IntRef index, int position, MenuLoadTask menuLoadTask, LinkedHashMap hashMap, Ref.IntRef scrollIndex) {
        if (flagHolder.element) {
            return;
        }
        baseCategory.setCategoryHidden(true);
        String name = baseCategory.getName();
        GroupCategory groupCategory = new GroupCategory(name, size_index.element, index.element, position);
        menuLoadTask.flatItems.add(index.element, groupCategory);
        flagHolder.element = true;
        String categoryId = baseCategory.getCategoryId();
        hashMap.put(categoryId, index.element);
        index.element++;
        scrollIndex.element = menuLoadTask.flatItems.size();
        Log.d("DBResponse", "Group header added for=" + baseCategory.getName() + " at index=" + (index.element - 1));
    }

    public final Category getCategoryDb() {
        return this.categoryDb;
    }

    /**
     * Works in two phases. It first reads all categories, their sorted sub-categories, their items
     * for the current site and the sizes for each (sub-category, category) pair into maps. It then
     * walks the kept categories in order and appends rows for each. On any exception it logs and
     * returns the rows built so far, and the three database handles are closed in finally either
     * way.
     */
    public final ArrayList loadMenu(Void... params) {
        Context context = this.context;
        MenuList menuList = null;
        try {
            setDatabase(new BJSRestaurantDB(context));
            getDatabase().open();
            menuList = new MenuList(context);
            menuList.open();
            setCategoryDb(new Category(context));
            getCategoryDb().open();
            // A missing siteid key yields null, which is passed unchanged to the item query below.
            SharedPreferences sharedPreferences = PreferenceStore.getMemoryPrefsForTable(context);
            String siteId = sharedPreferences.getString("siteid", null);
            // Both lists are emptied so that a repeated call on the same instance does not append
            // to an earlier result.
            if (!this.categoryList.isEmpty()) {
                this.categoryList.clear();
            }
            if (!this.flatItems.isEmpty()) {
                this.flatItems.clear();
            }
            // Held in a Ref so that CategoryVisibilityFilter and the item filters below read the
            // same order type value, which is fetched once per call.
            Ref.ObjectRef orderTypeRef = new Ref.ObjectRef();
            orderTypeRef.element = getOrderType();
            // Row just past the latest group header, written by addGroupHeader. It starts at 0 and
            // carries over between categories, so a category that adds no header reuses the
            // previous category's value.
            Ref.IntRef size_index = new Ref.IntRef();
            ArrayList<BaseCategory> allCategories = getCategoryDb().getAllCategoryId();
            this.categoryList = allCategories;
            // keep only the first category for each category id
            HashSet seenIds = new HashSet();
            ArrayList distinctCategories = new ArrayList();
            for (BaseCategory baseCategory : allCategories) {
                if (seenIds.add(baseCategory.getCategoryId())) {
                    distinctCategories.add(baseCategory);
                }
            }
            this.categoryList = new ArrayList(distinctCategories);
            // Keyed by category id, or by (sub-category id, category id) for the sizes;
            // LinkedHashMap keeps insertion order.
            LinkedHashMap subCategoriesByCategory = new LinkedHashMap();
            LinkedHashMap menuItemsByCategory = new LinkedHashMap();
            LinkedHashMap sizesBySubCategory = new LinkedHashMap();
            for (BaseCategory baseCategory : (ArrayList<BaseCategory>) this.categoryList) {
                List<SubBaseCategory> allSubCategoriesId = getCategoryDb().getAllSubCategoriesId(baseCategory.getCategoryId());
                List sortedSubCategories = sortSubCategories(allSubCategoriesId);
                String categoryId = baseCategory.getCategoryId();
                subCategoriesByCategory.put(categoryId, sortedSubCategories);
                ArrayList<MenuEntity> allMenuitem = menuList.getAllMenuitem("0", siteId, baseCategory.getCategoryId());
                String categoryId2 = baseCategory.getCategoryId();
                menuItemsByCategory.put(categoryId2, allMenuitem);
                for (SubBaseCategory subBaseCategory : (List<SubBaseCategory>) sortedSubCategories) {
                    // Kotlin Pair compares by value, so the new Pair the row loop builds from the
                    // same two ids finds this entry.
                    Pair pair = new Pair(subBaseCategory.getSubCategoryId(), baseCategory.getCategoryId());
                    ArrayList<SizeBaseSubCategory> allSizeSubCategories = getCategoryDb().getAllSizeSubCategories(subBaseCategory.getSubCategoryId(), baseCategory.getCategoryId());
                    sizesBySubCategory.put(pair, allSizeSubCategories);
                }
            }
            // Categories are pruned only after all the look-ups above, so the maps also hold
            // entries for dropped categories; the row loop reads only the categories that remain.
            CollectionsKt.removeAll(this.categoryList, new CategoryVisibilityFilter(this, orderTypeRef));
            // Cleared again after the hidden categories are dropped, so only rows built by the loop below are
            // returned.
            this.flatItems.clear();

            this.sectionList.clear();
            LinkedHashMap headerPositions = new LinkedHashMap();
            // Zero-based index of the category among those kept. It is stored on each item and
            // header of that category and marks the first section.
            int position = 0;
            for (BaseCategory baseCategory2 : (ArrayList<BaseCategory>) this.categoryList) {
                int nextPosition = position + 1;
                // Missing map entries fall back to EmptyList, so the category is still processed,
                // only with nothing to read.
                List subCategories = (List) subCategoriesByCategory.get(baseCategory2.getCategoryId());
                if (subCategories == null) {
                    subCategories = EmptyList.INSTANCE;
                }
                List categoryItems = (List) menuItemsByCategory.get(baseCategory2.getCategoryId());
                if (categoryItems == null) {
                    categoryItems = EmptyList.INSTANCE;
                }
                // An item passes only if it is not hidden for the order type and not outside its
                // available time.
                ArrayList availableItems = new ArrayList();
                for (Object next : categoryItems) {
                    MenuEntity menuEntity = (MenuEntity) next;
                    if (!isHiddenForOrderType(menuEntity, (String) orderTypeRef.element)) {
                        if (!isOutsideAvailableTime(menuEntity, context)) {
                            availableItems.add(next);
                        }
                    }
                }
                // The deduplicated list is not kept: filterByOrderType writes its result into
                // visibleItems, which the branches below read instead of availableItems.
                filterByOrderType(dedupeByItemId(availableItems), (String) orderTypeRef.element);
                // New guard for each category, so each category gets at most one group header.
                Ref.BooleanRef flagHolder = new Ref.BooleanRef();
                Ref.IntRef index = new Ref.IntRef();
                // Rows for this category are inserted from the current end of flatItems, so each
                // insert at index.element is an append.
                index.element = this.flatItems.size();
                Ref.IntRef size_index2 = new Ref.IntRef();
                int visibleCount = this.visibleItems.size();
                if (visibleCount < 0) {
                    visibleCount = 0;
                }
                // The header's item count starts at the number of visible items, and each item
                // dropped by the size check below lowers it by one, never below 0.
                size_index2.element = visibleCount;
                // There are three cases. A category with sub-categories emits items under
                // sub-headers. One without sub-categories but with visible items emits them
                // directly under the header. One with neither gets the header plus either the 9999
                // entries or a single "Currently Unavailable" row.
                if (!subCategories.isEmpty()) {
                    for (SubBaseCategory subBaseCategory2 : (List<SubBaseCategory>) subCategories) {
                        List sizeSubCategory = (List) sizesBySubCategory.get(new Pair(subBaseCategory2.getSubCategoryId(), baseCategory2.getCategoryId()));
                        if (sizeSubCategory == null) {
                            sizeSubCategory = EmptyList.INSTANCE;
                        }
                        // The sub-category's size list is replaced, not appended to, with the
                        // sizes stored for this (sub-category, category) pair.
                        subBaseCategory2.getSizeCategory().clear();
                        subBaseCategory2.getSizeCategory().addAll(sizeSubCategory);
                        // Sub-categories that no visible item refers to are skipped before any
                        // header is written, so when no visible item matches any sub-category the
                        // category adds no rows at all.
                        int firstMatch = -1;
                        int current = 0;
                        for (Object visible : this.visibleItems) {
                            if (Intrinsics.areEqual(((MenuEntity) visible).getSubCatId(), subBaseCategory2.getSubCategoryId())) {
                                firstMatch = current;
                                break;
                            }
                            current++;
                        }
                        if (firstMatch == -1) {
                            continue;
                        }
                        // Set when the first item of this sub-category is emitted, so its
                        // SubGroupCategory row appears once, directly before that item.
                        boolean subHeaderAdded = false;
                        for (Object visible : this.visibleItems) {
                            MenuEntity menuEntity2 = (MenuEntity) visible;
                            // Only items whose category id and sub-category id both match this
                            // sub-category are considered here.
                            if (!Intrinsics.areEqual(subBaseCategory2.getCategoryId(), menuEntity2.getCatId()) || !Intrinsics.areEqual(subBaseCategory2.getSubCategoryId(), menuEntity2.getSubCatId())) {
                                continue;
                            }
                            menuEntity2.setIndexValue(position);
                            // The whole size list of the sub-category, not only this item's
                            // entries, decides which case applies: first whether any entry shows
                            // 14", then whether any shows 11".
                            boolean has14 = false;
                            for (Object size : sizeSubCategory) {
                                if (Intrinsics.areEqual(((SizeBaseSubCategory) size).getSizeCatDisplaySize(), "14\"")) {
                                    has14 = true;
                                    break;
                                }
                            }
                            // last size entry of this item with one of the other two sizes, -1 if none
                            int sizeIndex = -1;
                            // The case picks the two sizes whose entries make this item drop out.
                            // Example: the list [item X 6", item Y 14"] contains 14", so X, which
                            // has a 6" entry, is dropped, and Y, whose only entry is 14", is kept.
                            // With neither 14" nor 11" anywhere in the list, the last branch
                            // searches for entries that cannot exist, so every item is kept.
                            if (has14) {
                                ListIterator listIterator = sizeSubCategory.listIterator(sizeSubCategory.size());
                                while (listIterator.hasPrevious()) {
                                    SizeBaseSubCategory sizeBaseSubCategory = (SizeBaseSubCategory) listIterator.previous();
                                    if (Intrinsics.areEqual(sizeBaseSubCategory.getSizeCatItemId(), menuEntity2.getItemId()) && (Intrinsics.areEqual(sizeBaseSubCategory.getSizeCatDisplaySize(), "6\"") || Intrinsics.areEqual(sizeBaseSubCategory.getSizeCatDisplaySize(), "11\""))) {
                                        // After previous(), nextIndex is the position of the entry
                                        // just returned; only whether sizeIndex stays -1 matters
                                        // below.
                                        sizeIndex = listIterator.nextIndex();
                                        break;
                                    }
                                }
                            } else {
                                boolean has11 = false;
                                for (Object size : sizeSubCategory) {
                                    if (Intrinsics.areEqual(((SizeBaseSubCategory) size).getSizeCatDisplaySize(), "11\"")) {
                                        has11 = true;
                                        break;
                                    }
                                }
                                if (has11) {
                                    ListIterator listIterator2 = sizeSubCategory.listIterator(sizeSubCategory.size());
                                    while (listIterator2.hasPrevious()) {
                                        SizeBaseSubCategory sizeBaseSubCategory2 = (SizeBaseSubCategory) listIterator2.previous();
                                        if (Intrinsics.areEqual(sizeBaseSubCategory2.getSizeCatItemId(), menuEntity2.getItemId()) && (Intrinsics.areEqual(sizeBaseSubCategory2.getSizeCatDisplaySize(), "6\"") || Intrinsics.areEqual(sizeBaseSubCategory2.getSizeCatDisplaySize(), "14\""))) {
                                            sizeIndex = listIterator2.nextIndex();
                                            break;
                                        }
                                    }
                                } else {
                                    ListIterator listIterator3 = sizeSubCategory.listIterator(sizeSubCategory.size());
                                    while (listIterator3.hasPrevious()) {
                                        SizeBaseSubCategory sizeBaseSubCategory3 = (SizeBaseSubCategory) listIterator3.previous();
                                        if (Intrinsics.areEqual(sizeBaseSubCategory3.getSizeCatItemId(), menuEntity2.getItemId()) && (Intrinsics.areEqual(sizeBaseSubCategory3.getSizeCatDisplaySize(), "14\"") || Intrinsics.areEqual(sizeBaseSubCategory3.getSizeCatDisplaySize(), "11\""))) {
                                            sizeIndex = listIterator3.nextIndex();
                                            break;
                                        }
                                    }
                                }
                            }
                            // Kept item: the category header and this sub-category's header are
                            // written first if still missing, then the sub-category is attached to
                            // the item and the item is appended.
                            if (sizeIndex == -1) {
                                // size_index2 supplies the header's current item count, and the
                                // outer size_index receives the row after the header.
                                addGroupHeader(flagHolder, baseCategory2, size_index2, index, position, this, headerPositions, size_index);
                                if (!subHeaderAdded) {
                                    String subName = subBaseCategory2.getSubName();
                                    String subCatDesc = subBaseCategory2.getSubCatDesc();
                                    this.flatItems.add(index.element, new SubGroupCategory(subName, subCatDesc));
                                    index.element++;
                                    subHeaderAdded = true;
                                }
                                menuEntity2.getSubBaseCategory().add(subBaseCategory2);
                                this.flatItems.add(index.element, menuEntity2);
                                index.element++;
                                Log.d("DBResponse", "subBaseCategory items=" + menuEntity2.getItemName() + " category=" + baseCategory2.getName());
                            } else {
                                // items matched by another size entry are left out and not counted
                                Log.i("DBResponse1", "subBaseCategory items=" + menuEntity2.getItemName() + " category=" + baseCategory2.getName());
                                int reducedCount = size_index2.element - 1;
                                if (reducedCount < 0) {
                                    reducedCount = 0;
                                }
                                size_index2.element = reducedCount;
                            }
                        }
                    }
                } else if (!this.visibleItems.isEmpty()) {
                    // The header is added before the loop, so it appears even when none of the
                    // visible items carry this category's id.
                    addGroupHeader(flagHolder, baseCategory2, size_index2, index, position, this, headerPositions, size_index);
                    for (MenuEntity menuEntity3 : (ArrayList<MenuEntity>) this.visibleItems) {
                        if (Intrinsics.areEqual(baseCategory2.getCategoryId(), menuEntity3.getCatId())) {
                            menuEntity3.setIndexValue(position);
                            this.flatItems.add(index.element, menuEntity3);
                            index.element++;
                            Log.d("DBResponse", "items=" + menuEntity3.getItemName() + " category=" + baseCategory2.getName());
                        }
                    }
                } else {
                    // Reached when the category has no sub-categories and no visible items; the
                    // header is still written.
                    addGroupHeader(flagHolder, baseCategory2, size_index2, index, position, this, headerPositions, size_index);
                    // category 9999 holds the reorder entry and the favorites
                    if (Intrinsics.areEqual(baseCategory2.getCategoryId(), "9999")) {
                        this.flatItems.add(index.element, new SubGroupCategory("Reorder from history", ""));
                        // The pre-increment moves past the sub-header, so reorderIndex is the next
                        // row. Example: starting from an empty list, the header is row 0, the
                        // sub-header row 1, the reorder entry row 2, and index ends at 3.
                        int reorderIndex = ++index.element;
                        // Placeholder row whose item id and category id are the category id and
                        // whose image is the category image, with empty prices.
                        MenuEntity reorderEntry = new MenuEntity();
                        reorderEntry.setItemId(baseCategory2.getCategoryId());
                        reorderEntry.setItemImageURL(baseCategory2.getCatUrl());
                        reorderEntry.setItemName("Reorder from history");
                        reorderEntry.setCatId(baseCategory2.getCategoryId());
                        reorderEntry.setItemPriceDisplay("");
                        reorderEntry.setItemPrice("");
                        reorderEntry.setIndexValue(position);
                        this.flatItems.add(reorderIndex, reorderEntry);
                        index.element++;
                        if (!this.favoriteItems.isEmpty()) {
                            // The title carries the favorites count; three favorites give "My
                            // Favorities (3)".
                            String favoritesTitle = "My Favorities (" + this.favoriteItems.size() + ")";
                            this.flatItems.add(index.element, new SubGroupCategory(favoritesTitle, ""));
                            index.element++;
                            for (MenuEntity favorite : (ArrayList<MenuEntity>) this.favoriteItems) {
                                favorite.setIndexValue(position);
                                String catId = favorite.getCatId();
                                // A favorite with a category id is matched against that category's
                                // sub-categories from the database; one with a null or empty id is
                                // appended as it is.
                                if (catId != null && catId.length() != 0) {
                                    List<SubBaseCategory> allSubCategoriesId = getCategoryDb().getAllSubCategoriesId(favorite.getCatId());
                                    List favoriteSubCategories = sortSubCategories(allSubCategoriesId);
                                    boolean added = false;
                                    // The first sub-category whose sizes contain an entry for this
                                    // item id wins. That single size is attached to the
                                    // sub-category, the sub-category to the favorite, the
                                    // favorite's subCatId is overwritten with it, and the favorite
                                    // is appended. Sub-categories checked before the match are
                                    // left with empty size lists.
                                    for (SubBaseCategory subBaseCategory3 : (List<SubBaseCategory>) favoriteSubCategories) {
                                        ArrayList<SizeBaseSubCategory> allSizeSubCategories = getCategoryDb().getAllSizeSubCategories(subBaseCategory3.getSubCategoryId(), favorite.getCatId());
                                        subBaseCategory3.getSizeCategory().clear();
                                        SizeBaseSubCategory matchingSize = null;
                                        for (SizeBaseSubCategory sizeBaseSubCategory4 : allSizeSubCategories) {
                                            if (Intrinsics.areEqual(sizeBaseSubCategory4.getSizeCatItemId(), favorite.getItemId())) {
                                                matchingSize = sizeBaseSubCategory4;
                                                break;
                                            }
                                        }
                                        if (matchingSize == null) {
                                            continue;
                                        }
                                        subBaseCategory3.getSizeCategory().add(matchingSize);
                                        favorite.getSubBaseCategory().add(subBaseCategory3);
                                        favorite.setSubCatId(subBaseCategory3.getSubCategoryId());
                                        this.flatItems.add(index.element, favorite);
                                        index.element++;
                                        added = true;
                                        break;
                                    }
                                    // No sub-category matched, so the favorite is appended without
                                    // sub-category data.
                                    if (!added) {
                                        this.flatItems.add(index.element, favorite);
                                        index.element++;
                                    }
                                    continue;
                                }
                                this.flatItems.add(index.element, favorite);
                                index.element++;
                            }
                        }
                    } else {
                        // Any other category with no sub-categories and no visible items gets one
                        // placeholder row with an empty item id, carrying the category id and
                        // position.
                        int unavailableIndex = index.element;
                        MenuEntity unavailableEntry = new MenuEntity();
                        unavailableEntry.setItemId("");
                        unavailableEntry.setItemImageURL("");
                        unavailableEntry.setItemName("Currently Unavailable");
                        unavailableEntry.setCatId(baseCategory2.getCategoryId());
                        unavailableEntry.setItemPriceDisplay("");
                        unavailableEntry.setItemPrice("");
                        unavailableEntry.setIndexValue(position);
                        this.flatItems.add(unavailableIndex, unavailableEntry);
                        index.element++;
                    }
                }
                // Writes the final count into this category's header: the visible item count minus
                // the items dropped by the size check, so 5 visible with 2 dropped gives 3. A
                // category that added no header has no entry and is left alone.
                Integer headerPosition = (Integer) headerPositions.get(baseCategory2.getCategoryId());
                if (headerPosition != null) {
                    Object header = this.flatItems.get(headerPosition.intValue());
                    if (header instanceof GroupCategory) {
                        ((GroupCategory) header).setSubItemsCnt(size_index2.element);
                    }
                }
                Log.d("DBResponse3", "category=" + baseCategory2.getName());
                // The first category is flagged and gets offset 0; the others get the current row
                // count plus one. The last argument is the header row of the most recent header,
                // e.g. 12 when size_index is 13, or -1 if no header has been added yet in this
                // call.
                SubCategoryModel subCategoryModel = new SubCategoryModel(this.flatItems, baseCategory2, position == 0, position == 0 ? 0 : this.flatItems.size() + 1, size_index.element - 1);
                this.sectionList.add(subCategoryModel);
                Log.d("DBResponse", "Group header added for=" + baseCategory2.getName() + "Hidden " + baseCategory2.getCategoryHidden() + "catScrollIndex::" + size_index.element + " flattendsize::" + (this.flatItems.size() + 1) + " at index=" + (index.element - 1));
                position = nextPosition;
            }
            return this.flatItems;
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            return this.flatItems;
        } finally {
            // Each handle is checked because the exception may have happened before it was
            // created.
            if (getDatabase() != null) {
                getDatabase().close();
            }
            if (menuList != null) {
                menuList.close();
            }
            if (getCategoryDb() != null) {
                getCategoryDb().close();
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return loadMenu((Void[]) params);
    }

    /**
     * Replaces visibleItems with the items allowed for the order type. An item qualifies when the
     * flag for that order type contains the character 0 anywhere, and the else-if chain adds each
     * item at most once. "Take Out" and "Pickup" both use the take-out flag. Example: with
     * "Pickup", an item whose takeOutOnly is "0" is kept, and one whose only "0" flag is
     * deliveryOnly is dropped.
     */
    public final void filterByOrderType(ArrayList menuItems, String orderType) {
        ArrayList visible = this.visibleItems;
        visible.clear();
        this.unusedItems.clear();
        for (MenuEntity menuEntity : (ArrayList<MenuEntity>) menuItems) {
            String dineInOnly = menuEntity.getDineInOnly();
            if (StringsKt.contains(dineInOnly, "0", false) && Intrinsics.areEqual(orderType, "Dine In")) {
                visible.add(menuEntity);
            } else {
                String takeOutOnly = menuEntity.getTakeOutOnly();
                if (StringsKt.contains(takeOutOnly, "0", false) && (Intrinsics.areEqual(orderType, "Take Out") || Intrinsics.areEqual(orderType, "Pickup"))) {
                    visible.add(menuEntity);
                } else {
                    String curbsideOnly = menuEntity.getCurbsideOnly();
                    if (StringsKt.contains(curbsideOnly, "0", false) && Intrinsics.areEqual(orderType, "Curbside")) {
                        visible.add(menuEntity);
                    } else {
                        String deliveryOnly = menuEntity.getDeliveryOnly();
                        if (StringsKt.contains(deliveryOnly, "0", false) && Intrinsics.areEqual(orderType, "Delivery")) {
                            visible.add(menuEntity);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call first copies the four availability flags of the first address row for the current
     * site into preferences. Group orders then read the stored group order type, defaulting to
     * "Dine In"; otherwise OrderHelper chooses it. An exception yields "" and a null yields "Dine
     * In", so the caller never gets null.
     */
    public final String getOrderType() {
        String currentorderType;
        Context context = this.context;
        BJSRestaurantDB db = null;
        try {
            db = new BJSRestaurantDB(context);
            db.open();
            SharedPreferences prefs = PreferenceStore.getMemoryPrefsForTable(context);
            String string = prefs.getString("siteid", null);
            List<SiteEntity> addressDetails = db.getAddressDetails(string);
            // When the site has no address row, the stored flags are left as they were.
            if (addressDetails.size() > 0) {
                String deliveryAvailable = addressDetails.get(0).getDeliveryAvailable();
                String curbsideAvailable = addressDetails.get(0).getCurbsideAvailable();
                String dineInAvailable = addressDetails.get(0).getDineInAvailable();
                String pickupAvailable = addressDetails.get(0).getPickupAvailable();
                PreferenceStore.saveCurbside(context, curbsideAvailable);
                PreferenceStore.saveDelivery(context, deliveryAvailable);
                PreferenceStore.saveDineIn(context, dineInAvailable);
                // The pickup flag is stored through saveTakeout.
                PreferenceStore.saveTakeout(context, pickupAvailable);
            }
            if (OrderHelper.isGroupOrder) {
                Objects.requireNonNull(context);
                currentorderType = context.getSharedPreferences("grouporder", 0).getString("GroupOrdertype", "Dine In");
            } else {
                Objects.requireNonNull(context);
                currentorderType = OrderHelper.INSTANCE.resolveDefaultOrderType(context);
            }
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            currentorderType = "";
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return currentorderType == null ? "Dine In" : currentorderType;
    }

    public final BJSRestaurantDB getDatabase() {
        return this.database;
    }

    /**
     * Sorts through a TreeSet, so entries that the comparator reports as equal collapse into one.
     * Any exception while sorting, such as one thrown by the comparator, returns the input list
     * unchanged.
     */
    public final List sortSubCategories(List subCategories) {
        try {
            TreeSet sortedSet = new TreeSet(new SortComparator(4));
            sortedSet.addAll(subCategories);
            return new ArrayList(sortedSet);
        } catch (Exception e) {
            this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            return subCategories;
        }
    }

    public final void setCategoryDb(Category category) {
        this.categoryDb = category;
    }

    public final void setDatabase(BJSRestaurantDB database) {
        this.database = database;
    }

    @Override
    public final void onPostExecute(Object obj) {
        List result = (List) obj;
        super.onPostExecute(result);
        Context context = this.context;
        // Proceeds unless the context is an Activity that is finishing; a null context or a
        // context that is not an Activity goes ahead.
        if (context == null || !(context instanceof Activity) || !((Activity) context).isFinishing()) {
            // A non-empty result dismisses the dialog and hands the rows and sections to the
            // fragment; an empty one dismisses it and shows a toast instead.
            if (result.size() > 0) {
                LoadingDialog loadingDialog = this.progressDialog;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    this.progressDialog.dismiss();
                    this.progressDialog = null;
                }
                CategoryListCallback categoryListCallback = this.host;
                ArrayList items = this.flatItems;
                ArrayList sections = this.sectionList;
                MenuItemsFragment menuItemsFragment = categoryListCallback.host;
                // The fragment's lists are cleared and refilled, and then a new CategoryAdapter is
                // built over its sectionItems with a new callback wrapping the same fragment
                // before refreshMenu runs.
                menuItemsFragment.sectionItems.clear();
                menuItemsFragment.menuItems.clear();
                menuItemsFragment.menuItems.addAll(items);
                menuItemsFragment.sectionItems.addAll(sections);
                if (items.size() > 0) {
                    menuItemsFragment.menuRecyclerView.setVisibility(View.VISIBLE);
                    menuItemsFragment.categoryAdapter = new CategoryAdapter(menuItemsFragment.hostActivity, menuItemsFragment.sectionItems, new CategoryListCallback(menuItemsFragment));
                    menuItemsFragment.menuRecyclerView.setAdapter(menuItemsFragment.categoryAdapter);
                    menuItemsFragment.refreshMenu();
                }
                else {
                    menuItemsFragment.refreshMenu();
                }
            }
            else {
                // A failure while dismissing the dialog or showing the toast is logged here
                // instead of being thrown on the main thread.
                try {
                    LoadingDialog loadingDialog = this.progressDialog;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        this.progressDialog.dismiss();
                        this.progressDialog = null;
                    }
                    Toast.makeText(context, "No Item available ", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    this.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        if (this.showProgress) {
            LoadingDialog dialog = LoadingDialog.obtain(this.context);
            this.progressDialog = dialog;
            dialog.show();
        }
    }

    /**
     * Holds no state. Its only constructor ignores its marker argument, and the static initializer
     * above creates one instance without keeping it.
     */
    public static final class EmptyHolder {
        public EmptyHolder(DefaultConstructorMarker marker) {
        }
    }
}
