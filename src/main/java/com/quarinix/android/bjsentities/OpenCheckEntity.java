/*
 * Holds one open check: site details, check totals and discounts, payment and card entries, tip
 * settings, group-order data and the check's item lists, each behind a plain getter and setter
 * with no validation or conversion. Amounts, flags, dates and counts are kept as the text
 * received, except AmtPaid, which is a float, and GOId, which is an int. Two getter/setter pairs
 * share the single PPClientId field. itemDetails is transient, so Gson's default setup skips it
 * and only setItemDetails fills it; itemList is bound to the JSON key ItemList.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenCheckEntity {

    /**
     * The three Accept flags are plain strings, so whatever text was received, or null when it was
     * never set, reaches the caller unchanged.
     */
    public String getAcceptGC() {
        return AcceptGC;
    }

    public String getAcceptGooglePay() {
        return AcceptGooglePay;
    }

    public String getAcceptPayPal() {
        return AcceptPayPal;
    }

    public String getAddressWithState() {
        return AddressWithState;
    }

    /**
     * Returns a primitive, so a check whose data never set it reads 0.0, the same as nothing paid;
     * PAmtPaid is a separate text amount.
     */
    public float getAmtPaid() {
        return AmtPaid;
    }

    /**
     * Reads the same PPClientId field as getPPClientId, so both getters always return the same
     * value.
     */
    public String getBJsPPClientId() {
        return PPClientId;
    }

    public String getBJsPrivacyPolicyURL() {
        return BJsPrivacyPolicyURL;
    }

    public String getBJsUserAgreementURL() {
        return BJsUserAgreementURL;
    }

    /**
     * The card number, month, year and CVV are separate strings with no format or range check;
     * month and year are never parsed here.
     */
    public String getCCCVV() {
        return CCCVV;
    }

    public String getCCMonth() {
        return CCMonth;
    }

    public String getCCNumber() {
        return CCNumber;
    }

    public String getCCYear() {
        return CCYear;
    }

    /**
     * CVVRequired, like ZipRequired, is returned as raw text; this class does not interpret either
     * flag.
     */
    public String getCVVRequired() {
        return CVVRequired;
    }

    public String getCheckDate() {
        return CheckDate;
    }

    public String getCheckNumber() {
        return CheckNumber;
    }

    /**
     * Subtotal and tax each have a plain form and a WDiscount form, held as independent strings;
     * no getter derives one from the other, so the caller must read the form it needs.
     */
    public String getCheckSubTotal() {
        return CheckSubTotal;
    }

    public String getCheckSubTotalWDiscount() {
        return CheckSubTotalWDiscount;
    }

    public String getCheckTax() {
        return CheckTax;
    }

    public String getCheckTaxWDiscount() {
        return CheckTaxWDiscount;
    }

    public String getCvvZipCode() {
        return CvvZipCode;
    }

    public String getDiscountAmt() {
        return DiscountAmt;
    }

    public String getDiscountName() {
        return DiscountName;
    }

    /**
     * A primitive int, so data that never set GOId reads 0.
     */
    public int getGOId() {
        return GOId;
    }

    public String getGOName() {
        return GOName;
    }

    public String getGOOwnerName() {
        return GOOwnerName;
    }

    /**
     * Returns the stored list object itself, not a copy; it stays null until setItemDetails runs
     * because JSON decoding skips this transient field.
     */
    public List<ItemDetails> getItemDetails() {
        return itemDetails;
    }

    /**
     * ItemId, ItemName and ItemPrice describe a single item and sit beside the two item lists;
     * nothing here keeps them in step with either list.
     */
    public String getItemId() {
        return ItemId;
    }

    /**
     * Elements use the ItemList class nested in OpencheckTablePhone, so both classes share one
     * item shape; null when the JSON has no ItemList key or gives it as null.
     */
    public List<com.quarinix.android.bjsentities.OpencheckTablePhone.ItemList> getItemList() {
        return itemList;
    }

    public String getItemName() {
        return ItemName;
    }

    public String getItemPrice() {
        return ItemPrice;
    }

    public String getLoyaltyId() {
        return LoyaltyId;
    }

    public String getPAmtPaid() {
        return PAmtPaid;
    }

    public String getPId() {
        return PId;
    }

    /**
     * TotalPCount, PayingPCount and PaidPCount are text counts; this class never parses, compares
     * or sums them.
     */
    public String getPayingPCount() {
        return PayingPCount;
    }

    public String getPaymentMessage() {
        return PaymentMessage;
    }

    public String getPaymentProcessedDate() {
        return PaymentProcessedDate;
    }

    public String getPayPalFP() {
        return PayPalFP;
    }

    public String getPPClientId() {
        return PPClientId;
    }

    public String getPreDiscTotal() {
        return PreDiscTotal;
    }

    public String getSiteAdd() {
        return SiteAdd;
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

    public String getSiteState() {
        return SiteState;
    }

    public String getSplitType() {
        return SplitType;
    }

    public String getTableNumber() {
        return TableNumber;
    }

    public String getTaxPaid() {
        return TaxPaid;
    }

    public String getTipPerc() {
        return TipPerc;
    }

    /**
     * TipPercList is one string, not a list; it is never split into separate percentages here.
     */
    public String getTipPercList() {
        return TipPercList;
    }

    public String getTotalPCount() {
        return TotalPCount;
    }

    public String getTransDate() {
        return TransDate;
    }

    public String getZipRequired() {
        return ZipRequired;
    }

    public void setAcceptGC(String acceptGC) {
        AcceptGC = acceptGC;
    }

    public void setAcceptGooglePay(String acceptGooglePay) {
        AcceptGooglePay = acceptGooglePay;
    }

    public void setAcceptPayPal(String acceptPayPal) {
        AcceptPayPal = acceptPayPal;
    }

    public void setAddressWithState(String addressWithState) {
        AddressWithState = addressWithState;
    }

    public void setAmtPaid(float amtPaid) {
        AmtPaid = amtPaid;
    }

    /**
     * Writes PPClientId, overwriting whatever setPPClientId stored; whichever of the two setters
     * runs last wins.
     */
    public void setBJsPPClientId(String BJsPPClientId) {
        this.PPClientId = BJsPPClientId;
    }

    public void setBJsPrivacyPolicyURL(String BJsPrivacyPolicyURL) {
        this.BJsPrivacyPolicyURL = BJsPrivacyPolicyURL;
    }

    public void setBJsUserAgreementURL(String BJsUserAgreementURL) {
        this.BJsUserAgreementURL = BJsUserAgreementURL;
    }

    public void setCCCVV(String CCCVV) {
        this.CCCVV = CCCVV;
    }

    public void setCCMonth(String CCMonth) {
        this.CCMonth = CCMonth;
    }

    public void setCCNumber(String CCNumber) {
        this.CCNumber = CCNumber;
    }

    public void setCCYear(String CCYear) {
        this.CCYear = CCYear;
    }

    public void setCVVRequired(String CVVRequired) {
        this.CVVRequired = CVVRequired;
    }

    public void setCheckDate(String checkDate) {
        CheckDate = checkDate;
    }

    public void setCheckNumber(String checkNumber) {
        CheckNumber = checkNumber;
    }

    public void setCheckSubTotal(String checkSubTotal) {
        CheckSubTotal = checkSubTotal;
    }

    public void setCheckSubTotalWDiscount(String checkSubTotalWDiscount) {
        CheckSubTotalWDiscount = checkSubTotalWDiscount;
    }

    public void setCheckTax(String checkTax) {
        CheckTax = checkTax;
    }

    public void setCheckTaxWDiscount(String checkTaxWDiscount) {
        CheckTaxWDiscount = checkTaxWDiscount;
    }

    public void setCvvZipCode(String cvvZipCode) {
        CvvZipCode = cvvZipCode;
    }

    public void setDiscountAmt(String discountAmt) {
        DiscountAmt = discountAmt;
    }

    public void setDiscountName(String discountName) {
        DiscountName = discountName;
    }

    public void setGOId(int GOId) {
        this.GOId = GOId;
    }

    public void setGOName(String GOName) {
        this.GOName = GOName;
    }

    public void setGOOwnerName(String GOOwnerName) {
        this.GOOwnerName = GOOwnerName;
    }

    /**
     * Stores the caller's list object as is, so later edits to that list show up through
     * getItemDetails.
     */
    public void setItemDetails(List<ItemDetails> itemDetails) {
        this.itemDetails = itemDetails;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    /**
     * Replaces the whole list reference; passing null gives the same state as a check decoded
     * without an ItemList key.
     */
    public void setItemList(List<com.quarinix.android.bjsentities.OpencheckTablePhone.ItemList> itemList) {
        this.itemList = itemList;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public void setItemPrice(String itemPrice) {
        ItemPrice = itemPrice;
    }

    public void setLoyaltyId(String loyaltyId) {
        LoyaltyId = loyaltyId;
    }

    public void setPAmtPaid(String PAmtPaid) {
        this.PAmtPaid = PAmtPaid;
    }

    public void setPId(String PId) {
        this.PId = PId;
    }

    /**
     * Shares its field with setBJsPPClientId, so the two setters are interchangeable.
     */
    public void setPPClientId(String PPClientId) {
        this.PPClientId = PPClientId;
    }

    public String getPaidPCount() {
        return PaidPCount;
    }

    public void setPaidPCount(String paidPCount) {
        PaidPCount = paidPCount;
    }

    public void setPayingPCount(String payingPCount) {
        PayingPCount = payingPCount;
    }

    public void setPaymentMessage(String paymentMessage) {
        PaymentMessage = paymentMessage;
    }

    public void setPaymentProcessedDate(String paymentProcessedDate) {
        PaymentProcessedDate = paymentProcessedDate;
    }

    public void setPayPalFP(String payPalFP) {
        PayPalFP = payPalFP;
    }

    public void setPreDiscTotal(String preDiscTotal) {
        PreDiscTotal = preDiscTotal;
    }

    public void setSiteAdd(String siteAdd) {
        SiteAdd = siteAdd;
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

    public void setSiteState(String siteState) {
        SiteState = siteState;
    }

    public void setSplitType(String splitType) {
        SplitType = splitType;
    }

    public void setTableNumber(String tableNumber) {
        TableNumber = tableNumber;
    }

    public void setTaxPaid(String taxPaid) {
        TaxPaid = taxPaid;
    }

    public void setTipPerc(String tipPerc) {
        TipPerc = tipPerc;
    }

    public void setTipPercList(String tipPercList) {
        TipPercList = tipPercList;
    }

    public void setTotalPCount(String totalPCount) {
        TotalPCount = totalPCount;
    }

    public void setTransDate(String transDate) {
        TransDate = transDate;
    }

    public void setZipRequired(String zipRequired) {
        ZipRequired = zipRequired;
    }

    /**
     * Site name and location parts; AddressWithState is a separate combined string and is never
     * built from these fields.
     */
    private String SiteAdd, SiteCity, SiteName, SiteState;
    /**
     * AmtPaid and GOId are the only numeric fields; every other scalar field here is a String.
     */
    private float AmtPaid;
    private String AddressWithState, AcceptPayPal, AcceptGooglePay, AcceptGC;
    /**
     * The transient modifier keeps both Gson's default configuration and Java serialization from
     * writing or reading this list.
     */
    private transient List<ItemDetails> itemDetails;
    private String CheckNumber, CCMonth, CCYear, PaymentMessage, PaidPCount, CVVRequired, BJsPrivacyPolicyURL,
        BJsUserAgreementURL, TipPerc, ZipRequired, CheckSubTotal, ItemName, LoyaltyId, CCCVV;
    /**
     * PPClientId backs both the PPClientId and the BJsPPClientId accessors; each of the other
     * fields has exactly one getter and one setter.
     */
    private String PreDiscTotal, TaxPaid, DiscountName, DiscountAmt, CheckDate, TransDate, PId, PAmtPaid,
        ItemPrice, CheckSubTotalWDiscount, CCNumber, CvvZipCode, SplitType, GOOwnerName, PPClientId,
        TotalPCount, SiteId, TipPercList, GOName, PaymentProcessedDate, PayingPCount, TableNumber, CheckTax,
        CheckTaxWDiscount, PayPalFP, ItemId;
    private int GOId;
    /**
     * The annotation binds the JSON key ItemList to this lower-case field; under Gson's default
     * naming the key would otherwise have to be itemList.
     */
    @SerializedName("ItemList")
    private List<com.quarinix.android.bjsentities.OpencheckTablePhone.ItemList> itemList = null;

}
