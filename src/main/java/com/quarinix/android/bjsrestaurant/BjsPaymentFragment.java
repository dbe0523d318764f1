/*
 * Shows a two-tab payment screen and swaps either the open-check fragment or the payment-history
 * fragment into frame_payment. onCreateView turns the launch arguments into the fromQuickServe,
 * fromDeepLink and fromOffersScreen flags and their values, picks the first tab from a
 * notification name, and wires the buttons. displayView builds the child's arguments from those
 * flags, restyles both buttons and the refresh icon, and commits the swap. onAttach must run
 * first, because displayView and onDestroyView reach the fragment manager through the activity it
 * stores.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.quickserve.model.QuickServeModel;

/**
 * <h1>BjsPaymentFragment</h1>
 * This fragment will display two buttons with the
 * texts:"Open checks", "Payment History" which will take us to the
 * BjsPendingCheckFragment.java, BjsPaymentHistoryFragment.java which will list
 * all relevant data.
 */
public class BjsPaymentFragment extends BjsBaseFragment {

	private Button btu_pendingchecks, btu_paymenthistory;
	/**
	 * Static, so every new instance overwrites it with its own view, and the last created view is
	 * the one the refresh click and displayView() act on, until that view is destroyed.
	 */
	static ImageView m_cObjRefreshOpenChecks;
	/**
	 * Null until onAttach. Both displayView and onDestroyView call getSupportFragmentManager on
	 * it.
	 */
	private FragmentActivity myContext;
	/**
	 * Static and reloaded on each onCreateView, so the refresh icon always spins with the last
	 * loaded animation.
	 */
	private static Animation animRotate;
	/**
	 * Filled from the arguments and only read by displayView when the matching flag is set.
	 */
	private String fromQuickServeTableNo, scanLoyaltyId, checkNumber,
			tableNumber, siteId;
	/**
	 * Set from the arguments once per view. The open-check button clears all three. The history
	 * button and the refresh icon keep them, so a refresh reopens open checks with the launch
	 * context.
	 */
	private boolean fromQuickServe, fromDeepLink, fromOffersScreen;

