/*
 * Shows a help dialog for the beer club with pickup actions. It reads "INFO_VALUE" in onCreate,
 * and initializedView then uses it to choose which help content to show and whether scheduling is
 * offered. showBeerClubHelp shows the content in one of three ways: an image taken from the src
 * attribute, a remote page, or inline HTML in a WebView. The stored pickup time and pickup-by date
 * then decide which of the schedule and cancel layouts are visible. The listener given to
 * setScheduledDialogListener is passed on to the schedule dialog or the pickup task when one of
 * those actions is clicked.
 */
package com.quarinix.android.beerclub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.Utility;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PicassoTrustAll;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BeerClubPackageInfoDialog extends DialogFragment implements View.OnClickListener {
  private ImageView beerClubInfoImageView;
  private WebView packageWebView;
  private ProgressBar progressBar;
  private LinearLayout infoLayout;
  private RelativeLayout webLayout;
  /**
   * Stays null unless setScheduledDialogListener is called before a click, and is passed on
   * unchanged to the schedule dialog and the cancel task.
   */
  private BeerClubStatusInterface beerClubStatusInterface;


  /**
   * Stays 0 when no arguments are given. A value of 0 selects the first help text and offers
   * scheduling; any other value selects the second help text.
   */
  private int infoValue = 0;

  public static BeerClubPackageInfoDialog getInstance() {
    return new BeerClubPackageInfoDialog();
  }

  @Override
  public void onResume() {
    // Sizes the window from the screen. For example, 1080x1920 gives 1080*0.98-50 = 1008.4, cast
    // to 1008, and 1920*0.85-10 = 1622.
    final Display display = ((WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    double width = metrics.widthPixels * 0.98 - 50;
    double height = metrics.heightPixels * 0.85 - 10;
    Window view = Objects.requireNonNull(getDialog()).getWindow();
    if (view != null) {
      view.setLayout((int) width, (int) height);
      view.setGravity(Gravity.CENTER_VERTICAL);
      view.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial);
    }
    super.onResume();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      // getInt returns 0 when the key is missing, which keeps the default behaviour.
      infoValue = getArguments().getInt("INFO_VALUE");
    }

  }


  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.beer_club_pick_up_info, container);
    initializedView(view, requireActivity());
    return view;
  }

  private void initializedView(View view, Context context) {
    TextView txtBjsEmail = view.findViewById(R.id.close_text);
    TextView beerClubPickUpText = view.findViewById(R.id.menu_device_text);
    TextView unSubscribeBjsEmailText = view.findViewById(R.id.unsubscribe_email_text);
    LinearLayout closeLayout = view.findViewById(R.id.close_layout);
    RelativeLayout dialogLayoutBg = view.findViewById(R.id.dialog_layout_bg);
    LinearLayout schedulePickUpLayout = view.findViewById(R.id.schedule_pick_up_layout);
    LinearLayout cancelScheduledLayout = view.findViewById(R.id.cancel_scheduled_layout);
    ImageView dialogCloseIconIv = view.findViewById(R.id.dialog_close_icon_iv);
    beerClubInfoImageView = view.findViewById(R.id.beer_club_info_image);
    infoLayout = view.findViewById(R.id.info_layout);
    webLayout = view.findViewById(R.id.webview_layout);
    progressBar = view.findViewById(R.id.coupon_loader);
    packageWebView = view.findViewById(R.id.package_web_view);

    final Typeface boldTf = Typeface.createFromAsset(context.getAssets(), "Gotham-Bold.ttf");
    final Typeface bookTf = Typeface.createFromAsset(context.getAssets(), "Gotham-Book.ttf");
    txtBjsEmail.setTypeface(boldTf);
    unSubscribeBjsEmailText.setTypeface(bookTf);
    beerClubPickUpText.setTypeface(boldTf);
    closeLayout.setOnClickListener(this);
    dialogCloseIconIv.setOnClickListener(this);
    schedulePickUpLayout.setOnClickListener(this);
    cancelScheduledLayout.setOnClickListener(this);
    // Overview mode and a wide viewport zoom the loaded page out to fit the dialog width, and
    // JavaScript is enabled for that content.
    packageWebView.getSettings().setLoadWithOverviewMode(true);
    packageWebView.getSettings().setUseWideViewPort(true);
    packageWebView.getSettings().setJavaScriptEnabled(true);
    if (infoValue == 0) {
      showBeerClubHelp(Objects.requireNonNull(Utility.INSTANCE.getBeerHelp1Text()));
      dialogLayoutBg.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getContext()),
          R.color.color_dark_white));
      schedulePickUpLayout.setVisibility(View.VISIBLE);
    } else {
      showBeerClubHelp(Objects.requireNonNull(Utility.INSTANCE.getBeerHelp2Text()));
    }


    // The visibility blocks run in order, so a later one overrides an earlier one. With a stored
    // pickup time, schedule is hidden and cancel is shown unless the time equals "01/01/1900"; in
    // that case cancel keeps its inflated visibility.
    if (!TextUtils.isEmpty(Utility.INSTANCE.getBeerClubPickupTime())) {
      schedulePickUpLayout.setVisibility(View.GONE);
      if (!Utility.INSTANCE.getBeerClubPickupTime().equalsIgnoreCase("01/01/1900")) {
        cancelScheduledLayout.setVisibility(View.VISIBLE);
      }
    } else {
      if (infoValue == 0) {
        schedulePickUpLayout.setVisibility(View.VISIBLE);
      } else {
        schedulePickUpLayout.setVisibility(View.GONE);
      }
      cancelScheduledLayout.setVisibility(View.GONE);

    }

    // A negative day difference between the device date and the pickup-by date hides both actions,
    // whatever the blocks above decided.
    if (!TextUtils.isEmpty(Utility.INSTANCE.getBeerClubPickupBy())) {
      if (Utility.INSTANCE.getDaysDifference(BjsUtility.Companion.getInstance().getCurrentDeviceFullDate(),
          Utility.INSTANCE.getBeerClubPickupBy()) < 0) {
        schedulePickUpLayout.setVisibility(View.GONE);
        cancelScheduledLayout.setVisibility(View.GONE);
      }
    }


  }

  // Returns the value of the first src="..." attribute in the text, or "" if there is none.
  private String getUrl(String imgTxt) {
    // The capture stops at the first quote of either kind. For example, <img src='a.png'> yields
    // "a.png".
    Pattern pat = Pattern.compile("src\\s*=\\s*['\"]([^'\"]+)['\"]");
    Matcher match = pat.matcher(imgTxt);
    if (match.find()) {
      return match.group(1);
    } else {
      return "";
    }

  }

  private void showBeerClubHelp(String html) {
    // Any text containing "png", "jpg" or "jpeg" takes the image branch. Otherwise, text starting
    // with "https" is loaded as a URL, and anything else is rendered as inline HTML.
    if (!html.contains("png") && !html.contains("jpg") && !html.contains("jpeg")) {
      if (!TextUtils.isEmpty(html) && html.startsWith("https")) {
        webLayout.setVisibility(View.VISIBLE);
        beerClubInfoImageView.setVisibility(View.GONE);
        // No WebViewClient is attached in this branch, so the loader is hidden straight away
        // instead of waiting for onPageFinished.
        packageWebView.loadUrl(html);
        if (progressBar != null) {
          progressBar.setVisibility(View.GONE);
        }
      } else {
        webLayout.setVisibility(View.VISIBLE);
        beerClubInfoImageView.setVisibility(View.GONE);
        // The null base URL means the HTML has no real origin to resolve relative links against.
        packageWebView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "utf-8", null);
        packageWebView.setWebViewClient(new WebViewClient() {
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
              Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
              startActivity(intent);
              return true;
            } else if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
              view.getContext().startActivity(
                  new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
              return true;
            } else {
              view.loadUrl(url);
              return true;
            }
          }

          @Override
          public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The loader is hidden when the page finishes and also on an error, so it never stays
            // visible after a failed load.
            if (progressBar != null) {
              progressBar.setVisibility(View.GONE);
            }
          }

          @Override
          public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (progressBar != null) {
              progressBar.setVisibility(View.GONE);
            }
          }
        });
      }

    } else {
      webLayout.setVisibility(View.GONE);
      beerClubInfoImageView.setVisibility(View.VISIBLE);
      // With infoValue 0 the image area gets the same dark-white background that initializedView
      // gives the dialog.
      if (infoValue == 0) {
        infoLayout.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getContext()),
            R.color.color_dark_white));
      }
      // The same placeholder shows while loading and when the load fails.
      PicassoTrustAll.getInstance().load(getUrl(html)).placeholder(R.drawable.menu_placeholder).error(R.drawable.menu_placeholder).into(beerClubInfoImageView);


    }


  }

  @Override
  public void onClick(View view) {
    // Schedule and cancel each start their work before dismiss. This matters because
    // showScheduleDialog and cancelPickUp need the fragment still attached, for
    // requireFragmentManager and requireActivity.
    switch (view.getId()) {
      case R.id.schedule_pick_up_layout:
        showScheduleDialog();
        dismiss();
        break;
      case R.id.cancel_scheduled_layout:
        cancelPickUp();
        dismiss();
        break;
      case R.id.close_layout:
      case R.id.dialog_close_icon_iv:
        closeInfo();
        break;
      case R.id.unsubscribe_email_text:
        dismiss();
        break;

    }
  }

  private void cancelPickUp() {
    // Without a network, only the network dialog is shown and no request is made.
    if (BjsUtility.Companion.isNetworkAviable(getActivity())) {
      // Cancelling passes an empty date-time with mode 2, whereas scheduling passes a date-time
      // string with mode 1.
      GetBeerClubPickUpAsyncTask beerClubPickUpAsyncTask = new GetBeerClubPickUpAsyncTask(requireActivity(),
          "", 2);
      beerClubPickUpAsyncTask.beerClubCancelPickUpInterface(beerClubStatusInterface);
      beerClubPickUpAsyncTask.execute();
    } else {
      BjsUtility.Companion.displayNetworkAccessibleDialog(getActivity());
    }
  }

  private void showScheduleDialog() {
    BeerClubPickUpScheduleDialog beerClubPickUpScheduleDialog = BeerClubPickUpScheduleDialog.getInstance();
    beerClubPickUpScheduleDialog.setBeerClubStatus(beerClubStatusInterface);
    // The new dialog is shown through this dialog's fragment manager, so it stays up after this
    // dialog dismisses itself.
    beerClubPickUpScheduleDialog.show(requireFragmentManager().beginTransaction(), BeerClubPickUpScheduleDialog.TAG);
  }

  private void closeInfo() {
    dismiss();
  }

  public void setScheduledDialogListener(BeerClubStatusInterface beerClubStatusInterface) {
    this.beerClubStatusInterface = beerClubStatusInterface;
  }
}
