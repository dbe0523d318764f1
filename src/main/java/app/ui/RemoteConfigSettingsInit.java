/*
 * Kotlin function object applied to a Remote Config settings builder; it sets the minimum fetch
 * interval to 7200 seconds (two hours) and returns Unit.
 */
package app.ui;

public final class RemoteConfigSettingsInit extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Shared instance that holds no state; arity 1 matches the single builder argument.
     */
    public static final RemoteConfigSettingsInit INSTANCE = new RemoteConfigSettingsInit(1);

    public RemoteConfigSettingsInit(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder remoteConfigSettings = (com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remoteConfigSettings, "$this$remoteConfigSettings");
        remoteConfigSettings.setMinimumFetchIntervalInSeconds(7200L);
        return kotlin.Unit.INSTANCE;
    }
}
