package app.directions;

/**
 * One parsed route step; duration is display text and instructions are HTML.
 */
public final class Step {
    /**
     * Duration of this step
     */
    public String duration;

    /**
     * Length of this step in metres
     */
    public String distance;

    /**
     * Instructions to traverse this step
     */
    public String instructions;
}
