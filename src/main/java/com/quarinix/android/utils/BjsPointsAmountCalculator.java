/*
 * Computes reward coupon amounts by multiplying each reward's unit amount by a quantity.
 * applyValidRewardAmount groups coupons by coupon id and sums their quantities. It then rewrites
 * the amount of each qualifying entry by taking the difference of two getPriceForRewardQuantity
 * results. Parsing and cast errors are logged and swallowed, so callers see 0 or items left as
 * they were.
 */
package com.quarinix.android.utils;

import android.text.TextUtils;
import android.util.Log;

import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.bjsentities.RewardCouponListItem;
import com.quarinix.android.bjsentities.RewardEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BjsPointsAmountCalculator
{
    private static final String TAG = BjsPointsAmountCalculator.class.getSimpleName();

    private BjsPointsAmountCalculator()
    {
    }

    /**
     * Reads the unit amount from either a RewardCouponListItem or, for any other object, a cast to
     * RewardEntity, and multiplies it by qty. A null or empty qty counts as 1. For example, amount
     * "2.50" with qty "3" gives 7.5. A bad cast or an unparsable number is logged and returns 0.
     */
    public static double getPriceForRewardQuantity(Object item, String qty, List<ShoppingCartList> mAuthenticatedCartItems)
    {
        double price = 0;
        try
        {
            String rewardAmount;
            if (item instanceof RewardCouponListItem)
            {
                final RewardCouponListItem listItem = (RewardCouponListItem) item;
                final String rewardMenuItemIdList = listItem.getRMenuItemList();
                rewardAmount = listItem.getRewardAmount();
            }
            else
            {
                final RewardEntity rewardEntity = (RewardEntity) item;
                final String rewardMenuItemIdList = rewardEntity.getRewardMenuItemIdList();
                rewardAmount = rewardEntity.getRewardAmount();
            }
            final int rewardQty = (TextUtils.isEmpty(qty)) ? 1 : Integer.parseInt(qty);
            price = (Double.parseDouble(rewardAmount) * rewardQty);
        }
        catch (Exception ex)
        {
            Log.e(TAG, "Unexpected Exception in processing!", ex);
        }
        return price;
    }

    /**
     * Adds one price entry per unit of cart quantity, but only when the item's PLU is in
     * pluNumbers; otherwise the list is empty. An empty quantity gives no entries, and an empty
     * price adds 0 for each unit. For example, quantity "2" at "4.99" gives [4.99, 4.99].
     */
    private static List<Double> getMenuPriceList(final List<String> pluNumbers, final ShoppingCartList cartList)
    {
        List<Double> prices = new ArrayList<>();
        if (pluNumbers.contains(cartList.getItemPLU()))
        {
            final int qty = TextUtils.isEmpty(cartList.getQuantity()) ? 0 : Integer.parseInt(cartList.getQuantity());
            for (int count = 0; count < qty; count++)
            {
                prices.add(TextUtils.isEmpty(cartList.getItemPrice()) ? 0 : Double.parseDouble(cartList.getItemPrice()));
            }
        }
        return prices;
    }

    /**
     * After this call, each type "1" coupon with a menu item list holds its unit amount times its
     * own quantity. For example, two entries with id X at amount "5" with quantities 2 and 1 sum
     * to 3. The first entry gets 15 - 5 = 10 and leaves 1 remaining; the second gets 5 - 0 = 5.
     */
    public static void applyValidRewardAmount(final List<RewardCouponListItem> rewardCouponListItems, List<ShoppingCartList> mAuthenticatedCartItems)
    {
        try
        {
            if (rewardCouponListItems == null || rewardCouponListItems.isEmpty())
            {
                return;
            }
            // Keyed by coupon id, so repeated ids accumulate their quantities instead of
            // overwriting.
            final HashMap<String, Integer> rewardsQtyMap = new HashMap<>();
            for (final RewardCouponListItem rewardCouponListItem : rewardCouponListItems)
            {
                // A non-numeric quantity throws here, before the second loop starts, so in that
                // case no amount is rewritten.
                int rewardQty = Integer.parseInt(rewardCouponListItem.getRewardQuantity());
                if (rewardsQtyMap.containsKey(rewardCouponListItem.getRCId()))
                {
                    int addedQty = rewardsQtyMap.get(rewardCouponListItem.getRCId());
                    rewardsQtyMap.put(rewardCouponListItem.getRCId(), (addedQty + rewardQty));
                }
                else
                {
                    rewardsQtyMap.put(rewardCouponListItem.getRCId(), rewardQty);
                }
            }
            for (final RewardCouponListItem couponListItem : rewardCouponListItems)
            {
                if (couponListItem.getRCTypeId().equalsIgnoreCase("1") && !TextUtils.isEmpty(couponListItem.getRMenuItemList()))
                {
                    int rewardQty = Integer.parseInt(couponListItem.getRewardQuantity());
                    double couponRewardPrice = getPriceForRewardQuantity(couponListItem, String.valueOf(rewardsQtyMap.get(couponListItem.getRCId())), mAuthenticatedCartItems);
                    int reduceQty = rewardsQtyMap.get(couponListItem.getRCId()) - rewardQty;
                    double reduceQtyRewardPrice = getPriceForRewardQuantity(couponListItem, String.valueOf(reduceQty), mAuthenticatedCartItems);
                    // Decrementing the remaining total makes the next entry with the same id start
                    // from what this entry left over.
                    rewardsQtyMap.put(couponListItem.getRCId(), (rewardsQtyMap.get(couponListItem.getRCId()) - rewardQty));
                    couponListItem.setRewardAmount(String.valueOf((couponRewardPrice - reduceQtyRewardPrice)));
                }
            }
        }
        catch (Exception ex)
        {
            Log.e(TAG, "Unexpected Exception in processing!", ex);
        }
    }
}
