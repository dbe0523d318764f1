/*
 * Callback that receives a raw list of stores and a flag telling whether they came from the
 * server.
 */
package app.loyalty;

import java.util.ArrayList;

public interface ResultCallback2 {
    void onResult(ArrayList stores, boolean isFromServer);
}
