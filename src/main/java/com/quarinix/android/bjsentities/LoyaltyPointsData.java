/*
 * Gson-mapped holder of point balances, a program flag and text, an open-check value and four
 * image URL strings, all kept as Strings. Each field carries @SerializedName because the JSON keys
 * start with a capital letter while the field names do not, so the annotation, not the field name,
 * decides which key fills it.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

/*
 * This class contains the LoyaltyPoints details.
 */
public class LoyaltyPointsData {

    /**
     * Several keys here match LoginEntity field names exactly, so the same JSON could fill either
     * class, but no code links the two.
     */
    @SerializedName("NewLoyaltyProgramFlag")
    private String newLoyaltyProgramFlag;

    @SerializedName("NewLoyaltyProgramText")
    private String newLoyaltyProgramText;

    /**
     * The four image URL fields are independent strings kept as received; none is checked to be a
     * well-formed URL.
     */
    @SerializedName("Old100PointImageURL")
    private String old100PointImageURL;

    @SerializedName("Old150PointImageURL")
    private String old150PointImageURL;

    @SerializedName("Old350PointImageURL")
    private String old350PointImageURL;

    @SerializedName("Old75PointImageURL")
    private String old75PointImageURL;

    /**
     * OldPointBalance and PointBalance are both text, so any arithmetic needs parsing; for
     * example, the string "200" must become the number 200 before comparison.
     */
    @SerializedName("OldPointBalance")
    private String oldPointBalance;

    @SerializedName("OldPointText")
    private String oldPointText;

    @SerializedName("OpenCheck")
    private String openCheck;

    @SerializedName("PointBalance")
    private String pointBalance;

    /**
     * Getters return the stored string, or null if the key was missing from the JSON.
     */
    public String getNewLoyaltyProgramFlag() {
        return newLoyaltyProgramFlag;
    }

    public String getNewLoyaltyProgramText() {
        return newLoyaltyProgramText;
    }

    public String getOld100PointImageURL() {
        return old100PointImageURL;
    }

    public String getOld150PointImageURL() {
        return old150PointImageURL;
    }

    public String getOld350PointImageURL() {
        return old350PointImageURL;
    }

    public String getOld75PointImageURL() {
        return old75PointImageURL;
    }

    public String getOldPointBalance() {
        return oldPointBalance;
    }

    public String getOldPointText() {
        return oldPointText;
    }

    public String getOpenCheck() {
        return openCheck;
    }

    public String getPointBalance() {
        return pointBalance;
    }

    /**
     * Setters overwrite without checks, and Gson does not call them because it sets the fields
     * directly.
     */
    public void setNewLoyaltyProgramFlag(String newLoyaltyProgramFlag) {
        this.newLoyaltyProgramFlag = newLoyaltyProgramFlag;
    }

    public void setNewLoyaltyProgramText(String newLoyaltyProgramText) {
        this.newLoyaltyProgramText = newLoyaltyProgramText;
    }

    public void setOld100PointImageURL(String old100PointImageURL) {
        this.old100PointImageURL = old100PointImageURL;
    }

    public void setOld150PointImageURL(String old150PointImageURL) {
        this.old150PointImageURL = old150PointImageURL;
    }

    public void setOld350PointImageURL(String old350PointImageURL) {
        this.old350PointImageURL = old350PointImageURL;
    }

    public void setOld75PointImageURL(String old75PointImageURL) {
        this.old75PointImageURL = old75PointImageURL;
    }

    public void setOldPointBalance(String oldPointBalance) {
        this.oldPointBalance = oldPointBalance;
    }

    public void setOldPointText(String oldPointText) {
        this.oldPointText = oldPointText;
    }

    public void setOpenCheck(String openCheck) {
        this.openCheck = openCheck;
    }

    public void setPointBalance(String pointBalance) {
        this.pointBalance = pointBalance;
    }
}
