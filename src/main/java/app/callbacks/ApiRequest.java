package app.callbacks;

/** Told when a quick-serve menu row is selected. */
public interface ApiRequest {
    void onItemSelected(int position, boolean isSelected);
}
