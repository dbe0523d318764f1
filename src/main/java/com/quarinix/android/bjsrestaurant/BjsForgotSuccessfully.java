/*
 * Shows the confirmation after a password reset request, with one OK button that returns to the
 * welcome screen. The button's bold typeface replaces the book typeface set on it just before.
 */
package com.quarinix.android.bjsrestaurant;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import java.util.Objects;

public class BjsForgotSuccessfully extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.bjs_sucessfullysubmited, container, false);
        Button btn_Submit = view.findViewById(R.id.btn_OK);
        Typeface tfg = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Book.ttf");
        btn_Submit.setTypeface(tfg);
        Typeface tfgb = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        btn_Submit.setTypeface(tfgb);
        // OK replaces the shared frame_container with a new welcome screen, tagged with the
        // newlogintag string resource. No back-stack entry is added here.
        btn_Submit.setOnClickListener(v -> {
            BjsWelcomeScreenFragment settingsFragment = new BjsWelcomeScreenFragment();// WELCOME SCREEN

            getFragmentManager().beginTransaction().replace(R.id.frame_container, settingsFragment, getActivity().getResources().getString(R.string.newlogintag)).commit();
        });
        return view;
    }
}
