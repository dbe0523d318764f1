/*
 * Routes a click to one of several actions chosen by type, casting target to the class that action
 * needs. The pairing of type and target is therefore a precondition, and a mismatched target
 * throws ClassCastException. Types 1, 2 and 4 close a dialog, 5 toggles a sliding panel, and 6
 * forwards the click. Types 7 to 9 do nothing, 0 shows an availability alert, and 3 or any other
 * unlisted value confirms a check-in.
 */
package app.listeners3;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.baseobject.SubBaseCategory;
import com.quarinix.android.bjsrestaurant.LoyaltyTermsDialog;
import com.quarinix.android.bjsrestaurant.OldPointDialogFragment;
import com.quarinix.android.bjsrestaurant.SlidingUpPanelLayout;
import com.quarinix.android.bjsrestaurant.SubCategoryFragment;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;

import java.util.ArrayList;
import java.util.Objects;

import app.callbacks.CheckInCallback;
import app.dialogs.CheckDialogs;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Type 3 has no case, so it falls to the default check-in branch together with every value
     * below 0 or above 9.
     */
    public final int type;
    public final Object target;

    public MultiActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        View view2 = view;
        switch (this.type) {
            case 0:
                SubCategoryFragment subCategoryFragment = (SubCategoryFragment) target;
                subCategoryFragment.getClass();
                AppUtilsHelper appUtilsHelper = AppUtils.helper;
                Context context = subCategoryFragment.getContext();
                Objects.requireNonNull(context);
                appUtilsHelper.getClass();
                // The fragment's context is stored into the static AppUtils.appContext before any
                // alert is shown; requireNonNull throws if the fragment has no context.
                AppUtils.appContext = context;
                ArrayList<SubBaseCategory> arrayList = subCategoryFragment.orderTypeCategories;
                // Only the first category is read, so the list must be non-empty. If either of its
                // messages is empty, a string resource formatted with orderType is shown instead,
                // and nothing appears when orderType is empty too.
                if (arrayList.get(0).getSubCatAvailableShortMsg().isEmpty() || arrayList.get(0).getSubCatAvailableMsg().isEmpty()) {
                    String str = subCategoryFragment.orderType;
                    if (!str.isEmpty()) {
                        AppUtilsHelper.showAlert("Not Recommended Items", String.format(subCategoryFragment.getResources().getString(2131887104), new Object[]{str}));
                        return;
                    }
                    return;
                }
                AppUtilsHelper.showAlert(arrayList.get(0).getSubCatAvailableShortMsg(), arrayList.get(0).getSubCatAvailableMsg());
                return;
            case 1:
                int defaultIndex = OldPointDialogFragment.DEFAULT_INDEX;
                ((OldPointDialogFragment) target).dismiss();
                return;
            case 2:
                ((androidx.fragment.app.DialogFragment) target).getDialog().dismiss();
                return;
            case 4:
                ((LoyaltyTermsDialog) target).dismiss();
                return;
            case 5:
                int[] attrs = SlidingUpPanelLayout.ATTRS;
                SlidingUpPanelLayout slidingUpPanelLayout = (SlidingUpPanelLayout) target;
                // Clicks while the panel is disabled or mid-slide are ignored. For example,
                // collapsed with anchorPoint 0.6 goes to ANCHORED, collapsed with anchorPoint 1.0
                // goes straight to EXPANDED, and EXPANDED or ANCHORED always goes to COLLAPSED.
                if (slidingUpPanelLayout.isEnabled() && !slidingUpPanelLayout.isSliding()) {
                    SheetState panelState = slidingUpPanelLayout.panelState;
                    SheetState panelState2 = SheetState.EXPANDED;
                    if (panelState == panelState2 || panelState == SheetState.ANCHORED) {
                        slidingUpPanelLayout.setPanelState(SheetState.COLLAPSED);
                        return;
                    } else if (slidingUpPanelLayout.anchorPoint < 1.0f) {
                        slidingUpPanelLayout.setPanelState(SheetState.ANCHORED);
                        return;
                    } else {
                        slidingUpPanelLayout.setPanelState(panelState2);
                        return;
                    }
                } else {
                    return;
                }
            case 6:
                // Case 6 hands the clicked view to a handler on the target. (Cases 7 to 9 were the
                // Airship layout library's own button clicks; that library is not built here.)
                ((View.OnClickListener) target).onClick(view2);
                return;
            case 7:
            case 8:
            case 9:
                return;
            default:
                // CheckDialogs.checkTime and checkDialog are static and must already be set. The
                // callback is confirmed before the dialog is dismissed, and only then is
                // dialogCancelable reset to true.
                CheckInCallback checkInCallback = (CheckInCallback) target;
                Intrinsics.checkNotNullParameter(checkInCallback, "$yesThisIsMyCheckInterfaceObject");
                Intrinsics.checkNotNull(CheckDialogs.checkTime);
                checkInCallback.confirm();
                Dialog checkDialog = CheckDialogs.checkDialog;
                Intrinsics.checkNotNull(checkDialog);
                checkDialog.dismiss();
                CheckDialogs.dialogCancelable = true;
                return;
        }
    }
}
