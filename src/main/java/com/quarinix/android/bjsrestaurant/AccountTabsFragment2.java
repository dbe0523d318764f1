/*
 * Builds an account screen with profile, addresses, rewards and settings buttons, and swaps a
 * child fragment for the chosen tab into a container through the host activity's fragment manager.
 * onCreateView reads the stored ids and the launch arguments, and wires each button to an
 * AddressClickListener that carries the button's index. It then calls showTab twice: first with
 * the tab saved in the application-wide tabState, then with tab 1 or tab 0, so the second call
 * decides what is shown. showTab records the tab in tabState, builds the child fragment, restyles
 * the buttons through updateTabStyles and commits a replace.
 */
package com.quarinix.android.bjsrestaurant;

import androidx.fragment.app.FragmentTransaction;
import app.dispatch2.BaseActivity;
import app.listeners3.AccountInfoFragment;
import app.listeners3.AddressClickListener;
import app.listeners3.AddressListTask;
import app.menu2.UiUtils;
import com.quarinix.android.utils.PreferenceStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.logging.Logger;

@SuppressLint("UseRequireInsteadOfGet")
public class AccountTabsFragment2 extends Fragment {

	public final Logger logger = Logger.getLogger(AccountTabsFragment2.class.getName());
	public ImageButton backButton;
	public Button settingsButton;
	public Button profileButton;
	public Button myAddressesButton;
	public Button rewardsButton;
	/**
	 * Set in onAttach, before any view exists. showTab reaches the activity's support fragment
	 * manager through it, so showTab must not run before attach.
	 */
	public FragmentActivity hostActivity;
	public String customerId;
	public String loyaltyId;
	/**
	 * Holds the last child that showTab built. A new tab choice does not clear it, and case 1
	 * relies on that.
	 */
	public Fragment currentFragment = null;
	public ArrayList fragments = new ArrayList();
	/**
	 * Filled by showTab only for tabs 0 and 2, from string resources; it starts empty.
	 */
	public String title = "";
	public boolean isFromSettings;
	/**
	 * This flag and isAddressTabHighlighted come from the launch arguments and keep their false
	 * defaults when no arguments are given.
	 */
	public boolean isFromReward = false;
	public boolean isFromAccount;
	public boolean isAddressTabHighlighted = false;

	@Override
	public final void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host is not a FragmentActivity.
		hostActivity = (FragmentActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.screen_dispatch_menuitem_address, container, false);
		// Both ids come from the same preference store and are null when their keys are absent.
		loyaltyId = PreferenceStore.getMemoryPrefsForBeerClub(getActivity()).getString("loyltyid", null);
		customerId = PreferenceStore.getMemoryPrefsForBeerClub(getActivity()).getString("customerid", null);
		// The host must be a BaseActivity with a support action bar, or the cast or the show call
		// throws.
		BaseActivity activity = (BaseActivity) getActivity();
		activity.getSupportActionBar().show();

		final Bundle args = getArguments();
		// Without arguments both flags stay false, so the final tab choice below falls to the
		// profile tab.
		if (null != args) {
			isFromReward = args.getBoolean("IsFRomReward");
			isAddressTabHighlighted = args.getBoolean("myAddressTabHighlightedInAccountScreen");
		}

		profileButton = (Button) view.findViewById(R.id.tab_item_profile);
		myAddressesButton = (Button) view.findViewById(R.id.tab_item_history);
		rewardsButton = (Button) view.findViewById(R.id.tab_item_reward);
		// The rewards button is still wired and styled below, but it cannot be tapped while
		// hidden.
		rewardsButton.setVisibility(View.GONE);
		settingsButton = (Button) view.findViewById(R.id.btn_settings);
		TextView labelView = (TextView) view.findViewById(R.id.tds_tv_title);
		backButton = (ImageButton) view.findViewById(R.id.tds_btn_back);

		Typeface typeFaceMetropolisBold = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Bold.ttf");

		labelView.setTypeface(typeFaceMetropolisBold);

		backButton.setBackgroundResource(R.drawable.back_icon);
		// Nothing in this class enables the back button again.
		backButton.setEnabled(false);

		// the second argument identifies the clicked button
		profileButton.setOnClickListener(new AddressClickListener(this, 0));
		myAddressesButton.setOnClickListener(new AddressClickListener(this, 1));
		rewardsButton.setOnClickListener(new AddressClickListener(this, 2));
		settingsButton.setOnClickListener(new AddressClickListener(this, 3));

		// tabState keeps the last shown tab: "1" profile, "2" addresses, "3" rewards
		if (BjsApplication.Companion.getInstance2().tabState != null) {
			// A tabState other than "1", "2" or "3" matches no branch here, but the unconditional
			// call below still shows a tab.
			if (BjsApplication.Companion.getInstance2().tabState.equalsIgnoreCase("1")) {

				showTab(0);
			} else if (BjsApplication.Companion.getInstance2().tabState.equalsIgnoreCase("2")) {
				showTab(1);
			} else if (BjsApplication.Companion.getInstance2().tabState.equalsIgnoreCase("3")) {
				showTab(2);
			}
		} else {
			showTab(0);
		}

