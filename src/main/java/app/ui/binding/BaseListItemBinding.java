/*
 * Abstract base for a list-item binding that holds four typed views, filled in by a subclass
 * constructor. The static inflate method is the way in: it inflates the layout and always returns
 * a FooterItemBinding typed as this base, and that subclass does the view lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import databinding.BindingBase;
import databinding.BindingComponent;
import com.quarinix.android.bjsrestaurant.R;

public abstract class BaseListItemBinding extends BindingBase {
  public final Button actionButton;

  public final ImageView iconView;

  public final RecyclerView itemList;

  public final TextView captionView;

  public BaseListItemBinding(BindingComponent _bindingComponent, View _root,
      Button actionButton, ImageView iconView, RecyclerView itemList, TextView captionView) {
    super(_bindingComponent, _root);
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.itemList = itemList;
    this.captionView = captionView;
  }

  /** Inflates dialog_upshell_verticals_items and binds it. */
  public static BaseListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The binding component is passed as null. The view that LayoutInflater returns becomes the
    // root that FooterItemBinding searches and tags.
    return new FooterItemBinding(null, inflater.inflate(R.layout.dialog_upshell_verticals_items, parent, attachToParent));
  }
}
