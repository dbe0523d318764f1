/*
 * Bottom sheet that shows one piece of beer club content held in url, picking the view by the form
 * of the string. A .jpg is loaded as an image, and an .html address or raw markup goes into a
 * WebView. An https link with pageType "landing" opens in an outside viewer, and a tel: link opens
 * the dialer. url and pageType must be set before the view is created. BeerClubWebViewClient2
 * hides progressBar when a page finishes or fails, and it handles link taps.
 */
package app.checkout;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;
import com.squareup.picasso.Picasso;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class BeerClubTextSheet extends
        BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Shared with BeerClubWebViewClient2, which hides it when web loading ends; this class hides
     * it directly on the image, landing and empty paths.
     */
    public ProgressBar progressBar;
    public String url;
    public String pageType;

    // COMPANION OBJ
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static final String TAG = BeerClubTextSheet.class.getSimpleName();

    @Override
    public final int getTheme() {
        return R.style.AppBottomSheetDialogTheme;
    }

    @Override
    public final void onClick(View view) {
        // The cancel row and the close icon both only dismiss the sheet.
        int id = view.getId();
        if (id == R.id.cancel_option) {
            this.dismiss();
            this.dismiss();
        } else if (id == R.id.close_sheet) {
            this.dismiss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle bundle) {
        View btcText = inflater.inflate(R.layout.beer_club_text_layout, container);
        this.requireActivity();
        WebView btcWebView = (WebView) btcText.findViewById(R.id.bct_web_view);
        ProgressBar btcProgress = btcText.findViewById(R.id.image_progress);
        progressBar = (ProgressBar) btcProgress;
        ImageView closeBtcText = (ImageView) btcText.findViewById(R.id.close_sheet);
        LinearLayout btctLayout = btcText.findViewById(R.id.cancel_option);
        ImageView btcImage = (ImageView) btcText.findViewById(R.id.bct_image);
        RelativeLayout bcunfImageLayout = (RelativeLayout) btcText.findViewById(R.id.image_layout);
        RelativeLayout bcunfWebLayout = (RelativeLayout) btcText.findViewById(R.id.web_layout);
        btctLayout.setOnClickListener((View.OnClickListener) this);
        closeBtcText.setOnClickListener((View.OnClickListener) this);
        // An empty or null url dismisses the sheet at once and logs an error instead of showing
        // anything.
        if (!TextUtils.isEmpty(this.url)) {
            String btcUrl = this.url;
            // The suffix checks are case-sensitive. The image loaded is url itself.
            if (StringsKt.endsWith(btcUrl, ".jpg", false)) {
                bcunfWebLayout.setVisibility(View.GONE);
                bcunfImageLayout.setVisibility(View.VISIBLE);
                ProgressBar imageProgress = this.progressBar;
                imageProgress.setVisibility(View.GONE);
                // The same drawable serves as placeholder and error image, so a failed load still
                // shows a picture.
                Picasso.get().load(btcUrl).placeholder(R.drawable.bjs_default_feeds).error(R.drawable.bjs_default_feeds).into(btcImage);

            } else {
                String btcUrl2 = this.url;
                // Tested only after the .jpg check fails; any other ending falls through to the
                // landing, tel: and raw-markup checks below.
                if (StringsKt.endsWith(btcUrl2, ".html", false)) {
                    bcunfWebLayout.setVisibility(View.VISIBLE);
                    bcunfImageLayout.setVisibility(View.GONE);
                    btcWebView.getSettings().setLoadWithOverviewMode(true);
                    btcWebView.getSettings().setUseWideViewPort(true);
                    btcWebView.getSettings().setJavaScriptEnabled(true);
                    String htmlUrl = this.url;
                    btcWebView.loadUrl(htmlUrl);
                    // Variant 0 marks a page loaded by address; its client hides the progress bar
                    // when the page finishes or fails.
                    btcWebView.setWebViewClient(new BeerClubWebViewClient2(this, 0));
                } else {

                    bcunfWebLayout.setVisibility(View.VISIBLE);
                    bcunfImageLayout.setVisibility(View.GONE);
                    btcWebView.getSettings().setLoadWithOverviewMode(true);
                    btcWebView.getSettings().setUseWideViewPort(true);
                    btcWebView.getSettings().setJavaScriptEnabled(true);
                    String btcnUrl = this.url;
                    // The "https" test is a case-sensitive substring match anywhere in url, while
                    // pageType matches "landing" in any case; when both hold, the app hands url to
                    // an outside viewer and closes the sheet.
                    if (StringsKt.contains(btcnUrl, "https", false)
                            && StringsKt.equals(this.pageType, "landing", true)) {
                        btcText.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
                        ProgressBar landingProgress = this.progressBar;
                        if (landingProgress != null) {
                            landingProgress.setVisibility(View.GONE);
                        }
                        this.dismiss();
                    } else {
                        String urlTel = this.url;
                        // ACTION_DIAL only fills in the dialer, no call is placed, and the sheet
                        // stays open.
                        if (StringsKt.startsWith(urlTel, "tel:", false)) {
                            Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse(this.url));
                            this.startActivity(dialIntent);
                        } else {
                            String demoUrl = this.url;
                            // Anything left is taken as HTML markup itself rather than an address,
                            // and it is rendered with no base URL.
                            btcWebView.loadDataWithBaseURL((String) null, demoUrl, "text/html; charset=utf-8", "utf-8", (String) null);
                            // Variant 1 adds the purchase-link handling in BeerClubWebViewClient2.
                            btcWebView.setWebViewClient(new BeerClubWebViewClient2(this, 1));
                        }
                    }
                }
            }
        } else {
            ProgressBar emptyProgress = this.progressBar;
            emptyProgress.setVisibility(View.GONE);
            this.dismiss();
            AppUtils.Companion.logError("Empty BeerClubText Data");
        }
        return btcText;
    }

    // COMPANION OBJ
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
