/*
 * A Parcelable holder for a previous search's text, latitude and longitude strings, so it can move
 * between Android components in a Parcel. writeToParcel writes the three strings as text,
 * latitude, longitude, and the private Parcel constructor reads them back in that same order.
 * Changing one order without the other silently swaps the values.
 */
package com.quarinix.android.bjsentities;

import android.os.Parcel;
import android.os.Parcelable;

public class RestaurantSearchHistory implements Parcelable{

	private String previousSearchText;
	private String previousSearchLat;
	private String previousSearchLong;

	/**
	 * The int argument is ignored; this only delegates to the private Parcel constructor.
	 */
	public RestaurantSearchHistory(int i, Parcel parcel) {
		this(parcel);
	}

	public String getPreviousSearchLat() {
		return previousSearchLat;
	}
	public String getPreviousSearchLong() {
		return previousSearchLong;
	}
	public String getPreviousSearchText() {
		return previousSearchText;
	}
	public void setPreviousSearchLat(String previousSearchLat) {
		this.previousSearchLat = previousSearchLat;
	}
	public void setPreviousSearchLong(String previousSearchLong) {
		this.previousSearchLong = previousSearchLong;
	}
	public void setPreviousSearchText(String previousSearchText) {
		this.previousSearchText = previousSearchText;
	}
	public RestaurantSearchHistory(){

	}
	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and no file descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int params) {
		// Write order must match the read order in the private constructor.
		dest.writeString(previousSearchText);
		dest.writeString(previousSearchLat);
		dest.writeString(previousSearchLong);
	}

	/**
	 * Android reads this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final  Parcelable.Creator<RestaurantSearchHistory> CREATOR
			= new ParcelableCreator(13);

	/**
	 * Reads in the order writeToParcel wrote; a null string that was written reads back as null.
	 */
	private RestaurantSearchHistory( Parcel dest) {
		previousSearchText = dest.readString();
		previousSearchLat = dest.readString();
		previousSearchLong = dest.readString();

	}

}
