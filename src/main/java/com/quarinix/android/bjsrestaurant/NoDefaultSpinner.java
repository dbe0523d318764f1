/*
 * Replaces every adapter set on this spinner with a dynamic proxy that implements only
 * SpinnerAdapter and routes its calls through a SpinnerPromptHandler given this spinner and the
 * original adapter. Once the proxy is installed, reflection sets AdapterView's private next and
 * current selected positions to -1 so the spinner opens with no item chosen. Each constructor
 * loads the same typeface from the app's assets.
 */
package com.quarinix.android.bjsrestaurant;

import app.listeners3.SpinnerPromptHandler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.quarinix.android.utils.AppLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Spinner that starts with no item selected.
 */
@SuppressLint("AppCompatCustomView")
public class NoDefaultSpinner extends Spinner {

    /**
     * Assigned from the assets in every constructor, so each instance holds its own loaded copy.
     */
    public final Typeface typeface;

    public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "Metropolis-Book.ttf");
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "Metropolis-Book.ttf");
    }

    public NoDefaultSpinner(Context context) {
        super(context);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "Metropolis-Book.ttf");
    }

    @SuppressLint("DiscouragedPrivateApi")
    @Override
    public void setAdapter(SpinnerAdapter orig) {
        // The proxy uses the original adapter's class loader and implements only SpinnerAdapter,
        // so anything that casts getAdapter() to the original adapter's concrete class will fail.
        final SpinnerAdapter adapter = (SpinnerAdapter) Proxy.newProxyInstance(
                orig.getClass().getClassLoader(),
                new Class[]{SpinnerAdapter.class},
                new SpinnerPromptHandler(this, orig)
        );
        //noinspection RedundantCast
        super.setAdapter((SpinnerAdapter) adapter);
        // Both private setters must run after super.setAdapter, which sets up its own selection;
        // -1 is AdapterView.INVALID_POSITION, so both the pending and the current selection end up
        // cleared.
        try {
            final Method m = AdapterView.class.getDeclaredMethod(
                    "setNextSelectedPositionInt",
                    int.class
            );
            m.setAccessible(true);
            m.invoke(this, -1);
            final Method n = AdapterView.class.getDeclaredMethod(
                    "setSelectedPositionInt",
                    int.class
            );
            n.setAccessible(true);
            n.invoke(this, -1);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            AppLog.Companion.getClass();
            Log.w("NoDefaultSpinner", "Could not clear the default spinner selection", e);
        }
    }

}
