/*
 * Decides whether a coupon applies to an order and how much discount it gives. Carts arrive as
 * shopping cart lines, open check item lists, item details, item data or CartItem lists.
 * convertCartItemsFromObject turns each of these into CartItem objects, judging by the first
 * element, so every rule is checked against one form. isEnteredCouponValid joins the item rules of
 * checkCouponApplicable with a date and weekday window. The amount helpers run the item check on
 * one cart line at a time and sort matching prices from highest to lowest, and
 * getItemPriceApplicable walks that order. For a buy count of 2, the item check also reads the
 * cart held statically by ShoppingCartFragment.
 */
package com.quarinix.android.utils;

import android.text.TextUtils;

import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.bjsentities.CartItem;
import com.quarinix.android.bjsentities.CouponList;
import com.quarinix.android.bjsentities.ItemData;
import com.quarinix.android.bjsentities.ItemDetails;
import com.quarinix.android.bjsentities.OpencheckTablePhone.ItemList;
import com.quarinix.android.bjsentities.coupon.CouponData;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BjsCouponUtils {
    /**
     * Coupon start and end dates must match this pattern, with a 12-hour clock and AM/PM marker,
     * or parsing throws ParseException.
     */
    private static final String COUPON_SERVER_DATE_FORMAT = "MM/dd/yyyy hh:mm:ss a";

    private BjsCouponUtils() {

    }


    /**
     * enteredCoupon may be a CouponList, whose CouponData is unwrapped, or a CouponData itself;
     * anything else throws ClassCastException. Dates are parsed only after the item rules pass, so
     * a coupon whose items are missing returns false without its dates being parsed.
     */
    public static boolean isEnteredCouponValid(Object enteredCoupon, Object cartItems, Date
            currentDate, String branchNumber) throws ParseException {
        boolean isValidCoupon = false;
        CouponData enteredCouponData = enteredCoupon instanceof CouponList ?
                ((CouponList) enteredCoupon).getCouponDataObject() : (CouponData) enteredCoupon;
        if (checkCouponApplicable(enteredCouponData, cartItems, branchNumber)) {
            if (isApplyingDateValid(enteredCouponData.getStartDate(), enteredCouponData.getEndDate(), enteredCouponData.getValidDays()
                    , currentDate)) {
                isValidCoupon = true;
            }
        }

        return isValidCoupon;
    }

    public static boolean checkCouponApplicable(CouponData enteredCoupon, Object cartItems, String branchNumber) {
        // Applies the buy-item and discount-item rules; unsupported cart item types are rejected
        return checkCouponApplicable(enteredCoupon, cartItems);
    }

    /**
     * Returns true when the comma-separated list holds the code for currentOrderType, when an
     * entry is empty, or when the whole string is "11". Example: "1,7" with "Delivery" maps to "7"
     * and passes, while "Dine In" maps to "2" and fails. split drops trailing empty entries but
     * keeps leading ones, so ",1" accepts any order type. orderType must not be null.
     */
    public static boolean checkOrderType(String orderType, String currentOrderType) {

        String[] couponOrderType = orderType.split(",");
        for (String type : couponOrderType) {
            if (TextUtils.isEmpty(type) || type.equalsIgnoreCase(getModeType(currentOrderType))) {
                return true;
            }
        }
        if (TextUtils.isEmpty(orderType)) {
            return true;
        }

        // Only the whole string "11" accepts every order type; an "11" inside a longer list
        // matches only a current order type of "11".
        if (!TextUtils.isEmpty(orderType) && orderType.equalsIgnoreCase("11")) {
            return true;
        }

        return false;
    }

    /**
     * Same rules as the String overload, applied to the CouponList's order type.
     */
    public static boolean checkOrderType(CouponList enteredCoupon, String
            currentOrderType) {

        String[] couponOrderType = enteredCoupon.getOrderType().split(",");
        for (String type : couponOrderType) {
            if (TextUtils.isEmpty(type) || type.equalsIgnoreCase(getModeType(currentOrderType))) {
                return true;
            }
        }
        if (TextUtils.isEmpty(enteredCoupon.getOrderType())) {
            return true;
        }

        if (!TextUtils.isEmpty(enteredCoupon.getOrderType()) && enteredCoupon.getOrderType().equalsIgnoreCase("11")) {
            return true;
        }

        return false;
    }

    /**
     * Maps order type names to coupon codes, ignoring case. Unknown names give "-1", which matches
     * only a coupon that lists "-1".
     */
    private static String getModeType(String currentOrderType) {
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
     * Runs three gates in order: some cart item must be in the buy list, the buy count must be
     * met, and some cart item must be in the discount list. An empty list or count skips its gate.
     * getBuyItemList must not be null, since it is split before the emptiness check.
     */
    public static boolean checkCouponApplicable(CouponData enteredCoupon, Object cartItems) {
        boolean isCouponApplicable = true;
        List<CartItem> items = convertCartItemsFromObject((cartItems));
        String buyQty = enteredCoupon.getBuyItemCount();
        // With an empty buy list, plus holds one empty string, so a nonzero buy count then counts
        // only items whose PLU is empty.
        String[] plus = enteredCoupon.getBuyItemList().split(",");

        if (!TextUtils.isEmpty(enteredCoupon.getBuyItemList()) && !isItemExistsInCart(items, plus)) {
            return false;
        }

        // An empty or zero buy count skips the quantity gate, and a non-numeric one throws
        // NumberFormatException. Example: buy list "A,B" and count 3 against A×2 and B×1 sums to 3
        // and passes.
        if (!TextUtils.isEmpty(buyQty) && Integer.parseInt(buyQty) != 0) {
            if (Integer.parseInt(buyQty) != 2) {
                isCouponApplicable = hasRequiredQuantity(items, plus, Integer.parseInt(buyQty));
            } else {
                // For a count of 2 the gate also passes when the shared shopping cart has two
                // matching lines, whatever the quantities in items.
                isCouponApplicable = hasRequiredQuantity(items, plus, Integer.parseInt(buyQty)) || hasRequiredItems(items
                        , plus, Integer.parseInt(buyQty));
            }
        }

        if (!isCouponApplicable) {
            return false;
        }

        if (!TextUtils.isEmpty(enteredCoupon.getDiscItemList()) && !isItemExistsInCart(items, enteredCoupon.getDiscItemList().split(","))) {
            return false;
        }

        return true;
    }

    /**
     * PLUs match ignoring case, and one hit anywhere is enough.
     */
    private static boolean isItemExistsInCart(List<CartItem> items, String[] plus) {
        for (CartItem item : items) {
            for (String value : plus) {
                if (item.getItemPLU().equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sums line quantities, so a single line of quantity 3 meets a count of 3. A PLU listed twice
     * in plus adds that line's quantity twice.
     */
    private static boolean hasRequiredQuantity(List<CartItem> items, String[] plus, int buyQty) {
        int quantity = 0;
        for (CartItem item : items) {
            for (String value : plus) {
                if (item.getItemPLU().equalsIgnoreCase(value)) {
                    quantity = quantity + item.getItemQuantity();
                }
            }
        }
        if (quantity >= buyQty) {
            return true;
        }
        return false;
    }

    /**
     * Counts lines in ShoppingCartFragment's shopping cart, not in items. Each matching line
     * counts as 1 whatever its quantity.
     */
    private static boolean hasRequiredItems(List<CartItem> items, String[] plus, int buyQty) {
        int quantity = 0;
        // Example: two cart lines with PLU A, each of quantity 1, against plus [A] and a count of
        // 2 give 2 and pass.
        for (ShoppingCartList item : ShoppingCartFragment.Companion.getShoppingCartList()) {
            for (String value : plus) {
                if (item.getItemPLU().equalsIgnoreCase(value)) {
                    quantity = quantity + 1;
                }
            }
        }
        if (quantity >= buyQty) {
            return true;
        }
        return false;
    }

    /**
     * Both dates are parsed as "MM/dd/yyyy hh:mm:ss a" in the US locale, and both ends of the
     * range are inclusive. restrictionDay lists Calendar day numbers, where Sunday is 1 and
     * Saturday is 7, so "1,7" allows weekends only. An empty value allows every day.
     */
    private static boolean isApplyingDateValid(String fromDate, String toDate, String restrictionDay,
                                               Date jenkinsDate) throws ParseException {
        boolean isValidDate = false;
        SimpleDateFormat formatter = new SimpleDateFormat(COUPON_SERVER_DATE_FORMAT, Locale.US);
        Date startDate = formatter.parse(fromDate);
        Date endDate = formatter.parse(toDate);
        if ((jenkinsDate.compareTo(startDate) >= 0) && (jenkinsDate.compareTo(endDate) <= 0)) {
            String dayOfWeek = "";
            if (TextUtils.isEmpty(restrictionDay)) {
                isValidDate = true;
            } else {
                String[] couponOrderType = restrictionDay.split(",");
                // The weekday is taken in the device's default time zone, which
                // Calendar.getInstance uses.
                Calendar c = Calendar.getInstance();
                c.setFirstDayOfWeek(Calendar.SUNDAY);
                c.setTime(jenkinsDate);
                dayOfWeek = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
                // Matching is exact string equality, so "1, 7" never matches Saturday because of
                // the space before 7. Example: a Wednesday gives "4", which passes "2,3,4".
                if (Arrays.asList(couponOrderType).contains(dayOfWeek)) {
                    isValidDate = true;
                }
            }
        }

        return isValidDate;
    }

    /**
     * Matches on length and the first two characters only, ignoring case, and returns the first
     * such coupon in list order. Example: "AB1234" matches "ab9999" but not "AB123". An entered
     * code shorter than two characters throws StringIndexOutOfBoundsException if a coupon code of
     * the same length exists. A null or empty response gives null.
     */
    public static CouponData getCouponData(List<CouponData> response, String enteredCoupon) {
        if (response != null && !response.isEmpty()) {
            for (CouponData couponData : response) {
                if (!TextUtils.isEmpty(couponData.getCouponCode()) && enteredCoupon.length() == couponData.getCouponCode().length()) {
                    if (enteredCoupon.substring(0, 2).equalsIgnoreCase(couponData.getCouponCode().substring(0, 2))) {
                        return couponData;
                    }
                }
            }
        }
        return null;
    }

    public static boolean isCouponApplicableToRestaurant(List<CouponData> response, String enteredCoupon) {
        return getCouponData(response, enteredCoupon) != null;
    }

    /**
     * Returns the largest single-line amount the coupon applies to, as a String, or "0.0" when no
     * line qualifies. Each line is tested alone in a one-element list that is cleared and reused
     * on every pass.
     */
    public static String getCouponApplicableItemAmount(CouponData couponData, List<ShoppingCartList>
            cartItems) {
        List<Double> cartItemAmountList = new ArrayList<>();

        String couponDiscountedAmount = "";

        List<ShoppingCartList> list = new ArrayList<>();

        for (ShoppingCartList item : cartItems) {
            list.clear();
            list.add(item);
            if (checkCouponApplicable(couponData, list,
                    String.valueOf(Integer.MAX_VALUE))) {
                // Coupon type "4" with a buy count of "1" counts half the line's price. Example:
                // qualifying lines of 10.00 and 6.00 give 5.0 and 3.0, so the result is "5.0".
                // Each price must parse as a double.
                if (!TextUtils.isEmpty(couponData.getBuyItemCount()) && !TextUtils.isEmpty(couponData.getCouponType()) && couponData.getBuyItemCount().equalsIgnoreCase("1")
                        && couponData.getCouponType().equalsIgnoreCase("4")) {
                    cartItemAmountList.add(Double.parseDouble(item.getItemPrice()) / 2.0);
                } else {
                    cartItemAmountList.add(Double.parseDouble(item.getItemPrice()));
                }
            }
        }

        if (!cartItemAmountList.isEmpty()) {
            // Sorting and then reversing puts the largest amount first.
            Collections.sort(cartItemAmountList);
            Collections.reverse(cartItemAmountList);
            couponDiscountedAmount = String.valueOf(cartItemAmountList.get(0));
        } else {
            couponDiscountedAmount = "0.0";
        }


        return couponDiscountedAmount;
    }

    /**
     * Like getCouponApplicableItemAmount, but keeps every full price, highest first, with no
     * halving; an empty list means no line qualifies.
     */
    public static List<Double> getCouponAppliedItemList(CouponData couponData, List<ShoppingCartList>
            cartItems) {
        List<Double> cartItemAmountList = new ArrayList<>();

        List<ShoppingCartList> list = new ArrayList<>();

        for (ShoppingCartList item : cartItems) {
            list.clear();
            list.add(item);
            if (checkCouponApplicable(couponData, list)) {
                cartItemAmountList.add(Double.parseDouble(item.getItemPrice()));
            }
        }

        if (!cartItemAmountList.isEmpty()) {
            Collections.sort(cartItemAmountList);
            Collections.reverse(cartItemAmountList);
        }

        AppLog.Companion.print("CouponUtility  cartItemAmountList size ::", "" + cartItemAmountList.size());

        return cartItemAmountList;
    }


    /**
     * Takes CartItem lines directly. A line without a price is skipped, because the list was
     * cleared first and stays empty for it.
     */
    public static List<Double> getCouponAppliedCheckItemList(CouponData couponData, List<CartItem>
            cartItems) {
        List<Double> cartItemAmountList = new ArrayList<>();
        List<CartItem> list = new ArrayList<>();
        for (CartItem item : cartItems) {
            list.clear();
            if (!TextUtils.isEmpty(item.getItemPrice())) {
                list.add(item);
                if (checkCouponApplicable(couponData, list)) {
                    cartItemAmountList.add(Double.parseDouble(item.getItemPrice()));
                }
            }
        }

        if (!cartItemAmountList.isEmpty()) {
            Collections.sort(cartItemAmountList);
            Collections.reverse(cartItemAmountList);
        }

        AppLog.Companion.print("CouponUtility  cartItemAmountList size ::", "" + cartItemAmountList.size());

        return cartItemAmountList;
    }

    /**
     * Only the code "1", ignoring case, marks a reward coupon; null or empty gives false.
     */
    public static boolean isRewardCoupon(String couponType) {
        if (!TextUtils.isEmpty(couponType) && couponType.equalsIgnoreCase("1")) {
            return true;
        }
        return false;
    }

    /**
     * Merges repeated entries by item id, counting each as quantity 1, and keeps first-seen order
     * through the LinkedHashMap. Name and price come from the first occurrence, and the id also
     * serves as PLU. Example: ids A, B, A give A×2, then B×1.
     */
    private static List<CartItem> getCartItemsFromItemList(List<ItemList> response) {

        //Get Unique items. Multiple items are shown as separate items but they are same.
        Map<String, CartItem> mappedItems = new LinkedHashMap<>();
        CartItem item;

        for (ItemList obj : response) {
            if (!mappedItems.containsKey(obj.getItemId())) {
                item = new CartItem();
                item.setItemId(obj.getItemId());
                item.setItemName(obj.getItemName());
                item.setItemQuantity(1);
                item.setItemPLU(obj.getItemId());
                item.setItemPrice(obj.getItemPrice());
                mappedItems.put(obj.getItemId(), item);
            } else {
                item = mappedItems.get(obj.getItemId());
                if (item != null) {
                    item.setItemQuantity(item.getItemQuantity() + 1);
                    mappedItems.put(obj.getItemId(), item);
                }
            }
        }

        List<CartItem> openCheckItems = new ArrayList<>();
        for (Map.Entry<String, CartItem> entry : mappedItems.entrySet()) {
            CartItem openCheckItem = entry.getValue();
            openCheckItems.add(openCheckItem);
        }

        return openCheckItems;
    }


    /**
     * Keeps only reward entries, those with RC type "1" or reward coupon "1". An entry with both
     * adds the same CartItem twice, and no quantity is set.
     */
    public static List<CartItem> getRewardsItemDetailsData(List<ItemDetails> response) {

        List<CartItem> couponItems = new ArrayList<>();
        for (ItemDetails rewardPoints : response) {
            CartItem couponItem = new CartItem();
            couponItem.setItemId(rewardPoints.getItemID());
            couponItem.setItemName(rewardPoints.getItemName());
            couponItem.setItemPLU(rewardPoints.getItemID());
            couponItem.setItemPrice(rewardPoints.getItemPrice());
            if (!TextUtils.isEmpty(rewardPoints.getRCTypeId()) && rewardPoints.getRCTypeId().equalsIgnoreCase("1")) {
                couponItem.setIsReward(true);
                couponItems.add(couponItem);
            }

            if (!TextUtils.isEmpty(rewardPoints.getRewardCoupon()) && rewardPoints.getRewardCoupon().equalsIgnoreCase("1")) {
                couponItem.setIsReward(true);
                couponItems.add(couponItem);
            }

        }
        return couponItems;
    }


    /**
     * Duplicates are merged by id first. Coupon and reward entries then mark the merged item
     * under the same key.
     */
    public static List<CartItem> getCartItemsFromItemDetailList(List<ItemDetails> response) {

        //Get Unique items. Multiple items are shown as separate items but they are same.
        Map<String, CartItem> mappedItems = new LinkedHashMap<>();
        CartItem item;

        // The first occurrence supplies name and price, and each later occurrence adds 1 to the
        // quantity.
        for (ItemDetails obj : response) {
            if (!mappedItems.containsKey(obj.getItemID())) {
                item = new CartItem();
                item.setItemId(obj.getItemID());
                item.setItemName(obj.getItemName());
                item.setItemQuantity(1);
                item.setItemPLU(obj.getItemID());
                item.setItemPrice(obj.getItemPrice());
                mappedItems.put(obj.getItemID(), item);
            } else {
                item = mappedItems.get(obj.getItemID());
                if (item != null) {
                    item.setItemQuantity(item.getItemQuantity() + 1);
                    mappedItems.put(obj.getItemID(), item);
                }
            }
        }

        List<CartItem> openCheckItems = new ArrayList<>();

        // Every id was put in the map above, so the lookup finds the merged item. Flags are only
        // ever set to true, so one flagged occurrence flags the whole merged line.
        for (ItemDetails rewardPoints : response) {
            CartItem couponItem = mappedItems.get(rewardPoints.getItemID());
            // getRewardCoupon must not be null when the RC type is "2", since it is compared
            // without an emptiness check.
            if (!TextUtils.isEmpty(rewardPoints.getRCTypeId()) && rewardPoints.getRCTypeId().equalsIgnoreCase("2") && rewardPoints.getRewardCoupon().equalsIgnoreCase("0")) {
                couponItem.setIsCoupon(true);
                mappedItems.put(rewardPoints.getItemID(), couponItem);
            }
            if (!TextUtils.isEmpty(rewardPoints.getRCTypeId()) && rewardPoints.getRCTypeId().equalsIgnoreCase("1")) {
                couponItem.setIsReward(true);
                mappedItems.put(rewardPoints.getItemID(), couponItem);
            }
            if (!TextUtils.isEmpty(rewardPoints.getRewardCoupon()) && rewardPoints.getRewardCoupon().equalsIgnoreCase("1")) {
                couponItem.setIsReward(true);
                mappedItems.put(rewardPoints.getItemID(), couponItem);
            }
        }

        for (Map.Entry<String, CartItem> entry : mappedItems.entrySet()) {
            CartItem openCheckItem = entry.getValue();
            openCheckItems.add(openCheckItem);
        }

        return openCheckItems;

    }

    /**
     * Does no merging: each cart line becomes one CartItem with its own PLU and quantity. An empty
     * quantity becomes 0, and a non-numeric one throws NumberFormatException.
     */
    private static List<CartItem> getCartItemsFromShoppingCartList(List<ShoppingCartList> response) {

        List<CartItem> openCheckItems = new ArrayList<>();

        for (ShoppingCartList obj : response) {
            CartItem item = new CartItem();
            item.setItemId(obj.getItemId());
            item.setItemName(obj.getItemName());
            item.setItemPLU(obj.getItemPLU());
            item.setItemPrice(obj.getItemPrice());
            item.setItemQuantity(obj.getQuantity().isEmpty() ? 0 : Integer.parseInt(obj.getQuantity()));
            openCheckItems.add(item);
        }

        return openCheckItems;
    }

    /**
     * Copies each entry without merging and sets the coupon and reward flags from its own fields,
     * with the item id doubling as PLU. An empty quantity becomes 0.
     */
    public static List<CartItem> getCartItemsFromItemData(List<ItemData> response) {

        List<CartItem> openCheckItems = new ArrayList<>();

        for (ItemData obj : response) {
            CartItem item = new CartItem();
            item.setItemId(obj.getItemId());
            item.setItemName(obj.getItemName());
            item.setItemPLU(obj.getItemId());
            item.setItemPrice(obj.getItemPrice());

            if (!TextUtils.isEmpty(obj.getRewardCouponTypeId()) && obj.getRewardCouponTypeId().equalsIgnoreCase("2") && obj.getRewardCoupon().equalsIgnoreCase("0")) {
                item.setIsCoupon(true);
            }
            if (!TextUtils.isEmpty(obj.getRewardCouponTypeId()) && obj.getRewardCouponTypeId().equalsIgnoreCase("1")) {
                item.setIsReward(true);
            }
            if (!TextUtils.isEmpty(obj.getRewardCoupon()) && obj.getRewardCoupon().equalsIgnoreCase("1")) {
                item.setIsReward(true);
            }

            item.setItemQuantity(obj.getItemQty().isEmpty() ? 0 : Integer.parseInt(obj.getItemQty()));
            openCheckItems.add(item);
        }

        return openCheckItems;
    }

    /**
     * Same reward filter as getRewardsItemDetailsData, for ItemData; an entry with both flags
     * appears twice.
     */
    public static List<CartItem> getRewardsItemData(List<ItemData> response) {


        List<CartItem> couponItems = new ArrayList<>();
        for (ItemData rewardPoints : response) {
            CartItem couponItem = new CartItem();
            couponItem.setItemId(rewardPoints.getItemId());
            couponItem.setItemName(rewardPoints.getItemName());
            couponItem.setItemPLU(rewardPoints.getItemId());
            couponItem.setItemPrice(rewardPoints.getItemPrice());
            if (!TextUtils.isEmpty(rewardPoints.getRewardCouponTypeId()) && rewardPoints.getRewardCouponTypeId().equalsIgnoreCase("1")) {
                couponItem.setIsReward(true);
                couponItems.add(couponItem);
            }

            if (!TextUtils.isEmpty(rewardPoints.getRewardCoupon()) && rewardPoints.getRewardCoupon().equalsIgnoreCase("1")) {
                couponItem.setIsReward(true);
                couponItems.add(couponItem);
            }

        }
        return couponItems;
    }


    /**
     * Picks the converter from the first element alone, so the list must hold a single type. Null
     * or empty input gives an empty list, an unknown element type throws RuntimeException, and a
     * non-List object fails in cast with ClassCastException.
     */
    private static List<CartItem> convertCartItemsFromObject(Object cartItems) {

        List<CartItem> openCheckItems = new ArrayList<>();
        List<?> tempList = cast(cartItems);
        if (tempList != null && !tempList.isEmpty()) {
            if (tempList.get(0) instanceof ShoppingCartList) {
                openCheckItems.addAll(getCartItemsFromShoppingCartList((List<ShoppingCartList>) cartItems));
            } else if (tempList.get(0) instanceof ItemList) {
                openCheckItems.addAll(getCartItemsFromItemList((List<ItemList>) cartItems));
            } else if (tempList.get(0) instanceof ItemDetails) {
                openCheckItems.addAll(getCartItemsFromItemDetailList((List<ItemDetails>) cartItems));
            } else if (tempList.get(0) instanceof ItemData) {
                openCheckItems.addAll(getCartItemsFromItemData((List<ItemData>) cartItems));
            } else if (tempList.get(0) instanceof CartItem) {
                // CartItem lists are taken as they are, without merging.
                openCheckItems.addAll((List<CartItem>) cartItems);
            } else {
                throw new RuntimeException("Unsupported type");
            }
        }
        return openCheckItems;
    }

    /**
     * Walks prices in list order, which the helpers above make highest first. Unless the limit is
     * "50.00", it returns the first price whose removal leaves the total at or above
     * restrictionFee. With a limit of "50.00" it returns half the first price. A null list or no
     * match gives 0.0.
     */
    public static double getItemPriceApplicable(Double cartTotal, String restrictionFee, String discountLimitAmt, List<Double> cartAmountList) {
        if (cartAmountList != null) {
            for (int i = 0; i < cartAmountList.size(); i++) {
                AppLog.Companion.print("Subtotal", "" + cartTotal);
                AppLog.Companion.print("cartItemAmountList item price", "" + String.valueOf(cartAmountList.get(i)));
                AppLog.Companion.print("check", "" + (cartTotal - cartAmountList.get(i)));
                // Example: total 30, restrictionFee "15", limit "10.00" and prices [20, 12]. 30 −
                // 20 = 10 is below 15, but 30 − 12 = 18 is not, so 12 is returned.
                // discountLimitAmt must not be null here.
                if (((cartTotal - cartAmountList.get(i)) >= Double.parseDouble(restrictionFee) && !discountLimitAmt.equalsIgnoreCase("50.00"))) {
                    cartTotal = cartAmountList.get(i);
                    AppLog.Companion.print("getItemPriceApplicable if ::", "" + String.valueOf(cartTotal));
                    return cartTotal;
                } else if (!TextUtils.isEmpty(discountLimitAmt) && discountLimitAmt.equalsIgnoreCase("50.00")) {
                    cartTotal = cartAmountList.get(i) / 2.0;
                    return cartTotal;
                }
            }
        }
        return 0.0;
    }

    //Utility method
    @SuppressWarnings("unchecked")
    public static <T extends List<?>> T cast(Object obj) {
        // Unchecked cast whose target type comes from the caller's assignment. A non-List object
        // throws ClassCastException, and element types are not checked.
        return (T) obj;
    }

}
