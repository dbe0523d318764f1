/*
 * Stores the spinner's chosen text on the confirm fragment, replacing the entry that equals
 * defaultValues[0] (ignoring case) with "0". It then persists that value as the first group detail
 * with the other three fields empty.
 */
package app.listeners3;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsrestaurant.ConfirmFragment;

import java.util.Objects;

import app.ui.GroupOrderPrefs;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ConfirmFragment fragment;
    public final String[] defaultValues;

    public SpinnerSelectionListener(ConfirmFragment fragment, String[] defaultValues) {
        this.fragment = fragment;
        this.defaultValues = defaultValues;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        String item = adapterView.getItemAtPosition(position).toString();
        ConfirmFragment confirmFragment = this.fragment;
        confirmFragment.selectedValue = item;
        // defaultValues must hold at least one element. For example, with defaultValues[0]
        // "Select" and the item "select", selectedValue becomes "0".
        if (confirmFragment.selectedValue.equalsIgnoreCase(this.defaultValues[0])) {
            confirmFragment.selectedValue = "0";
        }
        String selectedValue = confirmFragment.selectedValue;
        FragmentActivity activity = confirmFragment.getActivity();
        Objects.requireNonNull(activity);
        GroupOrderPrefs.saveGroupDetails((Context) activity, selectedValue, "", "", "");
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
