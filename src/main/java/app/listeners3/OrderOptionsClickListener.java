/*
 * Handles clicks for many controls on the menu items screen, and the mode given at construction
 * chooses the action. The modes rebind the option label to another mode, open or dismiss the car
 * and party size dialogs, save the car or party size to preferences and the labels, open the
 * address screen, or show the custom date picker. Several modes act only when the option label
 * already reads "Your Car:" or "Party Size:", so the label text doubles as the screen's current
 * order-option state. The dismiss modes need the dialog fields to exist on the fragment already.
 */
package app.listeners3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.MenuItemsFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;

import app.menu2.UiUtils;

import java.util.Objects;

public final class OrderOptionsClickListener implements View.OnClickListener {
    public final int switching_field;
    public final MenuItemsFragment fragment;

    public OrderOptionsClickListener(MenuItemsFragment fragment, int switchingField) {
        this.switching_field = switchingField;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View obj) {
        MenuItemsFragment fragment = this.fragment;
        switch (this.switching_field) {
            case 0:
                // Does nothing on this tap. It rebinds the label so the next tap runs mode 4 and
                // opens the party size dialog.
                fragment.optionLabel.setOnClickListener(new OrderOptionsClickListener(fragment, 4));
                return;
            case 1:
                fragment.onOptionsClicked();
                return;
            case 2:
                // Opens the car dialog only while the label shows the car option.
                if (fragment.optionLabel.getText().toString().contains("Your Car:")) {
                    fragment.showCarDialog();
                }
                return;
            case 3:
                if (fragment.optionLabel.getText().toString().contains("Your Car:")) {
                    fragment.showCarDialog();
                }
                return;
            case 4:
                if (fragment.optionLabel.getText().toString().contains("Party Size:")) {
                    fragment.showPartySizeDialog();
                }
                return;
            case 5:
                fragment.carDialog.dismiss();
                return;
            case 6:
                fragment.carDialog.dismiss();
                return;
            case 7:
                // With an empty field nothing is saved and the dialog stays open.
                if (fragment.carEditText.length() == 0) {
                    fragment.carDialog.isShowing();
                    return;
                }
                fragment.carName = fragment.carEditText.getText().toString();
                PreferenceStore.saveCarModel(fragment.getActivity(), fragment.carName);
                // The full name is saved to preferences, but a name longer than 16 characters is
                // shortened for display. For example, a 20-character name shows its first 16
                // characters followed by "...".
                if (TextUtils.isEmpty(fragment.carName) || fragment.carName.length() <= 16) {
                    fragment.optionLabel.setText("Your Car:");
                    fragment.optionValueLabel.setText(fragment.carName);
                } else {
                    fragment.optionLabel.setText("Your Car:");
                    fragment.optionValueLabel.setText(fragment.carName.substring(0, 16) + "...");
                }
                AppUtils.helper.trackClick(fragment.carSaveButton, fragment.getActivity());
                fragment.carDialog.dismiss();
                return;
            case 8:
                if (fragment.optionLabel.getText().toString().contains("Party Size:")) {
                    fragment.showPartySizeDialog();
                }
                return;
            case 9: {
                // SeekBar progress starts at 0, so adding 1 makes the leftmost position size 1.
                // For example, progress 3 becomes "4" and the label reads "Party Size: 4".
                fragment.selectedPartySize = "" + (fragment.partySizeSeekBar.getProgress() + 1);
                TextView labelView = fragment.optionLabel;
                UiUtils.setConcatenatedText("Party Size: ", fragment.selectedPartySize, labelView);
                fragment.optionValueLabel.setText("(Click To Edit)");
                // Saves the size together with the current order option and detail, with an empty
                // last argument.
                PreferenceStore.saveOrderOptions(fragment.getActivity(), fragment.selectedPartySize, fragment.orderOption, fragment.orderDetail, "");
                fragment.partySizeDialog.dismiss();
                return;
            }
            case 10:
                fragment.partySizeDialog.dismiss();
                return;
            case 11:
                fragment.partySizeDialog.dismiss();
                return;
            case 12:
                fragment.onOptionsClicked();
                return;
            case 13:
                fragment.onOptionsClicked();
                return;
            case 14:
                // no action
                return;
            case 15: {
                AddressFragment addressFragment = new AddressFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("frommenuItemsFragment", true);
                // Clears the application-wide menuFlowActive flag. The argument set above tells
                // the address screen it was opened from the menu items screen.
                BjsApplication.Companion.getInstance().menuFlowActive = false;
                addressFragment.setArguments(bundle);
                FragmentManager supportFragmentManager = fragment.getFragmentManager();
                FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                // Replaces content_frame and adds the step to the back stack, so Back returns to
                // the menu items screen.
                beginTransaction.replace(R.id.content_frame, addressFragment, null);
                beginTransaction.addToBackStack(null);
                beginTransaction.commit();
                return;
            }
            case 16:
                // Like mode 0, this only rebinds the label, here to mode 8.
                fragment.optionLabel.setOnClickListener(new OrderOptionsClickListener(fragment, 8));
                return;
            case 17:
                // Mode 17 opens the picker only when both date and time can be chosen. The default
                // branch always opens it and first sets customDateRequested.
                if (fragment.canSelectDate && fragment.canSelectTime) {
                    BjsCustomDateFragment customDateFragment = BjsCustomDateFragment.getInstance(fragment.getDateRange());
                    // Request code 123 marks the picker's result when it is delivered back to this
                    // fragment as its target.
                    customDateFragment.setTargetFragment(fragment, 123);
                    FragmentActivity activity = fragment.getActivity();
                    // Throws NullPointerException when the fragment is no longer attached, instead
                    // of showing the picker.
                    Objects.requireNonNull(activity);
                    customDateFragment.show(activity.getSupportFragmentManager(), "DatePicker");
                }
                return;
            default: {
                fragment.customDateRequested = true;
                BjsCustomDateFragment customDateFragment = BjsCustomDateFragment.getInstance(fragment.getDateRange());
                customDateFragment.setTargetFragment(fragment, 123);
                FragmentActivity activity = fragment.getActivity();
                Objects.requireNonNull(activity);
                customDateFragment.show(activity.getSupportFragmentManager(), "DatePicker");
                return;
            }
        }
    }
}
