/*
 * Full-screen, frameless dialog that shows the new loyalty program text as HTML in a WebView, with
 * a close icon that dismisses it. The text comes from the application's loyalty points data when
 * that has some, or else from the app-level text for guest users only. The WebView is resumed,
 * paused and destroyed along with the fragment.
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
import android.widget.ImageView;

import com.quarinix.android.utils.BjsUtility;

public class RewardsProgramUpdateDialog extends DialogFragment {
    public static final String TAG = "RewardsProgramUpdateDialog";
    private ProgressDialog progressDialog;
    private WebView webView;


    public static RewardsProgramUpdateDialog getInstance() {
        RewardsProgramUpdateDialog dialogFragment = new RewardsProgramUpdateDialog();
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the plain full theme makes the dialog fill the screen without a
        // frame.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards_program_update_dialog, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // A failure here is logged and also skips initializeView, since both run in the same
            // try.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Context oldPointPopupContext = getActivity();
            initializeView(view, oldPointPopupContext);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }


    private void initializeView(View view, Context context) {
        try {
            webView = (WebView) view.findViewById(R.id.oldPointsPopupWebView);
            ImageView dialogCloseIconIV = (ImageView) view.findViewById(R.id.dialog_close_icon_iv);

            dialogCloseIconIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Loyalty points data wins; the app-level text is used only for guests when the first
            // source is missing or empty.
            if (BjsApplication.Companion.getInstance().getLoyaltyPointsData() != null && !TextUtils.isEmpty(
                BjsApplication.Companion.getInstance().getLoyaltyPointsData()
                    .getNewLoyaltyProgramText())) {
                showRewardsPointsText(BjsApplication.Companion.getInstance().getLoyaltyPointsData()
                    .getNewLoyaltyProgramText());
            }else if (BjsUtility.Companion.isGuestUser(context) && !TextUtils.isEmpty(BjsApplication.Companion.getInstance().getNewLoyaltyProgramText()))
            {
                showRewardsPointsText(
                    BjsApplication.Companion.getInstance().getNewLoyaltyProgramText());

            }

        }
        catch (Exception e) {
            Log.i(TAG, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the fragment itself is torn down.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    private void showRewardsPointsText(String newLoyaltyText) {
        newLoyaltyText = newLoyaltyText.replace("http://", "https://");
        webView.loadDataWithBaseURL("", newLoyaltyText, "text/html; charset=utf-8", "utf-8", "");
    }


}
