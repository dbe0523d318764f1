package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shopping cart entry: holds the item, combo and order details of one cart line.
 */
public class ShoppingCartList implements Parcelable {

	/**
	 * Every value is kept as a string, including quantities, prices and dates, and nothing in this
	 * class parses them. Only ItemId, CatId, SCItemId and siteId are written to a parcel.
	 */
	private String ItemId,CatId,SCItemId,siteId;
	private String Quantity;
	private String ItemName;
	private String ItemDesc;
	private String ItemPrice;
	private String ItemOriginalPrice;
	private String ItemTaxType;
	private String ItemAvailability;
	private String ItemAvailabilityTemp;
	private String ComboId;
	private String ComboGroupId;
	private String ProductUpCharge;
	private String DateCreated;
	private String DateOrderSubmitted;
	private String PayNowLater;
	private String ForceOrderPayment;
	/**
	 * SerializedName gives this field the name "CateringFlag", which differs from the field name only
	 * in its first letter; the aliases below follow the same pattern.
	 */
	@SerializedName(value = "CateringFlag")
	private String cateringFlag;
	private String ItemPLU;
	private String SizeCatId,SubCatId;
	private String AttributeXml;
	private String ComboName;
	private String ComboDesc;
	private String ComboPrice;
	private String ComboPriceType;
	private String ComboCatId;
	private String ComboCatName;
	private String ComboCatDesc;
	private String ComboCatQty;
	private String ComboCatPick;
	private String ComboItemId;
	private String AvailableDayTime;
	private String AvailableDayTimeMsg;
	private String AvailableDayTimeShortMsg;
	private String AttrCatDineInOnly;
	private String AttrAvailabilityTempList;
	/**
	 * Starts as an empty string, so getComboOrderPrepTime returns "" rather than null until a
	 * value is set.
	 */
	private String ComboOrderPrepTime = "";
	/**
	 * comboItemsSelected and isInPrepTimeRange are transient, so a serializer that skips transient
	 * fields leaves them out. isInPrepTimeRange is false until set.
	 */
	private transient String comboItemsSelected;
	private transient boolean isInPrepTimeRange;
	/**
	 * Both lists start empty, so their getters return a list rather than null unless a setter is
	 * given null.
	 */
	private ArrayList<XmlData> _shoppingCartXml=new   ArrayList<XmlData>();
	private ArrayList<XmlTotalData> _xmlTotalData=new ArrayList<XmlTotalData>();
	@SerializedName(value = "DineInHidden")
	private String dineInHidden;
	@SerializedName(value = "TakeoutHidden")
	private String takeoutHidden;
	@SerializedName(value = "DeliveryHidden")
	private String deliveryHidden;
	@SerializedName(value = "CurbsideHidden")
	private String curbsideHidden;
	@SerializedName(value = "DeliveryFee")
	private String deliveryFee;
	@SerializedName(value = "DeliveryCharge")
	private String deliveryCharge;
	@SerializedName(value = "UtensilFlag")
	private String utensilFlag;

	@SerializedName(value = "OrderSubTotal")
	private String orderSubTotal;

	@SerializedName(value = "OrderDiscount")
	private String orderDiscount;

	@SerializedName(value = "OrderTax")
	private String orderTax;


	public String getSubCatId() {
		return SubCatId;
	}

	public void setSubCatId(String subCatId) {
		SubCatId = subCatId;
	}

