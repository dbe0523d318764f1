/*
 * Holds one record of site details, check totals and tax, tip settings, an ItemData list and a
 * result code and message, on top of the fields inherited from PaymentInfoEntity. Values go in
 * through setters and come out through getters. equals, hashCode and toString each cover the 23
 * fields declared here and none of the inherited ones. Every field except ItemList is a String, so
 * any numeric use needs parsing by the caller.
 */
package com.quarinix.android.bjsentities;

import java.util.List;
import java.util.Objects;

public class GetAdvancePayEntity extends PaymentInfoEntity {

   private String SiteState;

   private String CheckNumber;

   private String CheckTax;

   private String PPSecret;

   private String CheckSubTotal;

   private String SiteName;

   private String SiteZip;

   private String SiteAdd;

   /**
    * equals compares this with List.equals, so two entities match only when both lists hold equal
    * ItemData elements in the same order, or both are null.
    */
   private List<ItemData> ItemList;

   private String ResultCode;

   private String  CheckDate;

   private String SitePhone;

   private String SiteId;

   private String SiteCity;

   private String ResultMessage;

   private String PaymentProcessedDate;

   private String PayPalFP;

   private String CheckDiscount;

   private String AllowTips;

   private String PreDiscTotal;

   private String TipPerc;

   private String  TipPercList;

   private String AcceptGC;




   public void getPPSecret ()
   {
      return ;
   }

   /**
    * Only way to set PPSecret; within this class the value is read back only by equals, hashCode
    * and toString.
    */
   public void setPPSecret (String PPSecret)
   {
      this.PPSecret = PPSecret;
   }

   public String getCheckSubTotal() {
      return CheckSubTotal;
   }

   public void setCheckSubTotal(String checkSubTotal) {
      CheckSubTotal = checkSubTotal;
   }

   public String getSiteName() {
      return SiteName;
   }

   public void setSiteName(String siteName) {
      SiteName = siteName;
   }

   /**
    * This class declares no getter for SiteZip, so once set it shows up only through toString,
    * equals and hashCode.
    */
   public void setSiteZip(String siteZip) {
      SiteZip = siteZip;
   }

   public String getSiteAdd() {
      return SiteAdd;
   }

   public void setSiteAdd(String siteAdd) {
      SiteAdd = siteAdd;
   }

   /**
    * Returns the stored list itself, so elements added or removed through it change this entity
    * and its hash code.
    */
   public List<ItemData> getItemList() {
      return ItemList;
   }

   public void setItemList(List<ItemData> itemList) {
      ItemList = itemList;
   }

   public String getResultCode() {
      return ResultCode;
   }

   public void setResultCode(String resultCode) {
      ResultCode = resultCode;
   }

   public String getCheckDate() {
      return CheckDate;
   }

   public void setCheckDate(String checkDate) {
      CheckDate = checkDate;
   }

   public String getSitePhone() {
      return SitePhone;
   }

   public void setSitePhone(String sitePhone) {
      SitePhone = sitePhone;
   }

   public String getSiteId() {
      return SiteId;
   }

   public void setSiteId(String siteId) {
      SiteId = siteId;
   }

   public String getSiteCity() {
      return SiteCity;
   }

   public void setSiteCity(String siteCity) {
      SiteCity = siteCity;
   }

   public String getResultMessage() {
      return ResultMessage;
   }

   public void setResultMessage(String resultMessage) {
      ResultMessage = resultMessage;
   }

   /**
    * Like SiteZip, PaymentProcessedDate has no getter declared here and is read only by toString,
    * equals and hashCode.
    */
   public void setPaymentProcessedDate(String paymentProcessedDate) {
      PaymentProcessedDate = paymentProcessedDate;
   }

   public String getPayPalFP() {
      return PayPalFP;
   }

   public void setPayPalFP(String payPalFP) {
      PayPalFP = payPalFP;
   }

   public String getCheckDiscount() {
      return CheckDiscount;
   }

   public void setCheckDiscount(String checkDiscount) {
      CheckDiscount = checkDiscount;
   }

   public String getAllowTips() {
      return AllowTips;
   }

   public void setAllowTips(String allowTips) {
      AllowTips = allowTips;
   }

   public String getPreDiscTotal() {
      return PreDiscTotal;
   }

   public void setPreDiscTotal(String preDiscTotal) {
      PreDiscTotal = preDiscTotal;
   }

   public String getTipPerc() {
      return TipPerc;
   }

   public void setTipPerc(String tipPerc) {
      TipPerc = tipPerc;
   }

   public String getAcceptGC() {
      return AcceptGC;
   }

   public void setAcceptGC(String acceptGC) {
      AcceptGC = acceptGC;
   }

   public String getCheckNumber() {
      return CheckNumber;
   }

   public void setCheckNumber(String checkNumber) {
      CheckNumber = checkNumber;
   }

