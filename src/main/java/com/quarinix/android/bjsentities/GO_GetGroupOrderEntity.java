package com.quarinix.android.bjsentities;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarinix.android.utils.AdvancePayHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds the information about a group order (group code, owner, description,
 * site details etc).
 */
public class GO_GetGroupOrderEntity implements Parcelable, Comparable<GO_GetGroupOrderEntity> {

	/**
	 * Every field is kept as a String, including GOLimit, GOSCItemCount and POrderTotal, so
	 * callers must convert them before doing arithmetic and must expect null when a value was
	 * never set.
	 */
	private String DateCheckOut;
	private String DateCreated;
	private String GOCode;
	private String GODateTime;
	private String GODesc;
	private String GOId;
	private String GOLimit;
	private String GOName;
	private String GOOwnerName;
	private String GOSCItemCount;
	private String GOType;
	private String PId;
	private String PMessage;
	private String POrderTotal;
	private String PStatus;
	private String SiteAddress;
	private String SiteCity;
	private String SiteId;
	private String SiteName;
	private String SitePhone;
	private String SiteState;
	private String SiteZip;
	private String DateSubmitted;
	private String IsOwner;
	// result of the last compareTo call
	private int i;
	private String isParticipantOrderEdited;
	/**
	 * This field is neither written nor read by the Parcel code, so an instance rebuilt from a
	 * Parcel always has a null GOCarDescription.
	 */
	private String GOCarDescription;

	/*
	 * Reads the fields back in the same order writeToParcel wrote them.
	 * GOCarDescription is not parcelled.
	 */
	public GO_GetGroupOrderEntity(Parcel in) {
		DateCheckOut = in.readString();
		DateCreated = in.readString();
		GOCode = in.readString();
		GODateTime = in.readString();
		GODesc = in.readString();
		GOId = in.readString();
		GOLimit = in.readString();
		GOName = in.readString();
		GOOwnerName = in.readString();
		GOSCItemCount = in.readString();
		GOType = in.readString();
		PId = in.readString();
		PMessage = in.readString();
		POrderTotal = in.readString();
		PStatus = in.readString();
		SiteAddress = in.readString();
		SiteCity = in.readString();
		SiteId = in.readString();
		SiteName = in.readString();
		SitePhone = in.readString();
		SiteState = in.readString();
		SiteZip = in.readString();
		DateSubmitted = in.readString();
		IsOwner = in.readString();
		// i is the only int in the stream, and it sits between IsOwner and
		// isParticipantOrderEdited. Moving it on one side only would shift every later value.
		i = in.readInt();
		isParticipantOrderEdited = in.readString();

	}

	/*
	 * CREATOR field is used to generate instances of this class from a Parcel
	 */
	public static final Parcelable.Creator<GO_GetGroupOrderEntity> CREATOR = new ParcelableCreator(5);

	public String getDateCheckOut() {
		return DateCheckOut;
	}

	public String getDateCreated() {
		return DateCreated;
	}

	public String getDateSubmitted() {
		return DateSubmitted;
	}

	public String getGOCarDescription() {
		return GOCarDescription;
	}

	public String getGOCode() {
		return GOCode;
	}

	public String getGODateTime() {
		return GODateTime;
	}

	public String getGODesc() {
		return GODesc;
	}

	public String getGOId() {
		return GOId;
	}

	public String getGOLimit() {
		return GOLimit;
	}

	public String getGOName() {
		return GOName;
	}

	public String getGOOwnerName() {
		return GOOwnerName;
	}

	public String getGOSCItemCount() {
		return GOSCItemCount;
	}

	public String getGOType() {
		return GOType;
	}

	public int getI() {
		return i;
	}

	public String getIsOwner() {
		return IsOwner;
	}

	public String getIsParticipantOrderEdited() {
		return isParticipantOrderEdited;
	}

	public String getPId() {
		return PId;
	}

	public String getPMessage() {
		return PMessage;
	}

	public String getPOrderTotal() {
		return POrderTotal;
	}

	public String getPStatus() {
		return PStatus;
	}

	public String getSiteAddress() {
		return SiteAddress;
	}

	public String getSiteCity() {
		return SiteCity;
	}

	public String getSiteId() {
		return SiteId;
	}

	public String getSiteName() {
		return SiteName;
	}

	public String getSitePhone() {
		return SitePhone;
	}

	public String getSiteState() {
		return SiteState;
	}

	public String getSiteZip() {
		return SiteZip;
	}

	public void setDateCheckOut(String dateCheckOut) {
		DateCheckOut = dateCheckOut;
	}

	public void setDateCreated(String dateCreated) {
		DateCreated = dateCreated;
	}

	public void setDateSubmitted(String dateSubmitted) {
		DateSubmitted = dateSubmitted;
	}

	public void setGOCarDescription(String gOCarDescription) {
		GOCarDescription = gOCarDescription;
	}

	public void setGOCode(String gOCode) {
		GOCode = gOCode;
	}

	public void setGODateTime(String gODateTime) {
		GODateTime = gODateTime;
	}

