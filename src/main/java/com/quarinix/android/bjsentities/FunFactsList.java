/*
 * Parcelable holder for one string fact, read from the JSON key "Fact". The only constructor is
 * private and takes a Parcel, so other code creates instances through CREATOR.createFromParcel.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class FunFactsList implements Parcelable {
  public static final Parcelable.Creator<FunFactsList> CREATOR =
      new Parcelable.Creator<FunFactsList>() {
        @Override public FunFactsList createFromParcel(Parcel source) {
          return new FunFactsList(source);
        }

        @Override public FunFactsList[] newArray(int size) {
          return new FunFactsList[size];
        }
      };
  @SerializedName("Fact") private String fact;

  public String getFact() {
    return fact;
  }

  public void setFact(String fact) {
    this.fact = fact;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes the single string that the private constructor reads back. describeContents returns 0
   * because no file descriptors are written.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.fact);
  }

  /**
   * readString returns null when a null was written, so fact can be null after a round trip.
   */
  private FunFactsList(Parcel in) {
    this.fact = in.readString();
  }
}
