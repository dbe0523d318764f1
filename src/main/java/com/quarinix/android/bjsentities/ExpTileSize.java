/*
 * Holds the ten text fields of one tile (picture, icon, action, refresh text, order, size, two
 * descriptions, title, site id) as a mutable bean that can also travel through an Android Parcel.
 * Callers fill it through setters or the Parcel constructor and read it back through getters. Two
 * instances are equal when all ten fields match, and hashCode covers the same ten fields.
 * writeToParcel and the private Parcel constructor form a pair that must handle the fields in the
 * same order.
 */
package com.quarinix.android.bjsentities;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ExpTileSize implements Parcelable {

  /**
   * Android finds this static field to rebuild instances. createFromParcel hands the Parcel to the
   * private constructor, and newArray returns an array of nulls of the requested length.
   */
  public static final Parcelable.Creator<ExpTileSize> CREATOR =
      new Parcelable.Creator<ExpTileSize>() {
        @Override public ExpTileSize createFromParcel(Parcel source) {
          return new ExpTileSize(source);
        }

        @Override public ExpTileSize[] newArray(int size) {
          return new ExpTileSize[size];
        }
      };
  /**
   * Every field is a String, including TileOrder and TileSize, so comparing stored values compares
   * text: "10" sorts before "9" unless a caller parses the value first.
   */
  private String TilePicture;
  private String TileIcon;
  private String TileAction;
  private String TileRefreshText;
  private String TileOrder;
  private String TileSize;
  private String Desc1;
  private String Title;
  private String Desc2;
  private String SiteId;

  public String getDesc1() {
    return Desc1;
  }

  public void setDesc1(String Desc1) {
    this.Desc1 = Desc1;
  }

  public String getDesc2() {
    return Desc2;
  }

  public void setDesc2(String Desc2) {
    this.Desc2 = Desc2;
  }

  public String getSiteId() {
    return SiteId;
  }

  public void setSiteId(String SiteId) {
    this.SiteId = SiteId;
  }

  public String getTileAction() {
    return TileAction;
  }

  public void setTileAction(String TileAction) {
    this.TileAction = TileAction;
  }

  public String getTileIcon() {
    return TileIcon;
  }

  public void setTileIcon(String TileIcon) {
    this.TileIcon = TileIcon;
  }

  public String getTileOrder() {
    return TileOrder;
  }

  public void setTileOrder(String TileOrder) {
    this.TileOrder = TileOrder;
  }

  public String getTilePicture() {
    return TilePicture;
  }

  public void setTilePicture(String TilePicture) {
    this.TilePicture = TilePicture;
  }

  public String getTileRefreshText() {
    return TileRefreshText;
  }

  public void setTileRefreshText(String TileRefreshText) {
    this.TileRefreshText = TileRefreshText;
  }

  public String getTileSize() {
    return TileSize;
  }

  public void setTileSize(String TileSize) {
    this.TileSize = TileSize;
  }

  public String getTitle() {
    return Title;
  }

  public void setTitle(String Title) {
    this.Title = Title;
  }

  /**
   * Returns 0 because nothing written to the Parcel is a file descriptor.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Uses instanceof, so a subclass instance can compare equal to a plain one. Objects.equals
   * treats two nulls as equal and null against a value as unequal. The lint suppression covers
   * java.util.Objects, which needs API 19.
   */
  @SuppressLint("NewApi") @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ExpTileSize)) return false;
    ExpTileSize exp_tileSize = (ExpTileSize) o;
    return !(!Objects.equals(this.getTilePicture(), exp_tileSize.getTilePicture())
        || !Objects.equals(this.getTileIcon(), exp_tileSize.getTileIcon())
        || !Objects.equals(this.getTileAction(), exp_tileSize.getTileAction())
        || !Objects.equals(this.getTileRefreshText(), exp_tileSize.getTileRefreshText())
        || !Objects.equals(this.getTileOrder(), exp_tileSize.getTileOrder())
        || !Objects.equals(this.getTileSize(), exp_tileSize.getTileSize())
        || !Objects.equals(this.getDesc1(), exp_tileSize.getDesc1())
        || !Objects.equals(this.getTitle(), exp_tileSize.getTitle())
        || !Objects.equals(this.getDesc2(), exp_tileSize.getDesc2())
        || !Objects.equals(this.getSiteId(), exp_tileSize.getSiteId()));
  }

  /**
   * Uses the same ten getters as equals, so equal objects hash alike. Objects.hash counts a null
   * field as 0.
   */
  @SuppressLint("NewApi") @Override public int hashCode() {
    return Objects.hash(getTilePicture(), getTileIcon(), getTileAction(), getTileRefreshText(),
        getTileOrder(), getTileSize(), getDesc1(), getTitle(), getDesc2(), getSiteId());
  }

  @Override public void finalize() throws Throwable {
    super.finalize();
  }

  /**
   * Prints each field in single quotes, so an unset field shows as 'null'.
   */
  @Override public String toString() {
    return "Exp_TileSize{" +
        "TilePicture='" + TilePicture + '\'' +
        ", TileIcon='" + TileIcon + '\'' +
        ", TileAction='" + TileAction + '\'' +
        ", TileRefreshText='" + TileRefreshText + '\'' +
        ", TileOrder='" + TileOrder + '\'' +
        ", TileSize='" + TileSize + '\'' +
        ", Desc1='" + Desc1 + '\'' +
        ", Title='" + Title + '\'' +
        ", Desc2='" + Desc2 + '\'' +
        ", SiteId='" + SiteId + '\'' +
        '}';
  }

  // Field order must match the Parcel constructor below.
  @Override public void writeToParcel(Parcel dest, int flags) {
    // Strings go in with no names or tags, so the reader can only match them by position. If
    // TileIcon and TileAction were swapped here alone, every rebuilt tile would come back with its
    // icon and action exchanged.
    dest.writeString(this.TilePicture);
    dest.writeString(this.TileIcon);
    dest.writeString(this.TileAction);
    dest.writeString(this.TileRefreshText);
    dest.writeString(this.TileOrder);
    dest.writeString(this.TileSize);
    dest.writeString(this.Desc1);
    dest.writeString(this.Title);
    dest.writeString(this.Desc2);
    dest.writeString(this.SiteId);
  }

  /**
   * Leaves all ten fields null until setters fill them.
   */
  public ExpTileSize() {
  }

  /**
   * Reads in exactly the write order. A null written by writeString comes back as null from
   * readString.
   */
  private ExpTileSize(Parcel in) {
    this.TilePicture = in.readString();
    this.TileIcon = in.readString();
    this.TileAction = in.readString();
    this.TileRefreshText = in.readString();
    this.TileOrder = in.readString();
    this.TileSize = in.readString();
    this.Desc1 = in.readString();
    this.Title = in.readString();
    this.Desc2 = in.readString();
    this.SiteId = in.readString();
  }
}
