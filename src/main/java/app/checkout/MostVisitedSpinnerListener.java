/*
 * Reacts to a choice in the most-visited location spinner of PaymentCardFragment. While the
 * fragment's renewalEnabled is true and a siteId is already set, the next selection clears
 * renewalEnabled, looks up that siteId among the database's most-visited locations and posts a
 * DeferredAction for its index, ignoring the chosen position. Otherwise position 0 hides binding.b
 * and clears siteId. Any later position shows binding.b, stores the matching location's siteId and
 * asks the fragment to load its tax and charge. Exceptions in this work are logged, not thrown.
 */
package app.checkout;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.listeners.DeferredAction;
import app.ui.binding.FragmentBinding;

import com.quarinix.android.bjsentities.MostVisitedEntity;
import com.quarinix.android.db.BjsDBOpenHelper;
import com.quarinix.android.utils.AppUtils;

import java.util.List;
import java.util.logging.Level;

import kotlin.jvm.internal.Intrinsics;

public final class MostVisitedSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final PaymentCardFragment fragment;

    public MostVisitedSpinnerListener(PaymentCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        PaymentCardFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(adapterView, "adapterView");

        try {
            FragmentBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.p.setBackgroundResource(2131231501);
            Boolean renewalEnabled = fragment.renewalEnabled;
            // A null renewalEnabled makes checkNotNull throw, which the catch at the end logs, so
            // nothing else in the method runs.
            Intrinsics.checkNotNull(renewalEnabled);
            int checkPosition = 0;
            if (renewalEnabled && !TextUtils.isEmpty(fragment.siteId)) {
                // Clearing the flag first means this restore path runs at most once while it stays
                // false; later selections take the spinner-position path below.
                fragment.renewalEnabled = false;
                BjsDBOpenHelper dbHelper = fragment.dbHelper;
                Intrinsics.checkNotNull(dbHelper);
                int size = dbHelper.getAllMostVisitedBeerClubLocation().size();
                for (; checkPosition < size; checkPosition++) {
                    BjsDBOpenHelper siteHelper = fragment.dbHelper;
                    Intrinsics.checkNotNull(siteHelper);
                    // Locations are matched by siteId with equals. The loop index is a list index,
                    // not a spinner position, and if nothing matches the method returns with
                    // nothing posted.
                    if (((MostVisitedEntity) siteHelper.getAllMostVisitedBeerClubLocation().get(checkPosition)).getSiteId()
                            .equals(fragment.siteId)) {
                        BjsDBOpenHelper addressHelper = fragment.dbHelper;
                        Intrinsics.checkNotNull(addressHelper);
                        // A null address for the matched location throws here, before anything is
                        // posted.
                        Intrinsics.checkNotNullExpressionValue(((MostVisitedEntity) addressHelper.getAllMostVisitedBeerClubLocation().get(checkPosition))
                                .getMostVisitedAddress(), "getMostVisitedAddress(...)");
                        // The no-argument Handler uses the calling thread's Looper. The action
                        // receives the fragment, the list index and 3, and runs after 5 ms.
                        new Handler().postDelayed(new DeferredAction(fragment, checkPosition, 3), 5L);
                        return;
                    }
                }
                return;
            }

            binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.p.getItemAtPosition(position).toString();
            binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Position 0, the entry before any location, hides binding.b and sets siteId to an
            // empty string. The empty siteId also keeps the restore path above from running on the
            // next selection.
            if (position < 1) {
                binding.b.setVisibility(View.GONE);
                fragment.siteId = "";
                return;
            }
            binding.b.setVisibility(View.VISIBLE);
            BjsDBOpenHelper dbHelper = fragment.dbHelper;
            Intrinsics.checkNotNull(dbHelper);
            List<MostVisitedEntity> locations = dbHelper.getAllMostVisitedBeerClubLocation();
            // the first spinner entry is not a location
            int index = position - 1;
            // Position 0 is handled above. Position 3 maps to list index 2.
            fragment.siteId = locations.get(index).getSiteId();
            dbHelper = fragment.dbHelper;
            Intrinsics.checkNotNull(dbHelper);
            ((MostVisitedEntity) dbHelper.getAllMostVisitedBeerClubLocation().get(index)).getBeerClubAvailable();
            String siteId = fragment.siteId;
            Intrinsics.checkNotNull(siteId);
            fragment.loadSiteTaxAndCharge(siteId);
        } catch (Exception e) {
            AppUtils.helper.getClass();
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * No selection needs no action; only the parameter is checked.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        Intrinsics.checkNotNullParameter(adapterView, "adapterView");
    }
}