	/**
	 * Writes four strings in the order ItemId, CatId, SCItemId, siteId. Any code that reads this
	 * parcel must read them back in that same order, and no other field is written.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(ItemId);
		out.writeString(CatId);
		out.writeString(SCItemId);
		out.writeString(siteId);
	}
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ShoppingCartList> CREATOR = new Parcelable.Creator<ShoppingCartList>() {
		@Override
		public ShoppingCartList createFromParcel(Parcel in) {
			ShoppingCartList item = new ShoppingCartList();
			item.ItemId = in.readString();
			item.CatId = in.readString();
			item.SCItemId = in.readString();
			item.siteId = in.readString();
			return item;
		}

		@Override
		public ShoppingCartList[] newArray(int size) {
			return new ShoppingCartList[size];
		}
	};

	/**
	 * Two cart entries are equal when their combo group ids match, ignoring case.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj){
			return true;
		}        
		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}
		ShoppingCartList pojo = (ShoppingCartList) obj;

		// Goes through getComboGroupId, so a stored "0" on either entry is rewritten to "" before
		// the comparison. The comparison ignores case, so "ABC" and "abc" count as equal.
		return getComboGroupId() == null ? pojo.getComboGroupId() == null : getComboGroupId().equalsIgnoreCase(pojo.getComboGroupId()) ;
	}
	@Override
	public int hashCode() {
		String id = getComboGroupId();
		return  id == null ? 0 : id.toLowerCase(Locale.ROOT).hashCode();
	}

	public ShoppingCartList() {
	}
	/**
	 * @return the comboCatDesc
	 */
	public String getComboCatDesc() {
		return ComboCatDesc;
	}
	/**
	 * @param comboCatDesc the comboCatDesc to set
	 */
	public void setComboCatDesc(String comboCatDesc) {
		ComboCatDesc = comboCatDesc;
	}
	/**
	 * @return the comboCatName
	 */
	public String getComboCatName() {
		return ComboCatName;
	}
	/**
	 * @param comboCatName the comboCatName to set
	 */
	public void setComboCatName(String comboCatName) {
		ComboCatName = comboCatName;
	}
	/**
	 * @return the sizeCatId
	 */
	public String getSizeCatId() {
		return SizeCatId;
	}
	/**
	 * @param sizeCatId the sizeCatId to set
	 */
	public void setSizeCatId(String sizeCatId) {
		SizeCatId = sizeCatId;
	}
	/**
	 * @return the itemPLU
	 */
	public String getItemPLU() {
		return ItemPLU;
	}
	/**
	 * @param itemPLU the itemPLU to set
	 */
	public void setItemPLU(String itemPLU) {
		ItemPLU = itemPLU;
	}
	/**
	 * @return the comboItemId
	 */
	public String getComboItemId() {
		return ComboItemId;
	}
	/**
	 * @param comboItemId the comboItemId to set
	 */
	public void setComboItemId(String comboItemId) {
		ComboItemId = comboItemId;
	}
	public String getSCItemId() {
		return SCItemId;
	}
	/**
	 * Sets SCItemId, not ItemId, whatever the parameter is called.
	 */
	public void setSCItemId(String itemId) {
		SCItemId = itemId;
	}
	/**
	 * @return the siteId
	 */
	public String getSiteId() {
		return siteId;
	}
	/**
	 * @param siteId the siteId to set
	 */
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	/**
	 * @return the attributeXml
	 */
	public String getAttributeXml() {
		return AttributeXml;
	}
	/**
	 * @param attributeXml the attributeXml to set
	 */
	public void setAttributeXml(String attributeXml) {
		AttributeXml = attributeXml;
	}
	/**
	 * @return the comboPriceType
	 */
	public String getComboPriceType() {
		return ComboPriceType;
	}
	/**
	 * @param comboPriceType the comboPriceType to set
	 */
	public void setComboPriceType(String comboPriceType) {
		ComboPriceType = comboPriceType;
	}
	/**
	 * @return the comboPrice
	 */
	public String getComboPrice() {
		return ComboPrice;
	}
	/**
	 * @param comboPrice the comboPrice to set
	 */
	public void setComboPrice(String comboPrice) {
		ComboPrice = comboPrice;
	}
	/**
	 * @return the comboId
	 */
	public String getComboId() {
		return ComboId;
	}
	/**
	 * @param comboId the comboId to set
	 */
	public void setComboId(String comboId) {
		ComboId = comboId;
	}
	/**
	 * @return the comboName
	 */
	public String getComboName() {
		return ComboName;
	}
	/**
	 * @param comboName the comboName to set
	 */
	public void setComboName(String comboName) {
		ComboName = comboName;
	}
	/**
	 * @return the comboDesc
	 */
	public String getComboDesc() {
		return ComboDesc;
	}
	/**
	 * @param comboDesc the comboDesc to set
	 */
	public void setComboDesc(String comboDesc) {
		ComboDesc = comboDesc;
	}
	/**
	 * @return the comboCatId
	 */
	public String getComboCatId() {
		return ComboCatId;
	}
	/**
	 * @param comboCatId the comboCatId to set
	 */
	public void setComboCatId(String comboCatId) {
		ComboCatId = comboCatId;
	}
	/**
	 * @return the comboCatQty
	 */
	public String getComboCatQty() {
		return ComboCatQty;
	}
	/**
	 * @param comboCatQty the comboCatQty to set
	 */
	public void setComboCatQty(String comboCatQty) {
		ComboCatQty = comboCatQty;
	}
	/**
	 * @return the comboCatPick
	 */
	public String getComboCatPick() {
		return ComboCatPick;
	}
	/**
	 * @param comboCatPick the comboCatPick to set
	 */
	public void setComboCatPick(String comboCatPick) {
		ComboCatPick = comboCatPick;
	}
	/**
	 * @return the quantity
	 */
	public String getQuantity() {
		return Quantity;
	}
	/**
	 * @param quantity the quantity to set
	 */
	public void setQuantity(String quantity) {
		Quantity = quantity;
	}
	/**
	 * @return the itemName
	 */
	public String getItemName() {
		return ItemName;
	}
	/**
	 * @param itemName the itemName to set
	 */
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	/**
	 * @return the itemDesc
	 */
	public String getItemDesc() {
		return ItemDesc;
	}
	/**
	 * @param itemDesc the itemDesc to set
	 */
	public void setItemDesc(String itemDesc) {
		ItemDesc = itemDesc;
	}
	/**
	 * @return the itemPrice
	 */
	public String getItemPrice() {
		return ItemPrice;
	}
	/**
	 * @param itemPrice the itemPrice to set
	 */
	public void setItemPrice(String itemPrice) {
		ItemPrice = itemPrice;
	}
	/**
	 * @return the itemOriginalPrice
	 */
	public String getItemOriginalPrice() {
		return ItemOriginalPrice;
	}
	/**
	 * @param itemOriginalPrice the itemOriginalPrice to set
	 */
	public void setItemOriginalPrice(String itemOriginalPrice) {
		ItemOriginalPrice = itemOriginalPrice;
	}
	/**
	 * @return the itemTaxType
	 */
	public String getItemTaxType() {
		return ItemTaxType;
	}
	/**
	 * @param itemTaxType the itemTaxType to set
	 */
	public void setItemTaxType(String itemTaxType) {
		ItemTaxType = itemTaxType;
	}
	/**
	 * @return the itemAvailability
	 */
	public String getItemAvailability() {
		return ItemAvailability;
	}
	/**
	 * @param itemAvailability the itemAvailability to set
	 */
	public void setItemAvailability(String itemAvailability) {
		ItemAvailability = itemAvailability;
	}
	/**
	 * @return the comboGroupId; a stored "0" is normalized to an empty string
	 */
	public String getComboGroupId() {
		// The "0" is replaced in the field itself, not only in the return value, so after one call
		// the field holds "" for good. A stored null is returned unchanged.
		if(ComboGroupId!=null && ComboGroupId.equalsIgnoreCase("0"))
		{
			ComboGroupId = "";
		}
		return ComboGroupId;
	}
	/**
	 * @param comboGroupId the comboGroupId to set
	 */
	public void setComboGroupId(String comboGroupId) {
		ComboGroupId = comboGroupId;
	}
	/**
	 * @return the catId
	 */
	public String getCatId() {
		return CatId;
	}
	/**
	 * @param catId the catId to set
	 */
	public void setCatId(String catId) {
		CatId = catId;
	}
	/**
	 * @return the itemId
	 */
	public String getItemId() {
		return ItemId;
	}
	/**
	 * @param itemId the itemId to set
	 */
	public void setItemId(String itemId) {
		ItemId = itemId;
	}

