/*
 * Binds a list of saved addresses into list rows for the address list fragment, keeping each row's
 * views in a holder stored as the view's tag. getView inflates and styles a row only when no
 * recycled view is passed in. On every call it then rewrites the name, address, city line, phone,
 * type icon, primary marker, colors and click listeners from the item at that position, so a
 * recycled row keeps nothing from its previous item. The fragment supplies the font names and the
 * fromOrderAheadDelivery flag that decides whether a selected row is highlighted, and the activity
 * resolves colors and drawables.
 */
package com.quarinix.android.bjsrestaurant;

import androidx.core.content.ContextCompat;
import app.listeners3.AddressItemClickListener;
import app.listeners3.AddressViewHolder;
import app.ui.AddressParser;

import android.content.Context;
import android.content.res.AssetManager;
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

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.baseobject.GetAddressList;

import java.util.ArrayList;
import java.util.Objects;

/**
 * BaseAdapter over a raw list whose elements are cast to GetAddressList wherever they are read; an
 * element of any other type fails with ClassCastException at that read.
 */
public final class AddressListAdapter2 extends BaseAdapter {
   /**
    * Source of the context for inflation and fonts, of the font names and of the
    * fromOrderAheadDelivery flag read in getView.
    */
   public final AddressListFragment2 fragment;
   public final FragmentActivity activity;
   /**
    * Held by reference, not copied, so items the owner adds or removes appear once
    * notifyDataSetChanged is called; getCount and getView index straight into it.
    */
   public final ArrayList addresses;

   public AddressListAdapter2(AddressListFragment2 fragment, FragmentActivity activity, ArrayList addresses) {
      this.fragment = fragment;
      this.activity = activity;
      this.addresses = addresses;
   }

   @Override
   public final int getCount() {
      return this.addresses.size();
   }

   @Override
   public final Object getItem(int position) {
      return (GetAddressList)this.addresses.get(position);
   }

   /**
    * Every row reports id 0, so rows cannot be told apart by id; the click listeners carry the
    * position instead.
    */
   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      AddressViewHolder holder;
      // Inflation, view lookup and font setup happen only for a fresh row; the holder saved with
      // setTag lets later calls for a recycled row skip findViewById.
      if (convertView == null) {
         holder = new AddressViewHolder();
         Context context = this.fragment.getActivity();
         Objects.requireNonNull(context);
         // The string is the value of Context.LAYOUT_INFLATER_SERVICE; the row is inflated without
         // a parent ViewGroup.
         Object systemService = context.getSystemService("layout_inflater");
         view = ((LayoutInflater)systemService).inflate(R.layout.bjs_addresses_list_items, null);
         // The book face goes to the address, city and phone; the name and primary label get the
         // fragment's medium and semi-bold faces below.
         Typeface tf = Typeface.createFromAsset(this.fragment.getActivity().getAssets(), "Metropolis-Book.ttf");
         holder.nameText = (TextView)view.findViewById(R.id.user_name);
         holder.addressText = (TextView)view.findViewById(R.id.address1);
         holder.cityText = (TextView)view.findViewById(R.id.city_name);
         holder.phoneText = (TextView)view.findViewById(R.id.phone_no);
         holder.typeIcon = (ImageView)view.findViewById(R.id.address_image);
         holder.editIcon = (ImageView)view.findViewById(R.id.edit_address);
         holder.primaryLabel = (TextView)view.findViewById(R.id.primary_address);
         holder.container = (RelativeLayout)view.findViewById(R.id.address_layout);
         holder.addressText.setTypeface(tf);
         holder.cityText.setTypeface(tf);
         holder.phoneText.setTypeface(tf);
         AssetManager assets = this.fragment.getActivity().getAssets();
         String mediumFont = this.fragment.mediumFontName;
         holder.nameText.setTypeface(Typeface.createFromAsset(assets, mediumFont));
         holder.primaryLabel.setTypeface(Typeface.createFromAsset(this.fragment.getActivity().getAssets(), this.fragment.semiBoldFontName));
         holder.deleteIcon = (ImageView)view.findViewById(R.id.delete_address);
         view.setTag(holder);
      } else {
         holder = (AddressViewHolder)convertView.getTag();
      }

