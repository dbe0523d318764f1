package app.ui;

public abstract class AppHolder {
    public static final w7.K_2 ioScope = w7.L_2.a(X6.D_2.i);
    /**
     * Both names refer to the same scope object, not two scopes.
     */
    public static final w7.K_2 appScope = ioScope;
    public static K4.f_2 remoteConfig;
}
