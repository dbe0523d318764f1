/*
 * Handles link clicks and load completion for BeerClubDialog's WebView. For any type other than 0,
 * a link containing BeerInfo closes the dialog and opens BeerClubInfoFragment as info screen 0.
 * tel: links open the dialer and http(s) links leave the app, while any other URL returns false so
 * the WebView loads it itself. Every type hides the dialog's progress bar when a page finishes or
 * fails.
 */
package app.checkout;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * WebView client for BeerClubDialog. Type 0 keeps every link inside the WebView; other types
 * route links out.
 */
public final class DialogWebViewClient extends WebViewClient {
    public final int type;
    /**
     * Its progressBar may be null, so each callback checks it.
     */
    public final BeerClubDialog fragment;
    public DialogWebViewClient(BeerClubDialog beerClubPopupSheet, int type) {
        super();
        this.type = type;
        this.fragment = beerClubPopupSheet;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (this.type) {
            case 0:
                // Loaded explicitly with true returned, so the WebView does not load the URL a
                // second time.
                view.loadUrl(url);
                return true;
            default:
                boolean result = false;
                // Tested first, so a web URL that contains BeerInfo opens the info sheet instead
                // of a browser.
                if (!TextUtils.isEmpty(url) && url.contains("BeerInfo")) {
                    // The dialog is dismissed first. The info sheet is then shown through the same
                    // FragmentManager and added to the back stack.
                    this.fragment.dismiss();
                    BeerClubInfoFragment infoFragment = new BeerClubInfoFragment();
                    Bundle bundle = new Bundle();
                    // Selects the first help text and the check-status row in
                    // BeerClubInfoFragment.
                    bundle.putInt("INFO_VALUE", 0);
                    infoFragment.setArguments(bundle);
                    FragmentManager fm = fragment.requireFragmentManager();
                    FragmentTransaction fragTrans = fm.beginTransaction();
                    fragTrans.addToBackStack(null);
                    infoFragment.show(fragTrans, "r");
                    result = true;
                } else if (url.startsWith("tel:")) {
                    fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    result = true;
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    result = true;
                }
                // false for any unmatched URL lets the WebView handle it normally.
                return result;
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Both branches do the same work: call the default, then hide the progress bar.
        switch (this.type) {
            case 0:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                if (fragment.progressBar != null) {
                    fragment.progressBar.setVisibility(View.GONE);
                }
                break;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                if (fragment.progressBar != null) {
                    fragment.progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // Both branches behave the same way: default handling, then the progress bar is hidden.
        switch (this.type) {
            case 0:
                super.onPageFinished(webView, url);
                if (fragment.progressBar != null) {
                    fragment.progressBar.setVisibility(View.GONE);
                }
                break;
            default:
                super.onPageFinished(webView, url);
                if (fragment.progressBar != null) {
                    fragment.progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }
}
