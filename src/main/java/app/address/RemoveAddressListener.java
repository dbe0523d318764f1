package app.address;

/** Told that an address removal finished: the service's message and whether the list must be reloaded. */
public interface RemoveAddressListener {
    void onAddressRemoved(String message, boolean refreshRequired);
}
