/*
 * Responds to spinner selections on the address form, with one class serving two spinners that are
 * told apart by kind. Kind 0 reads the chosen item's text as a time and saves it through
 * PreferenceStore along with the form's date and time text. Any other kind reads the state
 * spinner's current selection again and revalidates the form. onNothingSelected only checks its
 * argument and changes nothing.
 */
package app.menu2;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.Intrinsics;

import com.quarinix.android.utils.PreferenceStore;

public final class AddressSpinnerListener implements AdapterView.OnItemSelectedListener {
   /**
    * Picks the branch in both callbacks: 0 saves the selected time, and any other value
    * revalidates after a state change.
    */
   public final int kind;
    public final AddressFormFragment owner;

    public AddressSpinnerListener(AddressFormFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView adapter, View view, int i, long j) {
        AddressFormFragment fragment;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(adapter, "arg0");
                Intrinsics.checkNotNullParameter(view, "arg1");
                String time = adapter.getItemAtPosition(i).toString();
                fragment = owner;
                fragment.getClass();
                String dateText = fragment.buildDateText();
                String timeText = AddressFormFragment.buildTimeText();
                // context is a late-initialized property. Reading it before it is set throws
                // UninitializedPropertyAccessException, so nothing is saved with a null context.
                Context context = fragment.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                PreferenceStore.saveSeekbarTimeDate(context, time, dateText, timeText, "");
                return;
            default:
                Intrinsics.checkNotNullParameter(adapter, "adapterView");
                Intrinsics.checkNotNullParameter(view, "view");
                fragment = owner;
                // stateId must be set before any selection reaches this branch, and the later read
                // at 50 has the same requirement.
                AdapterView stateView = fragment.stateId;
                if (stateView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("stateId");
                    throw null;
                }
                String text = stateView.getSelectedItem().toString();
                AdapterView stateView2 = fragment.stateId;
                if (stateView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("stateId");
                    throw null;
                }
                stateView2.getSelectedItemPosition();
                // Validation runs on each state selection, so the form's state follows the newest
                // choice.
                fragment.validateForm();
                return;

        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapter) {
        // Both kinds keep the last validation and the last saved value when the selection clears.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(adapter, "arg0");
                return;
            default:
                Intrinsics.checkNotNullParameter(adapter, "adapterView");
                return;

        }
    }
}
