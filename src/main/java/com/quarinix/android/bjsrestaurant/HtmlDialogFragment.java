/*
 * Renders the string in url as the body of a justified HTML page inside a WebView dialog. The
 * caller sets url before the view is created; onCreateView finds the WebView, wires the close
 * button and calls loadUrl, which loads the text as HTML data rather than navigating to it. Pause,
 * resume and destroy are forwarded to the WebView so it stops and is released with the dialog.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import app.checkout.ConfigurableWebViewClient;
import app.ui.AsapClickListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class HtmlDialogFragment extends DialogFragment {
    /**
     * Holds no members; its constructor ignores the marker argument.
     */
    public static final Companion Companion = new Companion(null);
    public static final String TAG = HtmlDialogFragment.class.getSimpleName();
    public WebView webView;
    public String url;
    public androidx.fragment.app.FragmentManager dialogHost;

    public final void loadUrl(String url) {
        // Null or empty text returns early, leaving the WebView blank.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intrinsics.checkNotNull(url);
        String replace = kotlin.text.StringsKt.replace(url, "http://", "https://", false);
        // Text mentioning ".png" turns on overview mode and wide viewport so a wide image is
        // scaled to the screen width.
        if (kotlin.text.StringsKt.contains(url, ".png", false)) {
            WebView webView = this.webView;
            Intrinsics.checkNotNull(webView);
            webView.getSettings().setLoadWithOverviewMode(true);
            WebView webView2 = this.webView;
            Intrinsics.checkNotNull(webView2);
            webView2.getSettings().setUseWideViewPort(true);
        }
        WebView webView3 = this.webView;
        Intrinsics.checkNotNull(webView3);

        // "Hi" becomes "<html><body style=\"text-align:justify\"> Hi </body></Html>"; copyOf only
        // builds the one-element varargs array.
        String format = String.format("<html><body style=\"text-align:justify\"> %s </body></Html>", Arrays.copyOf(new Object[]{replace}, 1));
        // No base URL is given, so relative links in the text have nothing to resolve against.
        webView3.loadDataWithBaseURL(null, format, "text/html", "utf-8", null);


        WebView webView4 = this.webView;
        Intrinsics.checkNotNull(webView4);
        webView4.setWebViewClient(new ConfigurableWebViewClient(1, this));

    }

    @Override // android.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(1, R.style.Theme_Checkoutjsadvancepay);
    }

    @Override // android.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // With a non-null viewGroup this two-argument inflate attaches the layout and returns
        // viewGroup, not the layout root.
        View inflate = layoutInflater.inflate(R.layout.fragment_payment_details, viewGroup);
        Intrinsics.checkNotNull(inflate);
        // A failure here is only logged; the inflated view is still returned, possibly without a
        // WebView reference or close listener.
        try {
            this.webView = (WebView) inflate.findViewById(R.id.web_terms);
            ((ImageView) inflate.findViewById(R.id.terms_close)).setOnClickListener(new AsapClickListener(18, this));
            // Must follow the webView assignment, since loadUrl dereferences it.
            this.loadUrl(this.url);
        } catch (Exception e) {
            String message = e.getMessage();
            if (message != null) {
                Log.i(TAG, message);
            }
        }
        return inflate;
    }

    @Override // android.app.Fragment
    public void onDestroy() {
        // Null when onCreateView failed before finding the WebView.
        WebView webView = this.webView;
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override // android.app.Fragment
    public void onPause() {
        super.onPause();
        WebView webView = this.webView;
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override // android.app.Fragment
    public void onResume() {
        super.onResume();
        WebView webView = this.webView;
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override // android.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            Intrinsics.checkNotNull(window);
            // Transparent so only the layout's own background shows, not the dialog window's
            // default one.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setStyle(STYLE_NO_FRAME, android.R.style.Theme);
        } catch (Exception e) {
            // window styling is optional; the dialog still works without it
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
