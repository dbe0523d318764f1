/*
 * One object implements four Play services and Firebase callback interfaces, and the int kind
 * chosen at construction decides what onFailure and then do; handle and processRegistrar ignore
 * kind. A static helper also refreshes a shared favourites list.
 */
package app.listeners3;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.quarinix.android.bjsrestaurant.OrderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared callback implementation; {@code kind} selects which behaviour each callback performs.
 */
public final class DispatchCallbacks implements Continuation, ComponentRegistrarProcessor, EventHandler, OnFailureListener {

    public final int kind;

    public DispatchCallbacks(int kind) {
        this.kind = kind;
    }

    /**
     * Ignores every event.
     */
    @Override
    public void handle(Event event) {
    }

    @Override
    public void onFailure(Exception exc) {
        // Kind 21 reports through the Crashlytics logger; every other kind, including 22, writes
        // the same debug line about the GPS location.
        switch (this.kind) {
            case 21:
                Logger.getLogger().e("Error fetching settings.", exc);
                return;
            case 22:
                Log.d("MapDemoActivity", "Error trying to get last GPS location");
                return;
            default:
                Log.d("MapDemoActivity", "Error trying to get last GPS location");
                return;
        }
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    /**
     * Clears and refills the static OrderHelper.emptyTextState list in place, so code holding that
     * list sees the new favourites; e.g. a result of 3 items logs "Result: 3" and leaves those 3
     * in the list.
     */
    public static void cacheFavorites(ArrayList arrayList) {
        Log.d("AsyncTaskfavoriteList", "Result: " + arrayList.size());
        ArrayList favorites = OrderHelper.emptyTextState;
        favorites.clear();
        favorites.addAll(arrayList);
    }

    @Override
    public Object then(Task task) {
        // Kind 2 turns any finished task into the boxed integer 403; any other kind yields -1, and
        // the task is never read.
        switch (this.kind) {
            case 2:
                return 403;
            default:
                return -1;
        }
    }
}
