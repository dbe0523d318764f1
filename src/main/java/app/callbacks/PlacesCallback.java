package app.callbacks;

import com.google.android.libraries.places.api.model.Place;

/** Given the place that a PlacesAddressAdapter row fetched for the prediction the user picked. */
public interface PlacesCallback {
    void applyPlace(Place place);
}
