/*
 * Runs a two-tab payment screen that swaps an open-checks pane and a payment-history pane into
 * frame_payment. onCreateView picks the first tab from the arguments, and the tab buttons and the
 * refresh icon all go through displayView, which builds a new pane and restyles the tabs. A
 * payment-success marker from the arguments is passed on only to the first open-checks pane that
 * is built. The refresh icon is shared through a static field, which is set in onCreateView and
 * released in onDestroyView.
 */
package com.quarinix.android.bjsrestaurant;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class BjsSucessPaymentFragment extends Fragment {
    /**
     * Static, so other code can reach the refresh icon without an instance. It holds the view of
     * the most recently created instance until that view is destroyed.
     */
    static ImageView m_cObjRefreshOpenChecks;
    /**
     * Tab buttons whose backgrounds displayView swaps, so the active tab shows the red drawable
     * and the other tab shows the white one.
     */
    private Button btu_pendingchecks, btu_paymenthistory;
    private Animation animRotate;
    /**
     * Serves both as the key read from this fragment's arguments and as the value passed on to the
     * open-checks pane.
     */
    private static final String OPEN_CHECK_PAYMENT_SUCCESS = "opencheck_payment_success";

    /**
     * 0 selects open checks and 1 selects payment history; if the arguments name neither known
     * target, the field keeps its default of 0.
     */
    private int fragmentPosition;
    /**
     * Stays non-null only until the first open-checks pane is built, because displayView then
     * nulls it so the marker is passed on only once.
     */
    private String open_check_payment_success_toBeOpened;

    public BjsSucessPaymentFragment() {


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View myview = inflater.inflate(R.layout.bjs_paymentrow, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BjsMainActivity.Companion.getCopyrigths().setVisibility(View.GONE);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");



        btu_pendingchecks = (Button) myview.findViewById(R.id.btu_pendingchecks);
        btu_paymenthistory = (Button) myview.findViewById(R.id.btu_paymenthistory);
        TextView textview = (TextView) myview.findViewById(R.id.txt_Welcome);
        m_cObjRefreshOpenChecks = (ImageView) myview.findViewById(R.id.refresh_pendingchecks_button);

        btu_pendingchecks.setBackgroundResource(R.drawable.opencheckredwitharrow);
        btu_paymenthistory.setBackgroundResource(R.drawable.paymenthistorywhite);
        animRotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animation);




            textview.setTypeface(font);
            // With no arguments the screen opens on payment history; otherwise the
            // FRAGMENT_TO_BE_OPENED value picks the tab, compared without regard to case.
            if (getArguments() != null) {
                String fragmentToBeOpened = getArguments().getString("FRAGMENT_TO_BE_OPENED");
                open_check_payment_success_toBeOpened = getArguments().getString(OPEN_CHECK_PAYMENT_SUCCESS);
                if (fragmentToBeOpened.equalsIgnoreCase("NOTIFICATION_MOBILEPAY_OPENCHECK")) {

                    fragmentPosition = 0;
                } else if (fragmentToBeOpened.equalsIgnoreCase("NOTIFICATION_MOBILEPAY_PAYMENT_HISTORY")) {

                    fragmentPosition = 1;
                }
            } else {
                fragmentPosition = 1;


            }


            displayView(fragmentPosition);



        btu_pendingchecks.setOnClickListener(v -> displayView(0));
        btu_paymenthistory.setOnClickListener(v -> displayView(1));


            // Resets BjsPendingCheckFragment's static onRefresh flag, rebuilds the open-checks
            // pane as a new instance, then spins the icon with the loaded rotate animation.
            m_cObjRefreshOpenChecks.setOnClickListener(v -> {
                    BjsPendingCheckFragment.onRefresh = false;
                    displayView(0);
                    m_cObjRefreshOpenChecks.startAnimation(animRotate);

            });
            // Rebinds the payment-history list to its adapter through that fragment's static
            // fields, then notifies the adapter that its data changed.
            textview.setOnClickListener(view -> {
                BjsPaymentHistoryFragment.listView.setAdapter(BjsPaymentHistoryFragment.adapter);
                BjsPaymentHistoryFragment.adapter.notifyDataSetChanged();
            });


        return myview;
    }

    @Override
    public void onDestroyView() {
        View root = getView();
        // Clears the static reference only if it still points at this instance's icon, so an icon
        // set by a newer instance's onCreateView is left in place.
        if (root != null && m_cObjRefreshOpenChecks == root.findViewById(R.id.refresh_pendingchecks_button)) {
            m_cObjRefreshOpenChecks = null;
        }
        super.onDestroyView();
    }


    /**
     * Builds a new pane for the given position and puts it into frame_payment; every call adds an
     * entry to the back stack of the manager returned by getFragmentManager.
     */
    private void displayView(int position) {
        // update the main content by replacing fragments
        Fragment fragment = null;
        switch (position) {
            case 0: {

                fragment = new BjsPendingCheckFragment();

                Bundle bundle = new Bundle();
                // For example, when the screen was opened with the success key, the first call
                // passes the marker on and asks the application to call the customer status API if
                // required; later calls pass an empty string.
                if (open_check_payment_success_toBeOpened != null) {
                    bundle.putString(OPEN_CHECK_PAYMENT_SUCCESS, OPEN_CHECK_PAYMENT_SUCCESS);
                    open_check_payment_success_toBeOpened = null;
                    (BjsApplication.Companion.getInstance()).setCallGetCustomerStatusAPIIfRequired(true);
                } else {

                    bundle.putString(OPEN_CHECK_PAYMENT_SUCCESS, "");
                }
                fragment.setArguments(bundle);
                // The refresh icon is visible and enabled only while the open-checks pane is
                // active.
                m_cObjRefreshOpenChecks.setVisibility(View.VISIBLE);

                btu_pendingchecks.setBackgroundResource(R.drawable.opencheckredwitharrow);
                btu_paymenthistory.setBackgroundResource(R.drawable.paymenthistorywhite);

                m_cObjRefreshOpenChecks.setEnabled(true);
                break;
            }

            case 1: {
                fragment = new BjsPaymentHistoryFragment();
                m_cObjRefreshOpenChecks.setVisibility(View.GONE);
                btu_pendingchecks.setBackgroundResource(R.drawable.opencheckwhite);
                btu_paymenthistory.setBackgroundResource(R.drawable.paymenthistoryred);
                m_cObjRefreshOpenChecks.setEnabled(false);
                break;
            }
            default:
                break;
        }

        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.frame_payment, fragment).addToBackStack(null).commit();
    }


}
