/*
 * Client proxy that binds an IBinder to the fused-provider callback descriptor, so its request
 * parcels carry that token.
 */
package location.internal;

import android.os.IBinder;

public final class FusedLocationProviderCallbackProxy extends BinderProxyBase implements FusedLocationProviderCallback {

    public FusedLocationProviderCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }
}
