/*
 * Binds the card layout and routes its two button clicks. The constructor maps the inflated views
 * into a ten-slot array, passes the typed views to BaseCardBinding, tags the root and leaves bit
 * 0x2 set in dirtyFlags. The next executePendingBindings call clears the flags and attaches both
 * ClickListener callbacks. Each click then returns through onClick with its callback id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.menu2.MenuItemAdapter3.MenuItemViewHolder;

import callback.ClickHandler;
import callback.ClickListener;
import databinding.BindingComponent;
import com.quarinix.android.bjsrestaurant.R;

public class CardActionsBinding extends BaseCardBinding implements ClickHandler  {

  /**
   * Maps view ids to slots 3 to 9 only. Slots 0 to 2 have no entry here.
   */
  public static final SparseIntArray sViewIdMap;

  /**
   * Only bit 0x2 is ever tested. The constructor replaces the initial -1 with 2, so the first
   * binding pass wires the buttons.
   */
  public long dirtyFlags = -1L;

  public final ClickListener favoriteCallback;

  public final ClickListener clickCallback;

  public CardActionsBinding(BindingComponent bindingComponent, View root) {
    this(bindingComponent, root, bindViews(root));
  }

  private CardActionsBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from field order: cardView is slot 0, secondaryButton slot 1 and
    // primaryButton slot 2.
    super(bindingComponent, root,
          (Button) bindings[2], (Button) bindings[1], (ImageView) bindings[6],
          (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[9],
          (CardView) bindings[0]);
    // Views without a field of their own; only their types are checked.
    LinearLayout titleRow = (LinearLayout) bindings[5];
    LinearLayout detailRow = (LinearLayout) bindings[7];
    LinearLayout contentRow = (LinearLayout) bindings[3];
    // Tags are cleared on exactly the views in slots 0 to 2, the ones without an id entry in
    // sViewIdMap.
    this.primaryButton.setTag(null);
    this.secondaryButton.setTag(null);
    this.cardView.setTag(null);
    // Lets the binding be found again from its root view.
    root.setTag(R.id.upsell_binding_tag, this);
    // These ids come back as sourceId in onClick, where 2 means selected and 1 means not.
    this.clickCallback = new ClickListener(this, 1);
    this.favoriteCallback = new ClickListener(this, 2);
    synchronized (this) {
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if(dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  private static Object[] bindViews(View root) {
    Object[] bindings = new Object[10];
    mapBindings(root, bindings, sViewIdMap, true);
    return bindings;
  }

  @Override
  public final void executePendingBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags together under the lock means a flag set while binding runs
    // is kept for the next pass.
    synchronized (this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
        this.primaryButton.setOnClickListener(this.favoriteCallback);
        this.secondaryButton.setOnClickListener(this.clickCallback);
    }
  }
  /**
   * Button clicks go to mListener with the row's position: 2 (primaryButton, shown for a selected
   * item) as selected and 1 (secondaryButton) as not. With no listener set a click does nothing.
   */
  @Override
  public final void onClick(int sourceId, View view) {
    MenuItemViewHolder listener = mListener;
    if (listener != null) {
      // The position is read at click time, not stored when the listeners are attached.
      listener.onMenuItemClickWithState(null, sourceId == 2, listener.getAdapterPosition());
    }
  }

  static {
    sViewIdMap = new SparseIntArray();
    sViewIdMap.put(R.id.upsell_card_content, 3);
    sViewIdMap.put(R.id.upsell_card_subtitle, 4);
    sViewIdMap.put(R.id.upsell_card_title_row, 5);
    sViewIdMap.put(R.id.upsell_card_icon, 6);
    sViewIdMap.put(R.id.upsell_card_detail_row, 7);
    sViewIdMap.put(R.id.upsell_card_title, 8);
    sViewIdMap.put(R.id.upsell_card_detail, 9);
  }
}
