/*
 * A back-gesture callback whose action is chosen by kind and whose target is the untyped payload.
 * Kind 0 forwards the back event to the main activity's back-pressed dispatcher. Kind 1 invokes a
 * no-argument function, kind 2 runs a Runnable, and any other kind does nothing.
 */
package app.listeners3;

import android.window.OnBackInvokedCallback;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;

public final class BackInvokeCallback implements OnBackInvokedCallback {

    /**
     * Selects the case in onBackInvoked. The payload must have the type that case casts to, or a
     * ClassCastException is thrown when back is invoked.
     */
    public final int kind;
    public final Object payload;

    public BackInvokeCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public final void onBackInvoked() {
        Object p = this.payload;
        switch (kind) {
            case 0: {
                androidx.activity.ComponentActivity activity = (BjsMainActivity) p;
                BjsMainActivity.SharedState state = BjsMainActivity.sharedState;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Going through the dispatcher lets registered back callbacks handle the event
                // before the default activity behaviour.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) p;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onBackInvoked");
                callback.invoke();
                return;
            }
            case 2: {
                ((Runnable) p).run();
                return;
            }
            default: {
                return;
            }
        }
    }
}
