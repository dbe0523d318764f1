/*
 * Binder callback interface that receives a LocationSettingsResult.
 */
package location.internal;

import android.os.IInterface;

import com.google.android.gms.location.LocationSettingsResult;

public interface SettingsCallbacks extends IInterface {

    void onSettingsResult(LocationSettingsResult locationSettingsResult);

}
