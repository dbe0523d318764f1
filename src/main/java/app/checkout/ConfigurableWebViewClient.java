/*
 * A WebViewClient shared by several screens. type chooses the class target is cast to and which
 * loading indicator is hidden or dismissed when a page finishes or fails. Type 0 serves
 * BeerClubInfoFragment, 1 HtmlDialogFragment, 2 WebContentDialogFragment, 3 OldPointDialogFragment
 * and 4 PdfViewerFragment, and unmatched types fall back to WebViewClient's defaults. If type and
 * target do not match, the first callback that casts throws ClassCastException. Only type 4 keeps
 * state between callbacks.
 */
package app.checkout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.listeners3.PdfViewerFragment;

import com.quarinix.android.bjsrestaurant.HtmlDialogFragment;
import com.quarinix.android.bjsrestaurant.OldPointDialogFragment;
import com.quarinix.android.bjsrestaurant.WebContentDialogFragment;
import com.quarinix.android.utils.DeepLinkRouter;

import java.util.Objects;

public final class ConfigurableWebViewClient extends WebViewClient {
    // Selects the host screen; target is cast to that screen's class.
    public final int type;
    /**
     * No null check is made; each branch casts it directly.
     */
    public final Object target;
    // Set after a type 4 page with an empty title has been reloaded once.
    private boolean emptyTitleReloaded;

    public ConfigurableWebViewClient(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        switch (this.type) {
            case 2:
                // Indicators may be null, so each case checks before hiding or dismissing.
                if (((WebContentDialogFragment) this.target).progressBar != null) {
                    ((WebContentDialogFragment) this.target).progressBar.setVisibility(View.GONE);
                    break;
                }
                break;
            case 3:
                if (((OldPointDialogFragment) this.target).loadingDialog != null) {
                    ((OldPointDialogFragment) this.target).loadingDialog.dismiss();
                    break;
                }
                break;
            case 4:
                if (((PdfViewerFragment) this.target).progressDialog != null) {
                    ((PdfViewerFragment) this.target).progressDialog.dismiss();
                    break;
                }
                break;
            default:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                break;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String str) {
        switch (this.type) {
            case 0:
                if (str.startsWith("tel:")) {
                    ((BeerClubInfoFragment) this.target).startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(str)));
                } else if (str.startsWith("http://") || str.startsWith("https://")) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                } else {
                    // Loaded explicitly while true is still returned, so only this one load
                    // happens.
                    view.loadUrl(str);
                }
                return true;
            case 1:
                HtmlDialogFragment htmlDialogFragment = (HtmlDialogFragment) this.target;
                try {
                    String url = str.replace("http://", "http/");
                    DeepLinkRouter router = DeepLinkRouter.getInstance();
                    Activity activity = htmlDialogFragment.getActivity();
                    // Throws when the fragment is detached. The catch below logs the error and
                    // still returns true, so the WebView does not load the link.
                    Objects.requireNonNull(activity);
                    router.handleDeepLink(false, url, activity, htmlDialogFragment.dialogHost);
                    return true;
                } catch (Exception e) {
                    Log.e("DetailFragment", "Unexpected Exception in processing!", e);
                    return true;
                }
            default:
                return super.shouldOverrideUrlLoading(view, str);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        switch (this.type) {
            case 0:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                if (((BeerClubInfoFragment) this.target).progressBar != null) {
                    ((BeerClubInfoFragment) this.target).progressBar.setVisibility(View.GONE);
                    break;
                }
                break;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                break;
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        switch (this.type) {
            case 0:
                super.onPageFinished(webView, str);
                if (((BeerClubInfoFragment) this.target).progressBar != null) {
                    ((BeerClubInfoFragment) this.target).progressBar.setVisibility(View.GONE);
                    break;
                }
                break;
            case 2:
                if (((WebContentDialogFragment) this.target).progressBar != null) {
                    ((WebContentDialogFragment) this.target).progressBar.setVisibility(View.GONE);
                    break;
                }
                break;
            case 3:
                if (((OldPointDialogFragment) this.target).loadingDialog != null) {
                    ((OldPointDialogFragment) this.target).loadingDialog.dismiss();
                    break;
                }
                break;
            case 4:
                PdfViewerFragment pdfViewerFragment = (PdfViewerFragment) this.target;
                // Passes the fragment's own WebView to the superclass, but the title check below
                // reads the view given to the callback.
                super.onPageFinished(pdfViewerFragment.webView, str);
                // A page with an empty title is reloaded and the progress dialog stays up. The
                // reload happens once; if the title is still empty the dialog is dismissed.
                if (webView.getTitle().equals("") && !emptyTitleReloaded) {
                    emptyTitleReloaded = true;
                    webView.reload();
                    break;
                }
                // Reset so the next empty-title page gets its own single reload.
                emptyTitleReloaded = false;
                if (pdfViewerFragment.progressDialog != null) {
                    pdfViewerFragment.progressDialog.dismiss();
                    break;
                }
                break;
            default:
                super.onPageFinished(webView, str);
                break;
        }
    }
}
