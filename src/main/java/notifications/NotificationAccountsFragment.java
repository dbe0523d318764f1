/*
 * Backs a notification screen. onCreateView opens the account database helper, reads the stored
 * customer id and device details into public fields, and starts an AccountLoadTask with this
 * fragment as its listener when a network is available. NotificationViewedUpdater reads
 * customerId, deviceUuid and deviceOsVersion from those fields and calls onUpdateComplete on the
 * UI thread. That callback shows an error toast or swaps in AccountInfoFragment. The fields are
 * empty until onCreateView has run.
 */
package notifications;

import app.dispatch2.BaseActivity;
import app.menu2.NotificationListAdapter;
import callbacks.MenuListener;
import app.listeners3.AccountInfoFragment;
import app.combo.ComboItemClickListener;
import app.loyalty.AccountLoadTask;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.MenuAccountListDBHelper;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Silences the lint check that prefers requireActivity() over getActivity(), which this class
 * calls throughout.
 */
@SuppressLint("UseRequireInsteadOfGet")
public class NotificationAccountsFragment extends Fragment implements MenuListener {

    /**
     * Opened in onCreateView, then closed in onUpdateComplete and in onDestroyView.
     */
    public MenuAccountListDBHelper dbHelper;
    public List accounts;
    public ListView listView;
    public NotificationListAdapter adapter;
    /**
     * Taken from the beer club preferences under "customerid", or null if that key is absent; sent
     * as CustomerId by NotificationViewedUpdater.
     */
    public String customerId;
    public TextView emptyView;
    /**
     * Never left null or blank after onCreateView: such values become "0".
     */
    public String mostVisitedLocation;
    public String deviceUuid;
    public String deviceOsVersion;
    public int pendingRequests = 0;

    // Method to open AccountInfoFragment
    public final void openNotificationList() {
        Fragment fragment = new AccountInfoFragment();

        // Pass the data to AccountInfoFragment using arguments
        Bundle args = new Bundle();
        // Tells the target fragment that it was opened from this screen.
        args.putBoolean("IS_FROM_NOTIFICATION_FRAGMENT", true);
        fragment.setArguments(args);

        FragmentManager fragmentManager = this.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Puts the new fragment in the mainLayout3 container. Adding the transaction to the back
        // stack lets Back return to this list.
        fragmentTransaction.replace(R.id.mainLayout3, fragment, null);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * NotificationViewedUpdater passes success as true only when none of its error, failure or 401
     * flags is set.
     */
    @Override
    public final void onUpdateComplete(String errorMessage, boolean success) {
        // Close dbHelper once the update has finished
        dbHelper.close();

        // With success true the message is ignored, even when the updater has set it to a server
        // ResultMessage.
        if (!success) {
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
        } else {
            // Open the AccountInfoFragment
            openNotificationList();
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View inflate = layoutInflater.inflate(R.layout.fragment_notification_location_selection, viewGroup, false);
        ((BaseActivity) Objects.requireNonNull(getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dbHelper = new MenuAccountListDBHelper(getActivity());
        dbHelper.open();
        listView = (ListView) inflate.findViewById(R.id.notification_list);
        emptyView = (TextView) inflate.findViewById(R.id.aav_message);
        accounts = new ArrayList();
        customerId = PreferenceStore.getMemoryPrefsForBeerClub(getActivity()).getString("customerid", null);
        deviceUuid = PreferenceStore.getAndroidId(getActivity());
        deviceOsVersion = PreferenceStore.getDeviceRelease(getActivity());
        // With no network an alert is shown and no load starts, so the list keeps no data.
        if (AppUtils.Companion.isNetworkAvailable(getActivity())) {
            AccountLoadTask accountLoadTask = new AccountLoadTask(getActivity(), customerId);
            accountLoadTask.listener = this;
            accountLoadTask.execute(new Void[0]);
        } else {
            AppUtils.Companion.showNoNetworkAlert(getActivity());
        }
        listView.setOnItemClickListener(new ComboItemClickListener(7, this));
        mostVisitedLocation = PreferenceStore.getMemoryPrefsForRewards(getActivity()).getString("mostvisited_bj_location", "0");
        // Only null, "" and a single space count as blank. For example, " " becomes "0", while a
        // value of two spaces is kept as it is.
        if (mostVisitedLocation == null || mostVisitedLocation.equalsIgnoreCase("") || mostVisitedLocation.equalsIgnoreCase(" ")) {
            mostVisitedLocation = "0";
        }
        return inflate;
    }

    @Override
    public void onDestroyView() {
        // Close the helper opened in onCreateView when the view goes away
        dbHelper.close();
        super.onDestroyView();
    }
}
