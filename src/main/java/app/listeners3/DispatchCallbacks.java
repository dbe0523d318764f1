package app.listeners3;

import android.content.Context;
import android.util.Log;

import app.components.ComponentProcessor;
import app.components.RegistrarProcessor;
import app.concurrent.SingletonExecutor;
import app.di.InstanceProvider;
import app.encoders.ProtoEncoder;
import app.events.AppEvent;
import app.events.AppEventHandler;
import app.logging.Logs;
import app.messaging.MessagingEvent;
import app.transport.PayloadTransformer;
import app.util.ValueFunction;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.urbanairship.actions.ActionRunRequest;
import com.urbanairship.actions.EnableFeatureAction;
import com.urbanairship.actions.PromptPermissionAction;
import com.urbanairship.actions.SubscriptionListAction;
import com.urbanairship.android.layout.Thomas;
import com.urbanairship.android.layout.display.DisplayArgs;
import com.urbanairship.android.layout.display.DisplayRequest;
import com.urbanairship.base.Supplier;
import com.urbanairship.reactive.Function;
import com.urbanairship.reactive.Observable;
import com.urbanairship.remotedata.RemoteData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Shared callback implementation; {@code kind} selects which behaviour each callback performs.
 */
public final class DispatchCallbacks implements InstanceProvider, Continuation, RegistrarProcessor, PayloadTransformer, ValueFunction, Supplier, DisplayRequest.Callback, Function, ComponentProcessor, AppEventHandler, OnFailureListener {

    /**
     * Each interface method below switches on this value, and any kind not listed there falls to
     * that method's default branch.
     */
    public final int kind;

    public DispatchCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            // An IOException from the encoder is ignored, so the result holds only the bytes
            // written before it, possibly an empty array.
            case 5: {
                // Encode the event into its binary form
                MessagingEvent event = (MessagingEvent) obj;
                ProtoEncoder encoder = com.google.firebase.messaging.o_2.a;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.encode(event, byteArrayOutputStream);
                } catch (IOException unused) {
                }
                return byteArrayOutputStream.toByteArray();
            }
            case 6:
                return ActionRunRequest.createRequest((String) obj);
            case 13:
                return RemoteData.g((Set) obj);
            // Covers every kind except 5, 6 and 13, and casts the argument to Collection.
            default:
                return Observable.from((Collection) obj);
        }
    }

    @Override
    public Object create(androidx.appcompat.widget.w1_2 container) {
        switch (this.kind) {
            case 4:
                return FirebaseMessagingRegistrar.a(container);
            case 17:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 18:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 19:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            default:
                // Every kind except 4 and 17 to 19 gets this one shared executor instance.
                return SingletonExecutor.INSTANCE;
        }
    }

    @Override
    public void display(Context context, DisplayArgs displayArgs) {
        // Behaves the same for every kind.
        Thomas.a(context, displayArgs);
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 7:
                return EnableFeatureAction.d();
            case 8:
                return EnableFeatureAction.e();
            case 9:
                return PromptPermissionAction.c();
            case 10:
                return SubscriptionListAction.b();
            default:
                // Covers every kind except 7 to 10.
                return SubscriptionListAction.a();
        }
    }

    /**
     * Does nothing for every kind.
     */
    @Override
    public void onEvent(AppEvent event) {
    }

    @Override
    public void onFailure(Exception exc) {
        // Kind 22 and the default branch log the same message under the same tag.
        switch (this.kind) {
            case 21:
                Logs.logger.error("Error fetching settings.", exc);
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
    public List getComponents(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    /**
     * Replaces the contents of the shared list in place rather than swapping the reference.
     * Clearing first keeps entries from piling up across calls. A null argument throws at size().
     */
    public static void cacheFavorites(ArrayList arrayList) {
        Log.d("AsyncTaskfavoriteList", "Result: " + arrayList.size());
        ArrayList favorites = OrderHelper.emptyTextState;
        favorites.clear();
        favorites.addAll(arrayList);
    }

    /**
     * The task's result is never read. Kind 2 yields 403 and every other kind yields -1.
     */
    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 2:
                return 403;
            default:
                return -1;
        }
    }
}
