/*
 * Holds an item's image resource and tag. The middle constructor argument is not stored.
 */
package app.carousel;

public class CarouselItem {

    public final int imageResId;
    public final String tag;

    public CarouselItem(int imageResId, String str, String tag) {
        this.imageResId = imageResId;
        this.tag = tag;
    }
}
