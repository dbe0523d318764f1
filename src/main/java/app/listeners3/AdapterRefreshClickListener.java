/*
 * Handles a click for GroupOrderFragment2 by the action code fixed at construction: code 0
 * dismisses its dialog, and any other code rebinds and refreshes its list.
 */
package app.listeners3;

import android.view.View;

public final class AdapterRefreshClickListener implements View.OnClickListener {
   public final int action;
   public final GroupOrderFragment2 holder;

   public AdapterRefreshClickListener(GroupOrderFragment2 holder, int action) {
      this.action = action;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
      case 0:
         this.holder.dialog.dismiss();
         return;
      default:
         GroupOrderFragment2 holder = this.holder;
         // Assigning the adapter again makes listView rebuild its rows from it before the refresh.
         holder.listView.setAdapter(holder.adapter);
         holder.adapter.notifyDataSetChanged();
         return;
      }
   }
}
