/*
 * Refreshes the checkout summary after a total changes, and is meant to be run as a Runnable. With
 * no coupons it clears the discount and shows the label. Otherwise it compares the new amount with
 * CheckoutFragment's base total and applies a discount, a negative discount or a zeroed coupon
 * state to the fragment's views. Every path ends by writing the label into labelText, unless a
 * NumberFormatException escapes first.
 */
package app.listeners3;

import android.view.View;

import com.quarinix.android.bjsrestaurant.CheckoutFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.utils.AdvancePayHolder;

public final class CartTotalUpdater implements Runnable {

    public final CheckoutFragment cart;

    public final float amount;

    public final String label;

    public CartTotalUpdater(CheckoutFragment checkoutFragment,float f,String str) {

        this.cart=checkoutFragment;
        this.amount=f;
        this.label=str;
    }

    @Override
    public final void run() {
        float amount = this.amount;
        CheckoutFragment cart=this.cart;

        try {

            // A null coupon list and an empty one both take the no-coupon path.
            if(OrderHelper.coupons==null || OrderHelper.coupons.size()<=0)
            {
              cart.clearDiscount();
              cart.summaryText.setText(this.label);
            }

            else
            {
                cart.couponView.setVisibility(View.VISIBLE);
                cart.savingsView.setVisibility(View.VISIBLE);

                float baseTotal = CheckoutFragment.getBaseTotal();
                float roundedAmount = CheckoutFragment.roundAmount(amount);

                float difference;

                // Both totals pass through roundAmount before the subtraction, and the result
                // passes through it again. With an amount of 25.5 and a base of 20.0, if
                // roundAmount leaves them unchanged, difference is 5.5 and the positive branch
                // shows "$" plus formatAmount of 5.5.
                difference = CheckoutFragment.roundAmount(roundedAmount - CheckoutFragment.roundAmount(baseTotal));

                if(difference!=0)
                {
                    if(difference<0)
                    {
                        String format="";
                        // A negative difference leaves the summary text empty.
                        cart.applyNegativeDiscount(difference);
                        cart.updateCoupons(OrderHelper.coupons);
                        cart.summaryText.setText(format);
                    }

                    else
                    {
                        cart.applyDiscount(difference);
                        String format = "$".concat(CheckoutFragment.formatAmount(difference));
                        cart.updateCoupons(OrderHelper.coupons);
                        cart.summaryText.setText(format);
                    }
                }
                else
                {
                    String summary="";
                    summary="$0.00";
                    // A failure while swapping the coupon views is swallowed, so updateCoupons and
                    // the "$0.00" summary below still run.
                    try {
                        cart.emptyCouponView.setVisibility(View.VISIBLE);
                        cart.couponButton.setVisibility(View.GONE);
                        cart.clearCouponButton.setVisibility(View.GONE);
                        cart.couponCleared = true;

                        cart.emptyCouponView.setOnClickListener(new CheckoutClickListener(cart,16));
                    } catch (Exception e) {
                        AdvancePayHolder.Companion advancePayHolder = AdvancePayHolder.Companion;
                    }

                    cart.updateCoupons(OrderHelper.coupons);
                    cart.summaryText.setText(summary);
                }
            }
            cart.labelText.setText(this.label);

        } catch (NumberFormatException e) {
            AdvancePayHolder.Companion advancePayHolder = AdvancePayHolder.Companion;
        }


    }
}
