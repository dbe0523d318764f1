package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/** Base of the app's view bindings: holds the root view and applies pending bindings on request. */
public abstract class BindingBase {
  protected final BindingComponent bindingComponent;

  private final View root;

  protected BindingBase(BindingComponent bindingComponent, View root) {
    this.bindingComponent = bindingComponent;
    this.root = root;
  }

  public View getRoot() {
    return root;
  }

  public abstract boolean hasPendingBindings();

  public abstract void executePendingBindings();

  /** Applies what is pending now. */
  protected void requestRebind() {
    if (hasPendingBindings()) {
      executePendingBindings();
    }
  }

  /**
   * Fills bindings from the view tree: the root goes to slot 0, a view tagged "binding_N" to
   * slot N, and a view whose id is in viewIdMap to the slot mapped to it.
   */
  protected static void mapBindings(View root, Object[] bindings, SparseIntArray viewIdMap,
      boolean isRoot) {
    if (isRoot) {
      bindings[0] = root;
    } else {
      Object tag = root.getTag();
      int slot = -1;
      if (tag instanceof String && ((String) tag).startsWith("binding_")) {
        slot = Integer.parseInt(((String) tag).substring("binding_".length()));
      } else if (root.getId() != View.NO_ID && viewIdMap != null) {
        slot = viewIdMap.get(root.getId(), -1);
      }
      if (slot >= 0 && slot < bindings.length && bindings[slot] == null) {
        bindings[slot] = root;
      }
    }
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        mapBindings(group.getChildAt(i), bindings, viewIdMap, false);
      }
    }
  }
}
