package app.coupons;

/** Receives the response status and the last result message of applying rewards/coupons. */
public interface ItemListCallback {
  void onListMenuItemClick(String responseStatus, String message);
}
