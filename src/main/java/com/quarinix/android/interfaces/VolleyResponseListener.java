package com.quarinix.android.interfaces;

/**
 * Callbacks for the success or error result of an api request
 */
public interface VolleyResponseListener {
    /**
     * Result is an untyped Object; callers must cast it to the expected type.
     */
    void onResponse(Object object);

    void onError(String message);
}
