/*
 * Renders saved addresses as list rows, one GetAddressList per row, for the owning address-list
 * fragment. getView inflates a row only when no recycled view is given and caches its child views
 * in an AddressViewHolder stored as the view's tag. On every call it rebinds the text, phone, type
 * icon, primary label and colors from the item at that position. Row styling depends on both the
 * item's selected flag and the owner's fromOrderAheadDelivery flag, and each bind attaches fresh
 * edit and delete click listeners that carry the row position back to this adapter.
 */
package com.quarinix.android.bjsrestaurant;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners3.AddressItemClickListener;
import app.listeners3.AddressViewHolder;
import app.ui.AddressParser;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.baseobject.GetAddressList;

import java.util.ArrayList;
import java.util.Objects;

public final class AddressListAdapter extends BaseAdapter {
    /**
     * Used only as the context for color and drawable lookups while binding; inflation and fonts
     * go through the owner's activity instead.
     */
    public final FragmentActivity activity;
    /**
     * Raw list whose elements are cast to GetAddressList on every access; the constructor keeps
     * the caller's reference, so later changes the owner makes to that list show here once
     * notifyDataSetChanged is called.
     */
    public final ArrayList addresses;
    /**
     * Supplies the activity for inflation and font assets, the medium font name, and the
     * fromOrderAheadDelivery flag that picks the selected-row style.
     */
    public final AddressListFragment2 owner;

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public AddressListAdapter(AddressListFragment2 fragment, FragmentActivity activity, ArrayList addresses) {
        this.owner = fragment;
        this.activity = activity;
        this.addresses = addresses;
    }

    @Override
    public final int getCount() {
        return this.addresses.size();
    }

