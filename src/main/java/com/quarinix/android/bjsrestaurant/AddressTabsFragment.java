/*
 * Shows a tab screen with profile, addresses and rewards tabs plus a settings button, each wired
 * to a ClickHandler that carries the button's index. onCreateView reads the stored ids and the
 * IsFRomReward argument, then restores the tab recorded in the application-wide tabState, or the
 * profile tab when it is unset. showTab writes the new tab back to tabState. For tabs 0 and 2 it
 * builds the child fragment and restyles the buttons through updateTabStyles; tab 1 goes to
 * AddressListLoadTask. showTab then commits a transaction through the fragment manager that holds
 * this fragment. The back button lives in a static field that onDestroy clears.
 */
package com.quarinix.android.bjsrestaurant;

import androidx.fragment.app.FragmentTransaction;
import app.dispatch2.BaseActivity;
import app.listeners3.AddressListLoadTask;
import app.listeners3.ClickHandler;
import app.listeners3.AccountInfoFragment;
import app.menu2.UiUtils;
import com.quarinix.android.utils.PreferenceStore;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.logging.Logger;

@SuppressLint("UseRequireInsteadOfGet")
public class AddressTabsFragment extends Fragment {

	public final Logger logger = Logger.getLogger(AddressTabsFragment.class.getName());

	/**
	 * Static, so every instance shares it and each onCreateView overwrites it with its own view's
	 * button; it is cleared in onDestroy.
	 */
	public static ImageButton backButton;
	public Button settingsButton;
	public Button profileButton;
	public Button myAddressesButton;

	public Button rewardsButton;
	public String customerId;
	public String loyaltyId;

	/**
	 * Kept between showTab calls, so tab 1, which builds no child, replaces with whichever child
	 * the last profile or rewards call built.
	 */
	public Fragment currentFragment = null;
	public ArrayList fragments = new ArrayList();

	/**
	 * Set only by tabs 0 and 2, and null until one of them runs.
	 */
	public String title;
	public boolean isFromSettings;
	/**
	 * Stays false when no arguments are passed.
	 */
	public boolean isFromReward;
	public boolean isFromAccount;


	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.screen_dispatch_menuitem_address, container, false);
		// Each id is null when its key is absent from the preference store.
		loyaltyId = PreferenceStore.getMemoryPrefsForBeerClub(getActivity()).getString("loyltyid", null);
		customerId =  PreferenceStore.getMemoryPrefsForBeerClub(getActivity()).getString("customerid", null);
		// The cast and the action-bar call throw unless the host is a BaseActivity with a support
		// action bar.
		BaseActivity activity = (BaseActivity) getActivity();
		activity.getSupportActionBar().show();

		final Bundle args = getArguments();
		if (null != args) {
			isFromReward = args.getBoolean("IsFRomReward");
		}

		profileButton = (Button) view.findViewById(R.id.tab_item_profile);
		myAddressesButton = (Button) view.findViewById(R.id.tab_item_history);
		rewardsButton = (Button) view.findViewById(R.id.tab_item_reward);
		settingsButton = (Button) view.findViewById(R.id.btn_settings);
		TextView labelView = (TextView) view.findViewById(R.id.tds_tv_title);
		backButton = (ImageButton) view.findViewById(R.id.tds_btn_back);

		Typeface typeFaceMetropolisBold = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Bold.ttf");
		
		labelView.setTypeface(typeFaceMetropolisBold);

		
		backButton.setBackgroundResource(R.drawable.back_icon); 
		// The back button is disabled here and nothing in this class enables it again.
		backButton.setEnabled(false);
		
		// the second argument identifies the clicked button
		profileButton.setOnClickListener(new ClickHandler(this, 0));
		myAddressesButton.setOnClickListener(new ClickHandler(this, 1));
		rewardsButton.setOnClickListener(new ClickHandler(this, 2));
		settingsButton.setOnClickListener(new ClickHandler(this, 3));

		// tabState keeps the last shown tab: "1" profile, "2" addresses, "3" rewards
		if (BjsApplication.Companion.getInstance2().tabState!=null){
			// A tabState other than "1", "2" or "3" matches no branch, so showTab is not called
			// and no transaction is made on creation.
			if (BjsApplication.Companion.getInstance2().tabState.equalsIgnoreCase("1")) {

				showTab(0);
			}else if (BjsApplication.Companion.getInstance2().tabState.equalsIgnoreCase("2"))
			{
				// On a new instance currentFragment is still null here, so this call commits a
				// transaction that replaces nothing.
				showTab(1);
			}
			else  if (BjsApplication.Companion.getInstance2().tabState.equalsIgnoreCase("3"))
			{
				showTab(2);
			}
		}
		else {
			showTab(0);
		}

		return view;
	}

	public final void showTab(final int index) {
		switch (index) {
			case 0:
				// Unlike the rewards tab, this leaves the tab buttons' visibility untouched. It
				// only shows back and hides settings.
				backButton.setVisibility(View.VISIBLE);
				settingsButton.setVisibility(View.GONE);
                BjsApplication.Companion.getInstance2().tabState="1";
				// The profile tab here shows an AccountInfoFragment.
				currentFragment = new AccountInfoFragment();
				final Bundle pushNotificationBundle = new Bundle();
				// Example: IsFRomReward true sends the flag to the child as false; a false or
				// missing argument sends true.
				if (isFromReward) {
					pushNotificationBundle.putBoolean("User navigated from Settings Screen", false);
				}
				else
				{
					pushNotificationBundle.putBoolean("User navigated from Settings Screen", true);
				}
				currentFragment.setArguments(pushNotificationBundle);
				title = getActivity().getResources().getString(R.string.my_account_label);
				updateTabStyles(false, true, false);
				break;

			case 1:
				BjsApplication.Companion.getInstance2().tabState="2";
				// Unlike tabs 0 and 2, this case changes no button visibility or style.
				new AddressListLoadTask(AddressTabsFragment.this, getActivity()).execute(new Void[0]);
				break;

			case 2:
				backButton.setVisibility(View.GONE);
				settingsButton.setVisibility(View.GONE);
				BjsApplication.Companion.getInstance2().tabState="3";
				currentFragment = new BannerHolder();
				Bundle bundle =  UiUtils.createBooleanBundle("removeTitleflag",true,"removeTitleflag",true);
				title = getActivity().getResources().getString(R.string.premier_rewards_label);
				updateTabStyles(false, false, true);
				currentFragment.setArguments(bundle);
				break;
		}

		// This is the manager that holds this fragment, not its child manager. The commit runs
		// later rather than at once.
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transactionRef = fragmentManager.beginTransaction();
		// When currentFragment is null the replace is skipped, but the empty transaction is still
		// committed.
		if (currentFragment != null) {
			transactionRef.replace( R.id.fragment_container, currentFragment, null);
		}
		transactionRef.commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared static field so it no longer holds a button from a destroyed view.
		backButton = null;
	}

	public final void updateTabStyles(boolean am_active, boolean mpi_active, boolean pr_active) {
		// The typeface is loaded afresh on each call. The three flags select the addresses,
		// profile and rewards styles, in that order.
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Metropolis-Bold.ttf");


			myAddressesButton.setTypeface(typeface);
			myAddressesButton.setText("My Addresses");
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
				// The inactive rewards tab has its own highlighted background, unlike the other
				// two inactive tabs.
				rewardsButton.setBackgroundResource(R.drawable.inactive_tab_background_highlighted_for_premier);
				rewardsButton.setTextColor(Color.parseColor("#b02c30"));
			}
		
	}




}
