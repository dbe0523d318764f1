/*
 * Shows a centered dialog whose content depends on the string given to setURL before the view is
 * built. A value ending in ".jpg" is loaded into an image view. One ending in ".html" is loaded
 * into a WebView. An https value opened from the "landing" screen goes to an external browser and
 * the dialog closes. A "tel:" value opens the dialer, and any other text is rendered as inline
 * HTML. In both WebView cases links load inside the same view, a link containing "signup" closes
 * the dialog, and the progress bar hides when a page finishes or fails.
 */
package com.quarinix.android.beerclub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.Utility;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PicassoTrustAll;

import java.util.Objects;

/**
 * The dialog is its own click listener, so both close controls route through the single onClick
 * below.
 */
public class BeerClubLandingDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = BeerClubLandingDialog.class.getSimpleName();
    /**
     * Holds a resource address, a "tel:" URI or raw HTML markup; it is set only by setURL and read
     * once in initializedView.
     */
    private String Url;
    /**
     * Compared case-insensitively with "landing" only when Url contains "https" and ends in
     * neither ".jpg" nor ".html", so it must be non-null in that case.
     */
    private String fromWhichScreen;
    /**
     * Kept as a field so the WebViewClient callbacks can hide it once loading ends.
     */
    private ProgressBar progressBar;

    /**
     * Content is supplied through setURL rather than fragment arguments.
     */
    public static BeerClubLandingDialog getInstance() {
        return new BeerClubLandingDialog();
    }

    @Override
    public void onResume() {
        WindowManager wm = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Example: a 1080x1920 screen gives 1080*0.98-50 = 1008.4 and 1920*0.85-10 = 1622; the int
        // casts below truncate to 1008 by 1622 pixels.
        double width = (metrics.widthPixels * .98) - 50;
        double height = (metrics.heightPixels * 0.85) - 10;
        // requireNonNull throws if the fragment has no dialog at this point instead of failing
        // later on a null window.
        Objects.requireNonNull(getDialog()).getWindow().setLayout((int) width, (int) height);
        getDialog().getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background_tutorial);

        super.onResume();
    }

    /**
     * Stores both values without checks; it must be called before onCreateView, because
     * initializedView reads them there.
     */
    public void setURL(String data, String fromWhereScreen) {
        Url = data;
        fromWhichScreen = fromWhereScreen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.beer_club_landing_layout, container);
        initializedView(rootView, requireActivity());
        return rootView;
    }

    private void initializedView(View view, Context context) {
        WebView webView = view.findViewById(R.id.web_landing_and_fine_print);
        progressBar = view.findViewById(R.id.progress_bar);
        ImageView dialog_close_icon_iv = view.findViewById(R.id.dialog_close_icon_iv);
        LinearLayout close_layout = view.findViewById(R.id.close_layout);
        TextView close_text = view.findViewById(R.id.close_text);
        ImageView beerClubImage = view.findViewById(R.id.web_view_image);
        RelativeLayout webViewLogoImageLayout = view.findViewById(R.id.web_view_image_layout);
        RelativeLayout webViewLayout = view.findViewById(R.id.web_view_layout);

        // createFromAsset throws if the font file is not in the app's assets.
        Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "Gotham-Bold.ttf");
        close_text.setTypeface(tfBold);
        close_layout.setOnClickListener(this);
        dialog_close_icon_iv.setOnClickListener(this);

        if (!TextUtils.isEmpty(Url)) {
            if (Url.endsWith(".jpg")) {
                webViewLayout.setVisibility(View.GONE);
                webViewLogoImageLayout.setVisibility(View.VISIBLE);
                // No WebView load happens in this branch, so the progress bar is hidden at once;
                // Picasso shows the placeholder while loading and again on failure.
                progressBar.setVisibility(View.GONE);
                PicassoTrustAll.getInstance()
                        .load(Url)
                        .placeholder(R.drawable.menu_placeholder)
                        .error(R.drawable.menu_placeholder)
                        .into(beerClubImage);
            } else if (Url.endsWith(".html")) {
                webViewLayout.setVisibility(View.VISIBLE);
                webViewLogoImageLayout.setVisibility(View.GONE);
                // Overview mode plus a wide viewport fit the page width to the view; JavaScript is
                // enabled for the page's scripts.
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(Url);
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading the link here and returning true keeps navigation inside this
                        // WebView; a link such as ".../signup?src=x" also closes the dialog right
                        // after its load starts.
                        view.loadUrl(url);
                        if (!TextUtils.isEmpty(url) && url.contains("signup")) {
                            dismiss();
                        }
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        // Hides the spinner on a load error too, so it does not keep spinning over
                        // a failed page.
                        super.onReceivedError(view, request, error);
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                webViewLayout.setVisibility(View.VISIBLE);
                webViewLogoImageLayout.setVisibility(View.GONE);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setJavaScriptEnabled(true);
                // Only an https value from the "landing" screen leaves the app; the same value
                // from any other screen is treated as HTML text below.
                if (Url.contains("https") && fromWhichScreen.equalsIgnoreCase("landing")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
                    // Uses the root view's context to launch the browser activity.
                    view.getContext().startActivity(browserIntent);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    dismiss();
                } else {
                    // Opens the dialer with the number prefilled rather than calling; the WebView
                    // is left visible but loads nothing.
                    if (Url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(Url));
                        startActivity(intent);
                    } else {
                        // With a null base URL the string itself is rendered as HTML markup, not
                        // fetched as an address.
                        webView.loadDataWithBaseURL(null, Url, "text/html; charset=utf-8", "utf-8", null);
                        // Same link, signup and spinner handling as the ".html" branch, attached
                        // after the markup is given to the view.
                        webView.setWebViewClient(new WebViewClient() {

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                view.loadUrl(url);
                                if (!TextUtils.isEmpty(url) && url.contains("signup")) {
                                    dismiss();
                                }
                                return true;
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                super.onReceivedError(view, request, error);
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            }
        } else {
            // Null or empty content hides the spinner, closes the dialog during view creation and
            // reports the problem in an alert.
            progressBar.setVisibility(View.GONE);
            dismiss();
            BjsUtility.Companion.showAlert("Empty BeerClubText Data");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Both close controls only dismiss the dialog; any other id is ignored.
            case R.id.close_layout:
                dismiss();
                dismiss();
                break;
            case R.id.dialog_close_icon_iv:
                dismiss();
                break;
            default:
                break;
        }
    }
}
