/*
 * Groups four lists: badges, orders, tiles (ExpTileSize) and group orders. The badge list is read
 * from the JSON key "Badges", and the other fields use their own names. Setters store the given
 * list reference and getters return it, so caller and object share one list.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExperienceTracker {
  @SerializedName("Badges") private List<BadgeList> allBadgeList;

  private List<OrderList> OrderList;

  private List<ExpTileSize> Tiles;

  private List<GroupOrderList> GroupOrderList;

  public List<BadgeList> getAllBadgeList() {
    return allBadgeList;
  }

  public void setAllBadgeList(List<BadgeList> allBadgeList) {
    this.allBadgeList = allBadgeList;
  }

  public List<OrderList> getOrderList() {
    return OrderList;
  }

  public void setOrderList(List<OrderList> orderList) {
    OrderList = orderList;
  }

  public List<ExpTileSize> getTiles() {
    return Tiles;
  }

  public void setTiles(List<ExpTileSize> tiles) {
    Tiles = tiles;
  }

  public List<GroupOrderList> getGroupOrderList() {
    return GroupOrderList;
  }

  public void setGroupOrderList(List<GroupOrderList> groupOrderList) {
    GroupOrderList = groupOrderList;
  }
}
