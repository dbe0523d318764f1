/*
 * Passes the settings result received over binder to its SettingsCheckOperation, which completes
 * that operation's pending result; it holds no other state.
 */
package location.internal;

import com.google.android.gms.location.LocationSettingsResult;

public final class SettingsResultForwarder extends SettingsCallbacksStub {

    public final SettingsCheckOperation operation;

    public SettingsResultForwarder(SettingsCheckOperation settingsCheckOperation) {
        this.operation = settingsCheckOperation;
    }

    @Override
    public final void onSettingsResult(LocationSettingsResult locationSettingsResult) {
        this.operation.setResult(locationSettingsResult);
    }
}
