/*
 * Process-wide statics: one coroutine scope on the IO dispatcher, reachable under two names, and a
 * Remote Config reference that is null until assigned.
 */
package app.ui;

public abstract class AppHolder {
    public static final kotlinx.coroutines.CoroutineScope ioScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO());
    public static final kotlinx.coroutines.CoroutineScope appScope = ioScope;
    public static com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
}
