/*
 * Shows a bottom sheet that lists an order's items, all pre-checked, in a RecyclerView backed by
 * CartAdapter. The item list and position come from the fragment arguments. The caller must assign
 * callback before the view is created, because it is handed to the adapter at that point. After
 * creation, the dialog's title is removed, and lists longer than twelve items are capped in
 * height.
 */
package app.listeners3;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.menu2.CartAdapter;
import app.menu2.OrderHistoryAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quarinix.android.bjsentities.ItemList;
import com.quarinix.android.bjsrestaurant.R;

import java.util.ArrayList;

public class OrderItemsSheet extends BottomSheetDialogFragment 
{
    public static final int DEFAULT_INDEX = 0;
    /**
     * Passed to CartAdapter in onCreateView; assigning it after that does not reach the adapter
     * that was already built.
     */
    public OrderHistoryAdapter callback;

    public ArrayList items;

    public int position;

    public RecyclerView recyclerView;

    @Override
    public int getTheme() 
    {
        return R.style.BottomSheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) 
    {
        // Inflates the layout by raw resource id. Fonts are loaded from assets on every call; the
        // title uses the medium face and the description uses the book face.
        View v = inflater.inflate(2131558632, container, false);
        Context context = getActivity();
        
        Typeface type = Typeface.createFromAsset(context.getAssets(),
                "Metropolis-Bold.ttf");
        Typeface typeDescription = Typeface.createFromAsset(context.getAssets(),
                "Metropolis-Book.ttf");
        Typeface s3 = Typeface.createFromAsset(context.getAssets(),
                "Metropolis-Medium.ttf");
        Typeface s2 = Typeface.createFromAsset(context.getAssets(),
                "Metropolis-Medium.ttf");
        TextView titleText = v.findViewById(R.id.tvTitle);
        TextView descriptionText = v.findViewById(R.id.item_hint);
        Button addCustomButton = v.findViewById(R.id.addButton);
        ImageView close = v.findViewById(R.id.crossImage); 
        recyclerView = v.findViewById(R.id.menu_options_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        titleText.setTypeface(s2);
        descriptionText.setTypeface(typeDescription);
        addCustomButton.setTypeface(s3);
        // The arguments must carry ALL_ITEM_LIST, because items is read below without a null
        // check; position defaults to 0 when its key is absent.
        Bundle arguments = getArguments();
        if (arguments != null) 
        {

            items = arguments.getParcelableArrayList("ALL_ITEM_LIST");
            position = arguments.getInt("OrderHistoryItmePostion");
        }

        CartAdapter adapter = new CartAdapter(getActivity(),
                items,
                position,
                addCustomButton,
                callback,getDialog());

        // Marks every item checked before the adapter is attached, so the list first draws with
        // all items selected.
        for (int i = 0; i < items.size(); i++) {
            ((ItemList) items.get(i)).setChecked(true);
        }
        recyclerView.setAdapter(adapter);

        close.setOnClickListener(new app.menu2.DismissClickListener(getDialog(), 3));

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Runs after onCreateView, so items is already loaded. Any exception here, including a
            // missing dialog or activity, is logged under tag a5, and the sheet keeps its default
            // size.
            this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Long lists are capped at 60% of the screen height
            if (items.size() > 12) {
                Display display = getActivity().getWindowManager().
                        getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int height = size.y;
                // For example, a display 2400 pixels tall with 13 items gives a list height of
                // (int)(2400 * 0.6) = 1440 pixels; twelve or fewer items keep the layout's own
                // height.
                recyclerView.getLayoutParams().height = (int)(height * 0.6);
            }
        } catch (Exception e) {
            Log.e("a5", String.valueOf(e.getMessage()));
        }
    }

}
