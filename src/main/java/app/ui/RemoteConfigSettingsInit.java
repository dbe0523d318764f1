package app.ui;

public final class RemoteConfigSettingsInit extends k7.k_2 implements j7.l_2 {
    /**
     * Holds no state, so one shared instance serves every call; 1 is the arity of invoke.
     */
    public static final RemoteConfigSettingsInit INSTANCE = new RemoteConfigSettingsInit(1);

    public RemoteConfigSettingsInit(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        K4.l_2 remoteConfigSettings = (K4.l_2) obj;
        k7.j_2.f(remoteConfigSettings, "$this$remoteConfigSettings");
        remoteConfigSettings.a(7200L);
        return W6.r_2.a;
    }
}
