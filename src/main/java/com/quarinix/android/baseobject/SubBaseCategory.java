package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds the details of a sub category.
 */
public class SubBaseCategory  implements Serializable {

	/**
	 * Because the class is Serializable, every non-transient field must be serializable as well.
	 * sizeCategory meets this only while SizeBaseSubCategory implements Serializable. Every field
	 * except sizeCategory starts null.
	 */
	@SerializedName(value = "DineInHidden")
	private String dineInHidden;
	@SerializedName(value = "TakeoutHidden")
	private String takeoutHidden;
	@SerializedName(value = "DeliveryHidden")
	private String deliveryHidden;
	@SerializedName(value = "CurbsideHidden")
	private String curbsideHidden;
	/**
	 * @return the dineInHidden
	 */
	public String getDineInHidden() {
		return dineInHidden;
	}
	/**
	 * @param dineInHidden the dineInHidden to set
	 */
	public void setDineInHidden(String dineInHidden) {
		this.dineInHidden = dineInHidden;
	}
	/**
	 * @return the takeoutHidden
	 */
	public String getTakeoutHidden() {
		return takeoutHidden;
	}
	/**
	 * @param takeoutHidden the takeoutHidden to set
	 */
	public void setTakeoutHidden(String takeoutHidden) {
		this.takeoutHidden = takeoutHidden;
	}
	/**
	 * @return the deliveryHidden
	 */
	public String getDeliveryHidden() {
		return deliveryHidden;
	}
	/**
	 * @param deliveryHidden the deliveryHidden to set
	 */
	public void setDeliveryHidden(String deliveryHidden) {
		this.deliveryHidden = deliveryHidden;
	}
	/**
	 * @return the curbsideHidden
	 */
	public String getCurbsideHidden() {
		return curbsideHidden;
	}
	/**
	 * @param curbsideHidden the curbsideHidden to set
	 */
	public void setCurbsideHidden(String curbsideHidden) {
		this.curbsideHidden = curbsideHidden;
	}
	/**
	 * Kept at 1L. A different value makes objects serialized with 1L fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The alias "sub_categoryId" differs from the field name in case and underscore.
	 */
	@SerializedName(value = "sub_categoryId")
	private String subCategoryId;
	private String subCatDesc;
	private String subName;
	@SerializedName(value = "SubCatCaption")
	private String subCatCaption;
	@SerializedName(value = "SubCatCaptionDays")
	private String subCatCaptionDays;
	private String subImageUrl;
	private String categoryId;

	private String subCatType;
	private String subCatDeliveryOnly;
	private String subCatCurbSideOnly;
	private String subCatTakeOutOnly;
	private String subCatDineInOnly;
	/**
	 * Display order is a string, so if it is sorted as text, "10" comes before "9".
	 */
	private String subCatDispOrder;

	private String subCatAvailableMsg;
	private String subCatAvailableShortMsg;

	/**
	 * Starts as an empty list, so getSizeCategory returns a list unless setSizeCategory is given
	 * null. The setter keeps the caller's list, not a copy.
	 */
	private ArrayList<SizeBaseSubCategory>  sizeCategory =new  ArrayList<SizeBaseSubCategory>();
	/**
	 * @return the subType
	 */
	public String getSubCatType() {
		return subCatType;
	}
	/**
	 * @param subType the subType to set
	 */
	public void setSubCatType(String subType) {
		// The parameter is named subType, but the value goes into subCatType. The setters for the
		// four "Only" fields below follow the same pattern.
		this.subCatType = subType;
	}
	/**
	 * @return the subDeliveryOnly
	 */
	public String getSubCatDeliveryOnly() {
		return subCatDeliveryOnly;
	}
	/**
	 * @param subDeliveryOnly the subDeliveryOnly to set
	 */
	public void setSubCatDeliveryOnly(String subDeliveryOnly) {
		this.subCatDeliveryOnly = subDeliveryOnly;
	}
	/**
	 * @return the subCurbSideOnly
	 */
	public String getSubCatCurbSideOnly() {
		return subCatCurbSideOnly;
	}
	/**
	 * @param subCurbSideOnly the subCurbSideOnly to set
	 */
	public void setSubCatCurbSideOnly(String subCurbSideOnly) {
		this.subCatCurbSideOnly = subCurbSideOnly;
	}
	/**
	 * @return the subTakeOutOnly
	 */
	public String getSubCatTakeOutOnly() {
		return subCatTakeOutOnly;
	}
	/**
	 * @param subTakeOutOnly the subTakeOutOnly to set
	 */
	public void setSubCatTakeOutOnly(String subTakeOutOnly) {
		this.subCatTakeOutOnly = subTakeOutOnly;
	}
	/**
	 * @return the subDineInOnly
	 */
	public String getSubCatDineInOnly() {
		return subCatDineInOnly;
	}
	/**
	 * @param subDineInOnly the subDineInOnly to set
	 */
	public void setSubCatDineInOnly(String subDineInOnly) {
		this.subCatDineInOnly = subDineInOnly;
	}



