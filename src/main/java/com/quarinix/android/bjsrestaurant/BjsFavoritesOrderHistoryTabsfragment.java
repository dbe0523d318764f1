/*
 * Hosts two tabs, favorites and order history, as two buttons over a child container. displayView
 * swaps the child fragment and the red and white button images together, so the red button always
 * marks the tab on show. The order history tab is shown first, and each tap swaps in a fresh child
 * fragment.
 */
package com.quarinix.android.bjsrestaurant;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

public class BjsFavoritesOrderHistoryTabsfragment extends Fragment {

    private Button mCObjFavorite;
    private Button objOrderHistory;
    /**
     * These position values match the case labels 0 and 1 in displayView.
     */
    private final int positionFavFragment = 0;
    private final int orderHistoryPosition = 1;
    /**
     * A single Bundle is created per view and handed to every child fragment as its arguments.
     */
    private Bundle bundle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorites_orderhistory_tabs, container, false);
        ((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Typeface tfgB = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Bold.ttf");
        this.bundle = new Bundle();

        mCObjFavorite = view.findViewById(R.id.btu_favorites);
        objOrderHistory = view.findViewById(R.id.btu_orderhistory);

        TextView txt_welcome = view.findViewById(R.id.txt_Welcome);
        txt_welcome.setText("History And Favorites");

        mCObjFavorite.setBackgroundResource(R.drawable.saved_favorities_red);
        objOrderHistory.setBackgroundResource(R.drawable.change_order_history_white);
        txt_welcome.setTypeface(tfgB);

        // Opens on order history, which replaces the favorites-red images set just above with
        // history-red ones.
        displayView(orderHistoryPosition);


        mCObjFavorite.setOnClickListener(v -> displayView(positionFavFragment));

        objOrderHistory.setOnClickListener(v -> displayView(orderHistoryPosition));


        return view;
    }

    /**
     * Builds a new child fragment for the given position each time it is called, so a tab's
     * earlier state is not kept between switches.
     */
    private void displayView(int position) {
        Fragment fragment = null;
        // Every child gets the shared bundle with HideHeader set to "Hide".
        bundle.putString("HideHeader", "Hide");

        // Position 0 gives OrderDetailsFragment with favorites marked red, and 1 gives
        // BjsOrderHistoryFragment with history marked red. Any other value leaves fragment null,
        // and nothing is replaced.
        switch (position) {
            case 0:
                fragment = new OrderDetailsFragment();
                mCObjFavorite.setBackgroundResource(R.drawable.saved_favorities_red);
                objOrderHistory.setBackgroundResource(R.drawable.change_order_history_white);
                break;

            case 1:
                fragment = new BjsOrderHistoryFragment();
                mCObjFavorite.setBackgroundResource(R.drawable.saved_favorities_white);
                objOrderHistory.setBackgroundResource(R.drawable.change_order_history_red);
                break;


        }
        if (fragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            fragment.setArguments(bundle);
            // The child fragment manager places the tab inside this fragment's own frame.
            // disallowAddToBackStack keeps tab switches out of the back stack.
            fragmentManager.beginTransaction().replace(R.id.frame_fav_orderhisory, fragment).disallowAddToBackStack().commit();
        }

    }


}
