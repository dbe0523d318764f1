/*
 * Bottom sheet that offers take-out for a chosen pickup time. onCreate copies the
 * "PICK_UP_DATE_TIME" argument into pickUpDateTime. onCreateView shows that value in the date/time
 * label when it is not empty, and otherwise the layout's own text stays. Tapping the take-out row
 * stores the current OrderHelper site id and the order type "Take Out" with code "1", then swaps
 * the main container to OrderFragment on the back stack. The cancel row and the close icon only
 * dismiss the sheet.
 */
package app.checkout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quarinix.android.bjsrestaurant.OrderFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.PreferenceStore;

public class PickupOptionsSheet extends
        BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Null when no arguments were given; onCreate fills it before onCreateView reads it, as the
     * fragment lifecycle runs them in that order.
     */
    public String pickUpDateTime;

    @Override
    public final int getTheme() {
        return R.style.AppBottomSheetDialogTheme;
    }

    @Override
    public final void onClick(View view) {
        // This branch does not dismiss the sheet.
        if (view.getId() == R.id.take_out_option) {
            String siteID = OrderHelper.siteId;
            // Both preferences are written before the transaction is committed.
            PreferenceStore.saveSiteIdOnly(this.getActivity(), siteID);
            PreferenceStore.saveOrderType(this.getActivity(), "Take Out", "1");
            OrderFragment orderFragment = new OrderFragment();
            FragmentTransaction scFrag = this.getFragmentManager().beginTransaction();
            // No tag is given, and the back-stack entry lets Back return to the previous screen.
            scFrag.replace(R.id.frame_container, orderFragment, null);
            scFrag.addToBackStack(null);
            scFrag.commit();
        }
        if (view.getId() == R.id.cancel_option)
            this.dismiss();
        if (view.getId() == R.id.close_sheet) {
            this.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            pickUpDateTime = bundle.getString("PICK_UP_DATE_TIME");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View popUpView = inflater.inflate(R.layout.take_out_options, container);
        requireActivity();
        TextView pickupOptionText = (TextView) popUpView.findViewById(R.id.popup_option);
        TextView cancelOptionText = (TextView) popUpView.findViewById(R.id.cancel_text);
        TextView takeOutOptionText = (TextView) popUpView.findViewById(R.id.take_out_text);
        TextView pickupDateTime = (TextView) popUpView.findViewById(R.id.date_time_text);
        LinearLayout takeOutOption = (LinearLayout) popUpView.findViewById(R.id.take_out_option);
        ImageView closePopupSheet = (ImageView) popUpView.findViewById(R.id.close_sheet);
        LinearLayout cancelOption = popUpView.findViewById(R.id.cancel_option);
        takeOutOption.setOnClickListener((View.OnClickListener) this);
        closePopupSheet.setOnClickListener((View.OnClickListener) this);
        cancelOption.setOnClickListener((View.OnClickListener) this);
        if (!TextUtils.isEmpty(this.pickUpDateTime))
            pickupDateTime.setText(pickUpDateTime);
        return popUpView;
    }
}
