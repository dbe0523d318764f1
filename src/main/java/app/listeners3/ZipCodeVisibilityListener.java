/*
 * Restores the checkout layout on a click. The error layout is hidden, and the zip-code container
 * and the info, summary and button layouts are shown. The zip-code label and its error are shown,
 * with a marked label, only when a zip code is required and none is set.
 */
package app.listeners3;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinix.android.bjsrestaurant.CheckoutFragment;

final public class ZipCodeVisibilityListener implements View.OnClickListener
{

    public final CheckoutFragment fragment;
    public final RelativeLayout errorLayout;
    public final LinearLayout infoLayout;
    public final RelativeLayout summaryLayout;
    public final LinearLayout buttonLayout;

    public ZipCodeVisibilityListener(CheckoutFragment fragment, RelativeLayout errorLayout, LinearLayout infoLayout, RelativeLayout summaryLayout, LinearLayout buttonLayout) {
        this.fragment = fragment;
        this.errorLayout=errorLayout;
        this.infoLayout=infoLayout;
        this.summaryLayout=summaryLayout;
        this.buttonLayout=buttonLayout;
    }


    @Override
    public final void onClick(View v)
    {

        CheckoutFragment fragment = this.fragment;
        fragment.getClass();
        errorLayout.setVisibility(View.GONE);
            fragment.zipCodeContainer.setVisibility(View.VISIBLE);

        // Required means zipCodeRequired equals "1", and TextUtils.isEmpty counts a null or empty
        // zipCode as missing. In every other case the label and error keep whatever visibility
        // they had.
        if (fragment.zipCodeRequired.equalsIgnoreCase("1") && TextUtils.isEmpty(fragment.zipCode)) {
            fragment.zipCodeLabel.setVisibility(View.VISIBLE);
            fragment.zipCodeError.setVisibility(View.VISIBLE);
            TextView textView = fragment.zipCodeLabel;
            // The HTML renders the label text with a red asterisk after it.
            textView.setText(Html.fromHtml("Zip Code<font color='#FF0000'>*</font>"));
        }
        infoLayout.setVisibility(View.VISIBLE);
        summaryLayout.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
    }
}
