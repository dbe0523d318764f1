/*
 * One row of the address suggestion list. It shows only the full suggestion text and handles taps.
 * A tap reads the prediction at the row's current position. If the tapped view is the suggestion
 * row, it asks the adapter's PlacesClient for that place's ID, name, coordinates and address.
 * Success and failure go to listeners that receive this holder.
 */
package app.menu2;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bjs.CallbackDispatcher;
import app.listeners.DispatchingListener;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;

import java.util.Arrays;
import com.quarinix.android.bjsrestaurant.R;

public final class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final PlacesAddressAdapter adapter;
    public final TextView textView;
    public PlaceViewHolder(PlacesAddressAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The primary text is hidden, and the divider and full text are shown, so each row shows
        // one line.
        View firstTextView = (TextView) itemView.findViewById(R.id.place_primary_text);
        TextView secondTextView = (TextView) itemView.findViewById(R.id.place_full_text);
        this.textView = secondTextView;
        View dividerView = itemView.findViewById(R.id.place_divider);
        dividerView.setVisibility(View.VISIBLE);
        secondTextView.setVisibility(View.VISIBLE);
        firstTextView.setVisibility(View.GONE);
        // The whole row is the click target, and onClick compares its id against
        // place_suggestion_row.
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The position can be NO_POSITION during layout changes. It can also fall past the end
        // after predictions is replaced. Both cases ignore the tap.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= this.adapter.predictions.size()) {
            return;
        }
        PlacePrediction placePrediction = (PlacePrediction) this.adapter.predictions.get(position);
        Log.d("Delivery address", "" + placePrediction.fullText);
        if (v.getId() == R.id.place_suggestion_row) {
            // Only these four fields are requested for the selected place.
            FetchPlaceRequest request = FetchPlaceRequest.builder(String.valueOf(placePrediction.placeId), Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS)).build();
            this.adapter.placesClient.fetchPlace(request).addOnSuccessListener(new CallbackDispatcher(17, this)).addOnFailureListener(new DispatchingListener(5, this));
        }
    }
}
