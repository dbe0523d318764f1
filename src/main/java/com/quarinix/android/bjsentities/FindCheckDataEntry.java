/*
 * Describes one found check: the site's name, address, city, state, zip, phone and id, plus the
 * check's number, date, subtotal, tax and table number. The check's line items are held as an
 * ItemLists array. All scalar values are Strings. toString builds a one-line dump for logging.
 */
package com.quarinix.android.bjsentities;

import java.util.Arrays;

public class FindCheckDataEntry {

  private String SiteCity;

  private String SiteAdd;

  /**
   * Can stay null when nothing sets it. toString copes with that because Arrays.toString prints
   * "null".
   */
  private ItemLists[] ItemList;

  private String SiteState;

  /**
   * Tax and subtotal are text, not numbers, so any sum or comparison needs parsing first, and
   * "5.0" and "5.00" count as different values.
   */
  private String CheckTax;

  private String CheckNumber;

  private String CheckSubTotal;

  private String SiteName;

  private String CheckDate;

  private String SitePhone;

  private String SiteZip;

  private String SiteId;

  private String TableNumber;

  public String getSiteCity() {
    return SiteCity;
  }

  public void setSiteCity(String SiteCity) {
    this.SiteCity = SiteCity;
  }

  public void getSiteAdd() {
  }

  public void setSiteAdd(String SiteAdd) {
    this.SiteAdd = SiteAdd;
  }

  /**
   * Returns the stored array itself, so changing its elements changes this entry.
   */
  public ItemLists[] getItemList() {
    return ItemList;
  }

  /**
   * Stores the caller's array reference without copying it.
   */
  public void setItemList(ItemLists[] ItemList) {
    this.ItemList = ItemList;
  }

  public String getSiteState() {
    return SiteState;
  }

  public void setSiteState(String SiteState) {
    this.SiteState = SiteState;
  }

  public String getCheckTax() {
    return CheckTax;
  }

  public void setCheckTax(String CheckTax) {
    this.CheckTax = CheckTax;
  }

  public String getCheckNumber() {
    return CheckNumber;
  }

  public void setCheckNumber(String CheckNumber) {
    this.CheckNumber = CheckNumber;
  }

  public String getCheckSubTotal() {
    return CheckSubTotal;
  }

  public void setCheckSubTotal(String CheckSubTotal) {
    this.CheckSubTotal = CheckSubTotal;
  }

  public String getSiteName() {
    return SiteName;
  }

  public void setSiteName(String SiteName) {
    this.SiteName = SiteName;
  }

  public String getCheckDate() {
    return CheckDate;
  }

  public void setCheckDate(String CheckDate) {
    this.CheckDate = CheckDate;
  }

  public void getSitePhone() {
    return;
  }

  public void setSitePhone(String SitePhone) {
    this.SitePhone = SitePhone;
  }

  public String getSiteZip() {
    return SiteZip;
  }

  public void setSiteZip(String SiteZip) {
    this.SiteZip = SiteZip;
  }

  public String getSiteId() {
    return SiteId;
  }

  public void setSiteId(String SiteId) {
    this.SiteId = SiteId;
  }

  public String getTableNumber() {
    return TableNumber;
  }

  /**
   * Assigns the field directly because the parameter name differs from the field name in case
   * only.
   */
  public void setTableNumber(String tableNumber) {
    TableNumber = tableNumber;
  }

  /**
   * Arrays.toString runs each ItemLists element's toString and joins them in brackets. Scalar
   * fields are printed without quotes, so an empty string and a missing value look different only
   * by what follows the '='.
   */
  @Override public String toString() {
    return "ClassPojo [SiteCity = " + SiteCity + ", SiteAdd = " + SiteAdd + ", ItemList = " + Arrays
        .toString(ItemList) + ", SiteState = " + SiteState + ", CheckTax = " + CheckTax
        + ", CheckNumber = " + CheckNumber + ", CheckSubTotal = " + CheckSubTotal + ", SiteName = "
        + SiteName + ", CheckDate = " + CheckDate + ", SitePhone = " + SitePhone + ", SiteZip = "
        + SiteZip + ", SiteId = " + SiteId + "]";
  }
}