	public void setGODesc(String gODesc) {
		GODesc = gODesc;
	}

	public void setGOId(String gOId) {
		GOId = gOId;
	}

	public void setGOLimit(String gOLimit) {
		GOLimit = gOLimit;
	}

	public void setGOName(String gOName) {
		GOName = gOName;
	}

	public void setGOOwnerName(String gOOwnerName) {
		GOOwnerName = gOOwnerName;
	}

	public void setGOSCItemCount(String gOSCItemCount) {
		GOSCItemCount = gOSCItemCount;
	}

	public void setGOType(String gOType) {
		GOType = gOType;
	}

	public void setI(int i) {
		this.i = i;
	}

	public void setIsOwner(String isOwner) {
		IsOwner = isOwner;
	}

	public void setIsParticipantOrderEdited(String isParticipantOrderEdited) {
		this.isParticipantOrderEdited = isParticipantOrderEdited;
	}

	public void setPId(String pId) {
		PId = pId;
	}

	public void setPMessage(String pMessage) {
		PMessage = pMessage;
	}

	public void setPOrderTotal(String pOrderTotal) {
		POrderTotal = pOrderTotal;
	}

	public void setPStatus(String pStatus) {
		PStatus = pStatus;
	}

	public void setSiteAddress(String siteAddress) {
		SiteAddress = siteAddress;
	}

	public void setSiteCity(String siteCity) {
		SiteCity = siteCity;
	}

	public void setSiteId(String siteId) {
		SiteId = siteId;
	}

	public void setSiteName(String siteName) {
		SiteName = siteName;
	}

	public void setSitePhone(String sitePhone) {
		SitePhone = sitePhone;
	}

	public void setSiteState(String siteState) {
		SiteState = siteState;
	}

	public void setSiteZip(String siteZip) {
		SiteZip = siteZip;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written to the Parcel, so no content flags are reported.
		return 0;
	}

	/*
	 * Fields must be written in the same sequence the Parcel constructor reads
	 * them.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(DateCheckOut);
		dest.writeString(DateCreated);
		dest.writeString(GOCode);
		dest.writeString(GODateTime);
		dest.writeString(GODesc);
		dest.writeString(GOId);
		dest.writeString(GOLimit);
		dest.writeString(GOName);
		dest.writeString(GOOwnerName);
		dest.writeString(GOSCItemCount);
		dest.writeString(GOType);
		dest.writeString(PId);
		dest.writeString(PMessage);
		dest.writeString(POrderTotal);
		dest.writeString(PStatus);
		dest.writeString(SiteAddress);
		dest.writeString(SiteCity);
		dest.writeString(SiteId);
		dest.writeString(SiteName);
		dest.writeString(SitePhone);
		dest.writeString(SiteState);
		dest.writeString(SiteZip);
		dest.writeString(DateSubmitted);
		dest.writeString(IsOwner);
		// This carries the last compareTo result across the Parcel. It must stay in the same slot
		// as the readInt in the Parcel constructor.
		dest.writeInt(this.i);
		dest.writeString(isParticipantOrderEdited);

	}

	/**
	 * All fields start as null and i as 0, so a fresh instance fails to parse in compareTo and
	 * sorts after every group order whose date parses.
	 */
	public GO_GetGroupOrderEntity() {
	}

	/**
	 * Orders group orders by GODateTime, newest first. The result is also
	 * stored in the field i; a date that does not parse sorts after every date that does.
	 * 
	 * @param another
	 * @return int
	 */
	@Override
	public int compareTo(GO_GetGroupOrderEntity another) {

		String dateOne = this.GODateTime;
		String dateTwo = another.GODateTime;
		// The pattern is month/day/year with a 12-hour clock (hh is 01 to 12) and an AM/PM marker.
		// A new formatter is made on each call because SimpleDateFormat instances are not
		// thread-safe.
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
		Date dateOneObj = null;
		Date dateTwoObj;
		try {
			// A null GODateTime on either object, or text that does not match the pattern, throws
			// here. The catch below then places the unparseable date after the parseable one, or
			// treats both as equal when neither parses.
			dateOneObj = dateFormat.parse(dateOne);
			dateTwoObj = dateFormat.parse(dateTwo);

			// The sign is inverted: a later date returns -1. An ascending sort therefore puts the
			// newest group order first.
			if (dateOneObj.compareTo(dateTwoObj) == 0)
				this.i = 0;
			else if (dateOneObj.compareTo(dateTwoObj) > 0)
				this.i = -1;
			else if (dateOneObj.compareTo(dateTwoObj) < 0)
				this.i = 1;

		} catch (Exception e) {
			AdvancePayHolder.Companion.getClass();
			boolean oneFails = parseFails(dateFormat, dateOne);
			boolean twoFails = parseFails(dateFormat, dateTwo);
			this.i = (oneFails == twoFails) ? 0 : (oneFails ? 1 : -1);

		}
		return this.i;
	}

	private static boolean parseFails(DateFormat format, String date) {
		try {
			format.parse(date);
			return false;
		} catch (Exception e) {
			return true;
		}
	}
}
