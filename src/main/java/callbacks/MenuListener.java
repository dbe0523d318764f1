package callbacks;

/** Told that an update finished, with its error message if it failed. */
public interface MenuListener {
    void onUpdateComplete(String errorMessage, boolean success);
}
