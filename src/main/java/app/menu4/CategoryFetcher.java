/*
 * Flattens a menu result of categories, subcategories, items, attribute categories, attributes and
 * sub-attributes into flat menu rows, and collects subcategories, size-category items and upsell
 * items along the way, then rewrites the category and menu tables. syncCategories is the entry
 * point: it clears the four shared lists, builds a CategoryRow per category, and walks each
 * category's subcategories or top-level items through collectMenuItems, which appends one
 * MenuEntity per leaf via buildMenuEntity. Only after all mapping succeeds are the category,
 * subcategory and size tables emptied and refilled. The Pair it returns holds the menuEntities and
 * upsellItems fields themselves, so the next non-empty sync clears what an earlier caller
 * received.
 */
package app.menu4;

import app.ui.MenuPrefs;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.collections.EmptyList;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsentities.P4AttrCategory;
import com.quarinix.android.bjsentities.P4Attribute;
import com.quarinix.android.bjsentities.P4Category;
import com.quarinix.android.bjsentities.P4MenuItemListResult;
import com.quarinix.android.bjsentities.P4SubAttribute;
import com.quarinix.android.bjsentities.P4SubCategory;
import com.quarinix.android.bjsentities.P4SubCategoryItems;
import com.quarinix.android.bjsentities.P4UpsellItem;
import com.quarinix.android.db.Category;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.PreferenceStore;

import dagger.hilt.android.qualifiers.ApplicationContext;

