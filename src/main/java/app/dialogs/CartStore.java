package app.dialogs;

import android.text.TextUtils;

import app.order.OrderItem;

import com.quarinix.android.baseobject.TaxCalculation;
import com.quarinix.android.bjsentities.MenuAttributeForCart;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.MenuList;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The in-memory at-the-table cart: the items picked on the quick-serve menu before they are sent
 * to the open check. Each entry keeps its quantity in modifierGroup, its category code
 * ("bev123", "app123", "des123") in code and its tax type in comment. Also holds the attributes
 * of the item that was last loaded, for its modifier text.
 */
public final class CartStore {

    public static ArrayList<OrderItem> items = new ArrayList<>();

    private static ArrayList<String> attrCatList = new ArrayList<>();
    private static final ArrayList<MenuAttributeForCart> attributesSelected = new ArrayList<>();

    /** Quick-serve items are stored in the menu tables under this shopping-cart item id. */
    private static final String SC_ITEM_ID = "0";

    private CartStore() {
    }

    public static ArrayList<OrderItem> getItems() {
        return items;
    }

    /** Loads the item's attribute categories, without empty names. */
    public static void loadItemAttributes(String itemId, String catId, String siteId, MenuList menuList) {
        attrCatList = menuList.getAttributeCategory(itemId, SC_ITEM_ID, siteId, catId);
        attrCatList.removeAll(Arrays.asList(null, ""));
    }

    /** Loads the attributes of the categories that loadItemAttributes found. */
    public static void loadItemModifiers(String itemId, String catId, String siteId, MenuList menuList) {
        attributesSelected.clear();
        for (String category : attrCatList) {
            if (!category.equals("Special Instructions")) {
                attributesSelected.addAll(menuList.getAttributeName(category, itemId, SC_ITEM_ID, siteId, catId));
            }
        }
    }

    /** The preselected attribute names of the loaded item, each followed by ", ". */
    public static String getModifierText() {
        StringBuilder text = new StringBuilder();
        for (MenuAttributeForCart attribute : attributesSelected) {
            if ("True".equals(attribute.getIsAttrIsPreSelected())) {
                text.append(attribute.getAttrName()).append(", ");
            }
        }
        return text.toString();
    }

    /** The tax on the cart at the site's food, beer and alcohol rates (percentages). */
    public static String getEstimatedTax(BJSRestaurantDB db, String siteId) {
        db.open();
        double foodTax = 0, beerTax = 0, alcoholTax = 0;
        for (TaxCalculation rates : db.getTaxDetails(siteId)) {
            foodTax = rate(rates.getFoodtax());
            beerTax = rate(rates.getBeertax());
            alcoholTax = rate(rates.getAlcholtax());
        }
        double food = 0, beer = 0, alcohol = 0;
        for (OrderItem item : items) {
            double amount = Double.parseDouble(item.getItemPrice()) * Double.parseDouble(item.modifierGroup);
            if ("Food".equalsIgnoreCase(item.comment)) {
                food += amount;
            } else if ("Beer".equalsIgnoreCase(item.comment)) {
                beer += amount;
            } else if ("Alcohol".equalsIgnoreCase(item.comment)) {
                alcohol += amount;
            }
        }
        return String.valueOf(food * (foodTax / 100) + beer * (beerTax / 100) + alcohol * (alcoholTax / 100));
    }

    private static double rate(String value) {
        return TextUtils.isEmpty(value) ? 0.0 : Double.parseDouble(value);
    }
}
