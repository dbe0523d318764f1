/*
 * Holds one menu sub-category that Gson fills through the SerializedName keys. It extends
 * MenuEntity and overrides that class's sub-category name accessors. Display order, maximum order
 * and item modifiers are all kept as strings. A separate selection status has no JSON key and is
 * set only through setSelected.
 */
package app.order;

import com.quarinix.android.bjsentities.MenuEntity;

import com.google.gson.annotations.SerializedName;

public class MenuSubCategory extends MenuEntity
{

    public String getSubCatDispOrder()
    {
        return this.subCatDispOrder;
    }

    public void setSubCatDispOrder(String str)
    {
        this.subCatDispOrder = str;
    }

    public String getMaxOrder()
    {
        return this.maxOrder;
    }

    public void setMaxOrder(String str)
    {
        this.maxOrder = str;
    }

    public String getItemModifiers()
    {
        return this.itemModifiers;
    }

    public void setItemModifiers(String str)
    {
        this.itemModifiers = str;
    }

    @Override
    public String getSubCatName()
    {
        return this.subCatName;
    }

    @Override
    public void setSubCatName(String str)
    {
        this.subCatName = str;
    }

    public void setSelected(String itemStatus)
    {
        this.selectedItemStatus = itemStatus;
    }

    public String isSelected()
    {
        return this.selectedItemStatus;
    }

    @SerializedName("SubCatDispOrder")
    private String subCatDispOrder;

    @SerializedName("MaxOrder")
    private String maxOrder;

    @SerializedName("ItemModifiers")
    private String itemModifiers;

    @SerializedName("SubCatName")
    private String subCatName;
    /**
     * Not mapped to JSON; starts as "0", and isSelected returns whatever string setSelected last
     * stored.
     */
    private String selectedItemStatus = "0";

}
