/*
 * Carries one result to the owning loader's callback. run passes the stored index and payload to
 * onResult on whichever thread executes it.
 */
package app.assets;

import java.io.Serializable;

public final class NotifyRunnable implements Runnable {
    public final AssetFileLoader owner;
    public final int index;
    public final Serializable payload;

    public NotifyRunnable(AssetFileLoader owner, int index, Serializable payload) {
        this.owner = owner;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        owner.callback.onResult(index, payload);
    }
}
