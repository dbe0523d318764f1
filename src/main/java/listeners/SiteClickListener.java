package listeners;

import android.view.View;

import app.listeners3.SiteActionListener;

import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.SiteListAdapter;

/**
 * Taps on a row of SiteListAdapter: kind 0 (the phone number) calls the restaurant, kind 1 (the
 * row) chooses the site and offers its actions, unless its opening date is still ahead (the
 * adapter greys such a row; its map marker shows the coming-soon notice instead).
 */
public final class SiteClickListener implements View.OnClickListener {
    public final SiteListAdapter adapter;
    public final int position;
    public final int kind;

    public SiteClickListener(SiteListAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SiteEntity site = (SiteEntity) adapter.sites.get(position);
        if (kind == 0) {
            new SiteActionListener(adapter.fragment, site, 3).onClick(view);
        } else if (OrderHelper.isOpenDateReached(site.getDateOpened())) {
            adapter.fragment.selectSite(site, position, site.getWaitTime(), site.getFindWaitListEntryAvailable());
        }
    }
}