      TextView nameView = holder.nameText;
      ArrayList addresses = this.addresses;
      nameView.setText(((GetAddressList)addresses.get(position)).getAddName());
      // The first address line is built from address1 and the city by AddressParser.extractPart; a
      // non-empty address2 is appended after a comma, e.g. a line "12 Main St" with address2
      // "Suite 4" shows "12 Main St, Suite 4".
      String addressLine = AddressParser.extractPart(((GetAddressList)addresses.get(position)).getAddress1(), ((GetAddressList)addresses.get(position)).getCity());
      if (!TextUtils.isEmpty(((GetAddressList)addresses.get(position)).getAddress2())) {
         TextView addressView = holder.addressText;
         String fullAddress = new StringBuilder(addressLine).append(", ").append(((GetAddressList)addresses.get(position)).getAddress2()).toString();
         addressView.setText(fullAddress);
      } else {
         holder.addressText.setText(addressLine);
      }

      // City, state and zip are joined with ", "; a null field appears as the text null through
      // string concatenation.
      holder.cityText.setText(((GetAddressList)addresses.get(position)).getCity() + ", " + ((GetAddressList)addresses.get(position)).getState() + ", " + ((GetAddressList)addresses.get(position)).getZip());
      String phone = ((GetAddressList)addresses.get(position)).getPhone();
      if (phone != null && phone.length() > 0) {
         // Every non-digit is stripped, e.g. "(555) 123-4567" becomes "5551234567", which the
         // branch below shows as "555-123-4567"; any other length is shown as bare digits.
         String digits = phone.replaceAll("\\D+", "");
         StringBuilder builder = new StringBuilder(digits);
         // ten digits are shown as xxx-xxx-xxxx
         if (builder.length() == 10) {
            digits = (builder.substring(0, 3) + "-" + builder.substring(3, 6) + "-" + builder.substring(6, 10));
         }

         // After replaceAll the value is never null, so this only catches a phone that held no
         // digits at all, which clears the field.
         if (digits != null && digits.trim().length() != 0) {
            holder.phoneText.setText(digits);
         } else {
            holder.phoneText.setText("");
         }
      } else {
         holder.phoneText.setText("");
      }

      // The type is matched ignoring case; the branches below set the icon again, and they test
      // "Office" where this one tests "Business".
      if (((GetAddressList)addresses.get(position)).getAddType().equalsIgnoreCase("Home")) {
         holder.typeIcon.setBackgroundResource(R.drawable.home_img);
      } else if (((GetAddressList)addresses.get(position)).getAddType().equalsIgnoreCase("Business")) {
         holder.typeIcon.setBackgroundResource(R.drawable.office_img);
      } else if (((GetAddressList)addresses.get(position)).getAddType().equalsIgnoreCase("Others")) {
         holder.typeIcon.setBackgroundResource(R.drawable.other_img);
      }

      // An isPrimary of "1" shows the primary label and hides the delete icon for that row; any
      // other value does the reverse.
      if (((GetAddressList)addresses.get(position)).getIsPrimary().equalsIgnoreCase("1")) {
         holder.primaryLabel.setVisibility(View.VISIBLE);
         holder.deleteIcon.setVisibility(View.GONE);
      } else {
         holder.primaryLabel.setVisibility(View.GONE);
         holder.deleteIcon.setVisibility(View.VISIBLE);
      }

