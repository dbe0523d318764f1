/*
 * Holds one past order for display in a history list: fifteen private text fields with matching
 * getters and setters, plus three public fields with no accessors that list code assigns and reads
 * directly. Every order value, including totals, tax, points and the pending flag, is stored as
 * the string received, and ItemList here is a single string rather than a list.
 */
package com.quarinix.android.bjsentities;

public class OrderHistoryEntity {

  // Row bookkeeping read by the order-history list callbacks.
  public int adapterposition;
  /**
   * No accessor; callers assign it directly, and it starts null.
   */
  public String parentheId;
  /**
   * A boxed Integer, so it starts null rather than 0, which keeps an unset position distinct from
   * position 0.
   */
  public Integer parentitemposition;

  /**
   * siteName is the only lower-case field, so under Gson's default naming its JSON key is
   * siteName, not SiteName.
   */
  private String AddressWithState, City, DateCreated,
      DateOrder, IsPending, ItemList, OrderId, OrderSource, OrderTax, OrderTotal,
      OrderType, PointsEarned, ReOrderText, SiteId, siteName;

  public String getAddressWithState() {
    return AddressWithState;
  }

  public String getCity() {
    return City;
  }

  public String getDateCreated() {
    return DateCreated;
  }

  public String getDateOrder() {
    return DateOrder;
  }

  public String getIsPending() {
    return IsPending;
  }

  public String getItemList() {
    return ItemList;
  }

  public String getOrderId() {
    return OrderId;
  }

  public String getOrderSource() {
    return OrderSource;
  }

  public String getOrderTax() {
    return OrderTax;
  }

  public String getOrderTotal() {
    return OrderTotal;
  }

  public String getOrderType() {
    return OrderType;
  }

  public String getPointsEarned() {
    return PointsEarned;
  }

  public String getReOrderText() {
    return ReOrderText;
  }

  public String getSiteId() {
    return SiteId;
  }

  public String getSiteName() {
    return siteName;
  }

  public void setAddressWithState(String addressWithState) {
    AddressWithState = addressWithState;
  }

  public void setCity(String city) {
    City = city;
  }

  public void setDateCreated(String dateCreated) {
    DateCreated = dateCreated;
  }

  public void setDateOrder(String dateOrder) {
    DateOrder = dateOrder;
  }

  public void setIsPending(String isPending) {
    IsPending = isPending;
  }

  public void setItemList(String itemList) {
    ItemList = itemList;
  }

  public void setOrderId(String orderId) {
    OrderId = orderId;
  }

  public void setOrderSource(String orderSource) {
    OrderSource = orderSource;
  }

  public void setOrderTax(String orderTax) {
    OrderTax = orderTax;
  }

  public void setOrderTotal(String orderTotal) {
    OrderTotal = orderTotal;
  }

  public void setOrderType(String orderType) {
    OrderType = orderType;
  }

  public void setPointsEarned(String pointsEarned) {
    PointsEarned = pointsEarned;
  }

  public void setReOrderText(String reOrderText) {
    ReOrderText = reOrderText;
  }

  public void setSiteId(String siteId) {
    SiteId = siteId;
  }

  public void setSiteName(String siteName) {
    this.siteName = siteName;
  }

}
