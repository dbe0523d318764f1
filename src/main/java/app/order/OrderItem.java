/*
 * Holds a menu item on a check: the ID, name and price strings that Gson maps, two untyped reward
 * fields, and public fields that callers use directly. It is Parcelable, but it writes and reads
 * no data.
 */
package app.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderItem implements Parcelable
{

    @SerializedName("ItemId")
    private String itemID;
    @SerializedName("ItemName")
    private String itemName;
    @SerializedName("ItemPrice")
    private String itemPrice;
    
    /**
     * Declared as Object, so the value Gson builds depends on the JSON type it meets, such as a
     * string, a number or a map.
     */
    @SerializedName("RCTypeId")
    private Object rCTypeId;
    @SerializedName("RewardCoupon")
    private Object rewardCoupon;

    /**
     * These public fields carry no SerializedName and are accessed directly.
     */
    public String modifierGroup;
    public String comment;
    public String description;
    public String code;
    /**
     * A boxed Boolean is null until set, and unboxing it in a condition would then throw.
     */
    public Boolean selected;

    public final String getItemId() {
        return this.itemID;
    }

    public final String getItemName() {
        return this.itemName;
    }

    public final String getItemPrice() {
        return this.itemPrice;
    }

    public final void setItemId(String str) {
        this.itemID = str;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void setItemName(String str) {
        this.itemName = str;
    }

    public final void setItemPrice(String str) {
        this.itemPrice = str;
    }

    /**
     * Type 1 in TypedParcelCreator builds an OrderItem, reading nothing, as writeToParcel writes
     * nothing.
     */
    public static final Parcelable.Creator<OrderItem> CREATOR = new TypedParcelCreator(1);

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }
}
