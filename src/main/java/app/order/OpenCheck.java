/*
 * Models an open check whose fields Gson fills from the SerializedName keys, and passes it between
 * Android components as a Parcelable. writeToParcel writes four lists and then fifteen strings in
 * one fixed order. The Parcel constructor reads them back in that same order. The CREATOR, a
 * TypedParcelCreator of type 0, calls that constructor. Only some fields have getters and
 * setCheckDate is the only setter, but every field goes through the parcel.
 */
package app.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OpenCheck implements Parcelable
{

    /**
     * The three sub-category lists start as null and stay null after the no-argument constructor
     * until something fills them.
     */
    @SerializedName("DessertList")
    private List<MenuSubCategory> dessertList = null;
    @SerializedName("BevList")
    private List<MenuSubCategory> bevItemList = null;
    @SerializedName("AppetizerList")
    private List<MenuSubCategory> appetizerList = null;

    public final List<MenuSubCategory> getDessertList() {
		return dessertList;
	}


	public final List<MenuSubCategory> getBevItemList() {
		return bevItemList;
	}


	public final List<MenuSubCategory> getAppetizerList() {
		return appetizerList;
	}


	/**
	 * Returns the raw-typed OrderItem list itself, not a copy.
	 */
	public final List getItemList() {
		return itemList;
	}


	public final String getSiteId() {
		return siteId;
	}


	public final String getTableNumber() {
		return tableNumber;
	}


	public final String getCheckNumber() {
		return checkNumber;
	}


	public final String getCheckSubTotal() {
		return checkSubTotal;
	}


	public final String getCheckTax() {
		return checkTax;
	}


	public final String getCheckDate() {
		return checkDate;
	}

	public final String getLoyaltyId() {
		return loyaltyId;
	}


	public final String getReturnCode() {
		return returnCode;
	}


	@SerializedName("ItemList")
    private List<OrderItem> itemList = null;
    
    @SerializedName("SiteAdd")
    private String siteAdd;
    @SerializedName("SiteCity")
    private String siteCity;
    @SerializedName("SiteId")
    private String siteId;
    @SerializedName("SiteName")
    private String siteName;
    @SerializedName("SitePhone")
    private String sitePhone;
    @SerializedName("SiteState")
    private String siteState;
    @SerializedName("SiteZip")
    private String siteZip;
    @SerializedName("TableNumber")
    private String tableNumber;
    @SerializedName("CheckNumber")
    private String checkNumber;
    @SerializedName("CheckSubTotal")
    private String checkSubTotal;
    @SerializedName("CheckTax")
    private String checkTax;
    @SerializedName("LoyaltyId")
    private String loyaltyId;

    /**
     * Filled from the JSON key DOB but exposed as the check date; it is the only field with a
     * setter.
     */
    @SerializedName("DOB")
    private String checkDate;

    @SerializedName("ReturnCode")
    private String returnCode;

    @SerializedName("EmployeeName")
    private String employeeName;

    public final String getEmployeeName() {
        return this.employeeName;
    }

    public final void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    /**
     * Type 0 makes TypedParcelCreator build OpenCheck arrays and call the Parcel constructor
     * below.
     */
    public static final Parcelable.Creator<OpenCheck> CREATOR = new TypedParcelCreator(0);

    @Override
    public final int describeContents() {
        // No flags are set because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Each write here pairs with a read at the same position in the Parcel constructor. Adding
        // or moving a field means changing both places, or every later value is read into the
        // wrong field.
        parcel.writeList(this.bevItemList);
        parcel.writeList(this.dessertList);
        parcel.writeList(this.appetizerList);
        // Each OrderItem is written by its own writeToParcel, which writes nothing, so items come
        // back with their fields unset.
        parcel.writeList(this.itemList);
        // writeValue tags each value with its type, so a null string comes back as null.
        parcel.writeValue(this.siteAdd);
        parcel.writeValue(this.siteCity);
        parcel.writeValue(this.siteId);
        parcel.writeValue(this.siteName);
        parcel.writeValue(this.sitePhone);
        parcel.writeValue(this.siteState);
        parcel.writeValue(this.siteZip);
        parcel.writeValue(this.tableNumber);
        parcel.writeValue(this.checkNumber);
        parcel.writeValue(this.checkSubTotal);
        parcel.writeValue(this.checkTax);
        parcel.writeValue(this.checkDate);
        parcel.writeValue(this.loyaltyId);
        parcel.writeValue(this.returnCode);
        parcel.writeValue(this.employeeName);
    }

    // Reads in the same order as writeToParcel writes
    public OpenCheck(Parcel parcel) {
        // The lists are created empty before reading, so after unparceling the list getters return
        // lists rather than null.
        this.bevItemList = new ArrayList<MenuSubCategory>();
        this.dessertList = new ArrayList<MenuSubCategory>();
        this.appetizerList = new ArrayList<MenuSubCategory>();
        this.itemList = new ArrayList<OrderItem>();
        parcel.readList(this.bevItemList, MenuSubCategory.class.getClassLoader());
        parcel.readList(this.dessertList, MenuSubCategory.class.getClassLoader());
        parcel.readList(this.appetizerList, MenuSubCategory.class.getClassLoader());
        parcel.readList(this.itemList, OrderItem.class.getClassLoader());
        // The casts hold because writeToParcel put a String or null in each of these slots.
        this.siteAdd = (String) parcel.readValue(String.class.getClassLoader());
        this.siteCity = (String) parcel.readValue(String.class.getClassLoader());
        this.siteId = (String) parcel.readValue(String.class.getClassLoader());
        this.siteName = (String) parcel.readValue(String.class.getClassLoader());
        this.sitePhone = (String) parcel.readValue(String.class.getClassLoader());
        this.siteState = (String) parcel.readValue(String.class.getClassLoader());
        this.siteZip = (String) parcel.readValue(String.class.getClassLoader());
        this.tableNumber = (String) parcel.readValue(String.class.getClassLoader());
        this.checkNumber = (String) parcel.readValue(String.class.getClassLoader());
        this.checkSubTotal = (String) parcel.readValue(String.class.getClassLoader());
        this.checkTax = (String) parcel.readValue(String.class.getClassLoader());
        this.checkDate = (String) parcel.readValue(String.class.getClassLoader());
        this.loyaltyId = (String) parcel.readValue(String.class.getClassLoader());
        this.returnCode = (String) parcel.readValue(String.class.getClassLoader());
        this.employeeName = (String) parcel.readValue(String.class.getClassLoader());
    }

    public OpenCheck() {
    }
}
