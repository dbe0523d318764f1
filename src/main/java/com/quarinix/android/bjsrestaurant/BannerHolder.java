package com.quarinix.android.bjsrestaurant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The rewards tab of AccountTabsFragment: the rewards list (RewardsFragment, given this tab's
 * arguments) above a banner that lists the rewards applied so far and holds the apply button.
 * The banner's views are static because the rewards list and its click handlers update them.
 */
public class BannerHolder extends Fragment {

    public static View banner;
    public static View bannerContainer;
    public static ListView bannerList;
    /** The apply button; bannerButton and applyButton are the same view. */
    public static Button bannerButton;
    public static Button applyButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.banner_holder, container, false);
        banner = view.findViewById(R.id.banner_holder_banner);
        bannerContainer = view.findViewById(R.id.banner_holder_container);
        bannerList = view.findViewById(R.id.banner_holder_list);
        bannerButton = view.findViewById(R.id.banner_holder_apply);
        applyButton = bannerButton;
        bannerButton.setClickable(false);
        // The applied rewards stay in RewardsFragment.appliedRewards; applying returns to the
        // screen that opened the rewards, which reads them from there.
        bannerButton.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        if (savedInstanceState == null) {
            RewardsFragment rewards = new RewardsFragment();
            rewards.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().replace(R.id.banner_holder_rewards, rewards).commit();
        }
        return view;
    }
}
