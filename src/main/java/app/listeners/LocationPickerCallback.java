package app.listeners;

public interface LocationPickerCallback {
    void onLocationChosen(String str, String str2, String str3);

    /**
     * From SiteListLoadTask, labels arrive with the prompt at index 0.
     */
    void onLocationsLoaded(String[] strArr);
}
