/*
 * Abstract base for card bindings that stores the views a subclass finds in the inflated layout,
 * each in a public final field set once by this constructor. The one mutable field, mListener, is
 * where CardActionsBinding sends button clicks. It stays null until a caller sets it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import databinding.BindingBase;
import databinding.BindingComponent;
import app.menu2.MenuItemAdapter3.MenuItemViewHolder;

public abstract class BaseCardBinding extends BindingBase {
  public final Button primaryButton;

  public final Button secondaryButton;

  public final ImageView iconView;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView detailView;

  public final CardView cardView;

  /**
   * Public and not final, so it can be set or replaced at any time after construction. While it is
   * null, CardActionsBinding.onClick ignores clicks.
   */
  public MenuItemViewHolder mListener;

  public BaseCardBinding(BindingComponent _bindingComponent, View _root,
      Button primaryButton, Button secondaryButton, ImageView iconView, TextView titleView,
      TextView subtitleView, TextView detailView, CardView cardView) {
    super(_bindingComponent, _root);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.detailView = detailView;
    this.cardView = cardView;
  }
}
