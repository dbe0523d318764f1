/*
 * Bottom sheet for the beer club promotion. onCreateView routes every button's taps to this
 * dialog's onClick and fills the content area from the shared OrderHelper.beerClubPopUpSource
 * string, choosing a web page, an image or inline HTML by its suffix. onClick dismisses the sheet
 * in every handled case. The join and profile buttons then swap the main frame_container for
 * another fragment, and share passes the first record of OrderHelper.beerClubShareInfo to the
 * app's share helper.
 */
package app.checkout;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.quarinix.android.myprofile.BjsMyProfileFragment;

public class BeerClubDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Index into OrderHelper.beerClubShareInfo; 0 selects the first share record.
     */
    public static final int DEFAULT_VALUE = 0;

    public final Logger logger = Logger.getLogger(BeerClubDialog.class.getName());
    /**
     * Kept in a field, unlike the other views; it is hidden for an image source and for the
     * empty-source page, and left as laid out when web content is loaded from a source.
     */
    public ProgressBar progressBar;
    public BeerClubDialog() {
    }

    /**
     * Applies the bottom sheet dialog style to this sheet.
     */
    @Override
    public final int getTheme() {
        return R.style.BjsBottomSheetDialogTheme;
    }

    /**
     * Join and profile replace the frame_container content and add the change to the back stack,
     * so back returns to the previous screen.
     */
    @Override
    public final void onClick(View v) {

      if (v.getId() == R.id.LinearLayout_join) {

            dismiss();
            FragmentManager fragmentManager = getFragmentManager();
            BeerClubFragment2 fragmentTwo = new BeerClubFragment2();
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragmentTwo, null)
                    .addToBackStack(null)
                    .commit();
        } else if (v.getId() == R.id.profile) {

            // Only the profile screen gets a tag, "myprofile", so it can be looked up by tag
            // later.
            dismiss();
            FragmentManager fragmentManager = getFragmentManager();
            BjsMyProfileFragment fragmentTwo = new BjsMyProfileFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragmentTwo, "myprofile")
                    .addToBackStack(null)
                    .commit();
        } else if (v.getId() == R.id.LinearLayout_no_thanks) {

            // No thanks, not now and the close icon only dismiss; nothing else changes.
            dismiss();

        } else if (v.getId() == R.id.LinearLayout_share) {

            // A null share list makes requireNonNull throw and an empty one fails at index 0; both
            // are caught and logged, and the sheet is still dismissed below. The record's title
            // fills both the title and the third argument, its description the body, and its
            // package list goes through getSharePackages.
            try {
                AppUtils.Companion.shareContent(getActivity(), Objects.requireNonNull(OrderHelper.beerClubShareInfo)[DEFAULT_VALUE].getShareTitle(), Objects.requireNonNull(OrderHelper.beerClubShareInfo)[DEFAULT_VALUE].getShareDesc(), Objects.requireNonNull(OrderHelper.beerClubShareInfo)[DEFAULT_VALUE].getShareTitle(), "", "", AppUtils.Companion.getSharePackages(requireActivity(), Objects.requireNonNull(OrderHelper.beerClubShareInfo)[DEFAULT_VALUE].getShareAndroidPkgList()));
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
            dismiss();

        } else if (v.getId() == R.id.LinearLayout_not_now) {

            dismiss();

        } else if (v.getId() == R.id.beerclub_text_picture_close_icon) {

            dismiss();

        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.beer_club_dialog, container);
        // Throws IllegalStateException if the dialog is not attached to an activity; the returned
        // activity is not used.
        requireActivity();
        LinearLayout joinLinearLayout = v.findViewById(R.id.LinearLayout_join);
        LinearLayout myProfileLinearLayout = v.findViewById(R.id.profile);
        LinearLayout noThanksLinearLayout = v.findViewById(R.id.LinearLayout_no_thanks);
        LinearLayout shareLinearLayout = v.findViewById(R.id.LinearLayout_share);
        ImageView cancelButton = v.findViewById(R.id.beerclub_text_picture_close_icon);
        ImageView picture = v.findViewById(R.id.picture);
        WebView webview = v.findViewById(R.id.web);
        progressBar = v.findViewById(R.id.progressBar_loading);
        ScrollView linearScroll = v.findViewById(R.id.LinearLayout_beerclub_pic_only_dialog_picture);
        RelativeLayout linearWeb = v.findViewById(R.id.LinearLayout_beerclub_pic_only_dialog);

        LinearLayout lnrNotNow = v.findViewById(R.id.LinearLayout_not_now);

        cancelButton.setOnClickListener(this);
        joinLinearLayout.setOnClickListener(this);
        myProfileLinearLayout.setOnClickListener(this);
        noThanksLinearLayout.setOnClickListener(this);
        shareLinearLayout.setOnClickListener(this);
        lnrNotNow.setOnClickListener(this);

        // TextUtils.isEmpty treats null and "" alike, so both take the last branch.
        if (!TextUtils.isEmpty(OrderHelper.beerClubPopUpSource)) {
            // Suffix matching is case-sensitive: "promo.html" loads as a page and "promo.jpg" as
            // an image, while anything else, such as "promo.HTML" or "promo.png", is rendered as
            // inline HTML text.
            if (Objects.requireNonNull(OrderHelper.beerClubPopUpSource).endsWith(".html")) {
                linearScroll.setVisibility(View.GONE);
                linearWeb.setVisibility(View.VISIBLE);
                // Fits the page to the sheet width and enables JavaScript for it.
                webview.getSettings().setLoadWithOverviewMode(true);
                webview.getSettings().setUseWideViewPort(true);
                webview.getSettings().setJavaScriptEnabled(true);
                webview.loadUrl(OrderHelper.beerClubPopUpSource);
                webview.setWebViewClient(new DialogWebViewClient(this, 0));

            } else if (OrderHelper.beerClubPopUpSource.endsWith(".jpg")) {

                linearScroll.setVisibility(View.VISIBLE);
                linearWeb.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // Picasso loads the image asynchronously; the home banner drawable shows while
                // loading and when loading fails.
                Picasso.get().load(OrderHelper.beerClubPopUpSource).placeholder(R.drawable.home_banner).error(R.drawable.home_banner).into(picture);

            } else {
                linearScroll.setVisibility(View.GONE);
                linearWeb.setVisibility(View.VISIBLE);
                webview.getSettings().setLoadWithOverviewMode(true);
                webview.getSettings().setUseWideViewPort(true);
                webview.getSettings().setJavaScriptEnabled(true);
                // The source string itself is the markup, decoded as UTF-8 with no base URL.
                webview.loadDataWithBaseURL(null, OrderHelper.beerClubPopUpSource, "text/html; charset=utf-8", "utf-8", null);
                webview.setWebViewClient(new DialogWebViewClient(this, 1));
            }

        } else {
            //handling If there is no url or file name from Server
            progressBar.setVisibility(View.GONE);
            // Unlike the other web branches, this one hides the progress bar up front, sets no
            // DialogWebViewClient and loads a fixed default page.
            linearScroll.setVisibility(View.GONE);
            linearWeb.setVisibility(View.VISIBLE);
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.loadUrl("https://services1.example/Demo/BeerClubPopUp-Success.html");
        }

        return v;
    }

    @Override
    public final void onResume() {

        WindowManager windowManager = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        super.onResume();
    }
}
