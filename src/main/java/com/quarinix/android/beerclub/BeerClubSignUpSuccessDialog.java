package com.quarinix.android.beerclub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quarinix.android.bjsrestaurant.R;

/**
 * Tells a new member that the beer-club sign-up went through; shown once over the pickup screen.
 */
public class BeerClubSignUpSuccessDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "BeerClubSignUpSuccessDialog";

    public static BeerClubSignUpSuccessDialog getInstance() {
        return new BeerClubSignUpSuccessDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beer_club_sign_up_success, container);
        view.findViewById(R.id.close_image_view).setOnClickListener(this);
        view.findViewById(R.id.continue_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
