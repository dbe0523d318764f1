/*
 * Serves as the WebView client for the second beer club fragment. It hides that fragment's
 * progress bar on page finish or error and decides what each tapped link does. Variant 0 only
 * reacts to "BeerInfo" links and swallows all other navigation. The other variant also opens a
 * payment card screen for a subscription-expiring app link and sends phone links to the dialer.
 * Web links go to an external app, and any other scheme is left for the WebView. Every callback
 * reads `fragment.binding`, which must be non-null while the WebView is live.
 */
package app.checkout;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.ui.binding.BrowserViewBinding;
import com.quarinix.android.bjsrestaurant.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.view.View;

public final class BeerInfoWebViewClient extends WebViewClient {
    /**
     * Value 0 selects the restrictive link handling, and any other value selects the fuller
     * handling in `shouldOverrideUrlLoading`; the two page callbacks differ only in logging.
     */
    public final int variant;
    public final BeerClubFragment2 fragment;

    public BeerInfoWebViewClient(BeerClubFragment2 beerClubFragment2, int variant) {
        super();
        this.variant = variant;
        this.fragment = beerClubFragment2;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        switch (this.variant) {
            case 0:
                super.onPageFinished(webView, url);
                BrowserViewBinding browserViewBinding = this.fragment.binding;
                Intrinsics.checkNotNull(browserViewBinding);
                // Hiding is skipped when the binding has no progress bar.
                if (browserViewBinding.progressBar != null) {
                    BrowserViewBinding browserViewBinding2 = this.fragment.binding;
                    Intrinsics.checkNotNull(browserViewBinding2);
                    browserViewBinding2.progressBar.setVisibility(View.GONE);
                }
                Log.e("webView: ", " ### url: " + url);
                return;
            default:
                super.onPageFinished(webView, url);
                BrowserViewBinding browserViewBinding3 = this.fragment.binding;
                Intrinsics.checkNotNull(browserViewBinding3);
                if (browserViewBinding3.progressBar != null) {
                    BrowserViewBinding browserViewBinding4 = this.fragment.binding;
                    Intrinsics.checkNotNull(browserViewBinding4);
                    browserViewBinding4.progressBar.setVisibility(View.GONE);
                }
                // Unlike variant 0, this branch does not log the finished URL.
                return;
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        switch (this.variant) {
            case 0:
                // Also fires for failed subresources, so any failed resource hides the spinner.
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                BrowserViewBinding browserViewBinding = this.fragment.binding;
                Intrinsics.checkNotNull(browserViewBinding);
                if (browserViewBinding.progressBar != null) {
                    BrowserViewBinding browserViewBinding2 = this.fragment.binding;
                    Intrinsics.checkNotNull(browserViewBinding2);
                    browserViewBinding2.progressBar.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                BrowserViewBinding browserViewBinding3 = this.fragment.binding;
                Intrinsics.checkNotNull(browserViewBinding3);
                if (browserViewBinding3.progressBar != null) {
                    BrowserViewBinding browserViewBinding4 = this.fragment.binding;
                    Intrinsics.checkNotNull(browserViewBinding4);
                    browserViewBinding4.progressBar.setVisibility(View.GONE);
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
                // Matching is case-sensitive, so "beerinfo" would not open the dialog.
                if ((!TextUtils.isEmpty(url)) && StringsKt.contains(url, "BeerInfo", false)) {
                    int i = BeerClubFragment2.defaultFlag;
                    this.fragment.showInfoDialog(0);
                }
                // Variant 0 returns true for every URL, so the WebView never navigates, and any
                // link other than "BeerInfo" is silently ignored.
                return true;
            default:
                boolean handled = false;
                Log.e("webView: ", " @@@ url: " + url);
                // The info-link test runs before all others, so a URL containing "BeerInfo" always
                // opens the dialog even if it is also an http link.
                if ((!TextUtils.isEmpty(url)) && StringsKt.contains(url, "BeerInfo", false)) {
                    int i2 = BeerClubFragment2.defaultFlag;
                    this.fragment.showInfoDialog(0);
                    return true;
                }
                if ((!TextUtils.isEmpty(url)) && StringsKt.contains(url, "http://applink/BeerSubscriptionExpiring", false)) {
                    int i3 = BeerClubFragment2.defaultFlag;
                    BeerClubFragment2 beerClubFragment2 = this.fragment;
                    beerClubFragment2.getClass();
                    PaymentCardFragment cardItem = new PaymentCardFragment();
                    FragmentManager requireFragmentManager = beerClubFragment2.requireFragmentManager();
                    FragmentTransaction beginTransaction = requireFragmentManager.beginTransaction();
                    // Swaps the payment card screen into `fragment_container` under the tag
                    // "beerclubupdateinfo". The back stack entry lets Back return to the current
                    // screen.
                    beginTransaction.replace(R.id.fragment_container, cardItem, "beerclubupdateinfo");
                    beginTransaction.addToBackStack(null);
                    beginTransaction.commit();
                    return true;
                } else if (url == null || (!StringsKt.startsWith(url, "http://", false) && !StringsKt.startsWith(url, "https://", false))) {
                    Intrinsics.checkNotNull(url);
                    // A "tel:" URL opens the dialer pre-filled with the number and returns true.
                    // Any other scheme, such as "mailto:", returns false, so the WebView handles
                    // it itself.
                    if (StringsKt.startsWith(url, "tel:", false)) {
                        this.fragment.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
                        handled = true;
                    }
                    return handled;
                } else {
                    Intrinsics.checkNotNull(webView);
                    // A plain web link is launched with ACTION_VIEW through the WebView's context,
                    // so it opens in an external app, and returning true keeps the WebView on the
                    // current page.
                    webView.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    handled = true;
                    return handled;
                }
        }
    }
}
