/*
 * Saves a checkbox state as a boolean in the "grouporder" shared preferences. Mode 0 writes the
 * flag for the group-order info popup in mode selection. Any other mode writes the flag for the
 * create-order popup. The checked value is stored exactly as given, so unchecking writes false.
 */
package app.listeners3;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

public final class GroupOrderCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int switching_field;
    public final FragmentActivity activity;

    public GroupOrderCheckListener(FragmentActivity activity, int switchingField) {
        this.switching_field = switchingField;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton obj, boolean z) {
        if (this.switching_field != 0) {
            FragmentActivity activity = this.activity;
            // 0 is Context.MODE_PRIVATE. apply updates the in-memory values at once and writes to
            // disk in the background, without reporting failure.
            SharedPreferences.Editor edit = activity.getSharedPreferences("grouporder", 0).edit();
            edit.putBoolean("IS_CREATE_ORDER_POP_UP_DISPLAYED", z);
            edit.apply();
            return;
        }
        FragmentActivity activity = this.activity;
        SharedPreferences.Editor edit2 = activity.getSharedPreferences("grouporder", 0).edit();
        edit2.putBoolean("IS_GROUP_ORDER_INFO_POP_DISPLAYED_IN_MODE_SELECTION", z);
        edit2.apply();
    }
}
