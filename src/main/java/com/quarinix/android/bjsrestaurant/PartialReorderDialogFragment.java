/*
 * Dialog listing the items of a past order for a partial reorder, built from the "ALL_ITEM_LIST"
 * and "OrderHistoryItmePostion" arguments. Every item is marked checked before the list adapter is
 * attached. The adapter receives the reorder button, the selection listener and the dialog, so the
 * listener must be set through setSelectionListener before the view is created. When the list has
 * more than ELEMENT_COUNT items, the list height is capped at 60% of the screen height.
 */
package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinix.android.adapter.PartialReOderItemAdapter;
import com.quarinix.android.bjsentities.ItemList;
import com.quarinix.android.interfaces.PartialReOrderInterface;

import java.util.ArrayList;

public class PartialReorderDialogFragment extends DialogFragment {
    public static final String TAG = "PartialReorderDialogFragment";

    private RecyclerView mPartialItemListRecyclerView;
    /**
     * Item count above which the list height is capped instead of following the layout.
     */
    public static final int ELEMENT_COUNT = 12;
    private ArrayList<ItemList> itemList;
    private int itemsPosition;
    /**
     * Read only once, when the adapter is built in intializeView, so setting it later does not
     * reach that adapter.
     */
    private PartialReOrderInterface partialReOrderInterface;

    public static PartialReorderDialogFragment getInstance() {
        return new PartialReorderDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titleless dialog using the app's DialogStyle.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partial_reorder, container, false);
        intializeView(view, getActivity());
        return view;
    }

    private void intializeView(View view, Context context) {
        mPartialItemListRecyclerView = view.findViewById(R.id.partial_item_list_recycler_view);

        TextView infoTitle = view
                .findViewById(R.id.info_title);
        TextView reOrderMessage = view.findViewById(R.id.re_order_message);
        Button reOrderButton = view.findViewById(R.id.re_order_button);
        ImageView close_imageView = view.findViewById(R.id.close_imageView);

        mPartialItemListRecyclerView.setLayoutManager(
                new LinearLayoutManager(getActivity()));
        mPartialItemListRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        // Three typefaces are loaded from assets on each view creation: bold for the button, book
        // for the message, and a serif face for the title.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Gotham-Bold.ttf");
        Typeface typeface_reg = Typeface.createFromAsset(context.getAssets(), "Gotham-Book.ttf");
        Typeface georgizTypeface = Typeface.createFromAsset(context.getAssets(), "georgiaz.ttf");

        infoTitle.setTypeface(georgizTypeface);
        reOrderMessage.setTypeface(typeface_reg);
        reOrderButton.setTypeface(typeface);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments must carry the item list, because the loop below reads its size. The
            // position defaults to 0 when the key is absent.
            itemList = bundle.getParcelableArrayList("ALL_ITEM_LIST");
            itemsPosition = bundle.getInt("OrderHistoryItmePostion");
        }

        PartialReOderItemAdapter partialReOderItemAdapter
                = new PartialReOderItemAdapter(getActivity(), itemList, itemsPosition, reOrderButton, partialReOrderInterface, getDialog());
        // Every item starts checked, and the flags are set on the item objects before the adapter
        // is attached to the list.
        for (int j = 0; j < itemList.size(); j++) {
            itemList.get(j).setChecked(true);
        }
        mPartialItemListRecyclerView.setAdapter(partialReOderItemAdapter);
        // Dismisses through getDialog, the same dialog handed to the adapter.
        close_imageView.setOnClickListener(v -> getDialog().dismiss());
    }

    /**
     * Must be called before the dialog is shown, since intializeView passes the current value to
     * the adapter.
     */
    public void setSelectionListener(PartialReOrderInterface listener) {
        this.partialReOrderInterface = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // Sets a titleless window with a transparent background so only the layout's own shape
            // is visible around the content.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setStyle(STYLE_NO_FRAME, android.R.style.Theme);

            // For example, 13 items on a 1920-pixel-tall screen give a list height of (int)(1920 *
            // 0.6) = 1152 pixels. With 12 or fewer items, the layout's height is kept.
            if(itemList.size()>ELEMENT_COUNT){
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point screenSize = new Point();
                display.getSize(screenSize);
                int screenHeight = screenSize.y;
                mPartialItemListRecyclerView.getLayoutParams().height = (int) (screenHeight * 0.6);
            }
        } catch (Exception e) {
            // Any failure in this window setup, such as a null dialog or activity, is logged, and
            // the dialog keeps its default look.
            Log.e(TAG, String.valueOf(e.getMessage()));
        }

    }
}
