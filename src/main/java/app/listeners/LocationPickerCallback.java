/*
 * Callback contract for receiving a chosen location and loaded location labels.
 */
package app.listeners;

public interface LocationPickerCallback {
    void onLocationChosen(String action, String userName, String unMaskedEmail);

    void onLocationsLoaded(String[] labels);
}
