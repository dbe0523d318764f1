package com.quarinix.android.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.interfaces.QuantitySelectedInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Creation of quantity layout listing multiples of the given step.
 */

public class NumberedAdapter extends RecyclerView.Adapter<NumberedAdapter.ViewHolder> {
    /**
     * Labels are kept as strings so they can be matched directly against the selected quantity.
     */
    private List<String> labels;
    private Typeface typefaceBold;
    private String selectedButton;
    private QuantitySelectedInterface mQuantitySelectedListener;

    /**
     * Builds n/2 labels, the multiples of multiplier, e.g. n=10 and multiplier=5 give 5, 10, 15,
     * 20, 25. An odd n drops the remainder, and n below 2 gives no labels.
     */
    public NumberedAdapter(int n, final int multiplier) {
        labels = new ArrayList<>(n);
        for (int i = 1; i <= n / 2; i++)
            labels.add(String.valueOf(i * multiplier));
    }

    /**
     * calling interface to get current quantity button.
     *
     * @param quantitySelectedInterface selected items of the quantity layout. ;
     */
    public void setListener(QuantitySelectedInterface quantitySelectedInterface) {
        this.mQuantitySelectedListener = quantitySelectedInterface;
    }

    /**
     * to set selected quantity if present.
     *
     * @param selectedButton selected items of the quantity layout. ;
     */
    public void setSelectedQuantity(String selectedButton) {
        this.selectedButton = selectedButton;
    }

    /**
     * Method used to hold the reference of inflated view before it is populated
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_item, parent, false);
        // Loaded here because onBindViewHolder always runs after at least one holder has been
        // created.
        typefaceBold = Typeface.createFromAsset(parent.getContext().getAssets(), "Gotham-Bold.ttf");
        return new ViewHolder(view);
    }

    /**
     * Method called by RecyclerView for each populate each View in the RecyclerView
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final String label = labels.get(position);
        holder.textView.setTypeface(typefaceBold);
        // Uses an exact string match: "5" highlights the "5" button, but "05" highlights none.
        if (selectedButton != null && !TextUtils.isEmpty(selectedButton) && labels.get(position).equals(selectedButton)) {
            holder.textView.setText(label);
            holder.textView.setBackgroundResource(R.drawable.red_box_with_tick);
            holder.textView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.textView.setBackgroundResource(R.drawable.white_box);
            holder.textView.setText(label);
            holder.textView.setTextColor(Color.parseColor("#b02c30"));
        }
        // The listener must be set before any tap. The selection is stored, but rows are not
        // rebound here, so the highlight changes only on the next bind.
        holder.textView.setOnClickListener(view -> {
            mQuantitySelectedListener.quantityButtonSelectedListener(label);
            setSelectedQuantity(label);
        });
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text);
        }
    }
}
