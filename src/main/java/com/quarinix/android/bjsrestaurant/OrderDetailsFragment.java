package com.quarinix.android.bjsrestaurant;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.listeners3.FavoritesLoadTask;
import app.menu2.FavoriteAdapter;
import com.quarinix.android.bjsentities.GetFavoriteEntity;
import com.quarinix.android.utils.SharedPreferenceData;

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
    public androidx.recyclerview.widget.RecyclerView.Adapter favoritesAdapter;
    public View favoritesContainer;
    public View favoritesEmptyView;
    public TextView favoritesTitle;
    public View groupEmptyView;
    public java.util.ArrayList groupFavorites;
    public android.widget.BaseAdapter groupFavoritesAdapter;
    public TextView groupFavoritesTitle;
    public boolean hasError;
    public final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("OrderDetailsFragment");
    public java.util.ArrayList<com.quarinix.android.bjsentities.MenuEntity> menuItems;
    public boolean notAvailable;
    public String orderType;
    public java.util.ArrayList primaryFavorites;
    public java.util.ArrayList savedFavorites;
    public androidx.recyclerview.widget.RecyclerView.Adapter savedFavoritesAdapter;
    public View savedFavoritesEmptyView;
    public TextView savedFavoritesHeader;
    public View savedFavoritesListView;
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
    public androidx.recyclerview.widget.RecyclerView.Adapter unsavedFavoritesAdapter;
    public View unsavedFavoritesEmptyView;
    public TextView unsavedFavoritesHeader;
    public String userId;

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order_details, container, false);
        bindViews(root);
        android.content.Context context = getActivity();
        userId = SharedPreferenceData.getCustomerDetails(context).getString("customerid", null);
        siteId = SharedPreferenceData.getSaveSiteDetails(context).getString("siteid", null);
        orderType = SharedPreferenceData.getSaveModeSelect(context).getString("OrderType", "Dine In");
        favoriteItems = favoriteList = new java.util.ArrayList();
        database = new com.quarinix.android.db.MenuList(context);
        database.open();
        favorites = primaryFavorites = savedFavorites = new java.util.ArrayList();
        secondFavorites = unsavedFavorites = new java.util.ArrayList();
        savedFavoritesAdapter = favoritesAdapter = new FavoriteAdapter(context, savedFavorites, orderType, this, false);
        unsavedFavoritesAdapter = new FavoriteAdapter(context, unsavedFavorites, orderType, this, true);
        ((RecyclerView) savedFavoritesListView).setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) savedFavoritesListView).setAdapter(savedFavoritesAdapter);
        new FavoritesLoadTask(this, getActivity()).execute();
        return root;
    }

    /** Looks up the views of fragment_order_details.xml. */
    public void bindViews(View root) {
        favoritesContainer = root.findViewById(R.id.favorites_container);
        favoritesEmptyView = root.findViewById(R.id.favorites_empty_view);
        favoritesTitle = root.findViewById(R.id.favorites_title);
        groupEmptyView = root.findViewById(R.id.group_empty_view);
        groupFavoritesTitle = root.findViewById(R.id.group_favorites_title);
        savedFavoritesEmptyView = root.findViewById(R.id.saved_favorites_empty_view);
        savedFavoritesHeader = root.findViewById(R.id.saved_favorites_header);
        savedFavoritesListView = root.findViewById(R.id.saved_favorites_list_view);
        unsavedFavoritesEmptyView = root.findViewById(R.id.unsaved_favorites_empty_view);
        unsavedFavoritesHeader = root.findViewById(R.id.unsaved_favorites_header);
    }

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
