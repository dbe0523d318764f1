/*
 * Concrete binding for the list-item layout that BaseListItemBinding.inflate wraps. The
 * constructor maps views into an eight-slot array, passes four typed views to the base class and
 * clears the tag on the slot-0 ConstraintLayout. It then tags the root with this binding and sets
 * dirty bit 1. There is nothing to bind, so executePendingBindings only zeroes the flags, and
 * hasPendingBindings turns false after that first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import databinding.BindingComponent;
import com.quarinix.android.bjsrestaurant.R;

public class FooterItemBinding extends BaseListItemBinding  {

  /**
   * Covers slots 1 to 7. Slot 0 has no id entry here.
   */
  public static final SparseIntArray sViewIdMap;

  public long dirtyFlags = -1L;

  public FooterItemBinding(BindingComponent bindingComponent, View root) {
    this(bindingComponent, root, bindViews(root));
  }

  private FooterItemBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
          (Button) bindings[7], (ImageView) bindings[4], (RecyclerView) bindings[6],
          (TextView) bindings[3]);
    // Views without a field of their own; only their types are checked.
    LinearLayout rowLayout = (LinearLayout) bindings[2];
    RelativeLayout containerLayout = (RelativeLayout) bindings[1];
    // Cast to View only, so unlike the two casts above it checks nothing about what kind of view
    // sits in slot 5.
    View statsView = (View) bindings[5];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Lets the binding be found again from its root view.
    root.setTag(R.id.upsell_binding_tag, this);
    synchronized (this) {
      dirtyFlags = 1L;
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
    // Eight slots because the highest mapped slot is 7. A new slot in sViewIdMap above 7 needs a
    // larger array.
    Object[] bindings = new Object[8];
    mapBindings(root, bindings, sViewIdMap, true);
    return bindings;
  }

  @Override
  public final void executePendingBindings() {
    synchronized (this) {
        dirtyFlags = 0L;
    }
  }
  static {
    sViewIdMap = new SparseIntArray();
    sViewIdMap.put(R.id.upsell_container, 1);
    sViewIdMap.put(R.id.upsell_header_row, 2);
    sViewIdMap.put(R.id.upsell_caption, 3);
    sViewIdMap.put(R.id.upsell_close, 4);
    sViewIdMap.put(R.id.upsell_divider, 5);
    sViewIdMap.put(R.id.upsell_list, 6);
    sViewIdMap.put(R.id.upsell_done, 7);
  }
}
