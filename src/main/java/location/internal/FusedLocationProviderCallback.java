/*
 * Binder callback interface that receives a StatusResult and a separate completion signal.
 */
package location.internal;

import android.os.IInterface;

public interface FusedLocationProviderCallback extends IInterface {

    void onResult(StatusResult statusResult);

    void onFinished();

}