	public BjsPaymentFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.bjs_paymentrow, container,
				false);

		((AppCompatActivity) requireActivity()).getSupportActionBar()
				.setDisplayHomeAsUpEnabled(true);
		BjsMainActivity.Companion.getCopyrigths().setVisibility(View.GONE);

		Typeface faceLobster = Typeface.createFromAsset(
				requireActivity().getAssets(), "Gotham-Bold.ttf");

		// ButtonS and Imagebuttons
		btu_pendingchecks = (Button) rootView.findViewById(R.id.btu_pendingchecks);
		btu_paymenthistory = (Button) rootView.findViewById(R.id.btu_paymenthistory);

		// TextViews
		TextView txt_Welcome = (TextView) rootView.findViewById(R.id.txt_Welcome);

		//Payment
		m_cObjRefreshOpenChecks = (ImageView) rootView.findViewById(R.id.refresh_pendingchecks_button);
		Bundle extra = getArguments();
		// The presence of the key decides the flag; a missing key means false.
		if (extra != null && extra.containsKey("isFromOpenCheckFragment")) {
			fromOffersScreen = extra.getBoolean("isFromOpenCheckFragment", false);
		} else {
			fromOffersScreen = false;
		}
		if (extra != null && extra.containsKey("isFromQSR")) {
			fromQuickServe = extra.getBoolean("isFromQSR", false);
			fromQuickServeTableNo = extra.getString("tableNumber");
		} else {
			fromQuickServe = false;
		}
		// Only the first matching key is stored. Arguments with both checkNumber and tableNumber
		// keep just checkNumber and siteId. A quick-serve launch that carries tableNumber also
		// sets fromDeepLink here, but displayView tests fromQuickServe first.
		if (extra != null && extra.containsKey("checkNumber")) {
			fromDeepLink = true;
			checkNumber = extra.getString("checkNumber");
			siteId = extra.getString("siteId");
		} else if (extra != null && extra.containsKey("tableNumber")) {
			fromDeepLink = true;
			tableNumber = extra.getString("tableNumber");
			siteId = extra.getString("siteId");
		} else if (extra != null && extra.containsKey("loyaltyId")) {
			fromDeepLink = true;
			scanLoyaltyId = extra.getString("loyaltyId");
		} else {
			fromDeepLink = false;
		}

		// Set initial drawable
		btu_pendingchecks.setBackgroundResource(R.drawable.opencheckredwitharrow);
		btu_paymenthistory.setBackgroundResource(R.drawable.paymenthistorywhite);
		// Load animation
		animRotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animation);

		txt_Welcome.setTypeface(faceLobster);

		// Tab 0 is the default. Only the payment-history notification name, compared without case,
		// selects tab 1; a missing or other name stays on 0.
		int screenNumberToDisplay = 0;
		if (getArguments() != null) {
			String fragmentToBeOpened = getArguments().getString("FRAGMENT_TO_BE_OPENED", "");
			if (!TextUtils.isEmpty(fragmentToBeOpened)
					&& fragmentToBeOpened.equalsIgnoreCase("NOTIFICATION_MOBILEPAY_OPENCHECK")) {
				screenNumberToDisplay = 0;
			} else if (!TextUtils.isEmpty(fragmentToBeOpened)
					&& fragmentToBeOpened.equalsIgnoreCase("NOTIFICATION_MOBILEPAY_PAYMENT_HISTORY")) {
				screenNumberToDisplay = 1;
			}
		}
		// The first display never asks the child for the table popup.
		displayView(screenNumberToDisplay, false);

		btu_pendingchecks.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing the flags makes a manual tap open plain open checks without launch
				// arguments, but with the table popup requested.
				fromDeepLink = false;
				fromOffersScreen = false;
				fromQuickServe = false;
				displayView(0, true);
			}
		});
		btu_paymenthistory.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				displayView(1, false);
			}
		});

		m_cObjRefreshOpenChecks.setOnClickListener(view -> {
			// The static flag on the open-check class is reset before a fresh instance is built,
			// and then the icon spins.
			BjsPendingCheckFragment.onRefresh = false;
			displayView(0, true);
			m_cObjRefreshOpenChecks.startAnimation(animRotate);
		});

		txt_Welcome.setOnClickListener(view -> {
			// Rebinds the history screen's static adapter to its static list. Both must be
			// non-null, so nothing happens before a history load has set them.
			if (BjsPaymentHistoryFragment.listView != null && BjsPaymentHistoryFragment.adapter != null) {
				BjsPaymentHistoryFragment.listView.setAdapter(BjsPaymentHistoryFragment.adapter);
				BjsPaymentHistoryFragment.adapter.notifyDataSetChanged();
			}
		});

		return rootView;
	}

	/**
	 * Displays the open checks (0) or payment history (1) screen in the
	 * payment frame
	 * */
	private void displayView(int position, boolean showTablePopup) {
		// Every tab switch resets the mobile-pay flag and empties the shared quick-serve item list
		// before the new child is built.
		Utility.INSTANCE.setMobilePayCheckOpen(false);
		if (QuickServeModel.INSTANCE.getQuickServeItemListArray().size() > 0) {
			QuickServeModel.INSTANCE.getQuickServeItemListArray().clear();
		}
		Fragment fragment = null;
		switch (position) {

			case 0: // Open Checks.
				fragment = new BjsPendingCheckFragment();

				Bundle args = new Bundle();
				args.putBoolean("TablePopupUp", showTablePopup);
				args.putString("opencheck_payment_success", "");
				// The order is quick-serve, then deep link, then offers. For a deep link, a
				// loyalty id excludes siteId, checkNumber and tableNumber, and siteId is put even
				// when it is null.
				if (fromQuickServe) {
					args.putBoolean("isFromQSR", true);
					args.putString("tableNumber", fromQuickServeTableNo);
					args.putBoolean("isFromOpenCheckFragment", true);
					args.putBoolean("showPaymentContent", true);
				} else if (fromDeepLink) {
					if (!TextUtils.isEmpty(scanLoyaltyId)) {
						args.putString("loyaltyId", scanLoyaltyId);
					} else {
						args.putString("siteId", siteId);
						if (!TextUtils.isEmpty(checkNumber)) {
							args.putString("checkNumber", checkNumber);
						}
						if (!TextUtils.isEmpty(tableNumber)) {
							args.putString("tableNumber", tableNumber);
						}
					}
					args.putBoolean("isFromOpenCheckFragment", true);
					args.putBoolean("showPaymentContent", true);
				} else if (fromOffersScreen) {
					args.putBoolean("isFromOpenCheckFragment", true);
					args.putBoolean("showPaymentContent", true);
				}
				fragment.setArguments(args);

				// The refresh button is shown and enabled here, hidden and disabled for history.
				m_cObjRefreshOpenChecks.setVisibility(View.VISIBLE);
				btu_pendingchecks.setBackgroundResource(R.drawable.opencheckredwitharrow);
				btu_paymenthistory.setBackgroundResource(R.drawable.paymenthistorywhite);
				m_cObjRefreshOpenChecks.setEnabled(true);

				break;

			case 1: // Payment History.
				// The history child gets no arguments and loads its data by itself.
				fragment = new BjsPaymentHistoryFragment();

				m_cObjRefreshOpenChecks.setVisibility(View.GONE);
				btu_pendingchecks.setBackgroundResource(R.drawable.opencheckwhite);
				btu_paymenthistory.setBackgroundResource(R.drawable.paymenthistoryred);
				m_cObjRefreshOpenChecks.setEnabled(false);
				break;
			default:
				break;
		}

		// An unknown position leaves fragment null and commits nothing. Each switch replaces the
		// current screen without a back stack entry.
		if (fragment != null) {
			// Inserting instance of SupportFragmentManager
			myContext.getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_payment, fragment)
					.commit();
		}
	}

	@Override
	public void onDestroyView() {
		// The shown screen goes with this view, so it is not left, or restored, without its
		// frame; onCreateView shows it again.
		Fragment fragment = myContext.getSupportFragmentManager().findFragmentById(R.id.frame_payment);
		if (fragment != null) {
			myContext.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
		View root = getView();
		// The static field is cleared only if it still points to this view's icon. A newer
		// instance's icon stays set.
		if (root != null && m_cObjRefreshOpenChecks == root.findViewById(R.id.refresh_pendingchecks_button)) {
			m_cObjRefreshOpenChecks = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		// The host must be a FragmentActivity, or this cast throws.
		myContext = (FragmentActivity) activity;
		super.onAttach(activity);
	}
}
