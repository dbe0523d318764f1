/*
 * Carries the data of one open check: three lists of MenuSubCategory, a list of ItemList entries,
 * site address and contact strings, table and check numbers, subtotal, tax, loyalty id, a date
 * string and a return code. Gson fills the fields by the keys in @SerializedName, and @Expose
 * marks each of them for Gson instances that require it. The Parcelable side lets an instance
 * travel between Android components: writeToParcel writes the fields in a fixed order and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two must
 * always change together.
 */
package com.quarinix.android.quickserve.responsedata;

import android.os.Parcel;
import android.os.Parcelable;
import app.order.MenuSubCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * GetOpenCheckQS Data class.
 *
 */
public class GetOpenCheckQSData implements Parcelable {


	/**
	 * The JSON key "BevList" maps to bevItemList, whose accessors are getBevItemList and
	 * setBevItemList; it stays null when the key is absent from the JSON.
	 */
	@SerializedName("BevList")
	@Expose
	private List<MenuSubCategory> bevItemList = null;
	@SerializedName("DessertList")
	@Expose
	private List<MenuSubCategory> dessertList = null;
	@SerializedName("AppetizerList")
	@Expose
	private List<MenuSubCategory> appetizerList = null;

	/**
	 * Unlike the three lists above, this one holds ItemList entries rather than MenuSubCategory.
	 */
	@SerializedName("ItemList")
	@Expose
	private List<ItemList> itemList = null;
	@SerializedName("SiteAdd")
	@Expose
	private String siteAdd;
	@SerializedName("SiteCity")
	@Expose
	private String siteCity;
	@SerializedName("SiteId")
	@Expose
	private String siteId;
	@SerializedName("SiteName")
	@Expose
	private String siteName;
	@SerializedName("SitePhone")
	@Expose
	private String sitePhone;
	@SerializedName("SiteState")
	@Expose
	private String siteState;
	@SerializedName("SiteZip")
	@Expose
	private String siteZip;
	@SerializedName("TableNumber")
	@Expose
	private String tableNumber;
	@SerializedName("CheckNumber")
	@Expose
	private String checkNumber;
	@SerializedName("CheckSubTotal")
	@Expose
	private String checkSubTotal;
	@SerializedName("CheckTax")
	@Expose
	private String checkTax;
	@SerializedName("LoyaltyId")
	@Expose
	private String loyaltyId;
	/**
	 * The JSON key "DOB" maps to checkDate, read through getCheckDate; the value is kept as the
	 * raw string received, with no date parsing.
	 */
	@SerializedName("DOB")
	@Expose
	private String checkDate;

	/**
	 * Kept as the raw string from the response; nothing in this class interprets it.
	 */
	@SerializedName("ReturnCode")
	@Expose
	private String returnCode;

