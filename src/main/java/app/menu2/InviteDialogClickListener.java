/*
 * Handles two steps of removing an invitee, chosen by mode. Mode 0 builds a non-cancelable bottom
 * sheet on the owning InviteeListAdapter and wires its three controls. The close and cancel
 * controls dismiss the sheet, and OK runs this class again in mode 1 with the same entity. Mode 1
 * deletes the invitee from the host fragment's database and from related lists, refreshes the
 * fragment's contact view, and dismisses the sheet. The owner's bottomSheet field is the state
 * shared by both modes and by DialogDismissClickListener.
 */
package app.menu2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsentities.GO_InviteDetailEntity;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.InviteeFragment;
import com.quarinix.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class InviteDialogClickListener implements View.OnClickListener {

    /**
     * 0 opens the confirmation sheet. Any other value performs the removal, and the OK button uses
     * 1.
     */
    public final int mode;

    public final GO_InviteDetailEntity entity;
    public final InviteeListAdapter owner;

    public InviteDialogClickListener(
            InviteeListAdapter owner,
            GO_InviteDetailEntity entity,
            int mode
    ) {
        this.mode = mode;
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        GO_InviteDetailEntity entity = this.entity;
        InviteeListAdapter owner = this.owner;
        switch (mode) {
            case 0:
                
                int i = InviteeListAdapter.INITIAL_COUNT;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // This replaces any earlier sheet on the adapter. The dismiss listeners read this
                // same field when clicked, so they close whichever sheet it holds at that moment.
                owner.bottomSheet = new BottomSheetDialog(owner.getAppContext(), 2131951913);
                BottomSheetDialog bottomSheet = owner.bottomSheet;
                // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before
                // setContentView below, or the call fails.
                bottomSheet.requestWindowFeature(1);
                BottomSheetDialog dialog = owner.bottomSheet;
                Intrinsics.checkNotNull(dialog);
                dialog.setContentView(2131558660);
                BottomSheetDialog dialog3 = owner.bottomSheet;
                Intrinsics.checkNotNull(dialog3);
                View findViewById = dialog3.findViewById(2131362551);
                Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
                ImageView closeDialog = (ImageView) findViewById;
                BottomSheetDialog dialog4 = owner.bottomSheet;
                Intrinsics.checkNotNull(dialog4);
                View findViewById2 = dialog4.findViewById(2131362608);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
                ((TextView) findViewById2).setText(2131887467);
                BottomSheetDialog dialog5 = owner.bottomSheet;
                Intrinsics.checkNotNull(dialog5);
                View findViewById3 = dialog5.findViewById(2131363952);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
                Button cancellationInfoCancelButton = (Button) findViewById3;
                BottomSheetDialog dialog6 = owner.bottomSheet;
                Intrinsics.checkNotNull(dialog6);
                View findViewById4 = dialog6.findViewById(2131365840);
                Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
                Button cancellationInfoOkButton = (Button) findViewById4;
                BottomSheetDialog bottomSheet2 = owner.bottomSheet;
                Intrinsics.checkNotNull(bottomSheet2);
                // The sheet is shown and then made non-cancelable, so back press and outside
                // touches do not close it. Only the three wired controls can close it.
                bottomSheet2.show();
                BottomSheetDialog bottomSheet3 = owner.bottomSheet;
                Intrinsics.checkNotNull(bottomSheet3);
                bottomSheet3.setCancelable(false);
                closeDialog.setOnClickListener(new DialogDismissClickListener(owner, 0));
                // OK passes the same entity to mode 1, so the removal acts on the invitee whose
                // row opened the sheet.
                cancellationInfoOkButton.setOnClickListener(new InviteDialogClickListener(owner, entity, 1));
                cancellationInfoCancelButton.setOnClickListener(new DialogDismissClickListener(owner, 1));
                break;
            default:
                
                int i2 = InviteeListAdapter.INITIAL_COUNT;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The adapter must already have its host fragment. Otherwise checkNotNull throws
                // before any data is changed.
                InviteeFragment inviteeFragment = owner.host;
                Intrinsics.checkNotNull(inviteeFragment);
                // The helper is opened before any query or delete below runs on it.
                inviteeFragment.dbHelper.open();
                inviteeFragment.dbHelper.removeInviteeSelectedForGroupOrder(entity.getInviteeIdentifier());
                // The previous-invitee flag is reset to "false" only when the entity is marked as
                // a previous invitee, a stored list exists, and that list holds this identifier.
                // The flag comparison ignores case.
                if (entity.getIsPreviousInvitee().equalsIgnoreCase("true") && inviteeFragment.previousInviteeHelper.isPreviousInviteeListAvailable() && inviteeFragment.previousInviteeHelper.isAnyPreviousInviteeAvailableForDesiredIdentifier(entity.getInviteeIdentifier())) {
                    inviteeFragment.previousInviteeHelper.updatePreviousInviteeDetail(entity.getInviteeIdentifier(), "false");
                }
                if (entity.getIsDeviceContactImported().equalsIgnoreCase("true")) {
                    FragmentActivity activity = inviteeFragment.getActivity();
                    Objects.requireNonNull(activity);
                    // The cast requires the host activity to be a BjsMainActivity. Its
                    // pendingItems list also drops this invitee when the entity came from device
                    // contacts.
                    ArrayList arrayList = ((BjsMainActivity) activity).pendingItems;
                    AppUtils.AppUtilsHelper companion = AppUtils.Companion;
                    companion.getClass();
                    AppUtils.AppUtilsHelper.removeInviteeFromList(arrayList, entity);
                }
                // A non-empty imported list is redrawn. Otherwise the empty view becomes INVISIBLE
                // (4) and the message becomes GONE (8).
                if (inviteeFragment.dbHelper.isImportedContactListAvailable() && inviteeFragment.dbHelper.getImportedContactList().size() > 0) {
                    inviteeFragment.showImportedContacts(inviteeFragment.dbHelper.getImportedContactList());
                } else {
                    inviteeFragment.emptyView.setVisibility(4);
                    inviteeFragment.emptyMessage.setVisibility(8);
                }
                // The sheet closes only after all removal steps finish.
                BottomSheetDialog dialog2 = owner.bottomSheet;
                Intrinsics.checkNotNull(dialog2);
                dialog2.dismiss();
                break;
        }
    }
}
