package app.listeners;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener for a task that is started and not awaited (the remote-config fetch of the
 * splash screen): a failed task is logged, a successful one needs nothing more. kind names the
 * caller in the log.
 */
public final class FailureListener<T> implements OnCompleteListener<T> {
    public final int kind;

    public FailureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(@NonNull Task<T> task) {
        if (!task.isSuccessful()) {
            Log.w("FailureListener", "Task " + kind + " failed", task.getException());
        }
    }
}
