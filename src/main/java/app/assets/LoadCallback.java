/*
 * Receives load results as an integer code plus data, and a signal when an asset is compressed.
 */
package app.assets;

import java.io.Serializable;

public interface LoadCallback {
    void onResult(int code, Serializable data);

    void onCompressedAsset();
}
