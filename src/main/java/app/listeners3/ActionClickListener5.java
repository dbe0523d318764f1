/*
 * Handles clicks on a ListOptionsFragment screen, with the kind given at construction choosing the
 * action: kind 0 re-attaches the fragment's adapter to its list view and refreshes it, and every
 * other kind dismisses the fragment's dialog.
 */
package app.listeners3;

import android.view.View;

import com.quarinix.android.bjsrestaurant.ListOptionsFragment;

public final class ActionClickListener5 implements View.OnClickListener {
    // Selects which click behaviour this instance performs
    public final int kind;
    public final ListOptionsFragment owner;

    public ActionClickListener5(ListOptionsFragment listOptionsFragment, int i) {
        this.kind = i;
        this.owner = listOptionsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ListOptionsFragment listOptionsFragment = this.owner;
                // Setting the adapter again and then calling notifyDataSetChanged makes the list
                // redraw its rows from the adapter's current data.
                listOptionsFragment.listView.setAdapter(listOptionsFragment.adapter);
                listOptionsFragment.adapter.notifyDataSetChanged();
                return;
            case 1:
                ListOptionsFragment listOptionsFragment2 = this.owner;
                listOptionsFragment2.dialog.dismiss();
                return;
            default:
                ListOptionsFragment listOptionsFragment3 = this.owner;
                listOptionsFragment3.dialog.dismiss();
                return;
        }
    }
}