	public GetOpenCheckQSData() {
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public List<MenuSubCategory> getBevItemList() {
		return bevItemList;
	}

	public void setBevItemList(List<MenuSubCategory> bevList) {
		this.bevItemList = bevList;
	}

	public List<MenuSubCategory> getDessertList() {
		return dessertList;
	}

	public void setDessertList(List<MenuSubCategory> dessertList) {
		this.dessertList = dessertList;
	}

	public List<ItemList> getItemList() {
		return itemList;
	}

	public void setItemList(List<ItemList> itemList) {
		this.itemList = itemList;
	}

	public String getSiteAdd() {
		return siteAdd;
	}

	public void setSiteAdd(String siteAdd) {
		this.siteAdd = siteAdd;
	}

	public String getSiteCity() {
		return siteCity;
	}

	public void setSiteCity(String siteCity) {
		this.siteCity = siteCity;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getSitePhone() {
		return sitePhone;
	}

	public void setSitePhone(String sitePhone) {
		this.sitePhone = sitePhone;
	}

	public String getSiteState() {
		return siteState;
	}

	public void setSiteState(String siteState) {
		this.siteState = siteState;
	}

	public String getSiteZip() {
		return siteZip;
	}

	public void setSiteZip(String siteZip) {
		this.siteZip = siteZip;
	}

	public String getTableNumber() {
		return tableNumber;
	}

	public void setTableNumber(String tableNumber) {
		this.tableNumber = tableNumber;
	}

	public String getCheckNumber() {
		return checkNumber;
	}

	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	public String getCheckSubTotal() {
		return checkSubTotal;
	}

	public void setCheckSubTotal(String checkSubTotal) {
		this.checkSubTotal = checkSubTotal;
	}

	public String getCheckTax() {
		return checkTax;
	}

	public void setCheckTax(String checkTax) {
		this.checkTax = checkTax;
	}

	public String getLoyaltyId() {
		return loyaltyId;
	}

	public void setLoyaltyId(String loyaltyId) {
		this.loyaltyId = loyaltyId;
	}

	/**
	 * Android looks up this static field by name to rebuild instances; createFromParcel delegates
	 * to the protected Parcel constructor, and newArray returns an array whose slots are all null.
	 */
	public static final Creator<GetOpenCheckQSData> CREATOR = new Creator<GetOpenCheckQSData>() {
		@Override
		public GetOpenCheckQSData createFromParcel(Parcel in) {
			return new GetOpenCheckQSData(in);
		}

		@Override
		public GetOpenCheckQSData[] newArray(int size) {
			return new GetOpenCheckQSData[size];
		}
	};

	/**
	 * Returns the same shared CREATOR instance, not a new one.
	 */
	public static Creator<GetOpenCheckQSData> getCREATOR() {
		return CREATOR;
	}

	public String getCheckDate() {
		return checkDate;
	}

	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}

	public List<MenuSubCategory> getAppetizerList() {
		return appetizerList;
	}

	public void setAppetizerList(List<MenuSubCategory> appetizerList) {
		this.appetizerList = appetizerList;
	}

	/**
	 * Fields must be read in exactly the order writeToParcel wrote them, because a Parcel has no
	 * field names and a skipped or swapped read shifts every later value.
	 */
	protected GetOpenCheckQSData(Parcel in) {
		// Read back in the same order as writeToParcel
		bevItemList = new ArrayList<>();
		// The class loader of MenuSubCategory is passed so the Parcel can resolve the element
		// class while rebuilding entries.
		in.readList(bevItemList, MenuSubCategory.class.getClassLoader());
		dessertList = new ArrayList<>();
		in.readList(dessertList, MenuSubCategory.class.getClassLoader());
		appetizerList = new ArrayList<>();
		in.readList(appetizerList, MenuSubCategory.class.getClassLoader());
		itemList = new ArrayList<>();
		in.readList(itemList, ItemList.class.getClassLoader());
		// readValue returns Object, hence the cast; a null written with writeValue comes back as
		// null.
		siteAdd = (String) in.readValue(String.class.getClassLoader());
		siteCity = (String) in.readValue(String.class.getClassLoader());
		siteId = (String) in.readValue(String.class.getClassLoader());
		siteName = (String) in.readValue(String.class.getClassLoader());
		sitePhone = (String) in.readValue(String.class.getClassLoader());
		siteState = (String) in.readValue(String.class.getClassLoader());
		siteZip = (String) in.readValue(String.class.getClassLoader());
		tableNumber = (String) in.readValue(String.class.getClassLoader());
		checkNumber = (String) in.readValue(String.class.getClassLoader());
		checkSubTotal = (String) in.readValue(String.class.getClassLoader());
		checkTax = (String) in.readValue(String.class.getClassLoader());
		// checkDate is read before loyaltyId, which follows the write order in writeToParcel
		// rather than the order the fields are declared in.
		checkDate = (String) in.readValue(String.class.getClassLoader());
		loyaltyId = (String) in.readValue(String.class.getClassLoader());
		returnCode = (String) in.readValue(String.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		// 0 means the parcel content holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each write here pairs one for one with a read in the Parcel constructor; a new field
		// must be added at the same position in both.
		dest.writeList(bevItemList);
		dest.writeList(dessertList);
		dest.writeList(appetizerList);
		dest.writeList(itemList);
		dest.writeValue(siteAdd);
		dest.writeValue(siteCity);
		dest.writeValue(siteId);
		dest.writeValue(siteName);
		dest.writeValue(sitePhone);
		dest.writeValue(siteState);
		dest.writeValue(siteZip);
		dest.writeValue(tableNumber);
		dest.writeValue(checkNumber);
		dest.writeValue(checkSubTotal);
		dest.writeValue(checkTax);
		dest.writeValue(checkDate);
		dest.writeValue(loyaltyId);
		dest.writeValue(returnCode);
	}
}
