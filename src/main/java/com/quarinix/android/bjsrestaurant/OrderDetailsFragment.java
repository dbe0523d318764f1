package com.quarinix.android.bjsrestaurant;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarinix.android.bjsentities.GetFavoriteEntity;

/** Favourites and past-order details, with adding favourites to the cart. */
public class OrderDetailsFragment extends Fragment {
    public String cartItemId;
    public java.util.ArrayList cartItems;
    public com.quarinix.android.db.MenuList database;
    public java.util.ArrayList favItems;
    public GetFavoriteEntity favorite;
    public String favoriteId;
    public java.util.ArrayList favoriteItems;
    public java.util.ArrayList favoriteList;
    public java.util.ArrayList favorites;
    public android.widget.BaseAdapter favoritesAdapter;
    public android.view.View favoritesContainer;
    public android.view.View favoritesEmptyView;
    public android.widget.TextView favoritesTitle;
    public android.view.View groupEmptyView;
    public java.util.ArrayList groupFavorites;
    public android.widget.BaseAdapter groupFavoritesAdapter;
    public android.widget.TextView groupFavoritesTitle;
    public boolean hasError;
    public final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("OrderDetailsFragment");
    public java.util.ArrayList<com.quarinix.android.bjsentities.MenuEntity> menuItems;
    public boolean notAvailable;
    public String orderType;
    public java.util.ArrayList primaryFavorites;
    public java.util.ArrayList savedFavorites;
    public android.widget.BaseAdapter savedFavoritesAdapter;
    public android.view.View savedFavoritesEmptyView;
    public android.widget.TextView savedFavoritesHeader;
    public android.view.View savedFavoritesListView;
    public java.util.ArrayList secondFavorites;
    public String selectedFavId;
    public GetFavoriteEntity selectedFavorite;
    public GetFavoriteEntity selectedItem;
    public com.quarinix.android.db.ShoppingCart shoppingCart;
    public String siteId;
    public String sizeCatName;
    public String sizeCatPlu;
    public com.quarinix.android.db.Category sizeRepository;
    public boolean unauthorized;
    public java.util.ArrayList unsavedFavorites;
    public android.widget.BaseAdapter unsavedFavoritesAdapter;
    public android.view.View unsavedFavoritesEmptyView;
    public android.widget.TextView unsavedFavoritesHeader;
    public String userId;

    public String attributeXml;

    /** Marks or unmarks the favourite at position in the list shown. */
    public void toggleFavorite(int position, boolean useSecondList) {
        java.util.ArrayList list = useSecondList ? secondFavorites : favorites;
        if (list == null || position >= list.size()) {
            return;
        }
        GetFavoriteEntity entity = (GetFavoriteEntity) list.get(position);
        selectedFavorite = entity;
        selectedFavId = entity.getFavId();
        if (favoritesAdapter != null) {
            favoritesAdapter.notifyDataSetChanged();
        }
    }

    /** Keeps the favourite's chosen options (attribute XML) for the cart item. */
    public void applyAttributes(String attributeXml) {
        this.attributeXml = attributeXml;
    }
}
