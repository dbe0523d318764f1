/*
 * Runs after each global layout pass of the observed view tree and chooses its work from the
 * layout code. It casts target to the type that code expects, so pairing a code with the wrong
 * target throws ClassCastException. Code 0 copies the activity's search field height into
 * maxRetries. Code 1 sets the cart fragment's root layout weight from the height left outside its
 * empty view. Any other code passes target to MediaView.b.
 */
package app.listeners3

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment
import com.quarinix.android.utils.AppUtils
import com.urbanairship.android.layout.view.MediaView
import java.util.logging.Level

class ViewLayoutListener(val layout : Int, val target : Any) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
       when(layout){
           /**Bjs Main Activity**/
           0 ->{
               BjsMainActivity
               (target as BjsMainActivity).maxRetries = (target as BjsMainActivity).searchField!!.height
           }

           /**ShoppingCartFragment**/
           1 ->{
               ShoppingCartFragment
               try {
                   val rootheight: Int = (target as ShoppingCartFragment).emptyView?.rootView?.height!!
                   // Example: a 1920 px root view and a 600 px empty view leave 1320 px. If dpToPx
                   // gives 600 px for 200 dp, 1320 exceeds it and the weight becomes 1. With only
                   // 500 px left, the weight would be 0.5.
                   val lheight: Int = rootheight - (target as ShoppingCartFragment).emptyView?.height!!
                   if (lheight > AppUtils.AppUtilsHelper.dpToPx((target as ShoppingCartFragment).activity!!, 200)) {
                       val params = (target as ShoppingCartFragment).rootLayout!!.layoutParams as LinearLayout.LayoutParams
                       params.weight = 1f
                       (target as ShoppingCartFragment).rootLayout!!.layoutParams = params
                   }
                   else {
                       val params = (target as ShoppingCartFragment).rootLayout!!.layoutParams as LinearLayout.LayoutParams
                       params.weight = 0.5f
                       (target as ShoppingCartFragment).rootLayout!!.layoutParams = params
                   }
               } catch (e: Exception) {
                   (target as ShoppingCartFragment).logger.log(Level.INFO, "Unexpected Exception in processing!", e)
               }
           }

           /**MediaView**/
           else->{
               MediaView.b((target as MediaView))
           }
       }
    }
}
