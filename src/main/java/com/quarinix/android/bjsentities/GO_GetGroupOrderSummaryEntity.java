package com.quarinix.android.bjsentities;

/**
 * Summary information of a group order
 * 
 */
public class GO_GetGroupOrderSummaryEntity {

	/**
	 * Compared with GO_GetGroupOrderEntity, this class has no participant fields (PId, PStatus,
	 * POrderTotal) and adds DineInGuestLimit, IsParticipant and PCount. It is not Parcelable or
	 * Comparable, so it cannot be put in a Parcel or sorted by date without an external
	 * comparator.
	 */
	private String DateCheckOut;
	private String DateCreated;
	/**
	 * DineInGuestLimit, GOLimit and PCount are Strings. Convert them before comparing counts to
	 * limits, and handle null or non-numeric text at that point.
	 */
	private String DineInGuestLimit;
	/**
	 * If this value is copied into GO_GetGroupOrderEntity, it will not survive parcelling there,
	 * because that class does not parcel GOCarDescription.
	 */
	private String GOCarDescription;
	private String GOCode;
	/**
	 * This is kept as raw text. To sort it the way GO_GetGroupOrderEntity does, the text has to
	 * match the pattern MM/dd/yyyy hh:mm:ss a.
	 */
	private String GODateTime;
	private String GODesc;
	private String GOId;
	private String GOLimit;
	private String GOName;
	private String GOOwnerName;
	private String GOType;
	/**
	 * IsParticipant is a String, not a boolean, so callers compare its text. A null value is
	 * distinct from any value that was set.
	 */
	private String IsParticipant;
	private String PCount;
	private String SiteAddress;
	private String SiteCity;
	private String SiteId;
	private String SiteName;
	private String SitePhone;
	private String SiteState;
	private String SiteZip;

	/**
	 * Accessor method for DateCheckOut
	 * 
	 * @return String
	 */

	public String getDateCheckOut() {
		return DateCheckOut;
	}

	/**
	 * Accessor method for DateCreated
	 * 
	 * @return String
	 */

	public String getDateCreated() {
		return DateCreated;
	}

	/**
	 * Accessor method for DineInGuestLimit
	 * 
	 * @return String
	 */

	public String getDineInGuestLimit() {
		return DineInGuestLimit;
	}

	public String getGOCarDescription() {
		return GOCarDescription;
	}

	/**
	 * Accessor method for GOCode
	 * 
	 * @return String
	 */

	public String getGOCode() {
		return GOCode;
	}

	/**
	 * Accessor method for GODateTime
	 * 
	 * @return String
	 */

	public String getGODateTime() {
		return GODateTime;
	}

	/**
	 * Accessor method for GODesc
	 * 
	 * @return String
	 */

	public String getGODesc() {
		return GODesc;
	}

	/**
	 * Accessor method for GOId
	 * 
	 * @return String
	 */

	public String getGOId() {
		return GOId;
	}

	/**
	 * Accessor method for GOLimit
	 * 
	 * @return String
	 */

	public String getGOLimit() {
		return GOLimit;
	}

	/**
	 * Accessor method for GOName
	 * 
	 * @return String
	 */

	public String getGOName() {
		return GOName;
	}

	/**
	 * Accessor method for GOOwnerName
	 * 
	 * @return String
	 */

	public String getGOOwnerName() {
		return GOOwnerName;
	}

	/**
	 * Accessor method for GOType
	 * 
	 * @return String
	 */

	public String getGOType() {
		return GOType;
	}

	/**
	 * Accessor method for IsParticipant
	 * 
	 * @return String
	 */

	public String getIsParticipant() {
		return IsParticipant;
	}

	/**
	 * Accessor method for PCount
	 * 
	 * @return String
	 */

	public String getPCount() {
		return PCount;
	}

	/**
	 * Accessor method for SiteAddress
	 * 
	 * @return String
	 */

	public String getSiteAddress() {
		return SiteAddress;
	}

	/**
	 * Accessor method for SiteCity
	 * 
	 * @return String
	 */

	public String getSiteCity() {
		return SiteCity;
	}

	/**
	 * Accessor method for SiteId
	 * 
	 * @return String
	 */

	public String getSiteId() {
		return SiteId;
	}

	/**
	 * Accessor method for SiteName
	 * 
	 * @return String
	 */

