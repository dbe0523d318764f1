/*
 * Shows the html string in a WebView dialog with a title, a close button and two legal buttons.
 * onViewCreated strips the title and background, marks the application inactive and calls
 * setupViews, which binds the views, wires the three buttons to DismissAndResetClickListener with
 * distinct codes, and loads the html while showing a progress bar. Pause, resume and destroy are
 * forwarded to the WebView.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.checkout.ConfigurableWebViewClient;
import app.listeners3.DismissAndResetClickListener;

import com.quarinix.android.utils.AppUtils;

public class WebContentDialogFragment extends DialogFragment {
    public static final String TAG = WebContentDialogFragment.class.getSimpleName();
    public HomeFragment callback;
    public String html;
    public ProgressBar progressBar;
    public WebView webView;

    @Override // android.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built.
        setStyle(1, R.style.Theme_Checkoutjsadvancepay);
    }

    @Override // android.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_terms, container);
        return view;
    }

    /**
     * Expects a view inflated from dialog_terms; any failure is logged and skips the remaining
     * steps, such as wiring the buttons.
     */
    public final void setupViews(View view, Activity activity) {
        try {

            this.webView = view.findViewById(R.id.terms_web_view);
            TextView title = view.findViewById(R.id.terms_title);
            // A missing font asset throws here, before any button gets a listener.
            Typeface typeFaceBold = Typeface.createFromAsset(activity.getAssets(), "Metropolis-Bold.ttf");
            title.setTypeface(typeFaceBold);
            ImageView close = view.findViewById(R.id.terms_close);
            Button mobileLegalBtn = view.findViewById(R.id.mobile_legal);
            final Button legalAgreement = view.findViewById(R.id.legal_agreement);
            progressBar = view.findViewById(R.id.dialog_progress_bar);


            mobileLegalBtn.setTypeface(typeFaceBold);
            legalAgreement.setTypeface(typeFaceBold);
            // The two legal buttons always share one visibility.
            if (AppUtils.Companion.isEnabled(activity)) {
                legalAgreement.setVisibility(View.VISIBLE);
                mobileLegalBtn.setVisibility(View.VISIBLE);
            } else {
                legalAgreement.setVisibility(View.GONE);
                mobileLegalBtn.setVisibility(View.GONE);
            }
            legalAgreement.setOnClickListener(new DismissAndResetClickListener(this, 0));

            close.setOnClickListener(new DismissAndResetClickListener(this, 1));

            mobileLegalBtn.setOnClickListener(new DismissAndResetClickListener(this, 2));

            // Null or empty html leaves the WebView blank and the progress bar hidden.
            if (!TextUtils.isEmpty(html)) {
                // Empty base and history URLs; the MIME type carries the charset as well.
                webView.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "utf-8", "");
                progressBar.setVisibility(View.VISIBLE);
                webView.setWebViewClient(new ConfigurableWebViewClient(2, this));
            }
        } catch (Exception e) {
            Log.i(TAG, String.valueOf(e.getMessage()));
        }
    }

    @Override // android.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A failure in these window calls also skips setActive and setupViews, leaving the
            // buttons unwired.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);

            BjsApplication.Companion.getInstance().setActive(false);
            Activity activity = this.getActivity();
            setupViews(view, activity);
        } catch (Exception ex) {
            Log.e(TAG, String.valueOf(ex.getMessage()));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Null when setupViews failed before finding the WebView.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }


}
