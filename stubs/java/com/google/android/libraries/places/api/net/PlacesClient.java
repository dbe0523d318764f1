// Stand-in for the Google Places SDK's PlacesClient (see Places): predictions and place details
// come from the platform's Geocoder, on a worker thread. A prediction's place id is its full
// address line, which fetchPlace geocodes again.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlacesClient {
    private static final int MAX_RESULTS = 5;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Context context;

    public PlacesClient(Context context) {
        this.context = context;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return Tasks.call(executor, () -> {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            String query = request.getQuery();
            if (query == null || query.trim().isEmpty()) {
                return new FindAutocompletePredictionsResponse(predictions);
            }
            for (Address address : geocode(query)) {
                if (!request.getCountries().isEmpty()
                        && !request.getCountries().contains(address.getCountryCode())) {
                    continue;
                }
                String line = addressLine(address);
                int comma = line.indexOf(", ");
                String primary = comma < 0 ? line : line.substring(0, comma);
                String secondary = comma < 0 ? "" : line.substring(comma + 2);
                predictions.add(new AutocompletePrediction(line, primary, secondary));
            }
            return new FindAutocompletePredictionsResponse(predictions);
        });
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return Tasks.call(executor, () -> {
            List<Address> found = geocode(request.getPlaceId());
            if (found.isEmpty()) {
                throw new IOException("No place found for " + request.getPlaceId());
            }
            Address address = found.get(0);
            String line = addressLine(address);
            LatLng latLng = address.hasLatitude() && address.hasLongitude()
                    ? new LatLng(address.getLatitude(), address.getLongitude()) : null;
            String name = address.getFeatureName() != null ? address.getFeatureName() : line;
            return new FetchPlaceResponse(new Place(request.getPlaceId(), name, latLng, line));
        });
    }

    private List<Address> geocode(String text) throws IOException {
        if (!Geocoder.isPresent()) {
            throw new IOException("No geocoder on this device");
        }
        List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocationName(text, MAX_RESULTS);
        return found == null ? new ArrayList<>() : found;
    }

    private static String addressLine(Address address) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (line.length() > 0) {
                line.append(", ");
            }
            line.append(address.getAddressLine(i));
        }
        return line.toString();
    }
}
