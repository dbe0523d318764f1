/*
 * Shows a centered dialog offering order ahead for a pickup time read from fragment arguments
 * under "PICK_UP_DATE_TIME". Choosing the order-ahead row saves the beer club pickup location as
 * the site id and "Take Out" as the mode in shared preferences. It then replaces the content of
 * frame_container with BjsSelectModeFragment on the back stack and closes the dialog; the close
 * controls only close it.
 */
package com.quarinix.android.beerclub;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quarinix.android.bjsrestaurant.BjsSelectModeFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.bjsrestaurant.Utility;
import com.quarinix.android.utils.SharedPreferenceData;

import java.util.Objects;

public class BeerClubOrderAheadDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = BeerClubOrderAheadDialog.class.getSimpleName();
    /**
     * Null when there are no arguments or the key is absent; time_text then keeps its layout text.
     */
    private String pickUpDateTime;

    public static BeerClubOrderAheadDialog getInstance() {
        return new BeerClubOrderAheadDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the value is ready before onCreateView fills in the views.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pickUpDateTime = bundle.getString("PICK_UP_DATE_TIME");
        }
    }

    @Override
    public void onResume() {
        WindowManager wm = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Same sizing as the landing dialog: a 720-pixel-wide screen gives 720*0.98-50 = 655.6,
        // cast to 655.
        double width = (metrics.widthPixels * .98) - 50;
        double height = (metrics.heightPixels * 0.85) - 10;
        Objects.requireNonNull(getDialog()).getWindow().setLayout((int) width, (int) height);
        getDialog().getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background_tutorial);

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.beer_club_order_ahead, container);
        initializedView(rootView, requireActivity());
        return rootView;
    }

    private void initializedView(View view, Context context) {
        TextView orderTitle = view.findViewById(R.id.order_title);
        TextView date_time_text = view.findViewById(R.id.date_time_text);
        TextView order_ahead_text = view.findViewById(R.id.order_ahead_text);
        TextView time_text = view.findViewById(R.id.time_text);
        LinearLayout order_ahead_layout = view.findViewById(R.id.order_ahead_layout);
        ImageView dialog_close_icon_iv = view.findViewById(R.id.dialog_close_icon_iv);
        LinearLayout close_layout = view.findViewById(R.id.close_layout);

        Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "Gotham-Bold.ttf");
        orderTitle.setTypeface(tfBold);
        date_time_text.setTypeface(tfBold);
        order_ahead_text.setTypeface(tfBold);
        time_text.setTypeface(tfBold);
        order_ahead_layout.setOnClickListener(this);
        dialog_close_icon_iv.setOnClickListener(this);
        close_layout.setOnClickListener(this);
        // Only a non-empty time replaces the layout's default text.
        if (!TextUtils.isEmpty(pickUpDateTime)) {
            time_text.setText(pickUpDateTime);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // There is no default branch, so clicks from any other view are ignored.
        switch (id) {
            case R.id.order_ahead_layout:
                // Navigation runs before dismiss, while the dialog is still attached, so
                // getActivity and getFragmentManager still refer to its host.
                navigateToOrderAheadScreen();
                dismiss();
                dismiss();
                break;
            case R.id.close_layout:
                dismiss();
                dismiss();
                break;
            case R.id.dialog_close_icon_iv:
                dismiss();
                break;
        }
    }

    private void navigateToOrderAheadScreen() {
        // Stores the pickup location as the current site id and sets the mode to "Take Out" with
        // code "1" before the mode screen is opened.
        SharedPreferenceData.saveSiteId(Utility.INSTANCE.getBeerClubPickupLocation(), getActivity());
        SharedPreferenceData.saveModeSelect("Take Out", "1", getActivity());
        BjsSelectModeFragment bjsSelectModeFragment = new BjsSelectModeFragment();
        // Replaces whatever is in frame_container in this fragment's manager; addToBackStack(null)
        // lets Back return to the previous screen, and commit applies the change asynchronously.
        getFragmentManager().beginTransaction().replace(R.id.frame_container, bjsSelectModeFragment).addToBackStack(null).commit();
    }

}