import catalog.CategoryRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class CategoryFetcher {
    /**
     * Read from the "siteid" memory preference at the start of each non-empty sync, with "" when
     * absent; it scopes the menu delete and inserts and is saved as DBSITEID on success.
     */
    public String siteId;
    public final Category categoryDb;
    public final MenuList menuDb;
    public final Context appContext;
    /**
     * One MenuEntity per item, attribute or sub-attribute leaf, appended by collectMenuItems and
     * returned as the first element of the sync result.
     */
    public final ArrayList menuEntities = new ArrayList();
    /**
     * Upsell items from every category, each stamped with its category id before it is added;
     * returned as the second element of the sync result.
     */
    public final ArrayList upsellItems = new ArrayList();
    /**
     * Every subcategory of every category, after it has been given its parent's id and hidden
     * flags, inserted as the subcategory table.
     */
    public final ArrayList subCategories = new ArrayList();
    /**
     * Items with a non-empty sizeCatId that were reached through a subcategory, with their
     * category and subcategory ids set; inserted as the size category table.
     */
    public final ArrayList sizeCategories = new ArrayList();

    /**
     * The database helpers are only stored here; syncCategories opens them before use.
     */
    @Inject
    public CategoryFetcher(Category categoryDb, MenuList menuDb, @ApplicationContext Context context) {
        // Each check throws at once on a null argument, naming the parameter.
        Intrinsics.checkNotNullParameter(categoryDb, "mcategory");
        Intrinsics.checkNotNullParameter(menuDb, "menuList");
        Intrinsics.checkNotNullParameter(context, "context");
        this.categoryDb = categoryDb;
        this.menuDb = menuDb;
        this.appContext = context;
    }

    /**
     * Appends rows to menuEntities; an item with two attribute categories, the first holding
     * attributes with 2, 0 and 0 sub-attributes and the second holding none, yields 2 + 1 + 1 = 4
     * rows. An item whose attribute categories all have empty attribute lists yields no row at
     * all, and a null attribute or sub-attribute list throws up to the catch in syncCategories.
     */
    public final void collectMenuItems(List<P4SubCategoryItems> list, P4Category category, P4SubCategory subCategory) {
        for (P4SubCategoryItems item : list) {
            List<P4AttrCategory> attrCategories = item.getAttrCategories();
            // A null or empty attribute category list gives one item-level row with no attribute
            // data.
            if (attrCategories != null && !attrCategories.isEmpty()) {
                int size = attrCategories.size();
                for (int i2 = 0; i2 < size; i2++) {
                    List<P4Attribute> attributes = attrCategories.get(i2).getAttributes();
                    Intrinsics.checkNotNullExpressionValue(attributes, "getAttributes(...)");
                    P4AttrCategory attrCategory = attrCategories.get(i2);
                    for (P4Attribute attribute : attributes) {
                        List<P4SubAttribute> subAttributes = attribute.getSubAttributes();
                        Intrinsics.checkNotNullExpressionValue(subAttributes, "getSubAttributes(...)");
                        // An attribute without sub-attributes still gets its own row, with blank
                        // sub-attribute fields.
                        if (!subAttributes.isEmpty()) {
                            for (P4SubAttribute subAttr : subAttributes) {
                                menuEntities.add(buildMenuEntity(category, subCategory, item, attrCategory, attribute, subAttr));
                            }
                        } else {
                            menuEntities.add(buildMenuEntity(category, subCategory, item, attrCategory, attribute, null));
                        }
                    }
                }
            } else {
                menuEntities.add(buildMenuEntity(category, subCategory, item, null, null, null));
            }
            // Size entries are only recorded on the subcategory path; top-level items, passed with
            // a null subCategory, never reach sizeCategories. The item object is mutated so it
            // carries its category and subcategory ids into the size table.
            if (subCategory != null) {
                String sizeCatId = item.getSizeCatId();
                if (!(sizeCatId == null || sizeCatId.length() == 0)) {
                    item.setCategoryId(category.getCatId());
                    item.setSubCategoryId(subCategory.getSubCatId());
                    sizeCategories.add(item);
                }
            }
        }
    }

    // --- Data Mapping Logic ---

    public static MenuEntity buildMenuEntity(P4Category category, P4SubCategory subCategory, P4SubCategoryItems item, P4AttrCategory attrCategory, P4Attribute attribute, P4SubAttribute subAttribute) {
        // Copies item fields, then any layer that was supplied; a null attribute category or
        // attribute leaves those fields as the new entity holds them, while a null sub-attribute
        // sets its fields to "" explicitly.
        MenuEntity entity = new MenuEntity();

        // Top-Level Item Attributes
        entity.setItemImageURL(item.getItemImageURL());
        entity.setItemSalesTax(item.getItemSalesTax());
        entity.setItemCaptionDays(item.getItemCaptionDays());
        entity.setItemCaption(item.getItemCaption());
        entity.setDineInHidden(item.getDineInHidden());
        entity.setTakeoutHidden(item.getTakeoutHidden());
        entity.setDeliveryHidden(item.getDeliveryHidden());
        entity.setCurbsideHidden(item.getCurbsideHidden());
        entity.setAvailableDayTime(item.getAvailableDayTime());
        entity.setAvailableDayTimeMsg(item.getAvailableDayTimeMsg());
        entity.setAvailableDayTimeShortMsg(item.getAvailableDayTimeShortMsg());
        entity.setOrderTypeAvailableMsg(item.getOrderTypeAvailableMsg());
        entity.setOrderTypeAvailableShortMsg(item.getOrderTypeAvailableShortMsg());
        entity.setDineInOnly(item.getDineInOnly());
        entity.setTakeOutOnly(item.getTakeOutOnly());
        entity.setCurbsideOnly(item.getCurbsideOnly());
        entity.setDeliveryOnly(item.getDeliveryOnly());
        entity.setItemDispOrder(item.getItemDispOrder());
        entity.setItemName(item.getItemName());
        entity.setItemId(item.getItemId());
        entity.setItemPLU(item.getItemPLU());
        entity.setItemDesc(item.getItemDesc());
        entity.setItemTaxType(item.getItemTaxType());
        entity.setItemPrice(item.getItemPrice());
        entity.setItemPriceDisplay(item.getItemPriceDisplay());
        entity.setItemAvailabilityTemp(item.getItemAvailabilityTemp());
        entity.setItemCalories(item.getItemCalories());
        entity.setItemNutritionNotes(item.getItemNutritionNotes());
        entity.setItemDisclaimer(item.getItemDisclaimer());
        entity.setAvailableDayTimeVisibility(item.getAvailableDayTimeVisibility());

        // Category-Level
        entity.setCatId(category.getCatId());
        // Starts blank and is replaced by the category description when the category is a combo.
        entity.setComboCatId("");
        // Top-level items, passed with no subcategory, get "" as their subcategory id.
        String subCatId = subCategory != null ? subCategory.getSubCatId() : null;
        entity.setSubCatId(subCatId != null ? subCatId : "");

        // Attribute Category-Level
        if (attrCategory != null) {
            entity.setAttrCatControlType(attrCategory.getAttrCatControlType());
            entity.setAttrCatBehaviour(attrCategory.getAttrCatBehaviour());
            entity.setAttrCatDineInOnly(attrCategory.getAttrCatDineInOnly());
            entity.setAttrCatGroup(attrCategory.getAttrCatGroup());
            entity.setAttrCatIsRequired(attrCategory.getAttrCatIsRequired());
            // Both control type setters receive the same attribute category value.
            entity.setAttCatControlType(attrCategory.getAttrCatControlType());
            entity.setAttrCategory(attrCategory.getAttrCatName());
            entity.setAttrCatDispOrder(attrCategory.getAttrCatDispOrder());
        }

        // Attribute-Level
        if (attribute != null) {
            entity.setAttrFlag(attribute.getAttrFlag());
            entity.setAttrAvailabilityTemp(attribute.getAttrAvailabilityTemp());
            entity.setAttrName(attribute.getAttrName());
            entity.setAttrId(attribute.getAttrId());
            entity.setAttrPLU(attribute.getAttrPLU());
            entity.setAttrPrice(attribute.getAttrPrice());
            entity.setIsAttributeSelected(attribute.getIsAttributeSelected());
            entity.setAttrIsPreselected(attribute.getAttrIsPreselected());
            entity.setAttrDispOrder(attribute.getAttrDispOrder());
            entity.setAttrCalories(attribute.getAttrCalories());
        }

        // Sub-Attribute-Level
        if (subAttribute != null) {
            entity.setSubAttrPrice(subAttribute.getSubAttrPrice());
            entity.setSubAttrPLU(subAttribute.getSubAttrPLU());
            entity.setSubAttrName(subAttribute.getSubAttrName());
            entity.setSubAttrCalories(subAttribute.getSubAttrCalories());
            entity.setSubAttrDispOrder(subAttribute.getSubAttrDispOrder());
            entity.setIsSubAttributeSelected(subAttribute.getIsSubAttributeSelected());
            entity.setSubAttrId(subAttribute.getSubAttrId());
            entity.setSubAttrIsPreselected(subAttribute.getSubAttrIsPreselected());
            entity.setSubAttrAvailabilityTemp(subAttribute.getSubAttrAvailabilityTemp());
            entity.setSubAttrCatBehaviour(subAttribute.getSubAttrCatBehaviour());
        } else {
            // Sub-attribute fields are set to "" rather than left unset when no sub-attribute is
            // supplied.
            entity.setSubAttrPrice("");
            entity.setSubAttrPLU("");
            entity.setSubAttrName("");
            entity.setSubAttrCalories("");
            entity.setSubAttrDispOrder("");
            entity.setIsSubAttributeSelected("");
            entity.setSubAttrId("");
            entity.setSubAttrIsPreselected("");
            entity.setSubAttrAvailabilityTemp("");
            entity.setSubAttrCatBehaviour("");
        }

        // Handle combo override
        if (StringsKt.equals(category.getCatDesc(), "Combo", true)) {
            entity.setAttrFlag("");
            entity.setComboCatId(category.getCatDesc());
        }

        return entity;
    }

    // --- High-Level Operation ---

    public final Pair syncCategories(P4MenuItemListResult p4CategoriesList) {
        // Returns the menu rows and upsell items written, or two empty lists when there is no data
        // or any step throws.
        Intrinsics.checkNotNullParameter(p4CategoriesList, "p4CategoriesList");

        Collection data = p4CategoriesList.getData();
        EmptyList emptyList = EmptyList.INSTANCE;
        // With null or empty data nothing is opened, cleared or written, and the lists keep
        // whatever the previous sync left.
        if (data != null && !data.isEmpty()) {
            // Whole seconds, used only for the duration log at the end.
            long time = System.currentTimeMillis() / 1000;
            MenuList menuDb = this.menuDb;
            // Both helpers are opened here and are not closed within this method.
            menuDb.open();
            Category catDb = this.categoryDb;
            catDb.open();
            ArrayList menuItemList = this.menuEntities;
            // The lists are instance state, so they are emptied before each run to drop rows from
            // a previous sync.
            menuItemList.clear();
            ArrayList upsellList = this.upsellItems;
            upsellList.clear();
            ArrayList subCategoryList = this.subCategories;
            subCategoryList.clear();
            ArrayList sizeCategoryList = this.sizeCategories;
            sizeCategoryList.clear();

            String string = PreferenceStore.getMemoryPrefsForTable(appContext).getString("siteid", null);
            this.siteId = string != null ? string : "";

            Log.e("CategoryFetcher", "msiteid:::##" + siteId);
            Log.e("CategoryFetcher", menuItemList.size() + " UpSell:" + upsellList.size());

            try {
                List<P4Category> data1 = p4CategoriesList.getData();
                Intrinsics.checkNotNullExpressionValue(data1, "getData(...)");
                Iterable<P4Category> iterable = data1;

                // Presized to the category count, with 10 used when the size cannot be read.
                ArrayList categoryRowList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (P4Category p4 : iterable) {
                    String catId = p4.getCatId();
                    // Null category fields become "" so each CategoryRow gets non-null strings.
                    if (catId == null) catId = "";
                    String catName = p4.getCatName();
                    if (catName == null) catName = "";
                    String catDesc = p4.getCatDesc();
                    if (catDesc == null) catDesc = "";
                    String catImageURL = p4.getCatImageURL();
                    if (catImageURL == null) catImageURL = "";
                    String dineInHidden = p4.getDineInHidden();
                    if (dineInHidden == null) dineInHidden = "";
                    String takeoutHidden = p4.getTakeoutHidden();
                    if (takeoutHidden == null) takeoutHidden = "";
                    String curbsideHidden = p4.getCurbsideHidden();
                    if (curbsideHidden == null) curbsideHidden = "";
                    String deliveryHidden = p4.getDeliveryHidden();
                    if (deliveryHidden == null) deliveryHidden = "";
                    String catCaption = p4.getCatCaption();
                    if (catCaption == null) catCaption = "";
                    String catCaptionDays = p4.getCatCaptionDays();
                    if (catCaptionDays == null) catCaptionDays = "";

                    String catId2 = p4.getCatId();
                    // Category "9999", matched ignoring case, always sorts with order "0";
                    // otherwise the given order is used, and a missing one also becomes "0".
                    String dispOrder = StringsKt.equals(catId2, "9999", true) ? "0" : p4.getCatDispOrder();
                    if (dispOrder == null) dispOrder = "0";

                    categoryRowList.add(new CategoryRow(
                            catId,
                            catImageURL,
                            catName,
                            dispOrder,
                            catDesc,
                            dineInHidden,
                            takeoutHidden,
                            curbsideHidden,
                            deliveryHidden,
                            catCaption,
                            catCaptionDays
                    ));
                }

                // Raw category ids, nulls included, passed to the menu delete below.
                ArrayList<String> extractedCatIds = new ArrayList<>();
                Iterable<P4Category> iterable2 = p4CategoriesList.getData();

                for (P4Category p4Category : iterable2) {
                    extractedCatIds.add(p4Category.getCatId());

                    List<P4SubCategory> subCategories = p4Category.getSubCategories();
                    if (subCategories != null) {
                        for (P4SubCategory subCategory : subCategories) {
                            // Subcategories take the parent's id and hidden flags, replacing any
                            // values they carried.
                            subCategory.setCategoryId(p4Category.getCatId());
                            subCategory.setDineinhidden(p4Category.getDineInHidden());
                            subCategory.setakeouthidden(p4Category.getTakeoutHidden());
                            subCategory.setCurbsidehidden(p4Category.getCurbsideHidden());
                            subCategory.setDeliveryhidden(p4Category.getDeliveryHidden());
                            subCategoryList.add(subCategory);

                            List<P4SubCategoryItems> items = subCategory.getItems();
                            if (items != null) {
                                // A subcategory with a null item list adds no menu rows.
                                collectMenuItems(items, p4Category, subCategory);
                            }
                        }
                    }

                    // Handle top-level items when no subcategories
                    Collection subCategoriesCollection = (Collection) p4Category.getSubCategories();
                    // Top-level items are mapped only when the category has no subcategories; if
                    // both exist, the top-level items are ignored.
                    if ((subCategoriesCollection == null || subCategoriesCollection.isEmpty()) && p4Category.getItems() != null) {
                        List<P4SubCategoryItems> catItems = p4Category.getItems();
                        Intrinsics.checkNotNull(catItems);
                        collectMenuItems(catItems, p4Category, null);
                    }

                    // Handle Upsell Items
                    List<P4UpsellItem> upsellItemList = p4Category.getUpsellItemList();
                    // A null upsell list throws here. The catch turns this into an empty result
                    // for the whole sync, before the category tables are touched.
                    Intrinsics.checkNotNullExpressionValue(upsellItemList, "getUpsellItemList(...)");
                    if (!((Collection) upsellItemList).isEmpty()) {
                        // This delete runs during the mapping loop, so upsell rows removed for
                        // earlier categories stay removed even if a later category fails.
                        menuDb.deleteMenuItemsByUpsellCatId(p4Category.getCatId());
                        List<P4UpsellItem> upsellItemList2 = p4Category.getUpsellItemList();
                        Intrinsics.checkNotNullExpressionValue(upsellItemList2, "getUpsellItemList(...)");

                        for (P4UpsellItem upsell : upsellItemList2) {
                            // Each upsell records its category so it can later be found by that
                            // id.
                            upsell.setUpSellCatId$Bjs_Restaurants_release(p4Category.getCatId());
                            upsellList.add(upsell);
                        }
                    }
                }
                Log.e("CategoryFetcher", "Cat" + categoryRowList.size() + "---SUB--" + subCategoryList.size() + "Menu--" + menuItemList.size() + " UpSell:" + upsellList.size());

                // The old category, subcategory and size rows are deleted only once the mapping
                // above has finished, so a mapping failure leaves them in place.
                Collection allCategoryId = catDb.getAllCategoryId();
                Intrinsics.checkNotNullExpressionValue(allCategoryId, "getAllCategoryId(...)");
                // Each table is emptied only when it currently has rows.
                if (!allCategoryId.isEmpty()) {
                    catDb.deletecategorytable();
                }

                Collection allSubCategory = catDb.getAllSubCategory();
                Intrinsics.checkNotNullExpressionValue(allSubCategory, "getAllSubCategory(...)");
                if (!allSubCategory.isEmpty()) {
                    catDb.deleteSubCategoryTable();
                }

                Collection allSizeBaseCategory = catDb.getAllSizeBaseCategory();
                Intrinsics.checkNotNullExpressionValue(allSizeBaseCategory, "getAllSizeBaseCategory(...)");
                if (!allSizeBaseCategory.isEmpty()) {
                    catDb.deleteSizeSubCategoryTable();
                }

                // DB Writes
                menuDb.deleteItemsBySCItemIds("0", siteId, extractedCatIds);
                // Inserts run in this order; a failure partway leaves the earlier inserts in
                // place, since no transaction is opened here.
                catDb.insertCategories(categoryRowList);
                catDb.insertSubCategories(subCategoryList);
                catDb.insertSizeCategory(sizeCategoryList);
                menuDb.insertMenuItemsEntity(menuItemList, siteId, "0");
                menuDb.insertUpsellitems(upsellList, siteId);

                // The site id is saved only after every insert has returned without throwing.
                SharedPreferences.Editor editor = MenuPrefs.prefs().edit();
                editor.putString("DBSITEID", siteId);
                editor.apply();

                Log.e("CategoryFetcher", menuItemList.size() + " UpSell:" + upsellList.size());

            } catch (Exception e) {
                Log.e("CategoryFetcher", "Error: " + e.getMessage());
                return new Pair(emptyList, emptyList);
            }

            // Integer division of whole seconds, so runs under a second log 0.
            long time2 = (System.currentTimeMillis() / 1000) - time;
            Log.d("AsyncTaskDuration", "Execution time 2: DB Operation" + time2 + "S");
            // Returns the field lists themselves rather than copies.
            return new Pair(menuItemList, upsellList);
        }

        return new Pair(emptyList, emptyList);
    }
}
