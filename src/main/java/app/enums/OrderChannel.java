package app.enums;

/** Which ASAP flag an order channel code touches: the single order's, the group order's, or both. */
public enum OrderChannel {
    SINGLE, GROUP, ALL;

    /** 0 for the single order, 1 for the group order, 2 (both) for any other code. */
    public static int channelFor(int channelCode) {
        return channelCode == 0 ? SINGLE.ordinal() : channelCode == 1 ? GROUP.ordinal() : ALL.ordinal();
    }
}