	/**
	 * @return the productUpCharge
	 */
	public String getProductUpCharge() {
		return ProductUpCharge;
	}
	/**
	 * @param productUpCharge the productUpCharge to set; null is stored as "0.00"
	 */
	public void setProductUpCharge(String productUpCharge) {
		// Only null is replaced, so a call with null reads back as "0.00". An empty string is
		// stored as it is.
		if(productUpCharge==null){
			productUpCharge="0.00";
		}
		ProductUpCharge = productUpCharge;
	}
	/**
	 * @return the cateringFlag
	 */
	public String getCateringFlag() {
		return cateringFlag;
	}
	/**
	 * @param cateringFlag the cateringFlag to set
	 */
	public void setCateringFlag(String cateringFlag) {
		this.cateringFlag = cateringFlag;
	}
	/**
	 * @return the dateCreated
	 */
	public String getDateCreated() {
		return DateCreated;
	}
	/**
	 * @param dateCreated the dateCreated to set
	 */
	public void setDateCreated(String dateCreated) {
		DateCreated = dateCreated;
	}
	/**
	 * @return the dateOrderSubmitted
	 */
	public String getDateOrderSubmitted() {
		return DateOrderSubmitted;
	}
	/**
	 * @param dateOrderSubmitted the dateOrderSubmitted to set
	 */
	public void setDateOrderSubmitted(String dateOrderSubmitted) {
		DateOrderSubmitted = dateOrderSubmitted;
	}
	/**
	 * @return the payNowLater
	 */
	public String getPayNowLater() {
		return PayNowLater;
	}
	/**
	 * @param payNowLater the payNowLater to set
	 */
	public void setPayNowLater(String payNowLater) {
		PayNowLater = payNowLater;
	}
	/**
	 * @return the forceOrderPayment
	 */
	public String getForceOrderPayment() {
		return ForceOrderPayment;
	}
	/**
	 * @param forceOrderPayment the forceOrderPayment to set
	 */
	public void setForceOrderPayment(String forceOrderPayment) {
		ForceOrderPayment = forceOrderPayment;
	}
	/**
	 * @return the availableDayTime
	 */
	public String getAvailableDayTime() {
		return AvailableDayTime;
	}
	/**
	 * @param availableDayTime the availableDayTime to set
	 */
	public void setAvailableDayTime(String availableDayTime) {
		AvailableDayTime = availableDayTime;
	}
	/**
	 * @return the availableDayTimeMsg
	 */
	public String getAvailableDayTimeMsg() {
		return AvailableDayTimeMsg;
	}
	/**
	 * @param availableDayTimeMsg the availableDayTimeMsg to set
	 */
	public void setAvailableDayTimeMsg(String availableDayTimeMsg) {
		AvailableDayTimeMsg = availableDayTimeMsg;
	}

