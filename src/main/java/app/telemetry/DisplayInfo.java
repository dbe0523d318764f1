package app.telemetry;

/**
 * A per-display snapshot. The name and owner stay null when the display or its owner field cannot
 * be read.
 */
public class DisplayInfo {
    public final int displayId;
    public String displayName;
    public String ownerPackage;

    public DisplayInfo(int displayId) {
        this.displayId = displayId;
    }
}
