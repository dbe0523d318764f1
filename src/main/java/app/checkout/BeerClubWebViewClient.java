/*
 * Hides the beer club fragment's progress bar once a page finishes loading or reports an error. It
 * also intercepts every link tap in the WebView and turns it into a fragment action instead of
 * loading the page. The `variant` switch has two branches that run identical code. The fragment's
 * `views` holder is read on every callback, so it must be set whenever the WebView can still fire
 * events.
 */
package app.checkout;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.ui.binding.BeerClubViews;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.view.View;

public final class BeerClubWebViewClient extends WebViewClient {
    /**
     * Selects a switch branch in each callback, but 0 and every other value run the same code.
     */
    public final int variant;
    public final BeerClubFragment fragment;

    public BeerClubWebViewClient(BeerClubFragment beerClubFragment, int variant) {
        super();
        this.variant = variant;
        this.fragment = beerClubFragment;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        switch (this.variant) {
            case 0:
                super.onPageFinished(webView, url);
                BeerClubViews beerClubViews = this.fragment.views;
                // Throws NullPointerException if `fragment.views` is null when the callback
                // arrives, before the progress bar is examined.
                Intrinsics.checkNotNull(beerClubViews);
                // The progress bar is optional in the views holder, so hiding it is skipped when
                // absent.
                if (((ProgressBar) beerClubViews.progressBar) != null) {
                    BeerClubViews beerClubViews2 = this.fragment.views;
                    Intrinsics.checkNotNull(beerClubViews2);
                    ((ProgressBar) beerClubViews2.progressBar).setVisibility(View.GONE);
                }
                Log.e("webView: ", " ### url: " + url);
                return;
            default:
                super.onPageFinished(webView, url);
                BeerClubViews beerClubViews3 = this.fragment.views;
                Intrinsics.checkNotNull(beerClubViews3);
                if (((ProgressBar) beerClubViews3.progressBar) != null) {
                    BeerClubViews beerClubViews4 = this.fragment.views;
                    Intrinsics.checkNotNull(beerClubViews4);
                    ((ProgressBar) beerClubViews4.progressBar).setVisibility(View.GONE);
                }
                Log.e("webView: ", " ### url: " + url);
                return;
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        switch (this.variant) {
            case 0:
                // This callback also fires for failed subresources such as images, so a single
                // failed resource hides the spinner even if the main page is still loading.
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                BeerClubViews beerClubViews = this.fragment.views;
                Intrinsics.checkNotNull(beerClubViews);
                if (((ProgressBar) beerClubViews.progressBar) != null) {
                    BeerClubViews beerClubViews2 = this.fragment.views;
                    Intrinsics.checkNotNull(beerClubViews2);
                    ((ProgressBar) beerClubViews2.progressBar).setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                BeerClubViews beerClubViews3 = this.fragment.views;
                Intrinsics.checkNotNull(beerClubViews3);
                if (((ProgressBar) beerClubViews3.progressBar) != null) {
                    BeerClubViews beerClubViews4 = this.fragment.views;
                    Intrinsics.checkNotNull(beerClubViews4);
                    ((ProgressBar) beerClubViews4.progressBar).setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (this.variant) {
            case 0:
                Log.e("webView: ", " @@@ url: " + url);
                // Order matters: the purchase test runs first, so a URL containing both
                // "beerclubpurchase" and "signup" opens the gift card screen. Matching is
                // case-sensitive. For example, ".../signup" opens registration, any other non-null
                // URL opens the landing dialog, and a null URL does nothing.
                if (!(!TextUtils.isEmpty(url)) || !StringsKt.contains(url, "beerclubpurchase", false)) {
                    if ((!TextUtils.isEmpty(url)) && StringsKt.contains(url, "signup", false)) {
                        this.fragment.showRegistrationFragment();
                    } else if (url != null) {
                        this.fragment.showLandingDialog(url);
                    }
                } else {
                    this.fragment.showGiftCardFragment();
                }
                // Returning true stops the WebView from loading the URL itself, so each navigation
                // is either handed to the fragment or dropped.
                return true;
            default:
                Log.e("webView: ", " @@@ url: " + url);
                if (!(!TextUtils.isEmpty(url)) || !StringsKt.contains(url, "beerclubpurchase", false)) {
                    if ((!TextUtils.isEmpty(url)) && StringsKt.contains(url, "signup", false)) {
                        this.fragment.showRegistrationFragment();
                    } else if (url != null) {
                        this.fragment.showLandingDialog(url);
                    }
                } else {
                    this.fragment.showGiftCardFragment();
                }
                return true;
        }
    }
}