	/**
	 * @return the availableDayTimeShortMsg
	 */
	public String getAvailableDayTimeShortMsg() {
		return AvailableDayTimeShortMsg;
	}
	/**
	 * @param availableDayTimeShortMsg the availableDayTimeShortMsg to set
	 */
	public void setAvailableDayTimeShortMsg(String availableDayTimeShortMsg) {
		AvailableDayTimeShortMsg = availableDayTimeShortMsg;
	}
	/**
	 * @return the _shoppingCartXml
	 */
	public ArrayList<XmlData> get_shoppingCartXml() {
		// Returns the stored list itself, so changes the caller makes to it change this entry.
		return _shoppingCartXml;
	}
	/**
	 * @param shoppingCartXml the _shoppingCartXml to set
	 */
	public void set_shoppingCartXml(ArrayList<XmlData> shoppingCartXml) {
		// Keeps the given list, not a copy. Passing null leaves the field null.
		_shoppingCartXml = shoppingCartXml;
	}
	/**
	 * @return the _xmlTotalData
	 */
	public ArrayList<XmlTotalData> get_xmlTotalData() {
		return _xmlTotalData;
	}
	/**
	 * @param xmlTotalData the _xmlTotalData to set
	 */
	public void set_xmlTotalData(ArrayList<XmlTotalData> xmlTotalData) {
		_xmlTotalData = xmlTotalData;
	}
	/**
	 * @return the attrCatDineInOnly
	 */
	public String getAttrCatDineInOnly() {
		return AttrCatDineInOnly;
	}
	/**
	 * @param attrCatDineInOnly the attrCatDineInOnly to set
	 */
	public void setAttrCatDineInOnly(String attrCatDineInOnly) {
		AttrCatDineInOnly = attrCatDineInOnly;
	}
	/**
	 * @return the attrAvailabilityTempList
	 */
	public String getAttrAvailabilityTempList() {
		return AttrAvailabilityTempList;
	}
	/**
	 * @param attrAvailabilityTempList the attrAvailabilityTempList to set
	 */
	public void setAttrAvailabilityTempList(String attrAvailabilityTempList) {
		AttrAvailabilityTempList = attrAvailabilityTempList;
	}


