/*
 * Resolves the pre-handler lookup lazily on the first call, caches the outcome, and then passes
 * the current thread and exception to the handler the lookup yields.
 */
package app.handler;

import app.context.ContextElement;
import app.context.ExecutionContext;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import app.coroutines.ExceptionHandler;
import app.coroutines.ExceptionHandlerKey;

/**
 * {@link ExceptionHandler} that forwards exceptions to the thread's
 * uncaught exception pre-handler on API 26 and 27.
 */
public final class UncaughtExceptionForwarder extends ContextElement implements ExceptionHandler {
    public UncaughtExceptionForwarder() {
        super(ExceptionHandlerKey.INSTANCE);
    }


    // Holds this until the lookup has run, then the found method or null.
    private volatile Object _preHandler = this;

    @Override
    public void handleException(Throwable exception, ExecutionContext context) throws IllegalAccessException, InvocationTargetException {
        Thread thread = Thread.currentThread();
        int major = Build.VERSION.SDK_INT;
        // Example: on SDK 25 or 28 the method returns at once, with no lookup and no forwarding.
        if (major < 26 || major >= 28) {

            return;
        }

        Object localPreHandler = _preHandler;
        Method preHandler = null;


        // Concurrent first calls may each run the lookup, but each one writes the same outcome to
        // the volatile field.
        if (localPreHandler != this) {
            preHandler = (Method) localPreHandler;
        } else {
            try {
                // The method is kept only if it is public and static, since it is invoked with a
                // null receiver. Any failure leaves null, and that null is cached so the lookup is
                // never retried.
                Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", (Class<?>[]) null);
                int mod = method.getModifiers();
                if (!Modifier.isPublic(mod) || !Modifier.isStatic(mod)) method = null;
                preHandler = method;
            } catch (Throwable ignore) {
            }
            _preHandler = preHandler;
        }

        // Exceptions thrown by the invocation propagate to the caller. A result that is not an
        // UncaughtExceptionHandler is silently ignored.
        Object obj = preHandler != null ? obj = preHandler.invoke(null, (Object[]) null) : null;

        Thread.UncaughtExceptionHandler handler = null;
        if (obj instanceof Thread.UncaughtExceptionHandler) {
            handler = (Thread.UncaughtExceptionHandler) obj;
        }
        if (handler != null) {
            handler.uncaughtException(thread, exception);
        }
    }
}
