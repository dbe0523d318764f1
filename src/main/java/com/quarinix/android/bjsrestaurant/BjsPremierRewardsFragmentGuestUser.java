package com.quarinix.android.bjsrestaurant;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.login.BjsLoginScreenFragment;
import com.quarinix.android.signup.BjsSignUpFragment;

public class BjsPremierRewardsFragmentGuestUser extends Fragment {
    /**
     * Reassigned on each button click; it holds only the manager for the most recent navigation.
     */
    private FragmentManager fragmentManager;
    /**
     * Holds only the most recently opened target screen and is overwritten by each navigation
     * method.
     */
    private Fragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is not attached to the container, because the fragment manager adds it
        // itself.
        View view = inflater.inflate(R.layout.fragment_bjs_premier_rewards_fragment_guest_user, container, false);
        intializeView(view);
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        // Both flags together make the action bar show an up arrow while this screen is displayed.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (BjsMainActivity.Companion.getCopyrigths() != null) {
            BjsMainActivity.Companion.getCopyrigths().setVisibility(View.GONE);
        }
    }

    private void intializeView(View view) {
        // Both fonts are loaded from the app's assets each time the view is built.
        Typeface typeFaceGothamBook = Typeface.createFromAsset(requireActivity().getAssets(), "Gotham-Book.ttf");
        Typeface typeFaceGothamBold = Typeface.createFromAsset(requireActivity().getAssets(), "Gotham-Bold.ttf");
        TextView registerOneProfileTextView = (TextView) view.findViewById(R.id.register_premier_id);
        TextView getYourReadyTextView = (TextView) view.findViewById(R.id.free_pizookie_text_id);
        TextView alreadyHaveAnAccountTextView = (TextView) view.findViewById(R.id.existing_account_id);
        Button findYourAccountButton = (Button) view.findViewById(R.id.find_your_account);
        Button login = (Button) view.findViewById(R.id.go_to_login);
        Button createAccount = (Button) view.findViewById(R.id.create_account);
        TextView headerTextView = (TextView) view.findViewById(R.id.header_tv);
        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        registerOneProfileTextView.setTypeface(typeFaceGothamBold);
        getYourReadyTextView.setTypeface(typeFaceGothamBold);
        // Only the existing-account prompt uses the book weight; every other styled view uses
        // bold.
        alreadyHaveAnAccountTextView.setTypeface(typeFaceGothamBook);
        findYourAccountButton.setTypeface(typeFaceGothamBold);
        login.setTypeface(typeFaceGothamBold);
        createAccount.setTypeface(typeFaceGothamBold);
        headerTextView.setTypeface(typeFaceGothamBold);
        // Each button opens a separate target screen, but all three go through the same
        // replace-and-back-stack sequence.
        findYourAccountButton.setOnClickListener(v -> navigateToFindMyAccountScreen());
        login.setOnClickListener(v -> navigateToLoginScreen());
        createAccount.setOnClickListener(v -> navigateToCreateAccountScreen());
    }

    private void navigateToFindMyAccountScreen() {
        fragment = new BjsFindMyAccountFragment();
        fragmentManager = getFragmentManager();
        // All three navigation methods use the same back stack name, "guestCheckoutLogin", so the
        // entries are indistinguishable by name.
        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("guestCheckoutLogin").commit();
    }

    private void navigateToLoginScreen() {
        fragment = new BjsLoginScreenFragment();
        fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("guestCheckoutLogin").commit();
    }

    private void navigateToCreateAccountScreen() {
        fragment = new BjsSignUpFragment();
        fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("guestCheckoutLogin").commit();
    }
}
