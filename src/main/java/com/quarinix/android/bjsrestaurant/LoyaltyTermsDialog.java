/*
 * Bottom sheet that shows loyalty terms. After the view exists, onViewCreated calls loadTerms,
 * which finds the web view and sets a click listener on the cancel icon. It then either renders
 * loyalty HTML kept on the application instance, or opens an external terms page when
 * OrderHelper.defaultQuantity is "1" or "2". The pause, resume and destroy overrides pass each
 * lifecycle step on to that web view once it has been found.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners3.MultiActionClickListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quarinix.android.utils.AppUtils;

import java.util.Objects;

public class LoyaltyTermsDialog extends BottomSheetDialogFragment {
    public static final int defaultMode = 0;
    /**
     * Stays null until loadTerms runs, which is why each lifecycle override checks it first.
     */
    public WebView termsWebView;

    public final void loadTerms(View view, FragmentActivity activity) {
        try {
            termsWebView = view.findViewById(R.id.txv_terms_and_conditions);
            ImageView cancelIcon = view.findViewById(R.id.cancel_img_view);
            cancelIcon.setOnClickListener(new MultiActionClickListener(4, this));
            // Only the values "1" and "2" fall through to openUrl. Any other value loads HTML and
            // returns. A null defaultQuantity throws here and is logged by the catch.
            if (!OrderHelper.defaultQuantity.equals("1")) {
                if (!OrderHelper.defaultQuantity.equals("2")) {
                    BjsApplication.Companion companion = BjsApplication.Companion;
                    // The new-program text from loyaltyPointsData takes priority, and the guest
                    // HTML is used only when that text is missing or empty.
                    if (companion.getInstance2().loyaltyPointsData != null && !TextUtils.isEmpty(companion.getInstance2().loyaltyPointsData.getNewLoyaltyProgramText())) {
                        String htmlData = companion.getInstance2().loyaltyPointsData.getNewLoyaltyProgramText().replace("http://", "https://");
                        termsWebView.loadDataWithBaseURL("", htmlData, "text/html; charset=utf-8", "utf-8", "");
                    } else {
                        AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                        appUtilsHelper.getClass();
                        // When the user is not a guest or loyaltyHtml is empty, nothing is loaded
                        // and the web view stays blank.
                        if (AppUtils.AppUtilsHelper.isGuestMode(activity) && !TextUtils.isEmpty(companion.getInstance2().loyaltyHtml)) {
                            String htmlData = companion.getInstance2().loyaltyHtml.replace("http://", "https://");
                            termsWebView.loadDataWithBaseURL("", htmlData, "text/html; charset=utf-8", "utf-8", "");
                        }
                    }
                    return;
                }
            }
            OrderHelper.openUrl("https://www.diner.example/plusrewards-terms-and-conditions-or-ws");
        } catch (Exception exception) {
            // String.valueOf turns a null message into the text "null", so requireNonNull never
            // throws here.
            String message = String.valueOf(exception.getMessage());
            Objects.requireNonNull(message);
            Log.i("R0", message);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558633, container);
    }

    @Override
    public final void onDestroy() {
        // The web view is destroyed before super.onDestroy, while the fragment is still being torn
        // down.
        if (termsWebView != null) termsWebView.destroy();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (termsWebView != null) termsWebView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (termsWebView != null) termsWebView.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // getActivity is passed straight through, and loadTerms already logs its own failures
            // at info. This catch logs anything else at error level under the same tag.
            loadTerms(view, getActivity());
        } catch (Exception e) {
            String message = String.valueOf(e.getMessage());
            Objects.requireNonNull(message);
            Log.e("R0", message);
        }
    }

    @Override
    public final int getTheme() {
        return R.style.BottomSheetDialog;
    }
}
