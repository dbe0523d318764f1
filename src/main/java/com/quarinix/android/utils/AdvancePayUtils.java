/*
 * Turns the server's advance-pay replies into either a checkout screen or on-screen messages. When
 * the call succeeded, it looks at each returned entity in turn. An entity that passes the result
 * checks has its receipt text built from the local site database and its item list. It then gets a
 * CheckoutFragment filled with payment and cart fields, which is pushed onto the back stack. Any
 * other entity only has its result message shown. When the call failed, only the given error text
 * is shown.
 */
package com.quarinix.android.utils;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.bjsentities.GetAdvancePayEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.CheckoutFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.BJSRestaurantDB;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * Holds only a static entry point and is abstract, so it is never instantiated.
 */
public abstract class AdvancePayUtils {

    public static void showAdvancePayResult(
            FragmentActivity fragmentActivityRef,
            boolean isSuccess,
            String errorTxt,
            GetAdvancePayEntity[] getAdvancePayEntity,
            ArrayList<ShoppingCartList> scArrList,
            String waitlistId,
            HashMap hashMap
    ) {
        // When the call failed, the entity array is never read, so it may be anything, including
        // null.
        if (isSuccess) {
            int i;
            GetAdvancePayEntity[] entities = getAdvancePayEntity;
            int entityCount = getAdvancePayEntity.length;

            for (i = 0; i < entityCount; ++i) {
                GetAdvancePayEntity entity = entities[i];
                String value;
                // An entity goes down the checkout path only if its message lacks "Order Failed"
                // (case-sensitive) and its code is neither -2 nor -1. Any entity that fails a
                // check drops to the message branch below.
                if (!StringsKt.contains(entity.getResultMessage(), "Order Failed", false) && !StringsKt.equals(entity.getResultCode(), "-2", true) && !StringsKt.equals(entity.getResultCode(), "-1", true) && !StringsKt.equals(entity.getResultCode(), "-2", true)) {
                    value = entity.getResultCode();
                    // The code must also contain no minus sign at all. For example, "-5" passes
                    // the earlier checks but still falls through to the message branch, while "0"
                    // opens checkout.
                    if (!StringsKt.contains(value, "-", true)) {
                        StringBuilder builder = new StringBuilder();
                        StringBuilder priceName = new StringBuilder();
                        StringBuilder price = new StringBuilder();
                        BJSRestaurantDB bjsRestaurantDB = new BJSRestaurantDB(fragmentActivityRef);
                        bjsRestaurantDB.open();
                        // The address is always looked up by the first entity's site, whichever
                        // entity the loop is on. The database is closed right after the lookup.
                        List<SiteEntity> address = bjsRestaurantDB.getAddressDetails(getAdvancePayEntity[0].getSiteAdd());
                        bjsRestaurantDB.close();
                        GetAdvancePayEntity temp = getAdvancePayEntity[0];

                        int i1;
                        if (!address.isEmpty()) {
                            i1 = 0;

                            // Each address gets its address, site name and state on separate
                            // lines, and the result is passed to checkout as "addressWithstate".
                            for(int addressCount = address.size(); i1 < addressCount; ++i1) {
                                builder.append(((SiteEntity)address.get(i1)).getAddress());
                                builder.append("\n");
                                builder.append(((SiteEntity)address.get(i1)).getSiteName());
                                builder.append("\n");
                                builder.append(((SiteEntity)address.get(i1)).getState());
                            }
                        }

                        int i2;
                        // Removes cart rows whose item id is "0" (case-insensitive) from the
                        // caller's own list in place. A null list is skipped.
                        if (scArrList != null) {
                            // walk backwards so removals don't shift entries not yet visited
                            for(i2 = scArrList.size() - 1; i2 >= 0; --i2) {
                                if (StringsKt.equals(((ShoppingCartList)scArrList.get(i2)).getItemId(), "0", true)) {
                                    scArrList.remove(i2);
                                }
                            }
                        }

                        // Holds each item's unsigned price at the same index as the item. Slots
                        // for skipped items stay null.
                        String[] prices = new String[entity.getItemList().size()];
                        i2 = 0;
                        int itemCount = entity.getItemList().size();

                        while(i2 < itemCount) {
                            entity.getItemList().get(i2).getItemId();

                            try {
                                if (entity.getItemList().get(i2).getItemQty() != null) {
                                    try {
                                        // Items with a quantity above one show the quantity after
                                        // the name. An empty, single or zero quantity uses the
                                        // plain-name branch. A non-numeric quantity throws at
                                        // parseInt and the item is left out.
                                        if (!StringsKt.equals(entity.getItemList().get(i2).getItemQty(), "", true) && Integer.parseInt(entity.getItemList().get(i2).getItemQty()) > 1) {
                                            String sign;
                                            // A price containing a minus sign loses its first
                                            // character, and the minus moves into the currency
                                            // prefix.
                                            if (StringsKt.contains(entity.getItemList().get(i2).getItemPrice(), "-", false)) {
                                                prices[i2] = entity.getItemList().get(i2).getItemPrice().substring(1, entity.getItemList().get(i2).getItemPrice().length());
                                                sign = "-$";
                                            } else {
                                                prices[i2] = entity.getItemList().get(i2).getItemPrice();
                                                sign = "$";
                                            }

                                            Locale locale = Locale.getDefault();
                                            // Rounds to two places with BigDecimal rounding mode 4
                                            // (half up) before formatting in the device locale.
                                            // Example: price "-3.456" with quantity "2" becomes
                                            // "3.456", then 3.46. That adds "Name (2)" to the
                                            // names and "-$3.46" to the prices.
                                            String formatted = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{new BigDecimal(String.valueOf(Float.parseFloat(prices[i2]))).setScale(2, 4).floatValue()}, 1));
                                            // The name is appended only after the price parsed and
                                            // formatted, so a bad price skips the item in both
                                            // texts. This keeps the name and price lines paired.
                                            priceName.append(entity.getItemList().get(i2).getItemName() + " (" + entity.getItemList().get(i2).getItemQty() + ")");
                                            priceName.append("\n");
                                            price.append(sign);
                                            price.append(formatted);
                                            price.append("\n");
                                        } else {
                                            String singleSign;
                                            if (StringsKt.contains(entity.getItemList().get(i2).getItemPrice(), "-", false)) {
                                                prices[i2] = entity.getItemList().get(i2).getItemPrice().substring(1, entity.getItemList().get(i2).getItemPrice().length());
                                                singleSign = "-$";
                                            } else {
                                                prices[i2] = entity.getItemList().get(i2).getItemPrice();
                                                singleSign = "$";
                                            }

                                            Locale singleLocale = Locale.getDefault();
                                            // Same rounding as the multi-quantity branch. Example:
                                            // "12.5" becomes "$12.50".
                                            String singleFormatted = String.format(singleLocale, "%.2f", Arrays.copyOf(new Object[]{new BigDecimal(String.valueOf(Float.parseFloat(prices[i2]))).setScale(2, 4).floatValue()}, 1));
                                            priceName.append(entity.getItemList().get(i2).getItemName());
                                            priceName.append("\n");
                                            price.append(singleSign);
                                            price.append(singleFormatted);
                                            price.append("\n");
                                        }
                                    } catch (NumberFormatException innerException) {
                                    }
                                }
                            } catch (NumberFormatException outerException) {
                            }

                            ++i2;
                        }

                        // The keys below are the contract that CheckoutFragment reads. Site id and
                        // site name come from the first entity, and the other fields come from the
                        // current one.
                        Bundle bundle = new Bundle();
                        Fragment fragment = new CheckoutFragment();
                        bundle.putString("addressWithstate", builder.toString());
                        bundle.putString("siteID", temp.getSiteId());
                        bundle.putString("checkDate", entity.getCheckDate());
                        bundle.putString("CheckNumber", entity.getCheckNumber());
                        bundle.putString("itemName", priceName.toString());
                        bundle.putString("itemPrice", price.toString());
                        bundle.putString("TipPerc", entity.getTipPerc());
                        BjsApplication bjsApplication = BjsApplication.Companion.getInstance();
                        // Clears the application-wide pay-now tag before checkout opens.
                        bjsApplication.payNowTag = "";
                        bundle.putString("checkSubTotal", entity.getCheckSubTotal());
                        bundle.putString("checkTax", entity.getCheckTax());
                        bundle.putString("DiscountAmt", entity.getCheckDiscount());
                        bundle.putString("CCNumber", entity.getCCNumber());
                        bundle.putString("CCMonth", entity.getCCMonth());
                        bundle.putString("CCYear", entity.getCCYear());
                        bundle.putString("CCCVV", entity.getCCCVV());
                        bundle.putString("CvvZipCode", entity.getCCZip());
                        bundle.putString("SiteName", temp.getSiteName());
                        bundle.putString("CvvRequired", entity.getCVVRequired());
                        bundle.putString("ZipRequired", entity.getZipRequired());
                        bundle.putString("PayPalFP", entity.getPayPalFP());
                        bundle.putString("AcceptPayPal", entity.getAcceptPayPal());
                        // The table number is fixed at "0". The three flags mark this as a
                        // submitted-order advance payment rather than pay-now.
                        bundle.putString("tableNumber", "0");
                        bundle.putString("AcceptGooglePay", entity.getAcceptGooglePay());
                        bundle.putString("BJsPrivacyPolicy", entity.getBJsPrivacyPolicyURL());
                        bundle.putString("BJsUserAgreement", entity.getBJsUserAgreementURL());
                        bundle.putString("BJsPPClientId", entity.getPPClientId());
                        bundle.putString("PaymentMessage", entity.getPaymentMessage());
                        bundle.putString("AllowTips", entity.getAllowTips());
                        bundle.putString("TipPercList", entity.getTipPercList());
                        bundle.putBoolean("IsFromPayNow", false);
                        bundle.putString("WaitlistId", waitlistId);
                        bundle.putBoolean("isFromSubmitOrder", true);
                        bundle.putBoolean("isFromAdvancePayment", true);
                        bundle.putString("PreDiscTotal", entity.getPreDiscTotal());
                        bundle.putString("AcceptGC", entity.getAcceptGC());

                        try {
                            // If either conversion throws, the exception is swallowed. If the
                            // first put already ran, only the reward list is missing; otherwise
                            // the bundle carries neither list.
                            bundle.putParcelableArrayList("cartItemList", new ArrayList<>(CouponUtils.itemDataToCartItems(entity.getItemList())));
                            bundle.putParcelableArrayList("rewardCartItemList", new ArrayList<>(CouponUtils.itemDataToRewardCartItems(entity.getItemList(), hashMap)));
                        } catch (Exception e) {
                            AdvancePayHolder.Companion.getClass();
                        }
                        // Arguments are attached before the transaction, so the fragment has them
                        // when it is created.
                        fragment.setArguments(bundle);
                        FragmentManager fragmentManagerRef = fragmentActivityRef.getSupportFragmentManager();
                        FragmentTransaction fragmentTransactionRef = fragmentManagerRef.beginTransaction();
                        // Replaces the main container under tag "PayNow" and adds the transaction
                        // to the back stack, so Back returns to the screen that was showing. Each
                        // entity that reaches this point commits its own transaction.
                        fragmentTransactionRef.replace(R.id.main_container, fragment, "PayNow");
                        fragmentTransactionRef.addToBackStack("PayNow");
                        fragmentTransactionRef.commit();
                        // The delivery message, if present, is shown after the checkout
                        // transaction is committed.
                        if (!TextUtils.isEmpty(entity.getDeliveryOrderMessage())) {
                            AppUtils.Companion.getClass();
                            AppUtils.activity = fragmentActivityRef;
                            AppUtils.AppUtilsHelper.showMessage(entity.getDeliveryOrderMessage());
                        }
                        // Skips the message branch, so an entity that opened checkout never has
                        // its result message shown.
                        continue;
                    }
                }

                // Entities with an empty or null result message produce no feedback here.
                if (!TextUtils.isEmpty(entity.getResultMessage())) {
                    AppUtils.Companion.getClass();
                    AppUtils.activity = fragmentActivityRef;
                    AppUtils.AppUtilsHelper.showMessage(entity.getResultMessage());
                    value = entity.getResultMessage();
                    // A case-sensitive "No items" match treats the cart as empty: it hides the
                    // header views and clears the stored cart count.
                    if (StringsKt.contains(value, "No items", false)) {
                        // The cast requires the caller's activity to be a BjsMainActivity whenever
                        // this message arrives.
                        BjsMainActivity mainActivity = (BjsMainActivity)fragmentActivityRef;
                        mainActivity.hideHeaderViews();
                        PreferenceStore.removeScItemCount(fragmentActivityRef);
                    }
                }
            }
        } else {
            // The same message path as the per-entity branch, but with the error text supplied by
            // the caller.
            AppUtils.Companion.getClass();
            AppUtils.activity = fragmentActivityRef;
            AppUtils.AppUtilsHelper.showMessage(errorTxt);
        }

    }
}