	/**
	 * getIsAvailable and setIsAvailable read and write ItemAvailability, the same field that
	 * getItemAvailability and setItemAvailability use.
	 */
	public String getIsAvailable() {
		return ItemAvailability;
	}

	public void setIsAvailable(String isAvailable) {
		ItemAvailability = isAvailable;
	}

	/**
	 * @return the itemAvailabilityTemp
	 */
	public String getItemAvailabilityTemp() {
		return ItemAvailabilityTemp;
	}
	/**
	 * @param itemAvailabilityTemp the itemAvailabilityTemp to set
	 */
	public void setItemAvailabilityTemp(String itemAvailabilityTemp) {
		ItemAvailabilityTemp = itemAvailabilityTemp;
	}

	public String getComboOrderPrepTime() {
		return ComboOrderPrepTime;
	}

	public void setComboOrderPrepTime(final String comboOrderPrepTime) {
		ComboOrderPrepTime = comboOrderPrepTime;
	}

	public boolean isInPrepTimeRange() {
		return isInPrepTimeRange;
	}

	public void setInPrepTimeRange(final boolean inPrepTimeRange) {
		isInPrepTimeRange = inPrepTimeRange;
	}

	public String getComboItemsSelected() {
		return comboItemsSelected;
	}

	public void setComboItemsSelected(final String comboItemsSelected) {
		this.comboItemsSelected = comboItemsSelected;
	}

	public String getDineInHidden() {
		return dineInHidden;
	}

	public void setDineInHidden(String dineInHidden) {
		this.dineInHidden = dineInHidden;
	}

	public String getTakeoutHidden() {
		return takeoutHidden;
	}

	public void setTakeoutHidden(String takeoutHidden) {
		this.takeoutHidden = takeoutHidden;
	}

	public String getDeliveryHidden() {
		return deliveryHidden;
	}

	public void setDeliveryHidden(String deliveryHidden) {
		this.deliveryHidden = deliveryHidden;
	}

	public String getCurbsideHidden() {
		return curbsideHidden;
	}

	public void setCurbsideHidden(String curbsideHidden) {
		this.curbsideHidden = curbsideHidden;
	}
	public String getDeliveryFee() {
		return deliveryFee;
	}

	public void setDeliveryFee(String deliveryFee) {
		this.deliveryFee = deliveryFee;
	}

	public String getDeliveryCharge() {
		return deliveryCharge;
	}

	public void setDeliveryCharge(String deliveryCharge) {
		this.deliveryCharge = deliveryCharge;
	}

	public String getUtensilFlag() {
		return utensilFlag;
	}

	public void setUtensilFlag(String utensilFlag) {
		this.utensilFlag = utensilFlag;
	}

	public String getOrderSubTotal() {
		return orderSubTotal;
	}

	public void setOrderSubTotal(String orderSubTotal) {
		this.orderSubTotal = orderSubTotal;
	}

	public String getOrderDiscount() {
		return orderDiscount;
	}

	public void setOrderDiscount(String orderDiscount) {
		this.orderDiscount = orderDiscount;
	}

	public String getOrderTax() {
		return orderTax;
	}

	public void setOrderTax(String orderTax) {
		this.orderTax = orderTax;
	}

	/**
	 * Returns the same list as get_shoppingCartXml; both names reach one field.
	 */
	public ArrayList<XmlData> getshoppingCartXml() {
		return _shoppingCartXml;
	}
	public ArrayList<XmlTotalData> getxmlTotalData() {
		return _xmlTotalData;
	}
	/**
	 * Has the same effect as set_xmlTotalData.
	 */
	public void setxmlTotalData(ArrayList<XmlTotalData> xmlTotalData) {
		_xmlTotalData = xmlTotalData;
	}
	/**
	 * Works as a setter for _shoppingCartXml, the same as set_shoppingCartXml, and keeps the given
	 * list rather than a copy.
	 */
	public void shoppingCartXml(ArrayList<XmlData> shoppingCartXml) {
		_shoppingCartXml = shoppingCartXml;
	}


}
