/*
 * Decides whether a coupon applies to a cart and works out coupon prices and discounts. Each
 * supported cart shape is turned into a list of CartItem by toCartItems, and containsAnyPlu and
 * hasEnoughQuantity scan that list, matching PLUs without regard to case against the coupon's
 * comma-separated buy and discount lists. isCouponApplicable joins those checks, and
 * getApplicablePrices and getApplicableItemPrices run it on one-item carts to collect qualifying
 * prices, highest first. Its two-item rule also reads the static
 * ShoppingCartFragment.shoppingCartList, which must be set first. Other helpers match order types,
 * validity dates and entered codes, and build reward entries.
 */
package com.quarinix.android.utils;

import android.text.TextUtils;

import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.bjsentities.CartItem;
import com.quarinix.android.bjsentities.ItemData;
import com.quarinix.android.bjsentities.ItemDetails;
import com.quarinix.android.bjsentities.OpencheckTablePhone.ItemList;
import com.quarinix.android.bjsentities.coupon.CouponData;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Holds only static helpers and no state; being abstract, it is used through its static methods
 * rather than created.
 */
public abstract class CouponUtils {

    /**
     * A coupon fits the order when any comma-separated entry is empty or equals the order's code,
     * or when the whole list is empty or exactly 11. For example the list 1,7 with Delivery maps
     * to 7 and matches, while Dine In maps to 2 and does not. The list must be non-null, since it
     * is split before any emptiness check.
     */
    public static boolean matchesOrderType(String couponTypeList, String currentOrderType) {
        String[] couponTypeArray = couponTypeList.split(",");
        boolean couponMatch = false;
        for (String couponType : couponTypeArray) {
            // An empty entry, such as the middle of 1,,7 or a leading comma, matches any order
            // type; split drops trailing empty entries, so 1,7, has none.
            if (TextUtils.isEmpty(couponType) || couponType.equalsIgnoreCase(getOrderTypeCode(currentOrderType))) {
                couponMatch = true;
                break;
            }
        }
        // A list that is exactly 11 matches every order type, while 11 inside a longer list such
        // as 1,11 matches only an order type of 11.
        if (TextUtils.isEmpty(couponTypeList)
                || (!TextUtils.isEmpty(couponTypeList)) && couponTypeList.equalsIgnoreCase("11")) {
            couponMatch = true;
        }
        return couponMatch;
    }

    /**
     * Maps an order type name, ignoring case, to its code; 11 passes through unchanged and any
     * other name gives -1, which matches a coupon entry only if that entry is -1.
     */
    public static String getOrderTypeCode(String currentOrderType) {
        if (currentOrderType.equalsIgnoreCase("Take Out")) {
            return "1";
        } else if (currentOrderType.equalsIgnoreCase("Dine In")) {
            return "2";
        } else if (currentOrderType.equalsIgnoreCase("Delivery")) {
            return "7";
        } else if (currentOrderType.equalsIgnoreCase("Curbside")) {
            return "8";
        } else if (currentOrderType.equalsIgnoreCase("11")) {
            return "11";
        } else {
            return "-1";
        }
    }

    /**
     * Only the text 1 counts as set; null, empty and any other value, including true, read as
     * unset.
     */
    public static boolean isFlagSet(String flag) {
        return !TextUtils.isEmpty(flag) && flag.equalsIgnoreCase("1");
    }

