/*
 * WebViewClient for BeerClubTextSheet whose variant picks the behavior: 0 for a page loaded by
 * address, and any other value for raw markup. Both variants hide the sheet's progress bar when a
 * page finishes or a load error is reported. Both keep each tapped link inside the same WebView.
 * They differ in which links close the sheet: a "signup" link closes it in both, while only the
 * markup variant also opens BeerGiftFragment for a "beerclubpurchase" link.
 */
package app.checkout;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;

import kotlin.text.StringsKt;
import android.view.View;

public final class BeerClubWebViewClient2 extends WebViewClient {
    public final BeerClubTextSheet sheet;
    public final int variant;
    // 0: page loaded from a URL, 1: page loaded from inline HTML

    public BeerClubWebViewClient2(BeerClubTextSheet beerClubTextSheet, int variant) {
        super();
        this.variant = variant;
        sheet = beerClubTextSheet;
    }


    @Override
    public final void onPageFinished(WebView view, String url) {
        // The two branches act the same; the null check covers a sheet whose progressBar has not
        // been assigned.
        switch (variant) {
            case 0:
                super.onPageFinished(view, url);
                ProgressBar urlProgress;
                if (sheet.progressBar != null) {
                    urlProgress = sheet.progressBar;
                    urlProgress.setVisibility(View.GONE);
                }
                return;
            default:
                super.onPageFinished(view, url);
                ProgressBar htmlProgress;
                if (sheet.progressBar != null) {
                    htmlProgress = sheet.progressBar;
                    htmlProgress.setVisibility(View.GONE);

                }
                return;
        }
    }


    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Hiding the bar on error as well keeps a failed load from leaving it spinning.
        switch (variant) {
            case 0:
                super.onReceivedError(view, request, error);
                ProgressBar urlProgress;
                if (sheet.progressBar != null) {
                    urlProgress = sheet.progressBar;
                    urlProgress.setVisibility(View.GONE);
                }
                return;
            default:
                super.onReceivedError(view, request, error);
                ProgressBar htmlProgress;
                if (sheet.progressBar != null) {
                    htmlProgress = sheet.progressBar;
                    htmlProgress.setVisibility(View.GONE);
                }
                return;
        }
    }


    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after view.loadUrl makes the WebView skip its own handling, so each link
        // is loaded in this view first, even when the sheet is then dismissed.
        switch (variant) {
            case 0:
                view.loadUrl(url);
                if (!TextUtils.isEmpty(url)) {
                    // Matches are case-sensitive substrings anywhere in the address.
                    if (StringsKt.contains(url, "signup", false)) {
                        sheet.dismiss();
                    }
                }
                break;
            default:
                view.loadUrl(url);
                if (!TextUtils.isEmpty(url)) {
                    // Tested before "signup", so an address containing both opens the gift screen.
                    if (StringsKt.contains(url, "beerclubpurchase", false)) {
                        sheet.dismiss();
                        FragmentManager manager = sheet.getFragmentManager();
                        Fragment beerGiftFrag = new BeerGiftFragment();
                        Bundle beerGiftBundle = new Bundle();
                        // homeScreen is false for a logged-in user and true otherwise.
                        if (AppUtils.Companion.isLoggedIn(sheet.getActivity()))
                            beerGiftBundle.putBoolean("homeScreen", false);
                        else
                            beerGiftBundle.putBoolean("homeScreen", true);
                        beerGiftFrag.setArguments(beerGiftBundle);
                        FragmentTransaction beerGiftTransaction = manager.beginTransaction();
                        // Replaces the main screen (R.id.frame_container) under the tag "giftCard" and adds it to the back
                        // stack, so Back returns to the previous screen.
                        beerGiftTransaction.replace(R.id.frame_container, beerGiftFrag, "giftCard");
                        beerGiftTransaction.addToBackStack((String) null);
                        beerGiftTransaction.commit();
                    } else if (StringsKt.contains(url, "signup", false)) {
                        sheet.dismiss();
                    }
                }
                break;
        }
        return true;
    }
}
