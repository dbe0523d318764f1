/*
 * Fragment that shows a PDF document inside a WebView through an embedded viewer: the nutrition
 * information when the "isNutrition" argument is true, and otherwise the rewards terms and
 * conditions. It shows the host's action bar with an up button and opens a progress dialog before
 * loading. The WebView client dismisses that dialog once the page finishes, after one reload if
 * the title comes back empty, or on an error; onPause also dismisses it. With no network
 * connection, a network dialog is shown instead and nothing is loaded.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PizzaProgressDialog;

public class OptInTermsAndConditions extends Fragment {
    private WebView termAndConditionText;
    private ActionBar actionBar;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.optin_terms_and_conditions,
                container, false);
        termAndConditionText = (WebView) view.findViewById(R.id.termAndConditionId);
        TextView textView = view.findViewById(R.id.textloyalty);

        // The host must be an AppCompatActivity with a support action bar, because the cast and
        // the setter calls assume both.
        actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.show();
        progressDialog = PizzaProgressDialog.getInstance(getActivity());
        // The progress dialog is shown before the network check, so it is up in both branches
        // below.
        progressDialog.show();
        if (BjsUtility.Companion.isNetworkAviable(getActivity())) {

            // A missing argument bundle or key counts as false, which selects the terms document.
            boolean value = false;
            Bundle bundle = getArguments();
            if(bundle!=null)
                value = bundle.getBoolean("isNutrition", false);
            if(bundle!=null && value){
                // The heading is only changed for nutrition; otherwise the layout's own heading
                // text stays.
                textView.setText(getString(R.string.nutrition_information));
                startWebView("https://drive.google.com/viewerng/viewer?embedded=true&url=https://files.example/docs/NutritionInfo.pdf");
            }else{
                startWebView("https://drive.google.com/viewerng/viewer?embedded=true&url=https://files.example/docs/RewardsTandC.pdf");
            }
        }else {
            BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (progressDialog != null) {
                // Dismissing on pause keeps the progress dialog from outliving the fragment's
                // visible state while a load is still running.
                progressDialog.dismiss();
            }
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
            }
        } catch (Exception e) {
            // Failures during pause cleanup are only logged, so leaving the screen is never
            // interrupted.
            AppLog.Companion.print("OptInTerms", e);
        }
    }

    private void startWebView(String url) {

        // App cache and JavaScript are turned on before the viewer page is requested, since the
        // settings only apply to loads made after them.
        termAndConditionText.getSettings().setAppCacheEnabled(true);
        termAndConditionText.getSettings().setJavaScriptEnabled(true);
        termAndConditionText.setWebViewClient(new WebViewClient() {
            // Set after a page with an empty title has been reloaded once.
            private boolean emptyTitleReloaded;

            @Override
            public void onPageFinished(final WebView view, String url) {

                super.onPageFinished(termAndConditionText, url);
                // An empty title is treated as a failed viewer load, and the page is reloaded once
                // with the progress dialog still up; if the title is still empty the dialog is dismissed.
                if (view.getTitle().equals("") && !emptyTitleReloaded){
                    emptyTitleReloaded = true;
                    view.reload();
                }else if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error closes the progress dialog without any retry, unlike the
                // empty-title case.
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
        // Loading starts only after the client is installed, so its callbacks see this page.
        termAndConditionText.loadUrl(url);
    }
}