    @Override
    public final Object getItem(int position) {
        // An element that is not a GetAddressList throws ClassCastException here.
        return (GetAddressList) this.addresses.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder addressViewHolder;
        String formattedPhone;
        View view;
        // A null convertView means no recycled row exists, so the layout is inflated and its
        // holder built once; otherwise the cached holder is reused, and every field below must be
        // rebound because it still shows a previous item.
        if (convertView == null) {
            addressViewHolder = new AddressViewHolder();
            Context context = this.owner.getActivity();
            // Fails fast with NullPointerException when the fragment is no longer attached and
            // getActivity returns null.
            Objects.requireNonNull(context);
            // The string is the layout inflater service name; inflating with a null parent means
            // the XML root's layout params are not resolved against the list.
            view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.bjs_addresses_list_items, null);
            // Fonts are loaded from assets only when a new row is created, not on recycled binds.
            Typeface typeface = Typeface.createFromAsset(this.owner.getActivity().getAssets(), "Metropolis-Book.ttf");
            addressViewHolder.nameText = (TextView) view.findViewById(R.id.user_name);
            addressViewHolder.addressText = (TextView) view.findViewById(R.id.address1);
            addressViewHolder.cityText = (TextView) view.findViewById(R.id.city_name);
            addressViewHolder.phoneText = (TextView) view.findViewById(R.id.phone_no);
            addressViewHolder.typeIcon = (ImageView) view.findViewById(R.id.address_image);
            addressViewHolder.editIcon = (ImageView) view.findViewById(R.id.edit_address);
            addressViewHolder.primaryLabel = (TextView) view.findViewById(R.id.primary_address);
            addressViewHolder.container = (RelativeLayout) view.findViewById(R.id.address_layout);
            addressViewHolder.addressText.setTypeface(typeface);
            addressViewHolder.cityText.setTypeface(typeface);
            addressViewHolder.phoneText.setTypeface(typeface);
            addressViewHolder.nameText.setTypeface(Typeface.createFromAsset(this.owner.getActivity().getAssets(), this.owner.mediumFontName));
            addressViewHolder.primaryLabel.setTypeface(Typeface.createFromAsset(this.owner.getActivity().getAssets(), "Metropolis-SemiBold.ttf"));
            addressViewHolder.deleteIcon = (ImageView) view.findViewById(R.id.delete_address);
            // Storing the holder as the tag is what lets the else branch skip findViewById for
            // recycled rows.
            view.setTag(addressViewHolder);
        } else {
            addressViewHolder = (AddressViewHolder) convertView.getTag();
            view = convertView;
        }
        addressViewHolder.nameText.setText(((GetAddressList) this.addresses.get(position)).getAddName());
        // The base address line comes from AddressParser, given address1 and city.
        String addressLine = AddressParser.extractPart(((GetAddressList) this.addresses.get(position)).getAddress1(), ((GetAddressList) this.addresses.get(position)).getCity());
        if (!TextUtils.isEmpty(((GetAddressList) this.addresses.get(position)).getAddress2())) {
            // Address2 is appended after a bare comma with no space, so a base of "12 Main St" and
            // address2 "Apt 4" show as "12 Main St,Apt 4".
            addressViewHolder.addressText.setText(new StringBuilder(addressLine).append(",").append(((GetAddressList) this.addresses.get(position)).getAddress2()).toString());
        } else {
            addressViewHolder.addressText.setText(addressLine);
        }
        // String concatenation turns a null city, state or zip into the text "null"; "Austin",
        // "TX", "78701" show as "Austin, TX, 78701".
        addressViewHolder.cityText.setText(((GetAddressList) this.addresses.get(position)).getCity() + ", " + ((GetAddressList) this.addresses.get(position)).getState() + ", " + ((GetAddressList) this.addresses.get(position)).getZip());
        String phone = ((GetAddressList) this.addresses.get(position)).getPhone();
        // For example, "(555) 123-4567" strips to "5551234567" and shows as "555-123-4567".
        // "1-555-123-4567" has 11 digits and shows as blank text. A null or empty phone also shows
        // as blank text.
        if (phone != null && phone.length() > 0) {
            // Only a 10-digit number is shown, formatted as xxx-xxx-xxxx
            String digits = phone.replaceAll("\\D+", "");
            StringBuilder sb = new StringBuilder(digits);
            if (sb.length() == 10) {
                formattedPhone = (sb.substring(0, 3) + "-" + sb.substring(3, 6) + "-" + sb.substring(6, 10));
            } else {
                formattedPhone = null;
            }
            if (formattedPhone == null || formattedPhone.trim().length() == 0) {
                addressViewHolder.phoneText.setText("");
            } else {
                addressViewHolder.phoneText.setText(formattedPhone);
            }
        } else {
            addressViewHolder.phoneText.setText("");
        }
        // A null type throws NullPointerException on equalsIgnoreCase. This chain matches Home,
        // Business and Others, while the style branches below match Home, Office and Others, so a
        // Business address keeps the icon set here.
        if (((GetAddressList) this.addresses.get(position)).getAddType().equalsIgnoreCase("Home")) {
            addressViewHolder.typeIcon.setBackgroundResource(R.drawable.home_newimg);
        } else if (((GetAddressList) this.addresses.get(position)).getAddType().equalsIgnoreCase("Business")) {
            addressViewHolder.typeIcon.setBackgroundResource(R.drawable.office_newimg);
        } else if (((GetAddressList) this.addresses.get(position)).getAddType().equalsIgnoreCase("Others")) {
            addressViewHolder.typeIcon.setBackgroundResource(R.drawable.other_newimg);
        }
        // A primary address hides its delete icon here, and a non-primary address shows it.
        if (((GetAddressList) this.addresses.get(position)).getIsPrimary().equalsIgnoreCase("1")) {
            addressViewHolder.primaryLabel.setVisibility(View.VISIBLE);
            addressViewHolder.deleteIcon.setVisibility(View.GONE);
        } else {
            addressViewHolder.primaryLabel.setVisibility(View.GONE);
            addressViewHolder.deleteIcon.setVisibility(View.VISIBLE);
        }
        // Selected rows get one of two styles: in order-ahead delivery mode a filled background
        // with white text and white icon variants, otherwise the same black-on-white look as
        // unselected rows.
        boolean isSelected = ((GetAddressList) this.addresses.get(position)).getIsSelected();
        FragmentActivity activityRef = this.activity;
        // Each branch below sets all text colors, the background and both icon drawables, since a
        // recycled view may still carry the other style.
        if (isSelected) {
            if (!this.owner.fromOrderAheadDelivery) {
                addressViewHolder.nameText.setTextColor(ContextCompat.getColor(activityRef, R.color.black));
                addressViewHolder.addressText.setTextColor(ContextCompat.getColor(activityRef, R.color.black));
                addressViewHolder.cityText.setTextColor(ContextCompat.getColor(activityRef, R.color.black));
                addressViewHolder.phoneText.setTextColor(ContextCompat.getColor(activityRef, R.color.black));
                addressViewHolder.primaryLabel.setTextColor(ContextCompat.getColor(activityRef, R.color.black));
                addressViewHolder.container.setBackgroundColor(ContextCompat.getColor(activityRef, R.color.white));
                addressViewHolder.editIcon.setImageDrawable(ContextCompat.getDrawable(activityRef, R.drawable.edit));
                addressViewHolder.deleteIcon.setImageDrawable(ContextCompat.getDrawable(activityRef, R.drawable.delete));
                // The type icon is set again with the non-"new" drawables, replacing the one
                // chosen above; a type matched by none of these keeps the earlier icon.
                if (((GetAddressList) this.addresses.get(position)).getAddType().equalsIgnoreCase("Home")) {
                    addressViewHolder.typeIcon.setBackgroundResource(R.drawable.home_img);
                } else if (((GetAddressList) this.addresses.get(position)).getAddType().equalsIgnoreCase("Office")) {
                    addressViewHolder.typeIcon.setBackgroundResource(R.drawable.office_img);
                } else if (((GetAddressList) this.addresses.get(position)).getAddType().equalsIgnoreCase("Others")) {
                    addressViewHolder.typeIcon.setBackgroundResource(R.drawable.other_newimg);
                }
                // Delete icon visibility is not touched in either selected branch, so it keeps the
                // value set by the primary check above.
                if (((GetAddressList) this.addresses.get(position)).getIsPrimary().equalsIgnoreCase("1")) {
                    addressViewHolder.primaryLabel.setVisibility(View.VISIBLE);
                } else {
                    addressViewHolder.primaryLabel.setVisibility(View.GONE);
                }
            } else {
                // The fixed color string is parsed on each bind and marks the selected row in
                // order-ahead delivery mode.
                addressViewHolder.container.setBackgroundColor(Color.parseColor("#b02c30"));
                addressViewHolder.nameText.setTextColor(ContextCompat.getColor(activityRef, R.color.white));
                addressViewHolder.addressText.setTextColor(ContextCompat.getColor(activityRef, R.color.white));
                addressViewHolder.cityText.setTextColor(ContextCompat.getColor(activityRef, R.color.white));
                addressViewHolder.phoneText.setTextColor(ContextCompat.getColor(activityRef, R.color.white));
                addressViewHolder.primaryLabel.setTextColor(ContextCompat.getColor(activityRef, R.color.white));
                addressViewHolder.editIcon.setImageDrawable(ContextCompat.getDrawable(activityRef, R.drawable.edit_white));
                addressViewHolder.deleteIcon.setImageDrawable(ContextCompat.getDrawable(activityRef, R.drawable.delete_white));
                if (((GetAddressList) this.addresses.get(position)).getAddType().equalsIgnoreCase("Home")) {
                    addressViewHolder.typeIcon.setBackgroundResource(R.drawable.home_white);
                } else if (((GetAddressList) this.addresses.get(position)).getAddType().equalsIgnoreCase("Office")) {
                    addressViewHolder.typeIcon.setBackgroundResource(R.drawable.office_white);
                } else if (((GetAddressList) this.addresses.get(position)).getAddType().equalsIgnoreCase("Others")) {
                    addressViewHolder.typeIcon.setBackgroundResource(R.drawable.other_white);
                }
                if (((GetAddressList) this.addresses.get(position)).getIsPrimary().equalsIgnoreCase("1")) {
                    addressViewHolder.primaryLabel.setVisibility(View.VISIBLE);
                    addressViewHolder.primaryLabel.setTextColor(ContextCompat.getColor(activityRef, R.color.white));
                } else {
                    addressViewHolder.primaryLabel.setVisibility(View.GONE);
                }
            }
        } else {
            // Unselected rows always use black text on a white background with the default edit
            // and delete icons.
            addressViewHolder.nameText.setTextColor(ContextCompat.getColor(activityRef, R.color.black));
            addressViewHolder.addressText.setTextColor(ContextCompat.getColor(activityRef, R.color.black));
            addressViewHolder.cityText.setTextColor(ContextCompat.getColor(activityRef, R.color.black));
            addressViewHolder.phoneText.setTextColor(ContextCompat.getColor(activityRef, R.color.black));
            addressViewHolder.primaryLabel.setTextColor(ContextCompat.getColor(activityRef, R.color.black));
            addressViewHolder.editIcon.setImageDrawable(ContextCompat.getDrawable(activityRef, R.drawable.edit));
            addressViewHolder.deleteIcon.setImageDrawable(ContextCompat.getDrawable(activityRef, R.drawable.delete));
            addressViewHolder.container.setBackgroundColor(ContextCompat.getColor(activityRef, R.color.white));
            if (((GetAddressList) this.addresses.get(position)).getAddType().equalsIgnoreCase("Home")) {
                addressViewHolder.typeIcon.setBackgroundResource(R.drawable.home_img);
            } else if (((GetAddressList) this.addresses.get(position)).getAddType().equalsIgnoreCase("Office")) {
                addressViewHolder.typeIcon.setBackgroundResource(R.drawable.office_img);
            } else if (((GetAddressList) this.addresses.get(position)).getAddType().equalsIgnoreCase("Others")) {
                addressViewHolder.typeIcon.setBackgroundResource(R.drawable.other_newimg);
            }
            if (((GetAddressList) this.addresses.get(position)).getIsPrimary().equalsIgnoreCase("1")) {
                addressViewHolder.primaryLabel.setVisibility(View.VISIBLE);
                addressViewHolder.deleteIcon.setVisibility(View.GONE);
            } else {
                addressViewHolder.primaryLabel.setVisibility(View.GONE);
                addressViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            }
        }
        // New listeners are made on every bind so a recycled row's icons report the current
        // position; the third argument is 0 for the edit icon and 1 for the delete icon, and both
        // hold this adapter for the callback.
        AddressItemClickListener editListener = new AddressItemClickListener(this, position, 0);
        AddressItemClickListener deleteListener = new AddressItemClickListener(this, position, 1);
        addressViewHolder.editIcon.setOnClickListener(editListener);
        addressViewHolder.deleteIcon.setOnClickListener(deleteListener);
        return view;
    }
}
