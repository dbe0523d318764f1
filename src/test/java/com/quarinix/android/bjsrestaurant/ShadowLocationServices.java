package com.quarinix.android.bjsrestaurant;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's Play services location (Robolectric, the host, has none), registered
 * in robolectric.properties: the fused provider's last location is the device's last passive fix,
 * and the geofencing client keeps the last request it was asked to add.
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {
    static GeofencingRequest geofences;

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return client(FusedLocationProviderClient.class, (self, method, args) -> method.getName().equals("getLastLocation")
                ? Tasks.forResult(manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)) : done(method));
    }

    @Implementation
    protected static GeofencingClient getGeofencingClient(Context context) {
        return client(GeofencingClient.class, (self, method, args) -> {
            if (method.getName().equals("addGeofences")) {
                geofences = (GeofencingRequest) args[0];
            }
            return done(method);
        });
    }

    /** Each call that answers with a task succeeds at once; any other answers nothing. */
    private static Object done(Method method) {
        return method.getReturnType() == Task.class ? Tasks.forResult(null) : null;
    }

    private static <T> T client(Class<T> type, InvocationHandler calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, calls));
    }
}
