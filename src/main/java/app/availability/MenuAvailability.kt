package app.availability

import com.quarinix.android.bjsentities.MenuEntity

/** Whether a menu item is shown but can't be ordered for an order type: its hidden flag is "2". */
object MenuAvailability {
    @JvmStatic
    fun isNotAvailableForOrderType(item: MenuEntity, orderType: String?): Boolean {
        val hidden = when (orderType) {
            "Dine In" -> item.dineInHidden
            "Take Out" -> item.takeoutHidden
            "Curbside" -> item.curbsideHidden
            "Delivery" -> item.deliveryHidden
            else -> return false
        }
        return hidden.equals("2", true)
    }
}
