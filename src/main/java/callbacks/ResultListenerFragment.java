package callbacks;

/** A fragment told that the result it waits for is ready. */
public interface ResultListenerFragment {
    void onResultReady();
}
