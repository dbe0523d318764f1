/*
 * Handles clicks for a group-order invite fragment, and the mode fixed at construction chooses the
 * action. Mode 0 treats the clicked view as a TextView holding an indicator and moves the
 * fragment's contact spinner to the first imported contact with that indicator, compared
 * case-insensitively. Any other mode applies the fragment's pending invite changes to its
 * repository and then refreshes the invitee list.
 */
package app.listeners3;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quarinix.android.bjsentities.GO_InviteDetailEntity;
import com.quarinix.android.bjsentities.GroupOrderImportedContactDetailEntity;

import java.util.ArrayList;
import java.util.Iterator;

public final class GroupOrderClickListener implements View.OnClickListener {
   public final int mode;
   public final GroupOrderInviteFragment fragment;

   public GroupOrderClickListener(GroupOrderInviteFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0: {
            GroupOrderInviteFragment fragment = this.fragment;
            TextView textView = (TextView) view;
            String indicator = textView.getText().toString();
            // The outer loop only checks that some contact matches; when none does, the click is
            // ignored and the spinner keeps its current selection.
            for (GroupOrderImportedContactDetailEntity entity : (ArrayList<GroupOrderImportedContactDetailEntity>) fragment.importedContacts) {
               if (entity.getIndicator().equalsIgnoreCase(indicator)) {
                  // Select the first contact with the clicked indicator, or the top entry when none is found
                  Iterator iterator = fragment.importedContacts.iterator();
                  int position;
                  while (true) {
                     if (!iterator.hasNext()) {
                        position = 0;
                        break;
                     }
                     GroupOrderImportedContactDetailEntity candidate = (GroupOrderImportedContactDetailEntity) iterator.next();
                     if (candidate.getIndicator().equalsIgnoreCase(textView.getText().toString())) {
                        // indexOf returns the first element equal to candidate; for example, with
                        // indicators [A, B, B] and "b" clicked, the position is 1.
                        position = fragment.importedContacts.indexOf(candidate);
                        break;
                     }
                  }
                  fragment.contactSpinner.setSelection(position);
                  return;
               }
            }
            return;
         }
         default: {
            GroupOrderInviteFragment fragment = this.fragment;
            try {
               // Removals go by invitee identifier and run before the additions. An exception from
               // any repository call is logged under fragment.tag, and the remaining calls and the
               // refresh are skipped.
               for (GO_InviteDetailEntity entity : (ArrayList<GO_InviteDetailEntity>) fragment.invitesToRemove) {
                  fragment.repository.removeInviteeSelectedForGroupOrder(entity.getInviteeIdentifier());
               }
               for (GO_InviteDetailEntity entity : (ArrayList<GO_InviteDetailEntity>) fragment.invitesToAdd) {
                  fragment.repository.insertContactSelectedForGroupOrder(entity);
               }
               fragment.refreshInvitees();
            } catch (Exception e) {
               Log.e(fragment.tag, "Unexpected Exception in processing!", e);
            }
            return;
         }
      }
   }
}