	/**
	 * @return the sizeCategory
	 */
	public ArrayList<SizeBaseSubCategory> getSizeCategory() {
		return sizeCategory;
	}
	/**
	 * @param sizeCategory the sizeCategory to set
	 */
	public void setSizeCategory(ArrayList<SizeBaseSubCategory> sizeCategory) {
		this.sizeCategory = sizeCategory;
	}


	/**
	 * @return the subDispOrder
	 */
	public String getSubCatDispOrder() {
		return subCatDispOrder;
	}
	/**
	 * @param subCatDispOrder the subDispOrder to set
	 */
	public void setSubCatDispOrder(String subCatDispOrder) {
		this.subCatDispOrder = subCatDispOrder;
	}

	/**
	 * @param subCatAvailableMsg the subCatAvailableMsg to set
	 */
	public void setSubCatAvailableMsg(String subCatAvailableMsg) {
		this.subCatAvailableMsg = subCatAvailableMsg;
	}
	/**
	 * @return the subCatAvailableMsg
	 */
	public String getSubCatAvailableMsg() {
		return subCatAvailableMsg;
	}

	/**
	 * @param subCatAvailableShortMsg the subCatAvailableShortMsg to set
	 */
	public void setSubCatAvailableShortMsg(String subCatAvailableShortMsg) {
		this.subCatAvailableShortMsg = subCatAvailableShortMsg;
	}
	/**
	 * @return the subCatAvailableShortMsg
	 */
	public String getSubCatAvailableShortMsg() {
		return subCatAvailableShortMsg;
	}
	/**
	 * @return the categoryId
	 */
	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * @param categoryId the categoryId to set
	 */
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * @return the subCategoryId
	 */
	public String getSubCategoryId() {
		return subCategoryId;
	}

	/**
	 * @param subCategoryId the subCategoryId to set
	 */
	public void setSubCategoryId(String subCategoryId) {
		this.subCategoryId = subCategoryId;
	}

	/**
	 * @return the subCatDesc
	 */
	public String getSubCatDesc() {
		return subCatDesc;
	}

	/**
	 * @param subCatDesc the subCatDesc to set
	 */
	public void setSubCatDesc(String subCatDesc) {
		this.subCatDesc = subCatDesc;
	}

	/**
	 * @return the subName
	 */
	public String getSubName() {
		return subName;
	}

	/**
	 * @param subName the subName to set
	 */
	public void setSubName(String subName) {
		this.subName = subName;
	}

	/**
	 * @return the subCatCaption
	 */
	public String getSubCatCaption() {
		return subCatCaption;
	}

	/**
	 * @param subCatCaption the subCatCaption to set
	 */
	public void setSubCatCaption(String subCatCaption) {
		this.subCatCaption = subCatCaption;
	}

	/**
	 * @param subCatCaptionDays the subCatCaptionDays to set
	 */
	public void setSubCatCaptionDays(String subCatCaptionDays) {
		this.subCatCaptionDays = subCatCaptionDays;
	}

	/**
	 * @return the subCatCaptionDays
	 */
	public String getSubCatCaptionDays() {
		return subCatCaptionDays;
	}

	/**
	 * @return the subImageUrl
	 */
	public String getSubImageUrl() {
		return subImageUrl;
	}

	/**
	 * @param subImageUrl the subImageUrl to set
	 */
	public void setSubImageUrl(String subImageUrl) {
		this.subImageUrl = subImageUrl;
	}

	public static long getSerialVersionUID() {
		// Returns the static serialVersionUID, 1L. No setter exists, so callers cannot change it.
		return serialVersionUID;
	}


}
