package app.listeners3;

import android.view.View;
import android.widget.CompoundButton;

import com.quarinix.android.bjsrestaurant.ItemCustomiseSheet;
import com.quarinix.android.db.MenuList;

import kotlin.jvm.internal.Intrinsics;
import app.requests.ApiRequest;

/**
 * Click handler for ItemCustomiseSheet. Action 0 records the toggle state; 1 and 2 deselect the
 * item, reset its menu flag and dismiss; any other value dismisses and applies the recorded toggle
 * state.
 */
public final class MenuDialogClickListener implements View.OnClickListener
{
    public final int action;
    public final ItemCustomiseSheet dialog;

    public MenuDialogClickListener(ItemCustomiseSheet dialog, int action)
    {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        ItemCustomiseSheet dialog = this.dialog;
        switch(action)
        {
            case 0:
                ItemCustomiseSheet.Companion companion = ItemCustomiseSheet.Companion;
                // Each Intrinsics check throws on null and aborts the click at that point. Steps
                // already done are not undone.
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                CompoundButton compoundButton = dialog.toggleButton;
                Intrinsics.checkNotNull(compoundButton);
                // The default action reads this stored value later.
                dialog.toggleChecked = compoundButton.isChecked();
                break;
            case 1:
                ItemCustomiseSheet.Companion companion2 = ItemCustomiseSheet.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                SelectionCallback selectionCallback = dialog.optionsHelper;
                Intrinsics.checkNotNull(selectionCallback);
                Integer num = dialog.position;
                Intrinsics.checkNotNull(num);
                selectionCallback.deselect(num);
                MenuList menuList = dialog.menuList;
                Intrinsics.checkNotNull(menuList);
                // The flag is reset after deselecting, and the sheet closes only after both steps.
                menuList.resetflag(dialog.menuItemId, dialog.siteId, dialog.channelId);
                dialog.dismiss();
                break;
            case 2:
                ItemCustomiseSheet.Companion companion3 = ItemCustomiseSheet.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                SelectionCallback selectionCallback2 = dialog.optionsHelper;
                Intrinsics.checkNotNull(selectionCallback2);
                Integer num2 = dialog.position;
                Intrinsics.checkNotNull(num2);
                selectionCallback2.deselect(num2);
                MenuList menuList2 = dialog.menuList;
                Intrinsics.checkNotNull(menuList2);
                menuList2.resetflag(dialog.menuItemId, dialog.siteId, dialog.channelId);
                dialog.dismiss();
                break;
            default:
                ItemCustomiseSheet.Companion companion4 = ItemCustomiseSheet.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The sheet is dismissed first. A null toggleChecked, as when action 0 has not
                // run, leaves the request unchanged.
                dialog.dismiss();
                Boolean bool = dialog.toggleChecked;
                if(bool != null)
                {
                    boolean booleanValue = bool.booleanValue();
                    ApiRequest apiRequest = dialog.requestHolder;
                    Intrinsics.checkNotNull(apiRequest);
                    Integer num3 = dialog.position;
                    Intrinsics.checkNotNull(num3);
                    apiRequest.setItemChecked(num3, booleanValue);
                    break;
                }
                break;
        }
    }
}
