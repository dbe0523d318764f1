/*
 * Shows the stored old-point text as HTML in a full-screen, frameless dialog with a close image.
 * onCreateView loads the text from the application-wide oldPointData into a WebView. It shows a
 * progress dialog and hands this fragment to a ConfigurableWebViewClient. The later lifecycle
 * callbacks pause, resume and destroy that same WebView, each guarding against it never having
 * been created.
 */
package com.quarinix.android.bjsrestaurant;

import app.checkout.ConfigurableWebViewClient;
import app.listeners3.MultiActionClickListener;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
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

public class OldPointDialogFragment extends DialogFragment {
    public WebView webView;
    /**
     * Public, and created only when text is loaded; it stays null otherwise.
     */
    public ProgressDialog loadingDialog;


    public OldPointDialogFragment() {
        // Required empty public constructor
    }

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with the full-screen platform theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_old_point, viewGroup);
        final Activity activity = getActivity();
        try {

            webView = view.findViewById(R.id.webview_old_point);
            ImageView imageClose = view.findViewById(R.id.image_close_terms_conditions);
            imageClose.setOnClickListener(new MultiActionClickListener(1, this));
            // Loading happens only when oldPointData exists and its text is non-empty; otherwise
            // the dialog shows an empty WebView and no progress dialog.
            if ((BjsApplication.Companion.getInstance().oldPointData != null) && (!TextUtils.isEmpty(BjsApplication.Companion.getInstance().oldPointData.getOldPointText()))) {
                String oldPointData = BjsApplication.Companion.getInstance().oldPointData.getOldPointText();
                oldPointData = oldPointData.replace("http://", "https://");
                // With a null base URL, relative links in the markup have no page to resolve
                // against.
                webView.loadDataWithBaseURL(null,
                        oldPointData, "text/html; charset=utf-8", "utf-8", null);
                loadingDialog = new ProgressDialog(activity);
                loadingDialog.show();
                webView.setWebViewClient(new ConfigurableWebViewClient(3, this));

            }
        } catch (Exception e) {
            // Any failure while wiring the views is logged, and the inflated view is still
            // returned.
            Log.i("I0", String.valueOf(e.getMessage()));
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        // webView stays null if an exception came before the lookup, hence this guard and the ones
        // in onPause and onResume.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null)
            webView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null)
            webView.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // getDialog returns null when the fragment is not shown as a dialog; the resulting
            // exception is caught and logged.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
        } catch (Exception e) {
            Log.e("I0", String.valueOf(e.getMessage()));
        }
    }

}
