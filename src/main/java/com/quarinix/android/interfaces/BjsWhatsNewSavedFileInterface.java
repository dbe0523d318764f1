/*
 * Receives the path string of a saved file.
 */
package com.quarinix.android.interfaces;

public interface BjsWhatsNewSavedFileInterface {
    void onFileSaved(String path);
}