		// Example: tabState "2" with isAddressTabHighlighted false runs showTab(1) above, then
		// showTab(0) here, so the screen ends on the profile tab and tabState is back to "1".
		if (isAddressTabHighlighted) {
			showTab(1);
		} else {
			showTab(0);
		}

		return view;
	}

	public final void showTab(final int index) {
		switch (index) {
			case 0:
				// On the profile tab both tab buttons and the back button become visible, settings
				// is hidden, and the profile button gets the active style.
				profileButton.setVisibility(View.VISIBLE);
				myAddressesButton.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				settingsButton.setVisibility(View.GONE);
				BjsApplication.Companion.getInstance2().tabState = "1";
				currentFragment = new AccountInfoFragment();
				final Bundle pushNotificationBundle = new Bundle();
				// Example: opened with IsFRomReward true, the child receives the flag as false;
				// without that argument it receives true.
				if (isFromReward) {
					pushNotificationBundle.putBoolean("User navigated from Settings Screen", false);
				} else {
					pushNotificationBundle.putBoolean("User navigated from Settings Screen", true);
				}
				currentFragment.setArguments(pushNotificationBundle);
				title = getActivity().getResources().getString(R.string.my_account_label);
				updateTabStyles(false, true, false);
				break;

			// This case sets neither currentFragment nor title, so the replace below reuses
			// whatever child currentFragment already holds, and is skipped when it holds none.
			// The list is fetched by AddressListTask.
			case 1:
				profileButton.setVisibility(View.VISIBLE);
				myAddressesButton.setVisibility(View.VISIBLE);
				BjsApplication.Companion.getInstance2().tabState = "2";
				// The task is given both this fragment and the activity; the empty array passes it
				// no inputs.
				new AddressListTask(this, getActivity()).execute(new Void[0]);
				break;

			case 2:
				// The rewards tab hides back and settings and leaves the tab buttons as the
				// earlier tabs set them.
				backButton.setVisibility(View.GONE);
				settingsButton.setVisibility(View.GONE);
				BjsApplication.Companion.getInstance2().tabState = "3";
				currentFragment = new BannerHolder();
				Bundle bundle = UiUtils.createBooleanBundle("removeTitleflag", true, "removeTitleflag", true);
				title = getActivity().getResources().getString(R.string.premier_rewards_label);
				updateTabStyles(false, false, true);
				currentFragment.setArguments(bundle);
				break;
		}

		// currentFragment is null here only when case 1 runs before any child was built, or when
		// the index is outside 0 to 2; then no transaction is made.
		if (currentFragment == null) {
			return;
		}
		// The replace goes through the host activity's manager, not this fragment's child manager,
		// and commit schedules it to run later on the main thread rather than at once.
		FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
		FragmentTransaction transactionRef = fragmentManager.beginTransaction();
		transactionRef.replace(R.id.fragment_container, currentFragment, null);
		transactionRef.commit();
	}

	public final void updateTabStyles(boolean am_active, boolean mpi_active, boolean pr_active) {
		// The typeface is loaded from the asset on every call. Each of the three buttons then gets
		// it, a fixed label, and an active or inactive background and text colour.
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Bold.ttf");


		myAddressesButton.setTypeface(typeface);
		myAddressesButton.setText("Addresses");
		// The flags map to buttons in order: addresses, profile, rewards. Any number of them may
		// be true, though the callers here pass at most one.
		if (am_active) {
			myAddressesButton.setBackgroundResource(R.drawable.active_tab_background);
			myAddressesButton.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			myAddressesButton.setBackgroundResource(R.drawable.inactive_tab_background);
			myAddressesButton.setTextColor(Color.parseColor("#b02c30"));
		}


		profileButton.setTypeface(typeface);
		profileButton.setText("Profile");
		if (mpi_active) {
			profileButton.setBackgroundResource(R.drawable.active_tab_background);
			profileButton.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			profileButton.setBackgroundResource(R.drawable.inactive_tab_background);
			profileButton.setTextColor(Color.parseColor("#b02c30"));
		}

		rewardsButton.setTypeface(typeface);
		rewardsButton.setText("Rewards & Offers");
		if (pr_active) {
			rewardsButton.setBackgroundResource(R.drawable.active_tab_background);
			rewardsButton.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			// The inactive rewards tab uses its own highlighted background, unlike the other two
			// inactive tabs.
			rewardsButton.setBackgroundResource(R.drawable.inactive_tab_background_highlighted_for_premier);
			rewardsButton.setTextColor(Color.parseColor("#b02c30"));
		}

	}

}
