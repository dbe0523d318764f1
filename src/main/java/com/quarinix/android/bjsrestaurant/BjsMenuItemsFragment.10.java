package com.quarinix.android.bjsrestaurant;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.quarinix.android.baseobject.BaseCategory;
import com.quarinix.android.baseobject.SubBaseCategory;
import com.quarinix.android.bjsentities.BjsCustomDateFragment;
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response;
import com.quarinix.android.comboOrder.ComboSpecialFragment;
import com.quarinix.android.db.Category;
import com.quarinix.android.interfaces.BjsTimeListener;
import com.quarinix.android.interfaces.CategoryItem;
import com.quarinix.android.interfaces.DeliveryTimeListener;
import com.quarinix.android.interfaces.GetTokenAuthInterface;
import com.quarinix.android.interfaces.OnGetStateListNamesResponse;
import com.quarinix.android.interfaces.OrderTypeInterface;
import com.quarinix.android.interfaces.TimerViewICreatedInterface;
import com.quarinix.android.utils.BjsUtility;
import com.quarinix.android.utils.PicassoTrustAll;
import com.quarinix.android.utils.SharedPreferenceData;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BjsMenuItemsFragment extends Fragment implements CategoryItem,
        OnGetStateListNamesResponse, OnGetCustomerStatusP4Response,
        BjsCustomDateFragment.CustomDateSelectListener, BjsTimeListener,
        OrderTypeInterface, DeliveryTimeListener,
        TimerViewICreatedInterface, GetTokenAuthInterface {

    private String mode;

    private Typeface typefaceMedium;
    private Category mcategory;
    private String posi;
    private BaseCategory item;
    private String txt_favorites;
    private final Logger logger;
    private int pos = 0;
    private TextView txtgroupordername;
    static boolean stageflag = true;
    private Typeface typefaceBold;
    @SuppressWarnings("FieldCanBeLocal")
    private String typeofmode;
    private static BjsMenuItemsFragment sInstance;

    public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<CategoryRecyclerViewAdapter.ViewHolder> {
        private final Context mContext;
        private final ArrayList<BaseCategory> mCategoriesList;

        CategoryRecyclerViewAdapter(Context context, ArrayList<BaseCategory> phones) {
            mContext = context;
            mCategoriesList = phones;
        }

        @NonNull
        @Override
        public CategoryRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.bjs_category_sub, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryRecyclerViewAdapter.ViewHolder holder, final int position) {
            item = mCategoriesList.get(position);
            holder.txtTitle.setText(item.getName());
            if (item.getCategoryId().equalsIgnoreCase("9999")) {
                txt_favorites = item.getName();
                holder.notAvailableImage.setVisibility(View.GONE);
                holder.today_special_starBuzz.setVisibility(View.GONE);
            } else {
                if (getImageResourceForNotAvailable(item, getMode()) != 0) {
                    holder.notAvailableImage.setBackgroundResource(getImageResourceForNotAvailable(item, getMode()));
                    holder.notAvailableImage.setVisibility(View.VISIBLE);
                } else
                    holder.notAvailableImage.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getCatCaption())
                        && !TextUtils.isEmpty(item.getCatCaptionDays())
                        && BjsUtility.Companion.getInstance().checkMenuItemsTodaysSpecial(getActivity(), item.getCatCaptionDays())) {
                    holder.today_special_starBuzz.setVisibility(View.VISIBLE);
                    holder.today_special_starBuzz.setText(item.getCatCaption());
                } else {
                    holder.today_special_starBuzz.setVisibility(View.GONE);
                }
            }
            PicassoTrustAll.getInstance().load(item.getCatUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.no_images).error(R.drawable.no_images).into(holder.imageItem);
            if (getImageResourceForNotAvailable(item, getMode()) != 0) {
                holder.notAvailableImage.setOnClickListener(new OnImageClickListener(position));
            } else {
                holder.imageItem.setOnClickListener(new OnImageClickListener(position));
            }
        }

        @Override
        public int getItemCount() {
            return mCategoriesList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtTitle;
            TextView today_special_starBuzz;
            ImageView imageItem;
            ImageView notAvailableImage;

            public ViewHolder(View itemView) {
                super(itemView);
                txtTitle = itemView.findViewById(R.id.name);
                txtTitle.setTypeface(typefaceMedium);
                imageItem = itemView.findViewById(R.id.img_cat);
                notAvailableImage = itemView.findViewById(R.id.not_available_iv);
                today_special_starBuzz = itemView.findViewById(R.id.cat_star_buzz_textview);
                today_special_starBuzz.setTypeface(typefaceBold);
            }

        }

        private class OnImageClickListener implements View.OnClickListener {
            private final int position;

            OnImageClickListener(int pos) {
                position = pos;
            }

            @Override
            public void onClick(View v) {
                try {
                    final Fragment fragmenttransaction;
                    String fragmentTransactionTag;
                    @SuppressWarnings("UnnecessaryLocalVariable") final BjsMenuItemsFragment bjsMenuItemsFragment = BjsMenuItemsFragment.this;
                    Objects.requireNonNull(bjsMenuItemsFragment.getActivity());
                    v.startAnimation(AnimationUtils.loadAnimation(bjsMenuItemsFragment.getActivity().getApplicationContext(), R.anim.scale_animation));
                    if (mode == null || mode.equalsIgnoreCase("")) {
                        typeofmode = "Dine In";
                        posi = "0";
                    }
                    final List<SubBaseCategory> subBaseCategories = removeDuplicatesSubCategory(mcategory.getAllSubCategoriesId(mCategoriesList.get(position).getCategoryId()));
                    if (!subBaseCategories.isEmpty() && txtgroupordername.getVisibility() == View.VISIBLE) {
                        for (int i = subBaseCategories.size() - 1; i >= 0; i--)
                            if (subBaseCategories.get(i).getSubCatDesc().equalsIgnoreCase("Combo")) {
                                subBaseCategories.remove(i);
                            }
                    }
                    if (subBaseCategories.get(0).getCategoryId().equalsIgnoreCase("9999")) {
                        stageflag = false;
                        BjsApplication.Companion.getInstance().setOrderhistorytitle(true);
                        fragmenttransaction = new BjsFavoritesOrderHistoryTabsfragment();
                        final Bundle bundle = new Bundle();
                        bundle.putString("Favorites_orderhistory", txt_favorites);
                        fragmenttransaction.setArguments(bundle);
                        getFragmentManager().beginTransaction().
                                replace(R.id.frame_container, fragmenttransaction, getActivity().getResources().getString(R.string.favorites_fragment)).addToBackStack(null).commit();

                    } else if (subBaseCategories.get(0).getSubCategoryId().equalsIgnoreCase("")) {

                        final ArrayList<BaseCategory> data = mcategory.getAllCategoryComboId(mCategoriesList.get(position).getCategoryId());

                        stageflag = false;

                        BjsMenuItemlistFragment.Companion.setStageflagformenulist(false);
                        fragmentTransactionTag = getActivity().getResources().getString(R.string.menu_item_list_fragment);
                        if (data.get(0).getCatDesc().equalsIgnoreCase("Combo")) {
                            fragmentTransactionTag = getActivity().getResources().getString(R.string
                                    .combo_fragment_tag);
                            fragmenttransaction = new ComboSpecialFragment();
                            item = mCategoriesList.get(pos);
                        } else
                            fragmenttransaction = new BjsMenuItemlistFragment();
                        final Bundle bundle = new Bundle();
                        bundle.putString("CATEGORYID", mCategoriesList.get(position).getCategoryId());
                        BjsApplication.Companion.getInstance().setSetcategory(mCategoriesList.get(position).getCategoryId());
                        bundle.putString("CATEGORYIDFORINSERTION", mCategoriesList.get(position).getCategoryId());
                        bundle.putString("CATEGORYNAME", mCategoriesList.get(position).getName());
                        bundle.putString("vaiueid", "catog");
                        bundle.putString("NOT_AVAILABLE_DINE-IN", mCategoriesList.get(position).getDineInHidden());
                        bundle.putString("NOT_AVAILABLE_TAKE_OUT", mCategoriesList.get(position).getTakeoutHidden());
                        bundle.putString("NOT_AVAILABLE_CURBSIDE", mCategoriesList.get(position).getCurbsideHidden());
                        bundle.putString("NOT_AVAILABLE_DELIVERY", mCategoriesList.get(position).getDeliveryHidden());
                        bundle.putString("COMBOIMAGEURL", mCategoriesList.get(position).getCatUrl());
                        bundle.putString("MenuCategoryName", item.getName());
                        bundle.putString("EDIT_COMBO", "");
                        bundle.putBoolean("KEY_IS_FROM_MENU_FRAGMENT", true);
                        SharedPreferenceData.saveCategoryIdDetails(mCategoriesList.get(position).getCategoryId(), getActivity());
                        BjsApplication.Companion.getInstance().setcomboName(bundle);
                        fragmenttransaction.setArguments(bundle);
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragmenttransaction, fragmentTransactionTag).addToBackStack(null).commit();

                    } else {
                        stageflag = false;
                        @SuppressWarnings("UnnecessaryLocalVariable") final MenuItemSubCategoriesFragment menuItemSubCategoriesFragment = new MenuItemSubCategoriesFragment();
                        @SuppressWarnings("UnnecessaryLocalVariable") final Bundle bundle = new Bundle();
                        bundle.putSerializable("SUBCATEGORY", (Serializable) subBaseCategories);
                        bundle.putString("CATEGORYNAME", mCategoriesList.get(position).getName());
                        bundle.putString("NOT_AVAILABLE_DINE-IN", mCategoriesList.get(position).getDineInHidden());
                        bundle.putString("NOT_AVAILABLE_TAKE_OUT", mCategoriesList.get(position).getTakeoutHidden());
                        bundle.putString("NOT_AVAILABLE_CURBSIDE", mCategoriesList.get(position).getCurbsideHidden());
                        bundle.putString("NOT_AVAILABLE_DELIVERY", mCategoriesList.get(position).getDeliveryHidden());
                        bundle.putString("KEY_CATEGORY_ID_SELECTED", mCategoriesList.get(position).getCategoryId());
                        menuItemSubCategoriesFragment.setArguments(bundle);
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, menuItemSubCategoriesFragment, getActivity().getResources().getString(R.string.menu_item_sub_categories_fragment)).addToBackStack(null).commit();


                    }
                    SharedPreferenceData.saveCategoryIdDetails(mCategoriesList.get(position).getCategoryId(), getActivity());
                } catch (Exception e) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }

            }

        }
    }

    public static class DeliveryDialogFragment extends DialogFragment {
        private ViewGroup viewGroup;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.bjs_dialog_menumode, container, false);
            final BjsMenuItemsFragment bjsMenuItemsFragment = BjsMenuItemsFragment.sInstance;
            bjsMenuItemsFragment.createDeliveryPopUp(rootView);
            // Keep a reference to the dialog's root layout
            viewGroup = rootView.findViewById(R.id.dialog_root);
            return rootView;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            Dialog dialog = getDialog();

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.bjs_dialog_menumode);
            dialog.setCancelable(true);
            Objects.requireNonNull(dialog.getWindow())
                    .setBackgroundDrawable(new
                            ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (viewGroup != null) {
                final BjsMenuItemsFragment bjsMenuItemsFragment = BjsMenuItemsFragment.sInstance;
                bjsMenuItemsFragment.initializeTimerLayoutForDialog(getChildFragmentManager());
            }
        }
    }
}
