/*
 * Routes clicks from a favorite card to the adapter's fragment. Action 0, the favorite button,
 * checks the network, records the chosen favorite on the fragment and starts a RemoveFavoriteTask.
 * Any other action calls the fragment's toggleFavorite with the row position and list flag. Every
 * path does nothing when the fragment is null, and exceptions inside it are caught without further
 * handling.
 */
package app.menu2;

import android.view.View;

import app.listeners3.RemoveFavoriteTask;

import com.quarinix.android.bjsentities.GetFavoriteEntity;
import com.quarinix.android.bjsrestaurant.OrderDetailsFragment;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils;

public final class FavoriteClickListener implements View.OnClickListener {
   public final int action;
   public final FavoriteAdapter owner;
   /**
    * This is the bind-time row position, used as the index into the fragment's lists.
    */
   public final int position;

   public FavoriteClickListener(FavoriteAdapter owner, int position, int action) {
      this.action = action;
      this.owner = owner;
      this.position = position;
   }
   @Override
   public final void onClick(View view) {
      switch(this.action) {
         case 0:
            int position = this.position;
            FavoriteAdapter adapter = this.owner;
            OrderDetailsFragment listener = adapter.listener;
            if (listener != null) {
               OrderDetailsFragment fragment = listener;
               try {
                  AppUtils.Companion.getClass();
                  // With no network, an alert is shown and nothing is recorded or started.
                  if (!AppUtils.AppUtilsHelper.isNetworkAvailable(fragment.getActivity())) {
                     AppUtils.AppUtilsHelper.showNoNetworkAlert(fragment.getActivity());
                     return;
                  }

                  // selectedFavId is always read from the fragment's favorites list.
                  // selectedFavorite comes from secondFavorites or primaryFavorites according to
                  // the adapter's flag. The same position indexes both lists.
                  fragment.selectedFavId = ((GetFavoriteEntity)fragment.favorites.get(position)).getFavId();
                  boolean useSecondList = adapter.useSecondList;

                  if (useSecondList) {
                     fragment.selectedFavorite = (GetFavoriteEntity)fragment.secondFavorites.get(position);
                  } else {
                     fragment.selectedFavorite = (GetFavoriteEntity)fragment.primaryFavorites.get(position);
                  }

                  // The task gets the same position and flag, and starts only after both selected
                  // fields have been set.
                  RemoveFavoriteTask sc = new RemoveFavoriteTask(fragment,position,useSecondList);
                  sc.execute();
               } catch (Exception e) {
                  AdvancePayHolder.Companion.getClass();
               }
            }

            return;
         case 1:
            adapter = this.owner;
            position = this.position;
            listener = adapter.listener;
            if (listener != null) {
               boolean useSecondList = adapter.useSecondList;
               OrderDetailsFragment fragment = (OrderDetailsFragment)listener;
               try {
                  // The image click toggles the favorite through the fragment, with the same
                  // position and list flag as the frame click below.
                  fragment.toggleFavorite(position,useSecondList);
               } catch (Exception e) {
                  AdvancePayHolder.Companion.getClass();
               }
            }

            return;
         default:
            adapter = this.owner;
            position = this.position;
            listener = adapter.listener;
            if (listener != null) {
               boolean useSecondList = adapter.useSecondList;
               OrderDetailsFragment fragment = (OrderDetailsFragment)listener;
               try {
                  fragment.toggleFavorite(position,useSecondList);
               } catch (Exception e) {
                  AdvancePayHolder.Companion.getClass();
               }
            }
      }
   }
}
