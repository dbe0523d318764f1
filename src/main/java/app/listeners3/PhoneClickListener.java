/*
 * Opens the phone dialer with the phone number of one site from the map list. Every branch builds
 * the same DIAL intent from the site's phone string, or shows a short "not valid" toast when the
 * phone is null. Indexes 0 to 2 run this without protection; any other index runs it in a try
 * block and shows "unable to open dialer" if starting the activity throws.
 */
package app.listeners3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.MapListFragment;

public final class PhoneClickListener implements View.OnClickListener {
    /**
     * Chooses the switch branch; only values other than 0, 1 and 2 reach the exception-guarded
     * path.
     */
    public final int index;
    public final MapListFragment label;
    public final SiteEntity site;

    public PhoneClickListener(MapListFragment mapListFragment, SiteEntity SiteEntity, int i) {
        this.index = i;
        this.label = mapListFragment;
        this.site = SiteEntity;
    }

    @Override
    public final void onClick(View v) {
        MapListFragment mapListFragment;
        SiteEntity siteEntity;

        switch (this.index) {
            case 0:
                mapListFragment = this.label;
                siteEntity = this.site;
                if (siteEntity.getPhone() != null) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place a call. The phone string is given to Uri.parse exactly as stored.
                    mapListFragment.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(siteEntity.getPhone())));
                    return;
                }
                // Only null is rejected here; an empty string still goes to the dialer.
                Toast.makeText(mapListFragment.getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                mapListFragment = this.label;
                siteEntity = this.site;
                if (siteEntity.getPhone() != null) {
                    mapListFragment.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(siteEntity.getPhone())));
                    return;
                }
                Toast.makeText(mapListFragment.getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                mapListFragment = this.label;
                siteEntity = this.site;
                if (siteEntity.getPhone() != null) {
                    mapListFragment.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(siteEntity.getPhone())));
                    return;
                }
                Toast.makeText(mapListFragment.getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
                return;
            default:
                siteEntity = this.site;
                mapListFragment = this.label;
                // Exceptions here, such as no activity handling the intent or a detached fragment,
                // are caught and a message is shown.
                try {
                    if (siteEntity.getPhone() != null) {
                        mapListFragment.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(siteEntity.getPhone())));
                        return;
                    }
                    Toast.makeText(mapListFragment.getActivity(), "phone no is not valid", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // The toast uses the clicked view's context, not the fragment's activity.
                    Toast.makeText(v.getContext(), "unable to open dialer", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
