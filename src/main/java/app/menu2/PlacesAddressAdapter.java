/*
 * Supplies the address suggestion RecyclerView with a list of PlacePrediction objects and owns the
 * PlacesClient used to query and resolve them. SuggestionFilter in mode 0 uses placesClient and
 * the two spans to build predictions, then replaces predictions and calls notifyDataSetChanged.
 * This adapter only binds fullText into PlaceViewHolder rows, using a font loaded when holders are
 * created.
 */
package app.menu2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.PlacesCallback;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import com.quarinix.android.bjsrestaurant.R;

public class PlacesAddressAdapter extends RecyclerView.Adapter implements Filterable {
    public final Context context;
    /**
     * SuggestionFilter.publishResults replaces this list as a whole. PlaceViewHolder indexes into
     * whichever list is current when a row is tapped.
     */
    public ArrayList predictions = new ArrayList();
    public PlacesCallback placesCallback;
    public final PlacesClient placesClient;
    /**
     * SuggestionFilter passes these spans when it reads a prediction's full and primary text.
     */
    public final StyleSpan boldSpan;
    public final StyleSpan normalSpan;
    public Typeface typeface;
    public PlacesAddressAdapter(Context context) {
        this.context = context;
        this.boldSpan = new StyleSpan(Typeface.BOLD);
        this.normalSpan = new StyleSpan(Typeface.NORMAL);
        // Places must already be initialized with an API key, or createClient throws
        // IllegalStateException.
        PlacesClient createClient = Places.createClient(context);


        this.placesClient = createClient;
    }

    @Override
    public final int getItemCount() {
        return this.predictions.size();
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        PlaceViewHolder viewHolder = (PlaceViewHolder) holder;



        // typeface is set in onCreateViewHolder, which runs before any bind, so it is not null
        // here.
        viewHolder.textView.setTypeface(this.typeface);

        viewHolder.textView.setText(((PlacePrediction) this.predictions.get(i)).fullText);
        Log.i("PlacesAutoAdapter", "view" + ((PlacePrediction) this.predictions.get(i)).fullText);
        Log.i("PlacesAutoAdapter", "view" + ((PlacePrediction) this.predictions.get(i)).primaryText);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        View itemView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.item_place_suggestion, parent, false);
        // The font is loaded again from assets for each new holder, and all rows use the latest
        // instance.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "Metropolis-Medium.ttf");
        return new PlaceViewHolder(this, itemView);
    }

    @Override
    public final Filter getFilter() {
        // Each call returns a new mode-0 filter over this adapter.
        return new SuggestionFilter(this, 0);
    }
}