   public String getCheckTax() {
      return CheckTax;
   }

   public void setCheckTax(String checkTax) {
      CheckTax = checkTax;
   }

   public String getSiteState() {
      return SiteState;
   }

   public void setSiteState(String siteState) {
      SiteState = siteState;
   }

   public String getTipPercList() {
      return TipPercList;
   }

   public void setTipPercList(String tipPercList) {
      TipPercList = tipPercList;
   }

   @Override
   public String toString() {
      // Prints all 23 fields declared here, with string values in single quotes and ItemList
      // through its own toString; a null field prints as null, and inherited fields are left out.
      return "GetAdvancePayEntity{" +
              "SiteState='" + SiteState + '\'' +
              ", CheckNumber='" + CheckNumber + '\'' +
              ", CheckTax='" + CheckTax + '\'' +
              ", PPSecret='" + PPSecret + '\'' +
              ", CheckSubTotal='" + CheckSubTotal + '\'' +
              ", SiteName='" + SiteName + '\'' +
              ", SiteZip='" + SiteZip + '\'' +
              ", SiteAdd='" + SiteAdd + '\'' +
              ", ItemList=" + ItemList +
              ", ResultCode='" + ResultCode + '\'' +
              ", CheckDate='" + CheckDate + '\'' +
              ", SitePhone='" + SitePhone + '\'' +
              ", SiteId='" + SiteId + '\'' +
              ", SiteCity='" + SiteCity + '\'' +
              ", ResultMessage='" + ResultMessage + '\'' +
              ", PaymentProcessedDate='" + PaymentProcessedDate + '\'' +
              ", PayPalFP='" + PayPalFP + '\'' +
              ", CheckDiscount='" + CheckDiscount + '\'' +
              ", AllowTips='" + AllowTips + '\'' +
              ", PreDiscTotal='" + PreDiscTotal + '\'' +
              ", TipPerc='" + TipPerc + '\'' +
              ", TipPercList='" + TipPercList + '\'' +
              ", AcceptGC='" + AcceptGC + '\'' +
              '}';
   }


   /**
    * Uses getClass rather than instanceof, so a subclass instance never equals a
    * GetAdvancePayEntity even when every field matches.
    */
   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      GetAdvancePayEntity that = (GetAdvancePayEntity) o;
      // Objects.equals treats two nulls as equal, so a field left unset on both sides keeps
      // equality. PPSecret, SiteZip and PaymentProcessedDate are compared as fields rather than
      // through getters. Fields inherited from PaymentInfoEntity are not compared, so instances
      // that differ only there count as equal.
      return  Objects.equals(getSiteState(), that.getSiteState()) &&
              Objects.equals(getCheckNumber(), that.getCheckNumber()) &&
              Objects.equals(getCheckTax(), that.getCheckTax()) &&
              Objects.equals(PPSecret, that.PPSecret) &&
              Objects.equals(getCheckSubTotal(), that.getCheckSubTotal()) &&
              Objects.equals(getSiteName(), that.getSiteName()) &&
              Objects.equals(SiteZip, that.SiteZip) &&
              Objects.equals(getSiteAdd(), that.getSiteAdd()) &&
              Objects.equals(getItemList(), that.getItemList()) &&
              Objects.equals(getResultCode(), that.getResultCode()) &&
              Objects.equals(getCheckDate(), that.getCheckDate()) &&
              Objects.equals(getSitePhone(), that.getSitePhone()) &&
              Objects.equals(getSiteId(), that.getSiteId()) &&
              Objects.equals(getSiteCity(), that.getSiteCity()) &&
              Objects.equals(getResultMessage(), that.getResultMessage()) &&
              Objects.equals(PaymentProcessedDate, that.PaymentProcessedDate) &&
              Objects.equals(getPayPalFP(), that.getPayPalFP()) &&
              Objects.equals(getCheckDiscount(), that.getCheckDiscount()) &&
              Objects.equals(getAllowTips(), that.getAllowTips()) &&
              Objects.equals(getPreDiscTotal(), that.getPreDiscTotal()) &&
              Objects.equals(getTipPerc(), that.getTipPerc()) &&
              Objects.equals(getAcceptGC(), that.getAcceptGC()) &&
              Objects.equals(getTipPercList(), that.getTipPercList());
   }

   @Override
   public int hashCode() {

      // Hashes the same 23 fields that equals compares, so equal entities always get equal hash
      // codes; Objects.hash folds a null field in as 0.
      return Objects.hash(SiteState, CheckNumber, CheckTax, PPSecret, CheckSubTotal, SiteName, SiteZip, SiteAdd, ItemList, ResultCode, CheckDate, SitePhone, SiteId,
              SiteCity, ResultMessage, PaymentProcessedDate, PayPalFP, CheckDiscount, AllowTips, PreDiscTotal, TipPerc, AcceptGC, TipPercList);
   }

}
