/*
 * Holds one row of a loyalty transaction history as eight plain strings: check date, check number
 * and subtotal, loyalty points, point type, program name, and site id and name. Every field starts
 * null and changes only through its setter. Getters hand back the stored string unchanged, so
 * values that look numeric, such as the subtotal or the points, stay unparsed text that callers
 * must null-check and convert themselves.
 */
package com.quarinix.android.bjsentities;

public class TransactionHistoryEntity {
    private String checkDate;
    private String checkNo;
    private String checkSubTotal;
    /**
     * Kept as text, so a value such as "12" must be parsed before any arithmetic, and parsing null
     * or non-numeric text fails.
     */
    private String loyaltyPoints;
    private String pointType;
    private String programName;
    private String siteId;
    private String siteName;

    public String getCheckDate() {
        return checkDate;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public String getCheckSubTotal() {
        return checkSubTotal;
    }

    public String getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public String getPointType() {
        return pointType;
    }

    public String getProgramName() {
        return programName;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    public void setCheckSubTotal(String checkSubTotal) {
        this.checkSubTotal = checkSubTotal;
    }

    public void setLoyaltyPoints(String loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
