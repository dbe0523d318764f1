/*
 * Builds the Google Play services wallet requests for an order from five item and price strings
 * given at construction. initializeAndroidPayFragment starts a SupportWalletFragment with a masked
 * wallet request. initializeAndroidPayChangePaymentMethodFragment starts it again from an existing
 * MaskedWallet. generateFullWalletRequest then asks for the full wallet with the returned Google
 * transaction id. Both requests get a cart built from the stored fields: one line per order item,
 * then a tax line and a tip line, all in US dollars.
 */
package com.quarinix.android.utils;

import androidx.fragment.app.Fragment;

import com.google.android.gms.wallet.Cart;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.LineItem;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.google.android.gms.wallet.fragment.SupportWalletFragment;
import com.google.android.gms.wallet.fragment.WalletFragmentInitParams;

import java.util.ArrayList;
import java.util.List;

public class AndroidPayUtils {

    private String totalCartPrice;
    /**
     * cartItems and priceOfCartItems are parallel newline-separated lists, where the i-th name
     * pairs with the i-th price.
     */
    private String cartItems;
    private String priceOfCartItems;
    private String tipToBePaid;
    private String taxToBePaid;

    /**
     * The argument order puts tax before tip, while the fields are declared tip first.
     */
    public AndroidPayUtils(String totalCartPrice, String cartItems, String priceOfCartItems, String taxToBePaid, String tipToBePaid) {
        this.totalCartPrice = totalCartPrice;
        this.cartItems = cartItems;
        this.priceOfCartItems = priceOfCartItems;
        this.taxToBePaid = taxToBePaid;
        this.tipToBePaid = tipToBePaid;
    }

    /**
     * The fragment must be a SupportWalletFragment, since any other Fragment fails the cast with
     * ClassCastException.
     */
    public void initializeAndroidPayFragment(Fragment androidPayFragment) {

        // The masked wallet result arrives under request code 1000, and the change-payment-method
        // initialiser uses the same code.
        WalletFragmentInitParams.Builder startParamsBuilder = WalletFragmentInitParams.newBuilder()
                .setMaskedWalletRequest(generateNewMaskedWalletRequest())
                .setMaskedWalletRequestCode(1000);
        ((SupportWalletFragment)androidPayFragment).initialize(startParamsBuilder.build());
    }

    private MaskedWalletRequest generateNewMaskedWalletRequest() {

        // The estimated total is the same stored total the cart carries, so the two always agree.
        return MaskedWalletRequest.newBuilder()
                .setMerchantName("Sample Diner Co")
                .setPhoneNumberRequired(true)
                .setCurrencyCode("USD")
                .setCart(generateCartForAndroidPayTransaction("Masked"))
                .setEstimatedTotalPrice(totalCartPrice)
                .build();

    }

    private Cart generateCartForAndroidPayTransaction(String type) {

        // A fresh line item list is built on each call, so the masked and full requests get equal
        // but separate carts.
        List<LineItem> lineItemList = getItemListForAndroidPay();

        Cart.Builder cartBuilder = Cart.newBuilder()
                .setCurrencyCode("USD")
                .setTotalPrice(totalCartPrice);
        for (LineItem lineItem : lineItemList) {
            cartBuilder.addLineItem(lineItem);
        }

        return cartBuilder.build();
    }

    private List<LineItem> getItemListForAndroidPay() {

        List<LineItem> list = new ArrayList<>();

        // A newline marks several items. Example: names "Burger\nFries" with prices "8.00\n3.00"
        // give two lines, then TAX and TIP, four in all. priceOfCartItems needs at least as many
        // entries as cartItems, or the loop throws ArrayIndexOutOfBoundsException.
        if (cartItems.contains("\n")) {
            String[] totalItems = cartItems.split("\n");
            String[] priceOfEachItem = priceOfCartItems.split("\n");
            for (int i = 0; i < totalItems.length; i++) {
                LineItem item = generateLineItemForOrderItems(totalItems[i],
                        priceOfEachItem[i], "", false);
                list.add(item);
            }
        } else {
            // Without a newline the whole name string is one item priced with the whole price
            // string.
            LineItem item = generateLineItemForOrderItems(cartItems, priceOfCartItems, "", false);
            list.add(item);
        }

        // The tax amount goes in the third argument, because the isTax branch reads only
        // lineItemTaxTotal and ignores name and price.
        LineItem item1 = generateLineItemForOrderItems("", "", taxToBePaid, true);
        list.add(item1);
        // The tip is added as an ordinary item named TIP with quantity 1.
        LineItem item2 = generateLineItemForOrderItems("TIP", tipToBePaid, "", false);
        list.add(item2);
        return list;
    }

    public void initializeAndroidPayChangePaymentMethodFragment(Fragment androidPayFragment
            , MaskedWallet maskedWallet) {

        WalletFragmentInitParams.Builder startParamsBuilder = WalletFragmentInitParams.newBuilder()
                .setMaskedWallet(maskedWallet)
                .setMaskedWalletRequestCode(1000);
        ((SupportWalletFragment)androidPayFragment).initialize(startParamsBuilder.build());
    }

    /**
     * The cart is rebuilt from the current field values, so it matches the masked request only
     * while those fields stay unchanged.
     */
    public FullWalletRequest generateFullWalletRequest(String googleTransactionId) {

        return FullWalletRequest.newBuilder()
                .setGoogleTransactionId(googleTransactionId)
                .setCart(generateCartForAndroidPayTransaction("Full"))
                .build();

    }

    private LineItem generateLineItemForOrderItems(String lineItemName, String lineItemPrice,
                                                           String lineItemTaxTotal, boolean isTax) {

        LineItem.Builder newItem = LineItem.newBuilder()
                .setCurrencyCode("USD");

        // Tax lines get the TAX role and no quantity, while every other line gets quantity 1 and
        // its price as total.
        if (isTax) {
            newItem.setDescription("TAX")
                    .setRole(LineItem.Role.TAX)
                    .setTotalPrice(lineItemTaxTotal);
        } else {
            newItem.setDescription(lineItemName)
                    .setQuantity("1")
                    .setTotalPrice(lineItemPrice);
        }

        return newItem.build();
    }
}
