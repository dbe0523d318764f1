package app.availability

import com.quarinix.android.baseobject.ComboDataCategoryList

/** Whether a combo item can't be ordered for an order type: its flag for that type holds "1". */
object OrderTypeFilter {
    @JvmStatic
    fun isHiddenForOrderType(item: ComboDataCategoryList, orderType: String?): Boolean {
        val mode = if (orderType.equals("Pick up", true) || orderType.equals("Pickup", true)) "Take Out" else orderType
        val flag = when (mode) {
            "Dine In" -> item.dineInOnly
            "Take Out" -> item.takeOutOnly
            "Curbside" -> item.curbsideOnly
            "Delivery" -> item.deliveryOnly
            else -> return false
        }
        return flag != null && flag.contains("1")
    }
}
