/*
 * Shows the confirmation dialog after a rewards sign-up, filled in by onCreateView and sized in
 * onResume to most of the screen. The view setup applies fonts from the app's assets and shows or
 * hides the beer club promotion according to its availability flag. Every button is routed to this
 * fragment's onClick. The close and continue buttons dismiss the dialog, while the beer club
 * button opens the beer club sign-up fragment in the host's frame container and then dismisses.
 */
package com.quarinix.android.signup;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.beerclub.BjsBeerClubSignUpFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.Utility;
import com.quarinix.android.utils.PicassoTrustAll;

public class PremierRewardsSignUpSuccessDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "PremierRewardsSignUpSuccessDialog";

    public PremierRewardsSignUpSuccessDialog() {
    }

    /**
     * Each call returns a new dialog with no arguments set.
     */
    public static PremierRewardsSignUpSuccessDialog getInstance() {
    return new PremierRewardsSignUpSuccessDialog();
    }

    @Override
    public void onResume() {

        // The window size comes from the display: 98% of the width minus 50 px, and 85% of the
        // height minus 10 px. A 1080×1920 screen therefore gives 1008×1622 after truncation to
        // int.
        WindowManager wm =(WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        double widthD = width*0.98 - 50;
        double heightD = height*0.85 - 10;
        Window window = getDialog().getWindow();
        // Layout, gravity and background are applied only when the dialog has a window.
        if (window != null) {
            window.setLayout((int) widthD,(int) heightD);
            window.setGravity(Gravity.CENTER_VERTICAL);
            window.setBackgroundDrawableResource(R.drawable.dialog_background_tutorial);
        }

        super.onResume();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

       View view = inflater.inflate(R.layout.premier_rewards_sign_up_success, container);
       // getActivity() supplies the asset manager for the fonts, so this setup needs the fragment
       // to be attached.
       initializedView(view ,getActivity());
       return view;
    }

        private void initializedView(View view, Context activity) {
            ImageView closeImageView = view.findViewById(R.id.close_image_view);
            ImageView premierRewardsSuccessImage = view.findViewById(R.id.premier_rewards_success_image);
            Button continueButton = view.findViewById(R.id.continue_button);
            LinearLayout layoutContainer = view.findViewById(R.id.linear_layout);
            LinearLayout beerClubRegisterButton = view.findViewById(R.id.beer_club_register_button);
            TextView thankYouText = view.findViewById(R.id.thank_you_text);
            TextView signUpBC = view.findViewById(R.id.sign_up_bc);
            TextView infoTitle = view.findViewById(R.id.info_title);
            View dividerView = view.findViewById(R.id.view);
            ScrollView scrollViewForBeerImage = view.findViewById(R.id.scroll_beer_image);

            // The fonts are loaded from assets each time the view is built. The title, the
            // thank-you text, the continue button and the sign-up label all get the bold face.
            Typeface customType = Typeface.createFromAsset(activity.getAssets(),
                    "Gotham-Book.ttf");
            Typeface customTypeBold = Typeface.createFromAsset(activity.getAssets(),
                    "Gotham-Bold.ttf");
            Typeface customTypeMedium = Typeface.createFromAsset(activity.getAssets(),
                    "Gotham-Medium.ttf");


            Typeface customTypeBoldValue = Typeface.createFromAsset(activity.getAssets(),
                    "Gotham-Bold.ttf");
            infoTitle.setTypeface(customTypeBoldValue);
            thankYouText.setTypeface(customTypeBold);
            continueButton.setTypeface(customTypeBold);
            signUpBC.setTypeface(customTypeBold);

            // Without the beer club, the image, the register button and the divider are removed.
            // The container switches to full width and content height, so the remaining content
            // fills the dialog's width.
            if (!Utility.INSTANCE.getBeerClubAvailability()) {
                scrollViewForBeerImage.setVisibility(View.GONE);
                beerClubRegisterButton.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);

                ViewGroup.LayoutParams params =
                        layoutContainer.getLayoutParams();

                params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutContainer.setLayoutParams(params);

            } else {
                scrollViewForBeerImage.setVisibility(View.VISIBLE);
                beerClubRegisterButton.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                // The image is loaded only when it will be shown, and the menu placeholder appears
                // while it loads and if loading fails.
                PicassoTrustAll.getInstance()
                        .load("https://services1.menu-service.example/Images/Mobile/PremierRewardsSignUpSuccess.png")
                        .placeholder(R.drawable.menu_placeholder)
                        .error(R.drawable.menu_placeholder)
                        .into(premierRewardsSuccessImage);
            }

            // All three clicks are handled by this fragment's onClick.
            closeImageView.setOnClickListener(this);
            continueButton.setOnClickListener(this);
            beerClubRegisterButton.setOnClickListener(this);

        }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.continue_button:
                dismiss();
            case R.id.close_image_view:
                dismiss();
                break;
            case R.id.beer_club_register_button:
                beerClubSignUp();
                break;
        }
    }

    private void beerClubSignUp() {
        Fragment fragment = new BjsBeerClubSignUpFragment();
        Bundle bundle = new Bundle();
        // The sign-up fragment receives homeScreen set to true in its arguments.
        bundle.putBoolean("homeScreen", true);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction =
         this.getFragmentManager().beginTransaction();
         fragmentTransaction.replace(R.id.frame_container, fragment);
         fragmentTransaction.addToBackStack(null);
         fragmentTransaction.commit();
         dismiss();

    }
}