      // A selected row is highlighted only in the order-ahead delivery flow; elsewhere it gets the
      // same black-on-white styling as an unselected row. Each branch sets every color and
      // drawable because a recycled row may still carry the highlight of a previous item.
      if (((GetAddressList)addresses.get(position)).getIsSelected()) {
         if (!this.fragment.fromOrderAheadDelivery) {
            holder.nameText.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
            holder.addressText.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
            holder.cityText.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
            holder.phoneText.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
            holder.primaryLabel.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
            holder.editIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.edit));
            holder.deleteIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.delete));
            holder.container.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.white));
            if (((GetAddressList)addresses.get(position)).getAddType().equalsIgnoreCase("Home")) {
               holder.typeIcon.setBackgroundResource(R.drawable.home_img);
            } else if (((GetAddressList)addresses.get(position)).getAddType().equalsIgnoreCase("Office")) {
               holder.typeIcon.setBackgroundResource(R.drawable.office_img);
            } else if (((GetAddressList)addresses.get(position)).getAddType().equalsIgnoreCase("Others")) {
               holder.typeIcon.setBackgroundResource(R.drawable.other_img);
            }

            if (((GetAddressList)addresses.get(position)).getIsPrimary().equalsIgnoreCase("1")) {
               holder.primaryLabel.setVisibility(View.VISIBLE);
            } else {
               holder.primaryLabel.setVisibility(View.GONE);
            }
         } else {
            // Highlight: a fixed red background with white text and the white variants of the
            // edit, delete and type icons.
            holder.container.setBackgroundColor(Color.parseColor("#b02c30"));
            holder.nameText.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            holder.addressText.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            holder.cityText.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            holder.phoneText.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            holder.primaryLabel.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            holder.editIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.edit_white));
            holder.deleteIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.delete_white));
            if (((GetAddressList)addresses.get(position)).getAddType().equalsIgnoreCase("Home")) {
               holder.typeIcon.setBackgroundResource(R.drawable.home_white);
            } else if (((GetAddressList)addresses.get(position)).getAddType().equalsIgnoreCase("Office")) {
               holder.typeIcon.setBackgroundResource(R.drawable.office_white);
            } else if (((GetAddressList)addresses.get(position)).getAddType().equalsIgnoreCase("Others")) {
               holder.typeIcon.setBackgroundResource(R.drawable.other_white);
            }

            if (((GetAddressList)addresses.get(position)).getIsPrimary().equalsIgnoreCase("1")) {
               holder.primaryLabel.setVisibility(View.VISIBLE);
               holder.primaryLabel.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            } else {
               holder.primaryLabel.setVisibility(View.GONE);
            }
         }
      } else {
         holder.nameText.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
         holder.addressText.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
         holder.cityText.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
         holder.phoneText.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
         holder.primaryLabel.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
         holder.editIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.edit));
         holder.deleteIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.delete));
         holder.container.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.white));
         if (((GetAddressList)addresses.get(position)).getAddType().equalsIgnoreCase("Home")) {
            holder.typeIcon.setBackgroundResource(R.drawable.home_img);
         } else if (((GetAddressList)addresses.get(position)).getAddType().equalsIgnoreCase("Office")) {
            holder.typeIcon.setBackgroundResource(R.drawable.office_img);
         } else if (((GetAddressList)addresses.get(position)).getAddType().equalsIgnoreCase("Others")) {
            holder.typeIcon.setBackgroundResource(R.drawable.other_img);
         }

         if (((GetAddressList)addresses.get(position)).getIsPrimary().equalsIgnoreCase("1")) {
            holder.primaryLabel.setVisibility(View.VISIBLE);
         } else {
            holder.primaryLabel.setVisibility(View.GONE);
         }
      }

      // Listeners are rebuilt on each bind so a recycled row's icons act on the current position;
      // the third argument is 0 for the edit icon and 1 for the delete icon.
      AddressItemClickListener editClick = new AddressItemClickListener(this, position, 0);
      AddressItemClickListener deleteClick = new AddressItemClickListener(this, position, 1);
      holder.editIcon.setOnClickListener(editClick);
      holder.deleteIcon.setOnClickListener(deleteClick);
      return view;
   }
}
