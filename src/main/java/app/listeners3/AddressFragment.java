/*
 * Shows a prompt screen that asks for a first address and then hands off to the address form.
 * onAttach keeps the host activity. onCreateView inflates and styles the layout, copies a
 * hide-title flag and four entry-flow flags from the arguments, and wires both buttons through
 * NavButtonClickListener. Either button ends in openAddressForm, which copies the true flags into
 * a new BjsAddAddress fragment and swaps that fragment into the main frame, so the flags read here
 * carry over to the form.
 */
package app.listeners3;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.bjsrestaurant.BjsAddAddress;
import com.quarinix.android.bjsrestaurant.R;

public class AddressFragment extends Fragment {

    /**
     * Set in onAttach and used by openAddressForm to reach the fragment manager, so the form can
     * only be opened while this fragment is attached.
     */
    public FragmentActivity activity;
    public TextView titleText;
    public TextView headerText;
    public TextView descriptionText;
    public LinearLayout containerLayout;
    public TextView noteText;
    public Button primaryButton,secondaryButton;
    /**
     * Entry-flow flags read from the arguments in onCreateView. Each stays false when the bundle
     * or its key is absent, and openAddressForm forwards only the true ones.
     */
    public boolean fromDeliveryFlow;
    public boolean fromMenuFlow;
    public boolean fromHistoryFlow;
    public boolean fromSubmitFlow;
    public boolean hideTitle;

    public Typeface boldFont;
    public Typeface regularFont;

    @Override
    public void onAttach(Activity context) {
        // The cast requires the host to be a FragmentActivity; any other Activity fails here with
        // a ClassCastException.
        activity = (FragmentActivity) context;
        super.onAttach(context);
    }
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, which is
     * why settings arrive through the arguments bundle.
     */
    public AddressFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_address, container, false);

        Typeface.createFromAsset(requireActivity().getAssets(), "Metropolis-Book.ttf");
        Typeface.createFromAsset(requireActivity().getAssets(), "Metropolis-Bold.ttf");
        regularFont = Typeface.createFromAsset(requireActivity().getAssets(), "Metropolis-Medium.ttf");
        boldFont = Typeface.createFromAsset(requireActivity().getAssets(), "Metropolis-SemiBold.ttf");

        titleText = view.findViewById(R.id.title_save_address1);
        secondaryButton = view.findViewById(R.id.btn_skip_add_address1);
        headerText = view.findViewById(R.id.txt_add_address_head1);
        descriptionText = view.findViewById(R.id.txt_desc1);
        noteText = view.findViewById(R.id.tv_note1);
        containerLayout = view.findViewById(R.id.ll_add_address1);
        primaryButton = view.findViewById(R.id.btn_save_address1);
        headerText.setTypeface(boldFont);
        titleText.setTypeface(regularFont);
        primaryButton.setTypeface(regularFont);
        secondaryButton.setTypeface(boldFont);

        // Both buttons share one listener class, told apart by action codes 0 and 1.
        primaryButton.setOnClickListener(new NavButtonClickListener(this,0));
        secondaryButton.setOnClickListener(new NavButtonClickListener(this,1));

        // When there are no arguments, the flags keep their current values, which start out false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            hideTitle = bundle.getBoolean("hide_title_flag");
            fromDeliveryFlow = bundle.getBoolean("fromOrderAheadDeliveryFlow");
            fromMenuFlow = bundle.getBoolean("frommenuItemsFragment");
            fromHistoryFlow = bundle.getBoolean("fromOrderHistoryFragment");
            fromSubmitFlow = bundle.getBoolean("fromSubmitOrderFragment");
        }
        // Hides the title and makes the content block fill its parent with no margins; the new
        // params assume that block sits inside a RelativeLayout.
        if(hideTitle){
            titleText.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            containerLayout.setLayoutParams(layoutParams);
        }
        // Html.fromHtml turns each br tag into a line break, so the sentence is split over two
        // lines.
        descriptionText.setText(Html.fromHtml("Enter an address for<br>a quicker checkout experience<br>"));
        descriptionText.setTypeface(boldFont);
        // The note is built from two font spans so the label and the body text get different
        // colours.
        noteText.setText(Html.fromHtml("<font color='#AB3028'>" + "Note: " + "</font><font color='#1A202C'>" +
                "Your stored addresses will not send any emails. It's just for the checkout experience of the Northfield Kitchen app." +  "</font>"));
        noteText.setTypeface(regularFont);
        return view;

    }


    /**
     * Only flags that are true go into the bundle, and missing keys read back as false. The
     * replace is not added to the back stack, so Back does not return to this prompt.
     */
    public final void openAddressForm(){
        Fragment  transactionFragment = new BjsAddAddress();
        Bundle bundle = new Bundle();
        if (fromDeliveryFlow) {
            bundle.putBoolean("fromOrderAheadDeliveryFlow", true);
        }
        if (fromSubmitFlow) {
            bundle.putBoolean("fromSubmitOrderFragment", true);
        }
        if (fromMenuFlow) {
            bundle.putBoolean("frommenuItemsFragment", true);
        }
        if(fromHistoryFlow) {
            bundle.putBoolean("fromOrderHistoryFragment", true);
        }
        // Added on every call, whichever flow flags are set.
        bundle.putString("IS_FIRST_ADDRESS","FIRST_ADDRESS");
        transactionFragment.setArguments(bundle);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.frame_lay, transactionFragment,null);
        fragmentTransaction.commit();
    }


}