	public String getSiteName() {
		return SiteName;
	}

	/**
	 * Accessor method for SitePhone
	 * 
	 * @return String
	 */

	public String getSitePhone() {
		return SitePhone;
	}

	/**
	 * Accessor method for SiteState
	 * 
	 * @return String
	 */

	public String getSiteState() {
		return SiteState;
	}

	/**
	 * Accessor method for SiteZip
	 * 
	 * @return String
	 */

	public String getSiteZip() {
		return SiteZip;
	}

	/**
	 * Mutator Method for DateCheckOut
	 * 
	 * @param dateCheckOut
	 */
	public void setDateCheckOut(String dateCheckOut) {
		DateCheckOut = dateCheckOut;
	}

	/**
	 * Mutator Method for DateCreated
	 * 
	 * @param dateCreated
	 */
	public void setDateCreated(String dateCreated) {
		DateCreated = dateCreated;
	}

	/**
	 * Mutator Method for DineInGuestLimit
	 * 
	 * @param dineInGuestLimit
	 */
	public void setDineInGuestLimit(String dineInGuestLimit) {
		DineInGuestLimit = dineInGuestLimit;
	}

	public void setGOCarDescription(String gOCarDescription) {
		GOCarDescription = gOCarDescription;
	}

	/**
	 * Mutator Method for GOCode
	 * 
	 * @param gOCode
	 */
	public void setGOCode(String gOCode) {
		GOCode = gOCode;
	}

	/**
	 * Mutator Method for GODateTime
	 * 
	 * @param gODateTime
	 */
	public void setGODateTime(String gODateTime) {
		GODateTime = gODateTime;
	}

	/**
	 * Mutator Method for GODesc
	 * 
	 * @param gODesc
	 */
	public void setGODesc(String gODesc) {
		GODesc = gODesc;
	}

	/**
	 * Mutator Method for GOId
	 * 
	 * @param gOId
	 */
	public void setGOId(String gOId) {
		GOId = gOId;
	}

	/**
	 * Mutator Method for GOLimit
	 * 
	 * @param gOLimit
	 */
	public void setGOLimit(String gOLimit) {
		GOLimit = gOLimit;
	}

	/**
	 * Mutator Method for GOName
	 * 
	 * @param gOName
	 */
	public void setGOName(String gOName) {
		GOName = gOName;
	}

	/**
	 * Mutator Method for GOOwnerName
	 * 
	 * @param gOOwnerName
	 */
	public void setGOOwnerName(String gOOwnerName) {
		GOOwnerName = gOOwnerName;
	}

	/**
	 * Mutator Method for GOType
	 * 
	 * @param gOType
	 */
	public void setGOType(String gOType) {
		GOType = gOType;
	}

	/**
	 * Mutator Method for IsParticipant
	 * 
	 * @param isParticipant
	 */
	public void setIsParticipant(String isParticipant) {
		IsParticipant = isParticipant;
	}

	/**
	 * Mutator Method for PCount
	 * 
	 * @param pCount
	 */
	public void setPCount(String pCount) {
		PCount = pCount;
	}

	/**
	 * Mutator Method for SiteAddress
	 * 
	 * @param siteAddress
	 */
	public void setSiteAddress(String siteAddress) {
		SiteAddress = siteAddress;
	}

	/**
	 * Mutator Method for SiteCity
	 * 
	 * @param siteCity
	 */
	public void setSiteCity(String siteCity) {
		SiteCity = siteCity;
	}

	/**
	 * Mutator Method for SiteId
	 * 
	 * @param siteId
	 */
	public void setSiteId(String siteId) {
		SiteId = siteId;
	}

	/**
	 * Mutator Method for SiteName
	 * 
	 * @param siteName
	 */
	public void setSiteName(String siteName) {
		SiteName = siteName;
	}

	/**
	 * Mutator Method for SitePhone
	 * 
	 * @param sitePhone
	 */
	public void setSitePhone(String sitePhone) {
		SitePhone = sitePhone;
	}

	/**
	 * Mutator Method for SiteState
	 * 
	 * @param siteState
	 */
	public void setSiteState(String siteState) {
		SiteState = siteState;
	}

	/**
	 * Mutator Method for SiteZip
	 * 
	 * @param siteZip
	 */
	public void setSiteZip(String siteZip) {
		SiteZip = siteZip;
	}
}
