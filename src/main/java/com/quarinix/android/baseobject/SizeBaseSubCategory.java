package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Size Base SubCategory 
 * Holds the details of a size based subcategory.
 */
public class SizeBaseSubCategory  implements Serializable {

	/**
	 * Kept at 1L. A different value makes objects serialized with 1L fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The aliases "size_subcatid" and "size_catid" differ from the field names in case and
	 * underscores.
	 */
	@SerializedName(value="size_subcatid")
	private String sizeSubCatId;
	@SerializedName(value="size_catid")
	private String sizeCatId;
	/**
	 * These four start as empty strings, so their getters return "" until set. sizeCatDispOrder
	 * and the fields on the next line start as null.
	 */
	private String sizeCatPlu = "",sizeCatItemId = "",sizeItemname="",sizeCatDisplaySize = "",sizeCatDispOrder;
	private String sizeImageUrl,sizeId,sizeName;	 
	
	

	/**
	 * @return the sizeSubCatId
	 */
	public String getSizeSubCatId() {
		return sizeSubCatId;
	}

	/**
	 * @param sizeSubCatId the sizeSubCatId to set
	 */
	public void setSizeSubCatId(String sizeSubCatId) {
		this.sizeSubCatId = sizeSubCatId;
	}

	/**
	 * @return the sizeCatId
	 */
	public String getSizeCatId() {
		return sizeCatId;
	}


	/**
	 * @param sizeCatId the sizeCatId to set
	 */
	public void setSizeCatId(String sizeCatId) {
		this.sizeCatId = sizeCatId;
	}


	/**
	 * @return the sizeCatPlu
	 */
	public String getSizeCatPlu() {
		return sizeCatPlu;
	}


	/**
	 * @param sizeCatPlu the sizeCatPlu to set
	 */
	public void setSizeCatPlu(String sizeCatPlu) {
		this.sizeCatPlu = sizeCatPlu;
	}


	/**
	 * @return the sizeCatItemId
	 */
	public String getSizeCatItemId() {
		return sizeCatItemId;
	}


	/**
	 * @param sizeCatItemId the sizeCatItemId to set
	 */
	public void setSizeCatItemId(String sizeCatItemId) {
		this.sizeCatItemId = sizeCatItemId;
	}


	/**
	 * @return the sizeItemname
	 */
	public String getSizeItemName() {
		return sizeItemname;
	}


	/**
	 * @param sizeItemname the sizeItemname to set
	 */
	public void setSizeItemName(String sizeItemname) {
		this.sizeItemname = sizeItemname;
	}


	/**
	 * @return the sizeCatDisplaySize
	 */
	public String getSizeCatDisplaySize() {
		return sizeCatDisplaySize;
	}


	/**
	 * @param sizeCatDisplaySize the sizeCatDisplaySize to set
	 */
	public void setSizeCatDisplaySize(String sizeCatDisplaySize) {
		this.sizeCatDisplaySize = sizeCatDisplaySize;
	}


	/**
	 * @return the sizeCatDispOrder
	 */
	public String getSizeCatDispOrder() {
		return sizeCatDispOrder;
	}


	/**
	 * @param sizeCatDispOrder the sizeCatDispOrder to set
	 */
	public void setSizeCatDispOrder(String sizeCatDispOrder) {
		this.sizeCatDispOrder = sizeCatDispOrder;
	}


	/**
	 * @return the sizeImageUrl
	 */
	public String getSizeImageUrl() {
		return sizeImageUrl;
	}


	/**
	 * @param sizeImageUrl the sizeImageUrl to set
	 */
	public void setSizeImageUrl(String sizeImageUrl) {
		this.sizeImageUrl = sizeImageUrl;
	}


	/**
	 * @return the sizeId
	 */
	public String getSizeId() {
		return sizeId;
	}


	/**
	 * @param sizeId the sizeId to set
	 */
	public void setSizeId(String sizeId) {
		this.sizeId = sizeId;
	}


	/**
	 * @return the sizeName
	 */
	public String getSizeName() {
		return sizeName;
	}


	/**
	 * @param sizeName the sizeName to set
	 */
	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}
	
}
