/*
 * Shows guest-facing HTML in a WebView inside a dialog and forwards button taps to a
 * WelcomeScreenInterface listener. Callers create the dialog with getInstance and supply content
 * and listener through the setters. On recreation the content comes back from saved state, and the
 * listener falls back to the host activity if it implements the interface. When the view is
 * created, the dialog clears the app-wide continue-as-guest popup flag, shows its two buttons only
 * to guest users, and loads the HTML with a progress bar. Each close path clears that flag again
 * and dismisses, and the WebView follows the fragment's pause, resume and destroy.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.DialogFragment;
import android.content.Context;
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
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinix.android.interfaces.WelcomeScreenInterface;
import com.quarinix.android.utils.BjsUtility;

/**
 * Dialog that shows HTML content in a WebView. If no listener is set, the buttons only close the
 * dialog.
 */
public class ContinueAsGuestDialog extends DialogFragment {

    public static final String TAG = RewardsProgramUpdateDialog.class.getSimpleName();
    /**
     * Bundle key under which the HTML content survives recreation.
     */
    private static final String KEY_CONTINUE_AS_GUEST_CONTENT = "continueAsGuestContent";
    /**
     * Null until initializeView runs, which is why the lifecycle methods check it before use.
     */
    private WebView continueAsGuestDialog;
    /**
     * Not written to saved state. After recreation it can only be restored from the host activity
     * in onCreate.
     */
    private WelcomeScreenInterface welcomeScreenListener;
    private String continueAsGuestContent;
    private ProgressBar progressBar;

    /**
     * Returns a new dialog with no arguments. Content and listener are set by the setters; the
     * content is kept in the saved state.
     */
    public static ContinueAsGuestDialog getInstance(){
        return new ContinueAsGuestDialog();
    }

    public WelcomeScreenInterface getWelcomeScreenListener() {
        return welcomeScreenListener;
    }

    public void setWelcomeScreenListener(WelcomeScreenInterface welcomeScreenListener) {
        this.welcomeScreenListener = welcomeScreenListener;
    }

    public String getContinueAsGuestContent() {
        return continueAsGuestContent;
    }

    public void setContinueAsGuestContent(String continueAsGuestContent) {
        this.continueAsGuestContent = continueAsGuestContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved content is used only when no setter has supplied a value yet, so a value set
        // before onCreate wins.
        if (savedInstanceState != null && continueAsGuestContent == null) {
            continueAsGuestContent = savedInstanceState.getString(KEY_CONTINUE_AS_GUEST_CONTENT);
        }
        // If no listener was set and the activity does not implement the interface, the buttons
        // only dismiss the dialog.
        if (welcomeScreenListener == null && getActivity() instanceof WelcomeScreenInterface) {
            welcomeScreenListener = (WelcomeScreenInterface) getActivity();
        }
        // The style is applied in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.DialogStyle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTINUE_AS_GUEST_CONTENT, continueAsGuestContent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.continue_as_guest_dialog, container);
        return view;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Removes the title and makes the window background transparent, so only the layout's
            // own background shows.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            //noinspection deprecation
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setStyle(STYLE_NO_FRAME, android.R.style.Theme);
            // Clears the flag that BjsWelcomeScreenFragment.onClick sets before its guest flow.
            BjsApplication.Companion.getInstance().setContinueASGuestPopUpToShow(false);
            // Any failure here, such as a missing dialog or window, is logged and leaves the view
            // partly set up.
            initializeView(view, getActivity());
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));

        }
    }

    /**
     * Initialize view
     */
    private void initializeView(View view, Context context) {
        try {
            continueAsGuestDialog = view.findViewById(R.id.continueAsGuestContentWebView);

            TextView txtView=(TextView)view.findViewById(R.id.title_header);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "georgiaz.ttf");
            txtView.setTypeface(font);
            ImageView closeIcon = view.findViewById(R.id.dialog_close_icon_iv);
            Button continuebtn = view.findViewById(R.id.btn_continue_guest);
            Button continueAsGuest = view.findViewById(R.id.btn_rewards_program_update_ok);
            progressBar = view.findViewById(R.id.progressImg);
            continuebtn.setTypeface(Typeface.createFromAsset(context.getAssets(), "Gotham-Bold.ttf"));
            continueAsGuest.setTypeface(Typeface.createFromAsset(context.getAssets(), "Gotham-Bold.ttf"));

            // Both buttons are shown only for guest users. For everyone else they are hidden, and
            // the close icon is the wired control left to dismiss the dialog.
            if (BjsUtility.Companion.isGuestUser(context)) {
                continueAsGuest.setVisibility(View.VISIBLE);
                continuebtn.setVisibility(View.VISIBLE);
            } else {
                continueAsGuest.setVisibility(View.GONE);
                continuebtn.setVisibility(View.GONE);
            }

            // This button navigates to the welcome screen, while the close icon and the continue
            // button both ask for the guest check-in popup. All three clear the popup flag and
            // dismiss. This one clears the flag after calling the listener; the other two clear it
            // before.
            continueAsGuest.setOnClickListener(v -> {
                if (getWelcomeScreenListener() != null)
                    getWelcomeScreenListener().navigateToWelcomeScreen();
                BjsApplication.Companion.getInstance().setContinueASGuestPopUpToShow(false);
                ContinueAsGuestDialog.this.dismiss();

            });

            closeIcon.setOnClickListener(v -> {
                BjsApplication.Companion.getInstance().setContinueASGuestPopUpToShow(false);
                if (getWelcomeScreenListener() != null)
                    getWelcomeScreenListener().showCheckInPopupForGuest();
                ContinueAsGuestDialog.this.dismiss();
            });


            continuebtn.setOnClickListener(v -> {
                BjsApplication.Companion.getInstance().setContinueASGuestPopUpToShow(false);
                if (getWelcomeScreenListener() != null)
                    getWelcomeScreenListener().showCheckInPopupForGuest();
                ContinueAsGuestDialog.this.dismiss();
            });

            // Content is loaded only when it is non-empty. Otherwise the WebView stays blank and
            // the progress bar is not made visible here.
            if (!TextUtils.isEmpty(getContinueAsGuestContent())) {
                // The HTML string is loaded with an empty base URL and history URL and UTF-8
                // encoding.
                continueAsGuestDialog.loadDataWithBaseURL("", getContinueAsGuestContent(), "text/html; charset=utf-8", "utf-8", "");
                progressBar.setVisibility(View.VISIBLE);
                // Both callbacks hide the progress bar, so it disappears whether the load succeeds
                // or fails.
                continueAsGuestDialog.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception ei) {
                Log.i(TAG, String.valueOf(ei.getMessage()));
        }
    }

    /**
     * webview on destroy
     */

    @Override
    public void onDestroy() {
        // Releases the WebView before the fragment is torn down.
        if (null != continueAsGuestDialog) {
            continueAsGuestDialog.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are forwarded so the WebView resumes and pauses along with the dialog.
        if (null != continueAsGuestDialog) {
            continueAsGuestDialog.onResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (null != continueAsGuestDialog) {
            continueAsGuestDialog.onPause();
        }
    }
}
