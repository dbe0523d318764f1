package callbacks;

/** A fragment that BjsTimeSelectionFragment tells when its view and time are ready. */
public interface ResultListenerFragment {
    void onResultReady();
}
