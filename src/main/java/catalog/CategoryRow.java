package catalog;

/** One menu category as stored in the categories table. */
public class CategoryRow {
    public final String categoryId;
    public final String imageUrl;
    public final String name;
    public final String dispOrder;
    public final String desc;
    public final String dineInHidden;
    public final String takeoutHidden;
    public final String curbsideHidden;
    public final String deliveryHidden;
    public final String caption;
    public final String captionDays;

    public CategoryRow(String categoryId, String imageUrl, String name, String dispOrder, String desc,
            String dineInHidden, String takeoutHidden, String curbsideHidden, String deliveryHidden,
            String caption, String captionDays) {
        this.categoryId = categoryId;
        this.imageUrl = imageUrl;
        this.name = name;
        this.dispOrder = dispOrder;
        this.desc = desc;
        this.dineInHidden = dineInHidden;
        this.takeoutHidden = takeoutHidden;
        this.curbsideHidden = curbsideHidden;
        this.deliveryHidden = deliveryHidden;
        this.caption = caption;
        this.captionDays = captionDays;
    }
}
