/*
 * Handles a click on a MainMenuAdapter2 row. It reads the adapter's bannerHelper at click time
 * and, if one is set, passes the clicked entity's item name to
 * HomeFragment.onMainMenuItemSelected. Both mode values run the same steps.
 */
package app.menu2;

import android.view.View;

import app.banner.BannerHelper;

import com.quarinix.android.bjsentities.MainMenuItemEntity;
import com.quarinix.android.bjsrestaurant.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickListener implements View.OnClickListener {

    /**
     * The branches are identical, so the value given here does not change the behavior.
     */
    public final int mode;

    public final MainMenuItemEntity entity;
    public final MainMenuAdapter2 owner;

    public MenuItemClickListener(MainMenuAdapter2 owner, MainMenuItemEntity entity, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        MainMenuItemEntity entity = this.entity;
        MainMenuAdapter2 owner = this.owner;
        switch (mode) {
            case 0:
                
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(entity, "$mainMenuItemEntity");
                BannerHelper helper = owner.bannerHelper;
                // Without a helper the click is ignored.
                if (helper != null) {
                    String itemName = entity.getItemName();
                    ((HomeFragment) helper).onMainMenuItemSelected(itemName);
                    break;
                }
                break;
            default:
                
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(entity, "$mainMenuItemEntity");
                BannerHelper helper2 = owner.bannerHelper;
                if (helper2 != null) {
                    String itemName = entity.getItemName();
                    ((HomeFragment) helper2).onMainMenuItemSelected(itemName);
                    break;
                }
                break;
        }
    }
}
