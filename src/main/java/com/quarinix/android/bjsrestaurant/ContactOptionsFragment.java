/*
 * Builds a screen with three ways to continue: an account, a check-in mode or guest checkout. Each
 * button gets a GuestCheckoutClickListener holding this fragment. While the fragment is resumed, a
 * static content layout on BjsMainActivity is hidden and the action bar is shown with an up arrow.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners3.GuestCheckoutClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

public class ContactOptionsFragment extends Fragment {

    public Fragment parentFragment;


    @Override
    public void onResume() {
        super.onResume();
        // The static field may not be set yet, so it is checked before hiding. The hide repeats on
        // every resume, not only on first creation.
        if (BjsMainActivity.contentLayout != null) {

            BjsMainActivity.contentLayout.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rw_fragment_guest_chk_options, container,
                false);


        TextView headerText = (TextView) view.findViewById(R.id.txtHeader);

        TextView txtSubheader = (TextView) view.findViewById(R.id.txtSubheader);
        TextView txtMsgSubText2 = (TextView) view.findViewById(R.id.txtMsgSubText2);

        Button btnAccount = (Button) view.findViewById(R.id.btnAccount);
        Button btnCheckInMode = (Button) view.findViewById(R.id.btnCheckInMode);
        Button btnGuestCheckout = (Button) view.findViewById(R.id.btnGuestCheckout);

        TextView txtSubHeader = (TextView) view.findViewById(R.id.txtSubHeader);


        // Each button gets its own listener instance carrying this fragment and a distinct code: 0
        // for account, 1 for check-in mode, 2 for guest checkout.
        btnAccount.setOnClickListener(new GuestCheckoutClickListener(this, 0));
        btnCheckInMode.setOnClickListener(new GuestCheckoutClickListener(this, 1));
        btnGuestCheckout.setOnClickListener(new GuestCheckoutClickListener(this, 2));

        // The host must be an AppCompatActivity, or the cast throws ClassCastException. The action bar
        // is shown with the up arrow.
        ActionBar ab = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        // getSupportActionBar returns null when the host has no support action bar, so the
        // activity's theme must provide one for these calls to work.
        ab.show();
        ab.setDisplayHomeAsUpEnabled(true);


        return view;
    }


}
