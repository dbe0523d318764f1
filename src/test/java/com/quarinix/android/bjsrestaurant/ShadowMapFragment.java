package com.quarinix.android.bjsrestaurant;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the map that Play services draws on a device (Robolectric, the host, has none),
 * registered in robolectric.properties: getMapAsync hands the app a GoogleMap whose delegate draws
 * nothing but keeps the markers added and the info-window click listener, so a test can tap a
 * marker's info window as a user does.
 */
@Implements(SupportMapFragment.class)
public class ShadowMapFragment {
    private final Delegate map = new Delegate(null);

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return new FrameLayout(inflater.getContext());
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        BitmapDescriptorFactory.zza(proxy(zzi.class, new Delegate(null)));
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, new Delegate(null)));
        GoogleMap googleMap = new GoogleMap(proxy(IGoogleMapDelegate.class, map));
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(googleMap));
    }

    /** The titles of the markers on the map, in the order they were added. */
    public List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Object marker : map.markers) {
            titles.add(((Delegate) Proxy.getInvocationHandler(marker)).options.getTitle());
        }
        return titles;
    }

    /** Taps the info window of the first marker with this title. */
    public void tapInfoWindow(String title) throws Exception {
        Object marker = map.markers.get(titles().indexOf(title));
        map.infoWindowType.getDeclaredMethods()[0].invoke(map.infoWindowClick, marker);
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, Delegate delegate) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, delegate);
    }

    /** A map, marker or factory delegate: markers answer their options' position and title. */
    static final class Delegate implements InvocationHandler {
        final MarkerOptions options;
        final List<Object> markers = new ArrayList<>();
        Class<?> infoWindowType;
        Object infoWindowClick;

        Delegate(MarkerOptions options) {
            this.options = options;
        }

        @Override
        public Object invoke(Object self, Method method, Object[] args) {
            Class<?> type = method.getReturnType();
            switch (method.getName()) {
                case "equals": return self == args[0];
                case "hashCode": return System.identityHashCode(self);
                case "toString": return "map delegate";
                case "addMarker":
                    Object marker = proxy(type, new Delegate((MarkerOptions) args[0]));
                    markers.add(marker);
                    return marker;
                case "setOnInfoWindowClickListener":
                    infoWindowType = method.getParameterTypes()[0];
                    infoWindowClick = args[0];
                    return null;
                default:
            }
            if (type == LatLng.class) return options.getPosition();
            if (type == String.class) return options.getTitle();
            if (type == IObjectWrapper.class) return ObjectWrapper.wrap(new Object());
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == float.class) return 0f;
            return null;
        }
    }
}
