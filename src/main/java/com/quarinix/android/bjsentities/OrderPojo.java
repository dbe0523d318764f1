/*
 * Wraps one list of OrderModel records; getter and setter pass it through unchanged.
 */
package com.quarinix.android.bjsentities;

import java.util.List;

public class OrderPojo {
  private List<OrderModel> OrderList;

  public List<OrderModel> getOrderList() {
    return OrderList;
  }

  public void setOrderList(
      List<OrderModel> orderList) {
    OrderList = orderList;
  }
}
