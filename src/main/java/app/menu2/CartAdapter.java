/*
 * Binds cart items to RecyclerView rows. Each row shows a shortened name with its quantity and a
 * line total. onBindViewHolder builds both texts from the ItemList at the row's position, attaches
 * a ClickHandler to the row's checkbox and an AsapClickListener to the checkout button, and both
 * listeners receive this adapter. Holders are inflated from one layout, and CartItemViewHolder
 * applies their fonts. The selected items, callback, dialog and limit fields are public, so those
 * listeners can reach them through the adapter.
 */
package app.menu2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CartCallback;
import app.carousel.ClickHandler;
import com.quarinix.android.splitpayment.PayNowGroupCheck;
import app.ui.AsapClickListener;

import com.quarinix.android.bjsentities.ItemList;

import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CartAdapter extends RecyclerView.Adapter {
	public ArrayList selectedItems;
	public final Context context;
	public final ArrayList<ItemList> list;

	public final CartCallback callback;
	public final Button checkoutButton;
	public final Dialog dialog;
	public final Logger logger;
	public final int limit;



	public CartAdapter(Context context, ArrayList<ItemList> arrayList, int i, Button button, CartCallback CartCallback, Dialog dialog) {
		this.logger = Logger.getLogger(CartAdapter.class.getName());
		this.context = context;
		this.list = arrayList;
		this.checkoutButton = button;
		this.callback = CartCallback;
		this.dialog = dialog;
		this.limit = i;
	}

	/**
	 * Null, and any string no longer than i, is returned unchanged. A longer string keeps i-3
	 * characters plus "...", so the result is exactly i characters. Example: i=20 and a
	 * 26-character name keep 17 characters plus "...".
	 */
	public static String truncate(int i, String str) {
		return (str == null || str.length() <= i) ? str : str.substring(0, i - 3) + "...";
	}

	public final int getItemCount() {
		return this.list.size();
	}

	public final long getItemId(int i) {
		return (long) i;
	}

	/**
	 * Every position has its own view type, so a holder is reused only at the position it was
	 * built for.
	 */
	public final int getItemViewType(int i) {
		return i;
	}

	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		CartItemViewHolder cartViewHolder = (CartItemViewHolder) viewHolder;
		ArrayList arrayList = (ArrayList) this.list;

		StringBuilder nameBuilder = new StringBuilder();
		StringBuilder priceBuilder = new StringBuilder();

		try {
			// An exception while reading or parsing is only logged. The builders keep what was
			// already appended, and the row shows that partial text.
			String quantity = ((ItemList) arrayList.get(position)).getItemQty();
			String name = ((ItemList) arrayList.get(position)).getItemName();
			// A quantity of exactly "1" shows the name alone, cut to 25 characters. Any other
			// quantity, including null or empty, cuts the name to 20 and adds the quantity.
			// Example: "Chicken Alfredo Pasta Bowl" with quantity "2" becomes "Chicken Alfredo
			// P...  (2)".
			if (quantity == null || !quantity.equals("1")) {
				nameBuilder.append(truncate(20, name));
				nameBuilder.append("  (");
				nameBuilder.append(((ItemList) arrayList.get(position)).getItemQty());
				nameBuilder.append(")");
				nameBuilder.append(System.getProperty("line.separator"));
			} else {
				nameBuilder.append(truncate(25, name));
				nameBuilder.append(System.getProperty("line.separator"));
			}

			System.getProperty("line.separator");
			// An empty price is shown as it is, which leaves the cell blank. Any other price is
			// multiplied by the quantity.
			if (((ItemList) arrayList.get(position)).getItemPrice().equalsIgnoreCase("")) {
				priceBuilder.append(((ItemList) arrayList.get(position)).getItemPrice());
				priceBuilder.append(System.getProperty("line.separator"));
			} else {

				// An empty quantity counts as 1. A non-numeric quantity or price throws
				// NumberFormatException, which the catch below handles. Example: price "12.5" with
				// quantity "3" gives 37.5, shown as "$37.50".
				int parsedQuantity = ((ItemList) arrayList.get(position)).getItemQty().isEmpty() ? 1 : Integer.parseInt(((ItemList) arrayList.get(position)).getItemQty());
				float itemTotalPrice = Float.parseFloat(((ItemList) arrayList.get(position)).getItemPrice()) * parsedQuantity;


				priceBuilder.append("$");
				// Locale.US keeps a dot as the decimal separator whatever the device locale is.
				priceBuilder.append(String.format(Locale.US, "%.2f", Float.valueOf(PayNowGroupCheck.round(itemTotalPrice, 2))));
				priceBuilder.append(System.getProperty("line.separator"));
			}

		} catch (Exception exception) {
			logger.log(Level.INFO, "Unexpected Exception in processing!", exception);
		}
		// A name that starts with "-" has every hyphen removed but is not trimmed, so its trailing
		// line separator stays. Any other name is trimmed.
		String trimmedName = nameBuilder.toString().startsWith("-") ? nameBuilder.toString().replace("-", "") : nameBuilder.toString().trim();
		cartViewHolder.nameView.setText(trimmedName);
		String formattedPriceText = priceBuilder.toString().trim();
		cartViewHolder.priceView.setText(formattedPriceText);

		// The handler gets the adapter, holder and position, and the 4 selects its behaviour.
		ClickHandler clickHandler = new ClickHandler(this, cartViewHolder, position, 4);
		cartViewHolder.selectCheckBox.setOnClickListener(clickHandler);


		// The checkout button is shared by all rows. Each bind replaces its listener with a new
		// one bound to this adapter.
		checkoutButton.setOnClickListener(new AsapClickListener(6, this));
	}

	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// attachToRoot is false because RecyclerView adds the row to the parent itself.
		return new CartItemViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(2131558778, viewGroup, false));
	}
}
