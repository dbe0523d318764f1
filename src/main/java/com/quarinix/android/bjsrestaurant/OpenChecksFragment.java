/*
 * Hosts two tabs, open checks and payment history, and swaps the matching child fragment into one
 * container each time a tab is chosen. onCreateView binds the tab views, picks the first page from
 * the FRAGMENT_TO_BE_OPENED argument and shows it. It then wires the tab titles and the floating
 * button to TabClickListener2 with indices 0, 1 and 2. A payment-success marker taken from the
 * arguments is forwarded only to the first open-checks page shown, then cleared. The floating
 * button sits in a static field, so it is shared by every instance and read by showPage.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners3.TabClickListener2;
import app.ui.DialogDismissClickListener;
import app.dispatch2.BaseActivity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

@SuppressLint("UseRequireInsteadOfGet")
public class OpenChecksFragment extends Fragment {
    public View openChecksIndicator, openChecksSection;
    public TextView openChecksTitle;
    public View paymentHistoryIndicator, paymentHistorySection;
    public TextView paymentHistoryTitle;
    public int selectedPage;
    public Animation slideInAnimation;
    /**
     * Static, so it outlives this view; onDestroyView clears it only while it still points at this
     * fragment's own button.
     */
    public static ImageView fabButton;
    public String pendingPaymentSuccess;

    /**
     * Index 0 shows open checks and index 1 payment history; the floating button is hidden for
     * both and left enabled only for 0.
     */
    public final void showPage(int i) {
        Fragment fragment = null;

        // Handle navigation based on selected index
        switch (i) {
            case 0:
            {
                fragment = new BjsPendingCheckFragment();

                Bundle arguments = new Bundle();
                String messageKeyValue;

                // Any non-null value, even an empty one, counts as a pending success. Clearing it
                // makes later returns to this tab pass an empty string instead.
                if (pendingPaymentSuccess != null) {
                    messageKeyValue = "opencheck_payment_success";
                    // The value stored is the key name itself, so the child sees either
                    // "opencheck_payment_success" or "", never the original argument text.
                    arguments.putString("opencheck_payment_success", messageKeyValue);
                    pendingPaymentSuccess = null;
                    BjsApplication.Companion.getInstance2().pendingPaymentFlag = true;
                } else {
                    messageKeyValue = "";
                    arguments.putString("opencheck_payment_success", messageKeyValue);
                }

                fragment.setArguments(arguments);
                OpenChecksFragment.fabButton.setVisibility(View.GONE);
                OpenChecksFragment.fabButton.setEnabled(true);
            }
            break;
            case 1:
            {
                fragment = new PaymentHistoryFragment();
                OpenChecksFragment.fabButton.setVisibility(View.GONE);
                OpenChecksFragment.fabButton.setEnabled(false);
            }
        }

        FragmentManager fragmentManager = getFragmentManager();
        // Update the content frame with the new fragment
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(2131363244, fragment, null);
        // Each switch adds a back-stack entry, so Back returns to the page shown before.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }


    @Override
    public void onDestroyView() {
        // Comparing identity keeps a newer instance's button in place if another
        // OpenChecksFragment has already replaced the static field.
        if (getView() != null && fabButton == getView().findViewById(2131364568)) {
            fabButton = null;
        }
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = layoutInflater.inflate(2131558520, container, false);

        // Action bar and main layout setup
        ((BaseActivity) Objects.requireNonNull(getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BjsMainActivity.sharedState.getClass();
        // Hides the activity's shared content layout while this screen is built.
        BjsMainActivity.contentLayout.setVisibility(View.GONE);
        Typeface metropolisBold = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Bold.ttf");

        // Define controllers for navigation indicators and screens
        openChecksTitle = (TextView) inflatedView.findViewById(2131362299);
        openChecksSection = inflatedView.findViewById(2131364033);
        openChecksIndicator = inflatedView.findViewById(2131364034);

        paymentHistoryTitle = (TextView) inflatedView.findViewById(2131362298);
        paymentHistorySection = inflatedView.findViewById(2131364192);
        paymentHistoryIndicator = inflatedView.findViewById(2131364193);

        TextView infoView = inflatedView.findViewById(R.id.txt_Welcome);
        fabButton = inflatedView.findViewById(2131364568);

        // Set the tab titles and their font
        openChecksTitle.setText("Open Checks");
        openChecksTitle.setTypeface(metropolisBold);
        paymentHistoryTitle.setText("Payment History");
        paymentHistoryTitle.setTypeface(metropolisBold);


        slideInAnimation = AnimationUtils.loadAnimation(getActivity(), 2130772019);


        // Without arguments, payment history opens. With arguments but an unrecognised
        // FRAGMENT_TO_BE_OPENED, selectedPage keeps its prior value, which is 0 on a fresh
        // instance.
        if (getArguments() != null) {
            String fragmentToBeOpened = getArguments().getString("FRAGMENT_TO_BE_OPENED");
            pendingPaymentSuccess = getArguments().getString("opencheck_payment_success");
            if (fragmentToBeOpened.equalsIgnoreCase("NOTIFICATION_MOBILEPAY_OPENCHECK")) {
                selectedPage = 0;
            } else if (fragmentToBeOpened.equalsIgnoreCase("NOTIFICATION_MOBILEPAY_PAYMENT_HISTORY")) {
                selectedPage = 1;
            }
        } else {
            selectedPage = 1;
        }

        showPage(selectedPage);

        openChecksTitle.setOnClickListener(new TabClickListener2(this, 0));
        paymentHistoryTitle.setOnClickListener(new TabClickListener2(this, 1));

        fabButton.setOnClickListener(new TabClickListener2(this, 2));

        infoView.setOnClickListener(new DialogDismissClickListener(22));

        return inflatedView;

    }
}
