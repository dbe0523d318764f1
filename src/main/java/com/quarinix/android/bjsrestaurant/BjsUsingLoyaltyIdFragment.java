package com.quarinix.android.bjsrestaurant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.signup.BjsSignUpFragment;

public class BjsUsingLoyaltyIdFragment extends Fragment {

    public BjsUsingLoyaltyIdFragment() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {

        View myview = inflater.inflate(R.layout.usingloyltylogin, container,
                false);
        Button btnReg = (Button) myview.findViewById(R.id.btu_reg);
        Button btnNothankU = (Button) myview.findViewById(R.id.nothnx);


        btnReg.setOnClickListener(view -> {
            Fragment fragment = new BjsSignUpFragment();
            FragmentManager fragmentManager = getFragmentManager();
            // The tag comes from the registration string resource, so other code can find this
            // screen by that tag.
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, getActivity().getString(R.string.registeration_fragment)).addToBackStack(null).commit();
        });
        btnNothankU.setOnClickListener(view -> {
            Fragment fragment = new BjsMainMenuFragment();
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "home").addToBackStack(null).commit();

        });
        BjsMainActivity.Companion.getCopyrigths().setVisibility(View.GONE);
        return myview;
    }

}
