/*
 * Full-screen, frameless dialog that shows HTML text about a previous rewards program, taken from
 * the application's loyalty points data. The HTML is loaded into a WebView, with a progress dialog
 * that the WebView client dismisses when the page finishes or fails. The fragment passes its
 * resume, pause and destroy calls on to the WebView. A close icon dismisses the dialog.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class OldRewardsProgramUpdateDialog extends DialogFragment {

    public static final String TAG = "OldRewardsProgramUpdateDialog";
    private WebView oldPointsWebView;
    private ProgressDialog progressDialog;

    public OldRewardsProgramUpdateDialog() {
        //Empty Constructor
    }

    public static OldRewardsProgramUpdateDialog getInstance() {
        return new OldRewardsProgramUpdateDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the platform base theme removes the dialog frame, so the layout
        // fills the window.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme);
    }

    @Override
    public void onDestroy() {
        // Destroying the WebView before super.onDestroy releases its resources while the fragment
        // still holds it. The null check covers the case where the view was never created.
        if (oldPointsWebView != null) {
            oldPointsWebView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (oldPointsWebView != null) {
            // Resumes the WebView's timers and scripts together with the fragment, matching the
            // pause below.
            oldPointsWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (oldPointsWebView != null) {
            oldPointsWebView.onPause();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout holds the WebView and close icon that initializeView looks up next.
        View view = inflater.inflate(R.layout.fragment_rewards_program_update_dialog, container);
        initializeView(view, getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {

            // Makes the dialog window titleless with a transparent background. Any failure, such
            // as a null dialog, is only logged, and the dialog is still shown.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    private void initializeView(View view, Context context) {
        try {
            // Kept in a field so the lifecycle methods above can pause, resume and destroy the
            // same WebView.
            oldPointsWebView = view.findViewById(R.id.oldPointsPopupWebView);
            ImageView closeIconImageView = view.findViewById(R.id.dialog_close_icon_iv);
            closeIconImageView.setOnClickListener(v -> {
                dismiss();
            });

            //this is used for showing old reward program update with the web view
            if (BjsApplication.Companion.getInstance().getLoyaltyPointsData() != null &&
                    !TextUtils.isEmpty(BjsApplication.Companion.getInstance().getLoyaltyPointsData().getOldPointText())) {
                String value = BjsApplication.Companion.getInstance().getLoyaltyPointsData().getOldPointText()
                        .replace("http://", "https://");
                // Loads the text as inline HTML encoded in UTF-8 rather than fetching a page, with
                // no base or history URL.
                oldPointsWebView.loadDataWithBaseURL(null, value, "text/html; charset=utf-8", "utf-8", null);
                progressDialog = new ProgressDialog(context);
                progressDialog.show();
                oldPointsWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // The progress dialog is closed both when loading finishes and when it
                        // fails, so it does not stay on screen after an error.
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while setting up the view is logged at info level, and the view is
            // returned as far as it was set up.
            Log.i(TAG, String.valueOf(e.getMessage()));
        }

    }
}
