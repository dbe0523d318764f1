/*
 * One address suggestion, built by SuggestionFilter from a Places prediction and shown by
 * PlacesAddressAdapter. toString returns fullText.
 */
package app.menu2;

public final class PlacePrediction {
    public String placeId;
    public String fullText;
    public String primaryText;

    @Override
    public final String toString() {
        return this.fullText.toString();
    }
}
