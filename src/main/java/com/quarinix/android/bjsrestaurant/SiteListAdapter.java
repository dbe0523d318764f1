/*
 * Binds restaurant sites to list rows for RestaurantListFragment, inflating a fresh row for every
 * position. Each row shows a 1-based counter, name, address, phone, distance truncated to one
 * decimal and the day's hours from the fragment, plus an event bar whose title becomes an opening
 * notice for sites whose open date has not been reached. getView also writes shared state: the
 * event fields on this adapter, fragment.selectedSite, and the static currentDay and hoursText on
 * RestaurantListFragment, all left holding the most recently bound row.
 */
package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.carousel.ClickHandler;
import listeners.SiteClickListener;

import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;

public final class SiteListAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy; getCount and getItem read it directly.
     */
    public final ArrayList sites;
    /**
     * Fields rather than locals, overwritten by each getView call.
     */
    public String eventButtonColor, eventButtonTitle, eventDesc, eventTitle;

    public final RestaurantListFragment fragment;

    public SiteListAdapter(RestaurantListFragment frag, ArrayList list) {
        super();
        fragment = frag;
        sites = list;
    }

    @Override
    public long getItemId(final int pos) {
        return pos;
    }

    @Override
    public Object getItem(final int pos) {
        return sites.get(pos);
    }

    @Override
    public int getCount() {
        return sites.size();
    }

    @Override
    public View getView(final int pos, View view, final ViewGroup parent) {
        eventButtonColor = ((SiteEntity) sites.get(pos)).getEventButtonColor();
        eventButtonTitle = ((SiteEntity) sites.get(pos)).getEventButtonTitle();
        eventDesc = ((SiteEntity) sites.get(pos)).getEventDesc();
        eventTitle = ((SiteEntity) sites.get(pos)).getEventTitle();

        // Tinting needs all four event strings non-empty, a stricter rule than the bar visibility
        // check further down.
        if (eventButtonColor != null && eventButtonTitle != null
                && eventDesc != null && eventTitle != null
                && !TextUtils.isEmpty(eventButtonColor)
                && !TextUtils.isEmpty(eventButtonTitle)
                && !TextUtils.isEmpty(eventDesc)
                && !TextUtils.isEmpty(eventTitle)) {

            eventButtonColor = ((SiteEntity) sites.get(pos)).getEventButtonColor();

            // tint the event icon drawable with the event's button color
            try {
                // Accepts forms such as "#FF0000"; an unparsable string is logged and the tint
                // skipped.
                final int parseColor = Color.parseColor(eventButtonColor);
                fragment.getResources().getDrawable(2131231300).setColorFilter(parseColor, PorterDuff.Mode.SRC_ATOP);
            } catch (final Exception ex) {
                fragment.logger.log(Level.INFO,
                        "Unexpected Exception in processing!", ex);
            }

        }
        final LayoutInflater inflate = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The recycled view passed in is ignored, so each call inflates a new row with no parent.
        view = inflate.inflate(R.layout.restaurant_row_layout, null);

        final ImageView offerstatus = view.findViewById(R.id.img_offerstatus);
        final LinearLayout panelStatus = view.findViewById(R.id.panelStatus);
        // Points at this row's site for the open-date checks below.
        fragment.selectedSite = ((SiteEntity) sites.get(pos));

        try {
            // Not-yet-open sites get the closed status background; the offer icon is hidden either
            // way.
            if (!OrderHelper.isOpenDateReached(fragment.selectedSite.getDateOpened())) {
                offerstatus.setVisibility(View.GONE);
                panelStatus.setBackgroundResource(R.drawable.rest_status_closed);
            } else {
                offerstatus.setVisibility(View.GONE);
            }

        } catch (final Exception ex) {
            fragment.logger.log(Level.INFO,
                    "Unexpected Exception in processing!", ex);
        }
        final FrameLayout address = view.findViewById(R.id.address_bar);
        final RelativeLayout event = view.findViewById(R.id.event_bar);

        // Hidden by default; shown below only when event strings are present.
        event.setVisibility(View.GONE);
        final TextView location_title = view.findViewById(R.id.location_title);
        final TextView eventTime = view.findViewById(R.id.eventTime);

        location_title.setTypeface(fragment.fontCondensed);

        eventTime.setText(((SiteEntity) sites.get(pos)).getWaitTime());
        try {


            // Even positions, starting with the first row, are white; odd ones use the list
            // background.
            if ((pos % 2) == 0) {
                address.setBackgroundColor(Color.WHITE);

            } else {
                address.setBackgroundResource(R.drawable.service_list_bg);
            }


            final TextView count = view.findViewById(R.id.counter);
            final TextView tvAddress = view.findViewById(R.id.address);
            final TextView tvStoreName = view.findViewById(R.id.locationname);
            final TextView phone = view.findViewById(R.id.phone);
            final TextView miles = view.findViewById(R.id.riddleCompletion);
            final TextView OPEN = view.findViewById(R.id.open);

            tvAddress.setTypeface(fragment.fontMedium);
            count.setTypeface(fragment.fontBold);
            tvStoreName.setTypeface(fragment.fontBold);
            OPEN.setTypeface(fragment.fontMedium);
            // Position 0 shows "1.".
            count.setText(String.format("%d.",
                    pos + 1));

            // Weekday name in English plus "Time", e.g. "MondayTime". This is what getHoursText
            // receives.
            RestaurantListFragment.currentDay = new SimpleDateFormat(
                    "EEEE", Locale.ENGLISH).format(new Date())+ "Time";

            if (eventButtonColor != null) {
                if (eventButtonTitle != null) {
                    if (eventDesc != null) {
                        if (eventTitle != null) {

                            // Hidden only when all four are empty, so any one non-empty string
                            // shows the bar; any null leaves it hidden.
                            if (eventButtonColor.equalsIgnoreCase("")
                                    && eventButtonTitle.equalsIgnoreCase("")
                                    && eventDesc.equalsIgnoreCase("") &&
                                    eventTitle.equalsIgnoreCase("")) {
                                event.setVisibility(View.GONE);
                            } else {
                                event.setVisibility(View.VISIBLE);

                                if (OrderHelper.isOpenDateReached(fragment.selectedSite.getDateOpened())) {
                                    location_title.setText(eventTitle);
                                } else {

                                    final String codeDate = OrderHelper.toShortDate(fragment.selectedSite.getDateOpened());
                                    location_title.setText("New Location Opening " + AppUtils.Companion.formatOpeningDate(codeDate));
                                }
                            }
                        }
                    }
                }
            }

            // The text is also kept in the static hoursText.
            OPEN.setText(RestaurantListFragment.hoursText = fragment.getHoursText(pos, RestaurantListFragment.currentDay));

            String val = String.valueOf(((SiteEntity) sites.get(pos))
                    .getMiles());
            // Truncates rather than rounds: 3.789 gives "3.7" and "(3.7 Miles)"; without a dot the
            // miles text is left as laid out.
            int q = val.indexOf(".");
            if (q > -1) {
                final String num = val.substring(0, q + 2);
                val = num;
                final String param = val + " Miles";
                miles.setText("(" + param + ")");
            }

            tvAddress.setText(((SiteEntity) sites.get(pos)).getAddress() + ", " + ((SiteEntity) sites.get(pos)).getCity() + ", " + ((SiteEntity) sites.get(pos)).getState());

            tvStoreName.setText(((SiteEntity) sites.get(pos)).getSiteName() + "");
            phone.setTypeface(fragment.fontRegular);
            phone.setText(((SiteEntity) sites.get(pos)).getPhone());
            phone.setOnClickListener(new SiteClickListener(this, pos, 0));

            view.setOnClickListener(new SiteClickListener(this, pos, 1));


        } catch (final Exception ex) {
            fragment.logger.log(Level.INFO,
                    "Unexpected Exception in processing!", ex);
        }

        // Set outside the try so the event bar gets its listener even when binding failed.
        event.setOnClickListener(new ClickHandler(this, location_title, pos, 6));


        return view;
    }
}
