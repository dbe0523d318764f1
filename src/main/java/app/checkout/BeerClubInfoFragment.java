/*
 * Shows a bottom sheet with help content picked by the "INFO_VALUE" argument. Value 0 loads
 * OrderHelper.beerClubHelp1 and offers the check-status row; any other value loads beerClubHelp2.
 * onCreate reads the argument before onCreateView builds the views, so infoValue is already set
 * when loadContent runs. loadContent chooses between an image loaded by Picasso, a URL opened in
 * the WebView, and HTML rendered in the WebView under a type 0 ConfigurableWebViewClient. The
 * pickup-date fields of OrderHelper then decide which action rows stay visible. Clicks dismiss the
 * sheet, hand statusInterface to PickUpTimeFragment, or start a BeerClubPickupTask.
 */
package app.checkout;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ConfigurableWebViewClient of type 0 casts its target to this class and reads progressBar from
 * it, and DialogWebViewClient creates instances of it.
 */
@SuppressLint("UseRequireInsteadOfGet")
public class BeerClubInfoFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public LinearLayout infoLayout;
    public ImageView imageView;
    public WebView webView;
    public RelativeLayout webContainer;
    /**
     * 0 selects the first help text, the info background color and the check-status row; any other
     * value selects the second help text.
     */
    public int infoValue = 0;
    /**
     * Read but not assigned in this class; it is handed on as the result listener of
     * PickUpTimeFragment or BeerClubPickupTask.
     */
    public BeerClubFragment2 statusInterface;
    /**
     * May be null after findViewById; each use here and in ConfigurableWebViewClient checks for
     * null first.
     */
    public ProgressBar progressBar;

    // Image markup is shown through Picasso, everything else in the WebView.
    public final void loadContent(String htmlText) {

        // A plain substring test on the whole text, so any occurrence of png, jpg or jpeg takes
        // the image path, even inside a link. A null argument would throw here; onCreateView calls
        // requireNonNull before passing the text.
        if (htmlText.contains("png") || htmlText.contains("jpg") || htmlText.contains("jpeg")) {
            webContainer.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            // Only info screen 0 gets the info background color behind the image.
            if (infoValue == 0) {
                Context context = getContext();
                Objects.requireNonNull(context);
                infoLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.beer_club_info_background));
            }


            // Takes the first src attribute value in single or double quotes, e.g. <img
            // src='a.png'> gives a.png. If nothing matches, imgSrc stays empty.
            Matcher matcher = Pattern.compile("src\\s*=\\s*['\"]([^'\"]+)['\"]").matcher(htmlText);
            String imgSrc = "";
            if (matcher.find()) {
                imgSrc = matcher.group(1);
            }
            // The same placeholder is shown while loading and if loading fails.
            Picasso.get().load(imgSrc).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView);

        } else {
            // Text starting with "https" is loaded as a URL. No custom client is installed
            // on this path, so the progress bar is hidden at once.
            if (!TextUtils.isEmpty(htmlText) && htmlText.startsWith("https")) {
                webContainer.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                webView.loadUrl(htmlText);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                webContainer.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                // The string itself is the page content here, not a URL.
                webView.loadDataWithBaseURL(null, htmlText, "text/html; charset=utf-8", "utf-8", null);
                // Set after loading begins. Type 0 sends tel: links to the dialer and http(s)
                // links to an external viewer, and it hides progressBar when the page finishes or
                // fails.
                webView.setWebViewClient(new ConfigurableWebViewClient(0, this));
            }
        }
    }

    @Override
    public final int getTheme() {
        return R.style.BottomSheetDialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 for a missing key, and with no arguments infoValue keeps its
            // initial 0, so both cases act as info screen 0.
            infoValue = bundle.getInt("INFO_VALUE");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_beer_club_info, container);
        // The result is unused; the call only throws IllegalStateException when the fragment is
        // not attached.
        requireActivity();

        TextView info = (TextView) view.findViewById(R.id.txt1);
        TextView pickupstatus = (TextView) view.findViewById(R.id.txtpickupstatus);
        TextView ok = (TextView) view.findViewById(R.id.txtOk);

        LinearLayout llInfoCancel = (LinearLayout) view.findViewById(R.id.llInfoCancel);
        RelativeLayout webviewLayout = (RelativeLayout) view.findViewById(R.id.webviewLayout);


        LinearLayout llPickup = (LinearLayout) view.findViewById(R.id.llPickup);
        LinearLayout llCheckStatus = (LinearLayout) view.findViewById(R.id.llCheckStatus);
        ImageView imClose = (ImageView) view.findViewById(R.id.imClose);
        imageView = (ImageView) view.findViewById(R.id.imageView);

        infoLayout = (LinearLayout) view.findViewById(R.id.infolayout);
        webContainer = (RelativeLayout) view.findViewById(R.id.webContainer);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        webView = (WebView) view.findViewById(R.id.webView);
        llInfoCancel.setOnClickListener(this);
        imClose.setOnClickListener(this);
        llCheckStatus.setOnClickListener(this);
        llPickup.setOnClickListener(this);

        // Wide viewport plus overview mode fit the page to the sheet width; JavaScript is enabled
        // for both the URL path and the HTML path.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        if (infoValue == 0) {
            String htmlText = OrderHelper.beerClubHelp1;
            Objects.requireNonNull(htmlText);
            loadContent(htmlText);
            Context context = getContext();
            Objects.requireNonNull(context);
            webviewLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.beer_club_info_background));
            llCheckStatus.setVisibility(View.VISIBLE);
        } else {
            String htmlText = OrderHelper.beerClubHelp2;
            Objects.requireNonNull(htmlText);
            loadContent(htmlText);
        }

        // The checks below run after the content is loaded and can override the check-status
        // visibility set above. A non-empty last pickup date hides check-status and shows pickup
        // unless the date equals the fixed string compared below.
        if (!TextUtils.isEmpty(OrderHelper.lastPickupDate)) {
            llCheckStatus.setVisibility(View.GONE);
            String lastPickDate = OrderHelper.lastPickupDate;
            Objects.requireNonNull(lastPickDate);
            if (!lastPickDate.equalsIgnoreCase("01/01/1900"))
                llPickup.setVisibility(View.VISIBLE);

        } else {
            if (infoValue == 0)
                llCheckStatus.setVisibility(View.VISIBLE);
            else
                llCheckStatus.setVisibility(View.GONE);

            llPickup.setVisibility(View.GONE);
        }

        // Runs last, so it wins: if daysBetween(current date, limit) is negative, e.g. -1, both
        // rows are hidden whatever was chosen above; 0 or more leaves them as they are.
        // ensureLoaded is called before the current date is read.
        if (!TextUtils.isEmpty(OrderHelper.pickupDateLimit)) {

            AppUtils.Companion appUtilsHelper = AppUtils.helper;
            appUtilsHelper.ensureLoaded();
            String currentdate = AppUtils.getCurrentDate();
            String Limitdate = OrderHelper.pickupDateLimit;
            Objects.requireNonNull(Limitdate);
            long res = OrderHelper.daysBetween(currentdate, Limitdate);
            if (res < 0) {
                llCheckStatus.setVisibility(View.GONE);
                llPickup.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public final void onClick(View view) {

        if (view.getId() == R.id.llInfoCancel) {
            dismiss();
        } else if (view.getId() == R.id.imClose) {
            dismiss();
        } else if (view.getId() == R.id.txtOk) {
            dismiss();
        } else if (view.getId() == R.id.llCheckStatus) {
            // The new sheet is shown in its own transaction with the same statusInterface, and
            // only then is this sheet dismissed.
            PickUpTimeFragment beerClubFragment2 = new PickUpTimeFragment();
            beerClubFragment2.statusInterface = statusInterface;
            FragmentManager fm = this.requireFragmentManager();
            FragmentTransaction fragTrans = fm.beginTransaction();
            beerClubFragment2.show(fragTrans, "k");
            dismiss();
        } else if (view.getId() == R.id.llPickup) {
            Context activity = this.getActivity();
            boolean netAvailable = AppUtils.AppUtilsHelper.isNetworkAvailable(activity);
            if (netAvailable) {
                // Passes an empty string and 2, whereas PickUpTimeFragment passes a date and time
                // with 1. The sheet is dismissed whether or not the task starts.
                BeerClubPickupTask task = new BeerClubPickupTask(this.requireActivity(), "", 2);
                BeerClubFragment2 resultListener = this.statusInterface;
                task.resultListener = resultListener;
                task.execute(new Void[0]);
            } else {
                AppUtils.AppUtilsHelper.showNetworkError(this.getActivity());
            }
            dismiss();
        }
    }
}
