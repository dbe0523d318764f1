/*
 * Shows the empty-address screen with a button that opens BjsAddAddress in place of this fragment.
 * onCreateView reads the caller's flags from the arguments, adjusts the layout and sets the styled
 * texts. onAttach keeps the activity whose fragment manager performs the switch. The flags record
 * which flow led here and are handed on to the add-address screen.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

public class BjsNoAddressFragment extends Fragment {
    Button addAddressButton;
    private FragmentActivity myContext;
    Typeface typeface,typeface_bold;
    TextView heading_noaddressText,heading_enteraddressText,noteText,myAddressHeading;
    RelativeLayout mainlayout;
    /**
     * Each flag stays false unless the arguments set it, since getBoolean returns false for a
     * missing key and no arguments skips the reads.
     */
    private boolean hideTitleFlag,fromOrderAheadDeliveryFlow,frommenuItemsFragment,fromOrderHistoryFragment,fromSubmitOrderFragment;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bjs_noaddress, container, false);
        typeface = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "Gotham-Book.ttf");
        typeface_bold = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Bold.ttf");
        myAddressHeading = (TextView) view.findViewById(R.id.heading_myaddress);
        myAddressHeading.setTypeface(typeface_bold);
        heading_noaddressText = (TextView) view.findViewById(R.id.heading_noaddress);
        heading_noaddressText.setTypeface(typeface_bold);
        heading_enteraddressText = (TextView) view.findViewById(R.id.enteraddress_text);
        noteText=(TextView) view.findViewById(R.id.note_noaddress);
        mainlayout=(RelativeLayout)view.findViewById(R.id.mainlayout);
        addAddressButton = (Button) view
                .findViewById(R.id.add_addressBtn);
        addAddressButton.setTypeface(typeface_bold);
        addAddressButton.setOnClickListener(view1 -> navigateToAddAddressFragment());
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            hideTitleFlag=bundle.getBoolean("hide_title_flag");
            fromOrderAheadDeliveryFlow=bundle.getBoolean("fromOrderAheadDeliveryFlow");
            frommenuItemsFragment=bundle.getBoolean("frommenuItemsFragment");
            fromOrderHistoryFragment=bundle.getBoolean("fromOrderHistoryFragment");
            fromSubmitOrderFragment=bundle.getBoolean("fromSubmitOrderFragment");
        }
        // Without the title, the main layout gets new full-size parameters with zero margins,
        // which replace any margins or rules it had from the layout file.
        if(hideTitleFlag){
            myAddressHeading.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0,0,0,0);
            mainlayout.setLayoutParams(layoutParams);
        }
        // The <br> tags split the prompt over two lines and leave a trailing break; the size 15 is
        // in sp, the unit setTextSize uses by default.
        heading_enteraddressText.setText(Html.fromHtml("Enter an address for"+"<br>"+"a quicker checkout experience"+"<br>"));
        heading_enteraddressText.setTypeface(typeface_bold);
        heading_enteraddressText.setTextSize(15);
        noteText.setText(Html.fromHtml("<font color='#b02b32'>Note: </font><font color='#595959'>Your stored addresses here will not send any emails.<br>It's just for the Checkout Experience of the Copperline Taproom App.</font>"));
        noteText.setTypeface(typeface);
        return view;
    }

    /**
     * Navigation uses this activity's support fragment manager, so the host must be a
     * FragmentActivity or this cast throws.
     */
    @Override
    public void onAttach(Activity activity) {
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Only flags that are true are put in the new bundle, and IS_FIRST_ADDRESS is always set. The
     * replace is not added to the back stack, so Back does not return to this screen.
     */
    private void navigateToAddAddressFragment() {
        Fragment fragment = new BjsAddAddress();
        Bundle bundle = new Bundle();
        if(fromOrderAheadDeliveryFlow){
            bundle.putBoolean("fromOrderAheadDeliveryFlow", true);
        }
        if(fromSubmitOrderFragment){
            bundle.putBoolean("fromSubmitOrderFragment", true);
        }
        if(frommenuItemsFragment){
            bundle.putBoolean("frommenuItemsFragment", true);
        }
        if(fromOrderHistoryFragment){
            bundle.putBoolean("fromOrderHistoryFragment", true);
        }
        bundle.putString("IS_FIRST_ADDRESS","FIRST_ADDRESS" );
        fragment.setArguments(bundle);
        myContext.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }
}
