/*
 * Binds a list of SubCategoryModel entries to category tiles in a RecyclerView. Each tile has an
 * image, a name, an optional caption and an order-type badge. For each bound row, the adapter
 * reads the current site's order-type availability from the local database and saves it to
 * preferences. It then picks the selected order type and shows an inactive badge when the
 * category's hidden flag for that type equals "2". Selection lives in each model's isSelected
 * field: setSelectedPosition rewrites it for the whole list, and clicks on a tile's name or image
 * go through CategoryClickListener to the callback.
 */
package app.menu2;


import kotlin.text.StringsKt;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.GroupOrderPrefs;
import app.ui.binding.CategoryItemBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.quarinix.android.baseobject.BaseCategory;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.PreferenceStore;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public final class CategoryAdapter extends RecyclerView.Adapter {
   public final Context context;
   
   /**
    * This is the caller's list itself, and its entries are cast to SubCategoryModel on each read.
    * Null entries are skipped by binding and by setSelectedPosition. getItemCount follows its
    * current size, so changes to the list reach the view only after a notify call.
    */
   public final ArrayList items;
   /**
    * CategoryClickListener casts this to CategoryListCallback, so the object passed in must also
    * implement that interface.
    */
   public final CategoryAdapterCallback listener;

   public CategoryAdapter(Context context, ArrayList<SubCategoryModel> dataList, CategoryAdapterCallback onItemSelected) {

      
      super();
      
      this.context = context;
      this.items = dataList;
      this.listener = onItemSelected;
   }

   // Returns the inactive badge for the selected order type when the category is hidden for it, else 0.
   public static final int getOrderTypeBackground(CategoryAdapter adapter, BaseCategory category, String selectedOrderType) {
      // A case matches only when its constant is the hashCode of the string its equals check
      // tests. The equals check turns away other strings with the same hash. An unknown or empty
      // order type returns 0, meaning no badge. Dine-in is accepted with or without a space.
      switch (selectedOrderType.hashCode()) {
         case 625682073:
            if (selectedOrderType.equals("Curbside")) {

               String curbsideHidden = category.getCurbsideHidden();
               // The flag is compared ignoring case, and a null flag never equals "2", so a null
               // flag leaves the badge off.
               if (StringsKt.equals(curbsideHidden, "2", true)) {
                  return R.drawable.curbside_bubble_inactive;
               }

               return 0;
            }
            // A hash match whose text differs breaks out here and reaches the final return of 0.
            break;
         case 888111124:
            if (selectedOrderType.equals("Delivery")) {

               String deliveryHidden = category.getDeliveryHidden();
               if (StringsKt.equals(deliveryHidden, "2", true)) {
                  return R.drawable.delivery_bubble_inactive;
               }

               return 0;
            }
            break;
         case -581648331:
            if (selectedOrderType.equals("Take Out")) {

               String takeoutHidden = category.getTakeoutHidden();
               if (StringsKt.equals(takeoutHidden, "2", true)) {
                  return R.drawable.pickup_bubble_inactive;
               }

               return 0;
            }
            break;
         case -963568951:
         case 2047128417:
            if (selectedOrderType.equals("DineIn") || selectedOrderType.equals("Dine In")) {

               String dineInHidden = category.getDineInHidden();
               if (StringsKt.equals(dineInHidden, "2", true)) {
                  return R.drawable.dinein_bubble_inactive;
               }

               return 0;
            }
      }

      return 0;
   }

   // Stores the order types available at the current site and returns the selected order type.
   public static final String getSelectedOrderType(CategoryAdapter adapter) {
      Context context = adapter.context;
      String orderType;

      try {
         // The connection is opened and closed within each call, and addressList is read only
         // after the close.
         BJSRestaurantDB db = new BJSRestaurantDB(context);
         db.open();
         // The site id comes from the memory preferences under "siteid". When that key is absent,
         // the null default is passed to getAddressDetails as it is.
         String siteId = PreferenceStore.getMemoryPrefsForTable(context).getString("siteid", (String)null);
         List<SiteEntity> addressList = db.getAddressDetails(siteId);
         db.close();
         // Only the first site row is used. With no rows, the availability flags saved earlier
         // stay unchanged.
         if (addressList.size() > 0) {
            String delivery = addressList.get(0).getDeliveryAvailable();
            String curbside = addressList.get(0).getCurbsideAvailable();
            String dineIn = addressList.get(0).getDineInAvailable();
            String takeout = addressList.get(0).getPickupAvailable();
            PreferenceStore.saveCurbside(context, curbside);
            PreferenceStore.saveDelivery(context, delivery);
            PreferenceStore.saveDineIn(context, dineIn);
            PreferenceStore.saveTakeout(context, takeout);
         }

         // A group order takes its type from the group-order preferences, defaulting to "Dine In",
         // a spelling the badge lookup accepts. Otherwise the helper's default order type is used.
         if (OrderHelper.isGroupOrder) {
            orderType = GroupOrderPrefs.getPrefs(context).getString("GroupOrdertype", "Dine In");
         } else {
            orderType = OrderHelper.INSTANCE.resolveDefaultOrderType(context);
         }
      } catch (Exception e) {
         Log.d("SubCategory", "" + e);
         orderType = "";
      }

      return orderType;
   }

   /**
    * Sets isSelected true on the entry at position and false on every other non-null entry. A
    * position outside 0 to size-1 clears all of them. For example, with three items and position
    * 1, the flags become false, true, false.
    */
   public final void setSelectedPosition(int position) {
      for (int index = 0; index < this.items.size(); index++) {
         SubCategoryModel item = (SubCategoryModel) this.items.get(index);
         if (item != null) {
            item.isSelected = (position == index);
         }
      }

      // Rebinds every visible row, so both the previously selected tile and the new one redraw
      // their colours.
      this.notifyDataSetChanged();
   }
   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

      // Other holder types are ignored; onCreateViewHolder only creates CategoryViewHolder.
      if (holder instanceof CategoryViewHolder) {
         CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
         // The entry is read by the holder's layout position, not by the position argument.
         SubCategoryModel subCategory = (SubCategoryModel) this.items.get(viewHolder.getLayoutPosition());
         CategoryItemBinding binding = viewHolder.binding;
         if (subCategory != null) {
            BaseCategory category = subCategory.baseCategory;
            String categoryId = category.getCategoryId();
            // Category id "9999", compared ignoring case, shows neither badge nor caption. It
            // still gets its image, name and selection style below.
            if (StringsKt.equals(categoryId, "9999", true)) {
               binding.badge.setVisibility(View.GONE);
               binding.caption.setVisibility(View.GONE);
            } else {
               // Each getSelectedOrderType call opens the database and resaves the site's
               // availability flags. Binding a row that shows a badge therefore does this twice.
               String orderType = getSelectedOrderType(this);
               if (getOrderTypeBackground(this,category,orderType) != 0) {
                  AppCompatImageView badge = binding.badge;
                  orderType = getSelectedOrderType(this);
                  badge.setBackgroundResource(getOrderTypeBackground(this,category,orderType));
                  binding.badge.setVisibility(View.VISIBLE);
               } else {
                  binding.badge.setVisibility(View.GONE);
               }

               // A caption needs both its text and its day list to be non-empty. The day list is
               // then checked against the current date and time, which is refreshed just before.
               if (!TextUtils.isEmpty(category.getCatCaption()) && !TextUtils.isEmpty(category.getCatCaptionDays())) {
                  AppUtils.Companion.refreshDateTime();
                  String captionDays = category.getCatCaptionDays();
                  if (AppUtils.isCaptionDayActive(this.context,captionDays)) {
                     binding.caption.setVisibility(View.VISIBLE);
                     String caption = category.getCatCaption();
                     binding.caption.setText(caption);
                  } else {
                     binding.caption.setVisibility(View.GONE);
                  }
               } else {
                  binding.caption.setVisibility(View.GONE);
               }
            }

            Picasso p = Picasso.get();
            String catUrl = category.getCatUrl();
            // NO_CACHE makes Picasso skip the HTTP disk cache on every load. The placeholder
            // drawable shows while loading and again if the load fails.
            p.load(catUrl).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(binding.image);
            String name = category.getName();
            TextView nameTxt = binding.name;
            nameTxt.setText(name);
            Log.d("Selected data ", "Is Flag" + subCategory.isSelected);
            // Selected tiles get white text on the selected background, and others get black text
            // on the unselected one. Both branches set text colour and background, so a recycled
            // view does not keep the previous row's style.
            if (subCategory.isSelected) {
               int color = ContextCompat.getColor(this.context, R.color.white);
               nameTxt.setTextColor(color);
               Drawable selectedBackground =
                       ContextCompat.getDrawable(this.context, R.drawable.category_button_selected);

               binding.background.setBackground(selectedBackground);
            } else {
               int color = ContextCompat.getColor(this.context, R.color.black);
               nameTxt.setTextColor(color);
               Drawable unselectedBackground =
                       ContextCompat.getDrawable(this.context, R.drawable.category_button_unselected);

               binding.background.setBackground(unselectedBackground);
            }
         }

         // Listeners are attached even when the entry is null. Action 0 is for the name and action
         // 1 for the image; CategoryClickListener handles both the same way.
         binding.name.setOnClickListener(new CategoryClickListener(this, viewHolder, 0));
         View.OnClickListener imageClickListener = new CategoryClickListener(this, viewHolder, 1);
         binding.image.setOnClickListener(imageClickListener);
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.category_item, parent, false);

      // missingId is updated before each lookup, so the exception below names the first of the
      // five views that the inflated layout lacks.
      int missingId = R.id.background;
      RelativeLayout background = (RelativeLayout)view.findViewById(R.id.background);

      if (background != null) {
         RelativeLayout root = (RelativeLayout)view;
         missingId = R.id.caption;
         TextView caption = (TextView)view.findViewById(R.id.caption);
         if (caption != null) {
            missingId = R.id.image;
            ShapeableImageView image = (ShapeableImageView)view.findViewById(R.id.image);
            if (image != null) {
               missingId = R.id.badge;
               ShapeableImageView badge = (ShapeableImageView)view.findViewById(R.id.badge);
               if (badge != null) {
                  missingId = R.id.name;
                  TextView name = (TextView)view.findViewById(R.id.name);
                  if (name != null) {
                     CategoryItemBinding binding = new CategoryItemBinding(root,background,caption,image,badge,name);
                     return new CategoryViewHolder(binding);
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      // A layout missing any required view fails at holder creation, not at bind time.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * This is an inner class, so each holder keeps a reference to its adapter. The binding is fixed
    * for the holder's life and is rebound with new data on each bind.
    */
   public final class CategoryViewHolder extends RecyclerView.ViewHolder {
      public static final int initialFlag = 0;
      public final CategoryItemBinding binding;

      public CategoryViewHolder(CategoryItemBinding binding) {
         super(binding.root);
         this.binding = binding;
      }
   }
}