    /**
     * Returns on the first cart item whose PLU equals any id ignoring case; an empty cart or id
     * array gives false.
     */
    public static boolean containsAnyPlu(ArrayList<CartItem> cartItems, String[] ids) {
        for (CartItem cartItem : cartItems) {
            for (String id : ids) {
                if (cartItem.getItemPLU().equalsIgnoreCase(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sums the quantities of every matching item, counting an item once for each id it matches, so
     * a repeated id counts it twice. For example A with quantity 2 and B with quantity 1 against
     * ids A,B gives 3, which meets a requirement of 3; a requirement of zero is met even by an
     * empty cart.
     */
    public static boolean hasEnoughQuantity(ArrayList<CartItem> cartItems, String[] ids, int requiredQuantity) {
        int totalQuantity = 0;
        for (CartItem cartItem : cartItems) {
            for (String id : ids) {
                if (cartItem.getItemPLU().equalsIgnoreCase(id)) {
                    totalQuantity = totalQuantity + cartItem.getItemQuantity();
                }
            }
        }
        if (totalQuantity >= requiredQuantity) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Valid when the date lies between the parsed start and end, both inclusive, and, if valid
     * days are listed, falls on one of them. A start or end that does not fit the pattern throws
     * ParseException.
     */
    public static boolean isValidOn(CouponData couponData, ArrayList cartItems, Date date) throws ParseException {
        // toCartItems runs on the cart here, so a cart of an unsupported element type throws
        // before any date is checked.
        applyCoupon(couponData, cartItems);
        String startDateStr = couponData.getStartDate();
        String endDateStr = couponData.getEndDate();
        String validDays = couponData.getValidDays();
        // hh with a reads a 12-hour clock with an AM or PM marker, whose text follows the device's
        // default locale.
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault());
        Date start = dateFormat.parse(startDateStr);
        Date end = dateFormat.parse(endDateStr);
        if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
            if (!TextUtils.isEmpty(validDays)) {
                String[] vD = validDays.split(",");
                Calendar input = Calendar.getInstance();
                input.setFirstDayOfWeek(Calendar.SUNDAY);
                input.setTime(date);
                // DAY_OF_WEEK numbers Sunday 1 through Saturday 7 whatever the first day of week
                // is, so a Wednesday becomes 3 and a list 1,7 allows weekends only; entries must
                // match exactly, so a space before a number stops it matching.
                String day = String.valueOf(input.get(Calendar.DAY_OF_WEEK));
                return Arrays.asList(vD).contains(day);
            }
            return true;
        }
        return false;
    }

    /**
     * Three checks run in order: some cart item must be in the buy list, the buy quantity must be
     * met, and some cart item must be in the discount list; an empty list or count skips its
     * check.
     */
    public static boolean isCouponApplicable(CouponData couponData, ArrayList shoppingCartList) {
        ArrayList<CartItem> cartItems = toCartItems(shoppingCartList);
        String couponCartCount = couponData.getBuyItemCount();
        String buyItemList = couponData.getBuyItemList();
        // The buy list must be non-null because it is split before the emptiness check below.
        String[] buyItems = buyItemList.split(",");

        if (!TextUtils.isEmpty(couponData.getBuyItemList())) {
            if (!containsAnyPlu(cartItems, buyItems)) {
                return false;
            }
        }

        boolean quantityAvailable = true;
        // An empty count or a count of zero sets no quantity rule; any other count must parse as
        // an integer or NumberFormatException is thrown.
        if (!TextUtils.isEmpty(couponCartCount) && Integer.parseInt(couponCartCount) != 0) {
            // A count of exactly 2 gets a second chance when the given cart's quantities fall
            // short: the whole static shopping cart is scanned and each matching entry counts as
            // one, whatever its quantity. So when getApplicableItemPrices passes a single entry of
            // quantity 1, two entries of that PLU in the full cart still meet the count.
            if (Integer.parseInt(couponCartCount) == 2) {
                if (!hasEnoughQuantity(cartItems, buyItems, Integer.parseInt(couponCartCount))) {

                    // Falls back to counting matching entries of the whole shopping cart
                    int j = Integer.parseInt(couponCartCount);
                    // requireNonNull throws NullPointerException if the shared cart is null.
                    ArrayList<ShoppingCartList> shoppingCart = ShoppingCartFragment.shoppingCartList;
                    Objects.requireNonNull(shoppingCart);

                    int couponCartCount2 = 0;
                    for (ShoppingCartList cartItem : shoppingCart) {
                        for (String id : buyItems) {
                            if (cartItem.getItemPLU().equalsIgnoreCase(id)) {
                                couponCartCount2 = couponCartCount2 + 1;
                            }
                        }
                    }

                    if (couponCartCount2 >= j) {
                        quantityAvailable = true;
                    } else {
                        quantityAvailable = false;
                    }
                }
            } else {
                // Any other count is compared only with quantities in the given cart.
                quantityAvailable = hasEnoughQuantity(cartItems, buyItems, Integer.parseInt(couponCartCount));
            }
        }


        String discItemList = couponData.getDiscItemList();
        boolean discItemAvailable = true;

        // Unlike the buy list, the discount list is split only after the emptiness check, so a
        // null list just skips this check.
        if (!TextUtils.isEmpty(couponData.getDiscItemList())) {
            if (!containsAnyPlu(cartItems, discItemList.split(","))) {
                discItemAvailable = false;
            }
        }
        return quantityAvailable && discItemAvailable;
    }

    /**
     * Converts a list of one supported element type into a new list of CartItem, choosing the
     * conversion from the first element's type; every element must share that type. A null or
     * empty input gives an empty list, and an unknown type throws RuntimeException.
     */
    public static ArrayList<CartItem> toCartItems(ArrayList inputList) {
        ArrayList<CartItem> cartItemsList = new ArrayList<>();

        if (inputList == null || inputList.isEmpty()) {
            return cartItemsList;
        }

        if (inputList.get(0) instanceof ShoppingCartList) {
            ArrayList<CartItem> cartItems = new ArrayList<>();

            // Each entry becomes one CartItem; the quantity text must be non-null, an empty one
            // counts as 0, and any other must parse as an integer.
            for (ShoppingCartList cartItem : ((ArrayList<ShoppingCartList>) inputList)) {
                CartItem temp = new CartItem();
                temp.setItemId(cartItem.getItemId());
                temp.setItemName(cartItem.getItemName());
                temp.setItemPLU(cartItem.getItemPLU());
                temp.setItemPrice(cartItem.getItemPrice());
                int qty = 0;
                if (!cartItem.getQuantity().isEmpty()) {
                    qty = Integer.parseInt(cartItem.getQuantity());
                }
                temp.setItemQuantity(qty);
                cartItems.add(temp);
            }
            cartItemsList.addAll(cartItems);

        } else if (inputList.get(0) instanceof ItemList) {
            LinkedHashMap<String, CartItem> cartItems = new LinkedHashMap<>();
            for (ItemList itemList : ((ArrayList<ItemList>) inputList)) {
                if (cartItems.containsKey(itemList.getItemId())) {
                    CartItem cartItem = cartItems.get(itemList.getItemId());
                    if (cartItem != null) {
                        cartItem.setItemQuantity(cartItem.getItemQuantity() + 1);
                        cartItems.put(itemList.getItemId(), cartItem);
                    }
                } else {
                    CartItem cartItem = new CartItem();
                    cartItem.setItemId(itemList.getItemId());
                    cartItem.setItemName(itemList.getItemName());
                    cartItem.setItemQuantity(1);
                    cartItem.setItemPLU(itemList.getItemId());
                    cartItem.setItemPrice(itemList.getItemPrice());
                    cartItems.put(itemList.getItemId(), cartItem);
                }
            }

            ArrayList<CartItem> cartItems1 = new ArrayList<>();
            for (Map.Entry<String, CartItem> cartItemEntry : cartItems.entrySet()) {
                cartItems1.add(cartItemEntry.getValue());
            }
            cartItemsList.addAll(cartItems1);
        } else if (inputList.get(0) instanceof ItemDetails) {
            cartItemsList.addAll(itemDetailsToCartItems(inputList));
        } else if (inputList.get(0) instanceof ItemData) {
            cartItemsList.addAll(itemDataToCartItems(inputList));
        } else if (inputList.get(0) instanceof CartItem) {
            // The returned list is new, but it holds the same CartItem objects as the input, so
            // later changes to them show through both lists.
            cartItemsList.addAll(inputList);
        } else {
            throw new RuntimeException("Unsupported type");
        }
        return cartItemsList;
    }

    public static void applyCoupon(CouponData couponData, ArrayList cartItemList) {
        ArrayList<CartItem> cartItems = toCartItems(cartItemList);
        String couponCartCount = couponData.getBuyItemCount();
    }

    /**
     * Makes one CartItem per ItemData with no grouping, using the item id as PLU. Type id 2 with
     * reward-coupon 0 marks a coupon, while type id 1 or reward-coupon 1 marks a reward.
     */
    public static ArrayList itemDataToCartItems(List<ItemData> inputList) {
        ArrayList<CartItem> cartItems = new ArrayList<>();

        for (ItemData itemData : inputList) {
            CartItem cartItem = new CartItem();
            cartItem.setItemId(itemData.getItemId());
            cartItem.setItemName(itemData.getItemName());
            cartItem.setItemPLU(itemData.getItemId());
            cartItem.setItemPrice(itemData.getItemPrice());

            if (!TextUtils.isEmpty(itemData.getRewardCouponTypeId()) && itemData.getRewardCouponTypeId().equalsIgnoreCase("2")) {
                // When the type id is 2, the reward-coupon value must be non-null.
                if (itemData.getRewardCoupon().equalsIgnoreCase("0")) {
                    cartItem.setIsCoupon(true);
                }
            }
            if (!TextUtils.isEmpty(itemData.getRewardCouponTypeId()) && itemData.getRewardCouponTypeId().equalsIgnoreCase("1")) {
                cartItem.setIsReward(true);
            }
            if (!TextUtils.isEmpty(itemData.getRewardCoupon()) && itemData.getRewardCoupon().equalsIgnoreCase("1")) {
                cartItem.setIsReward(true);
            }
            int qty = 0;
            // The quantity text must be non-null; an empty one becomes 0.
            if (!itemData.getItemQty().isEmpty()) {
                qty = Integer.parseInt(itemData.getItemQty());
            }
            cartItem.setItemQuantity(qty);
            cartItems.add(cartItem);
        }
        return cartItems;
    }

    /**
     * Works in two passes: the first groups entries by item id in first-seen order with one unit
     * per occurrence, and the second copies reward and coupon flags from every original entry onto
     * its grouped item, so a flag on any occurrence marks the whole group. For example two entries
     * of Z where only the second has type id 1 give one Z with quantity 2 marked as a reward.
     */
    public static ArrayList itemDetailsToCartItems(List<ItemDetails> inputList) {
        LinkedHashMap<String, CartItem> itemListMap = new LinkedHashMap<>();

        for (ItemDetails itemList : inputList) {
            if (itemListMap.containsKey(itemList.getItemID())) {
                CartItem cartItem = itemListMap.get(itemList.getItemID());
                if (cartItem != null) {
                    cartItem.setItemQuantity(cartItem.getItemQuantity() + 1);
                    itemListMap.put(itemList.getItemID(), cartItem);
                }
            } else {
                CartItem cartItem = new CartItem();
                cartItem.setItemId(itemList.getItemID());
                cartItem.setItemName(itemList.getItemName());
                cartItem.setItemQuantity(1);
                cartItem.setItemPLU(itemList.getItemID());
                cartItem.setItemPrice(itemList.getItemPrice());
                itemListMap.put(itemList.getItemID(), cartItem);
            }
        }

        ArrayList<CartItem> cartItems = new ArrayList<>();

        // Every item id was added to the map in the first pass, so this lookup finds its grouped
        // CartItem.
        for (ItemDetails itemData : inputList) {
            CartItem cartItem = itemListMap.get(itemData.getItemID());

            if (!TextUtils.isEmpty(itemData.getRCTypeId()) && itemData.getRCTypeId().equalsIgnoreCase("2")) {
                if (itemData.getRewardCoupon().equalsIgnoreCase("0")) {
                    cartItem.setIsCoupon(true);
                    // Putting an existing key again keeps its place in the map's order.
                    itemListMap.put(itemData.getItemID(), cartItem);
                }
            }
            if (!TextUtils.isEmpty(itemData.getRCTypeId()) && itemData.getRCTypeId().equalsIgnoreCase("1")) {
                cartItem.setIsReward(true);
                itemListMap.put(itemData.getItemID(), cartItem);
            }
            if (!TextUtils.isEmpty(itemData.getRewardCoupon()) && itemData.getRewardCoupon().equalsIgnoreCase("1")) {
                cartItem.setIsReward(true);
                itemListMap.put(itemData.getItemID(), cartItem);
            }
        }

        for (Map.Entry<String, CartItem> cartItemEntry : itemListMap.entrySet()) {
            cartItems.add(cartItemEntry.getValue());
        }
        return cartItems;
    }

    /**
     * Returns the highest single-item price in the cart as text, halving every price when the
     * coupon has buy count 1 and type 4. For example prices 4.00 and 10.00 under such a coupon
     * give 2.0 and 5.0, so the result is 5.0; an empty cart gives 0.0. Each price must parse as a
     * double.
     */
    public static String getMaxDiscountedPrice(CouponData couponData, ArrayList<ShoppingCartList> cartItems) {
        ArrayList<Double> doubleList = new ArrayList<>();
        ArrayList<ShoppingCartList> tempCart = new ArrayList<>();
        for (ShoppingCartList cartItem : cartItems) {
            tempCart.clear();
            tempCart.add(cartItem);
            double price = Double.MAX_VALUE;
            applyCoupon(couponData, tempCart);
            // This rule reads only coupon fields, so within one call either every price is halved
            // or none is.
            if (!TextUtils.isEmpty(couponData.getBuyItemCount()) && !TextUtils.isEmpty(couponData.getCouponType())) {
                if (couponData.getBuyItemCount().equalsIgnoreCase("1") && couponData.getCouponType().equalsIgnoreCase("4")) {
                    price = Double.parseDouble(cartItem.getItemPrice()) / 2;
                    doubleList.add(price);
                    continue;
                }
            }
            price = Double.parseDouble(cartItem.getItemPrice());
            doubleList.add(price);
        }
        double price = 0;
        if (!doubleList.isEmpty()) {
            // Sorting ascending then reversing puts the largest price first.
            Collections.sort(doubleList);
            Collections.reverse(doubleList);
            price = doubleList.get(0);
        }
        return String.valueOf(price);
    }

    /**
     * Tests each item with a non-empty price on its own through isCouponApplicable, reusing one
     * cleared list as a one-item cart, and returns the prices of items that pass, highest first.
     * Items without a price are skipped, and if none pass the list is empty.
     */
    public static ArrayList getApplicablePrices(CouponData couponData, ArrayList<CartItem> cartItems) {
        ArrayList<Double> doubleList = new ArrayList<>();
        ArrayList<CartItem> tempCart = new ArrayList<>();
        for (CartItem cartItem : cartItems) {
            tempCart.clear();
            if (!TextUtils.isEmpty(cartItem.getItemPrice())) {
                tempCart.add(cartItem);
                boolean applicable = isCouponApplicable(couponData, tempCart);
                if (applicable) {
                    double price = Double.parseDouble(cartItem.getItemPrice());
                    doubleList.add(price);
                }
            }
        }
        if (!doubleList.isEmpty()) {
            Collections.sort(doubleList);
            Collections.reverse(doubleList);
        }
        AdvancePayHolder.Companion holder = AdvancePayHolder.INSTANCE;
        int size = doubleList.size();
        holder.getClass();
        return doubleList;
    }


    /**
     * Works like getApplicablePrices for shopping-cart entries, except that no entry is skipped
     * for an empty price, so the price of every entry that passes must parse as a double or
     * NumberFormatException is thrown.
     */
    public static ArrayList getApplicableItemPrices(CouponData couponData, ArrayList<ShoppingCartList> cartItems) {
        ArrayList<Double> doubleList = new ArrayList<>();
        ArrayList<ShoppingCartList> tempCart = new ArrayList<>();
        for (ShoppingCartList cartItem : cartItems) {
            tempCart.clear();
            tempCart.add(cartItem);
            boolean applicable = isCouponApplicable(couponData, tempCart);
            if (applicable) {
                double price = Double.parseDouble(cartItem.getItemPrice());
                doubleList.add(price);
            }
        }
        if (!doubleList.isEmpty()) {
            Collections.sort(doubleList);
            Collections.reverse(doubleList);
        }
        AdvancePayHolder.Companion holder = AdvancePayHolder.INSTANCE;
        int size = doubleList.size();
        holder.getClass();
        return doubleList;
    }

    /**
     * Returns the first coupon in list order whose code equals the entered code ignoring case, or
     * whose code contains * and whose text before the first * begins the entered code; text after
     * the * is ignored. For example SAVE* matches save20, and a code starting with * matches any
     * entered code. Coupons without a code are skipped, an earlier wildcard wins over a later
     * exact code, and null means no match.
     */
    public static CouponData findCouponByCode(String enteredCode, List<CouponData> coupons) {
        CouponData couponData = null;

        for (CouponData data : coupons) {
            String couponCode = data.getCouponCode();
            if (TextUtils.isEmpty(couponCode)) {
                continue;
            }
            if (enteredCode.equalsIgnoreCase(couponCode)) {
                couponData = data;
                break;
            } else {
                int pos = couponCode.indexOf("*");
                if (pos != -1) {
                    String startString = couponCode.substring(0, pos);
                    if (enteredCode.toUpperCase().startsWith(startString.toUpperCase())) {
                        couponData = data;
                        break;
                    }
                }
            }
        }

        return couponData;
    }

    /**
     * Walks the prices in list order and returns the first that can be taken off the subtotal
     * while leaving at least the minimum in dineDS, unless discApplyL is 50.00, in which case half
     * of the first price is returned whatever the minimum. For example subtotal 30, minimum 20 and
     * prices 15 then 8 give 8, since 30 - 15 leaves 15 but 30 - 8 leaves 22; with 50.00 they give
     * 7.5. No qualifying price or a null list gives 0.
     */
    public static double calculateDiscount(Double subTotal, String dineDS, String discApplyL, List<Double> itemPriceByPopularity) {

        double discountAmtForPop99 = 0.00;

        if (itemPriceByPopularity != null) {
            for (int i = 0; i < itemPriceByPopularity.size(); i++) {
                AdvancePayHolder.Companion holder = AdvancePayHolder.INSTANCE;
                holder.getClass();
                itemPriceByPopularity.get(i);
                double discountedAmount = subTotal - itemPriceByPopularity.get(i);
                // dineDS must parse as a double whenever the list has entries.
                double minimumAmt = Double.parseDouble(dineDS);

                // discApplyL must be non-null because it is compared here before its emptiness
                // check below.
                if ((discountedAmount >= minimumAmt) && (!discApplyL.equalsIgnoreCase("50.00"))) {
                    itemPriceByPopularity.get(i);
                    discountAmtForPop99 = itemPriceByPopularity.get(i);
                    break;
                } else if ((!TextUtils.isEmpty(discApplyL)) && (discApplyL.equalsIgnoreCase("50.00"))) {
                    discountAmtForPop99 = itemPriceByPopularity.get(i) / 2;
                    break;
                }
            }

        }
        return discountAmtForPop99;
    }

    /**
     * Builds reward and coupon entries from ItemData, attaching the coupon code whose map key
     * equals the item id. An entry is added only when a flag applies: type id 1 or reward-coupon 1
     * marks a reward, and type id 2 with reward-coupon 0 marks a coupon. An item meeting both
     * reward conditions is added twice as the same object.
     */
    public static ArrayList itemDataToRewardCartItems(List<ItemData> inputList, HashMap couponCodes) {
        ArrayList<CartItem> cartItems = new ArrayList<>();

        for (ItemData itemData : inputList) {
            CartItem cartItem = new CartItem();
            cartItem.setItemId(itemData.getItemId());
            cartItem.setItemName(itemData.getItemName());
            cartItem.setItemPLU(itemData.getItemId());
            cartItem.setItemPrice(itemData.getItemPrice());

            // Coupon codes are keyed by item id
            if (couponCodes != null) {
                // Keys must be Strings and are compared case-sensitively, unlike the PLU matching
                // elsewhere.
                for (Object entryObject : couponCodes.entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObject;
                    if (((String) entry.getKey()).equals(itemData.getItemId())) {
                        cartItem.setCouponCode((String) entry.getValue());
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(itemData.getRewardCouponTypeId()) && itemData.getRewardCouponTypeId().equalsIgnoreCase("1")) {
                cartItem.setIsReward(true);
                cartItems.add(cartItem);
            }
            if (!TextUtils.isEmpty(itemData.getRewardCoupon()) && itemData.getRewardCoupon().equalsIgnoreCase("1")) {
                cartItem.setIsReward(true);
                cartItems.add(cartItem);
            }
            if (!TextUtils.isEmpty(itemData.getRewardCouponTypeId()) && itemData.getRewardCouponTypeId().equalsIgnoreCase("2")) {
                // When the type id is 2, the reward-coupon value must be non-null.
                if (itemData.getRewardCoupon().equalsIgnoreCase("0")) {
                    cartItem.setIsCoupon(true);
                    cartItems.add(cartItem);
                }
            }
        }
        return cartItems;
    }

    /**
     * Like itemDataToRewardCartItems without codes or coupon flags: only rewards, marked by type
     * id 1 or reward-coupon 1, are added, an item meeting both is added twice as the same object,
     * and no quantity is set here.
     */
    public static ArrayList itemDetailsToRewardCartItems(List<ItemDetails> inputList) {
        ArrayList<CartItem> cartItems = new ArrayList<>();

        for (ItemDetails itemDetails : inputList) {
            CartItem cartItem = new CartItem();
            cartItem.setItemId(itemDetails.getItemID());
            cartItem.setItemName(itemDetails.getItemName());
            cartItem.setItemPLU(itemDetails.getItemID());
            cartItem.setItemPrice(itemDetails.getItemPrice());

            if (!TextUtils.isEmpty(itemDetails.getRCTypeId()) && itemDetails.getRCTypeId().equalsIgnoreCase("1")) {
                cartItem.setIsReward(true);
                cartItems.add(cartItem);
            }
            if (!TextUtils.isEmpty(itemDetails.getRewardCoupon()) && itemDetails.getRewardCoupon().equalsIgnoreCase("1")) {
                cartItem.setIsReward(true);
                cartItems.add(cartItem);
            }
        }
        return cartItems;
    }
}
