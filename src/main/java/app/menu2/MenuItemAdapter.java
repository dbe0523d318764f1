/*
 * Fills list rows for menu items, pairing each MenuEntity with the ShoppingCartList entry at the
 * same index. getView reuses the holder stored in the row's tag. It shows the cart entry's price
 * and the entity's description, adds the cart quantity to the name in parentheses, and loads the
 * entity's image with Picasso or shows a placeholder. The two lists must match by index, and the
 * cart list must be at least as long as the menu list or get(i) throws.
 */
package app.menu2;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.dispatch.SpannableHelper;
import app.menu.ContextHelper;

import com.quarinix.android.baseobject.ShoppingCartList;
import com.quarinix.android.bjsentities.MenuEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import com.quarinix.android.bjsrestaurant.R;

public class MenuItemAdapter extends ArrayAdapter<MenuEntity> {
    public final ArrayList<ShoppingCartList> cartItems;
    public final Context context;
  /**
   * The same layout resource is given to super and inflated in getView.
   */
  public MenuItemAdapter(Context context, ArrayList<MenuEntity> menuEntity, ArrayList<ShoppingCartList> cartList) {
      super(context, 2131558838, menuEntity);
      this.cartItems = cartList;
      this.context = context;
  }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        MenuItemViewHolder menuProductoList;
        // A new row has its views looked up once and stored in the tag. A recycled row reads them
        // back and skips findViewById.
        if (view == null) {
            menuProductoList = new MenuItemViewHolder();
            view = LayoutInflater.from(getContext()).inflate(2131558838, viewGroup, false);
            menuProductoList.nameView = (TextView) view.findViewById(2131363588);
            menuProductoList.imageView = (ImageView) view.findViewById(2131363559);
            menuProductoList.priceView = (TextView) view.findViewById(2131363590);
            menuProductoList.descriptionView = (TextView) view.findViewById(2131363569);


            view.setTag(menuProductoList);
        } else {
            menuProductoList = (MenuItemViewHolder) view.getTag();
        }
        MenuEntity item = (MenuEntity) getItem(i);
        ShoppingCartList cartItem = this.cartItems.get(i);
        // Example: the name "Pizza" with quantity 2 gives the suffix " (2)", 4 characters, and the
        // text "Pizza (2)".
        String suffix = " (" + cartItem.getQuantity() + ")";
        menuProductoList.priceView.setText(cartItem.getItemPrice());
        menuProductoList.descriptionView.setText(item.getItemDesc());
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(cartItem.getItemName());
        spanBuilder.append(suffix);

        // The quantity suffix is styled only on API 28 and above
        if (Build.VERSION.SDK_INT >= 28) {
            // The span runs from length minus suffix length to length minus 1. For "Pizza (2)"
            // (length 9) that is 5 to 8, which covers " (2". Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            spanBuilder.setSpan(SpannableHelper.createSpan(ContextHelper.resolveStyle(this.context.getResources())),
                    spanBuilder.length() - suffix.length(), spanBuilder.length() - 1, 33);
        }
        menuProductoList.nameView.setText(spanBuilder);


        // Cancelling a pending load first stops an older image from a recycled row from replacing
        // the placeholder.
        if (item.getItemImageURL() == null || item.getItemImageURL().isEmpty()) {
            Picasso.get().cancelRequest(menuProductoList.imageView);
            menuProductoList.imageView.setImageResource(R.drawable.placeholder);
        } else {
            Picasso.get().load(item.getItemImageURL()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(menuProductoList.imageView);
        }
        return view;
    }
}
