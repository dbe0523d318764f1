/*
 * Handles clicks in ItemOptionsDialog, branching on the action code given at construction. A
 * toggle click stores the toggle's state on the dialog, and the default branch reads that stored
 * value later, so the order of clicks decides whether a selection is reported. Every branch reads
 * the dialog through its getters, and Kotlin's Intrinsics checks throw when a required value is
 * null.
 */
package app.listeners3;

import android.view.View;
import android.widget.CompoundButton;

import com.quarinix.android.bjsrestaurant.ItemOptionsDialog;
import com.quarinix.android.db.MenuList;

import kotlin.jvm.internal.Intrinsics;
import app.callbacks.ApiRequest;

/**
 * Click handler for ItemOptionsDialog. Action 0 records the toggle state; 1 and 2 deselect the
 * item, reset its menu flag and dismiss; any other value dismisses and applies the recorded toggle
 * state.
 */
public final class MenuDialogClickListener implements View.OnClickListener
{
    public final int action;
    public final ItemOptionsDialog dialog;

    public MenuDialogClickListener(ItemOptionsDialog dialog, int action)
    {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        ItemOptionsDialog dialog = this.dialog;
        switch(action)
        {
            case 0:
                ItemOptionsDialog.Companion companion = ItemOptionsDialog.Companion;
                // checkNotNullParameter throws if the dialog reference is null; each branch
                // repeats the same check.
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                CompoundButton compoundButton = dialog.getToggleButton();
                // Throws if the dialog has no toggle button, before any state is changed.
                Intrinsics.checkNotNull(compoundButton);
                dialog.setToggleChecked(compoundButton.isChecked());
                break;
            case 1:
                ItemOptionsDialog.Companion companion2 = ItemOptionsDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                SelectionCallback selectionCallback = dialog.getSelectionCallback();
                Intrinsics.checkNotNull(selectionCallback);
                Integer num = dialog.getPosition();
                Intrinsics.checkNotNull(num);
                // Deselects the row at the dialog's position first, then clears the stored flag
                // for this item, site and channel, and only then dismisses.
                selectionCallback.deselect(num);
                MenuList menuList = dialog.getMenuList();
                Intrinsics.checkNotNull(menuList);
                menuList.resetflag(dialog.getMenuItemId(), dialog.getSiteId(), dialog.getChannelId());
                dialog.dismiss();
                break;
            case 2:
                ItemOptionsDialog.Companion companion3 = ItemOptionsDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                SelectionCallback selectionCallback2 = dialog.getSelectionCallback();
                Intrinsics.checkNotNull(selectionCallback2);
                Integer num2 = dialog.getPosition();
                Intrinsics.checkNotNull(num2);
                selectionCallback2.deselect(num2);
                MenuList menuList2 = dialog.getMenuList();
                Intrinsics.checkNotNull(menuList2);
                menuList2.resetflag(dialog.getMenuItemId(), dialog.getSiteId(), dialog.getChannelId());
                dialog.dismiss();
                break;
            default:
                ItemOptionsDialog.Companion companion4 = ItemOptionsDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Dismissal happens before the stored toggle value is read; a null stored value
                // ends the click after dismissal without notifying the request holder.
                dialog.dismiss();
                Boolean bool = dialog.getToggleChecked();
                if(bool != null)
                {
                    boolean booleanValue = bool.booleanValue();
                    ApiRequest apiRequest = dialog.getRequestHolder();
                    Intrinsics.checkNotNull(apiRequest);
                    Integer num3 = dialog.getPosition();
                    Intrinsics.checkNotNull(num3);
                    // The request holder receives the dialog's position and the recorded boolean;
                    // the holder and the position must both be non-null here.
                    apiRequest.onItemSelected(num3, booleanValue);
                    break;
                }
                break;
        }
    }
}
