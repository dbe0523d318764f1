package uistate;

/** The menu screen's state before any site's menu has loaded. */
public final class Empty {
    public static final Empty INSTANCE = new Empty();

    private Empty() {
    }
}
