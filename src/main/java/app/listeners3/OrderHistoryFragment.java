/*
 * Shows a tabbed order history screen. onCreateView inflates the layout, creates the shared args
 * bundle, registers a TabSelectionListener on the tab layout and shows position 1. showTab swaps
 * the child fragment in the tab container and needs args to exist, so it must not run before
 * onCreateView.
 */
package app.listeners3;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.tabs.TabLayout;
import com.quarinix.android.bjsrestaurant.BjsOrderHistoryFragment;
import com.quarinix.android.bjsrestaurant.OrderDetailsFragment;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Objects;
import com.quarinix.android.bjsrestaurant.R;

@SuppressLint("UseRequireInsteadOfGet")
public class OrderHistoryFragment extends Fragment {
    /**
     * Created in onCreateView and set as the arguments of every child that showTab creates.
     */
    public Bundle args;

    /**
     * Position 0 shows OrderDetailsFragment and 1 shows BjsOrderHistoryFragment; any other position changes
     * nothing.
     */
    public final void showTab(int position) {
        // Every child receives HideHeader set to Hide; before onCreateView has run, args is null
        // and this call throws.
        this.args.putString("HideHeader", "Hide");
        Fragment newFragment;
        if (position != 0) {
            if (position != 1) {
                newFragment = null;
            } else {
                newFragment = new BjsOrderHistoryFragment();
            }
        } else {
            newFragment = new OrderDetailsFragment();
        }
        if (newFragment != null) {
            // Uses the fragment manager that this fragment belongs to, not its child manager.
            FragmentManager manager = getFragmentManager();
            newFragment.setArguments(this.args);
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.frame_fav_orderhisory, newFragment, null);
            // Allows the commit after the activity has saved its state, but the change can then be
            // lost if that state is restored.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorites_orderhistory_tabs, container, false);
        FragmentActivity activity = getActivity();
        // Throws NullPointerException when the fragment is not attached to an activity; the cast
        // below needs an AppCompatActivity.
        Objects.requireNonNull(activity);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.args = new Bundle();
        ((TextView) view.findViewById(R.id.txt_Welcome)).setText("Order History");
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.order_history_tabs);
        TabSelectionListener listener = new TabSelectionListener(this);
        tabLayout.addOnTabSelectedListener(listener);
        // Opens on position 1, BjsOrderHistoryFragment; no tab in tabLayout is selected here.
        showTab(1);
        return view;
    }
}
