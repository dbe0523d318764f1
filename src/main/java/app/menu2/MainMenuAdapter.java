/*
 * Binds the home screen's main menu tiles in a RecyclerView. Each bind first sizes the tile's card
 * and icon from the screen size, choosing a branch by item count and screen height. It then fills
 * the icon and name, and adds extra text for the first three positions. Position 0 shows the
 * application's session text and the points total. Position 1 shows either two resource strings or
 * the application subtitle, depending on state. Position 2 shows the new-article count. The static
 * points and newArticleCount strings are read at bind time, so callers set them before the list is
 * rebound.
 */
package app.menu2;


import kotlin.text.StringsKt;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.CheckDialogs;
import app.ui.ArticleClickListener;

import com.quarinix.android.bjsentities.MainMenuItemEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.HomeFragment;
import com.quarinix.android.utils.AppUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.quarinix.android.bjsrestaurant.R;

public final class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MenuItemViewHolder> {
    /**
     * This must be empty or a decimal integer, because position 2 passes it to Integer.parseInt.
     * For example, "3" shows "3 New Articles", while "0" or "" hides the subtitle.
     */
    public static String newArticleCount;
    /**
     * This is shown on position 0 with " Points" appended. Any value containing "-" is shown as
     * "0", so "-15" shows "0 Points" and "250" shows "250 Points".
     */
    public static String points;
    public final Activity activity;
    public final ArrayList<MainMenuItemEntity> menuItems;
    /**
     * A value above zero makes position 1 show two joined resource strings instead of the
     * application subtitle.
     */
    public final int state;
    /**
     * Each created holder overwrites this, so it refers to the most recently inflated row.
     */
    public View inflatedView;

    public HomeFragment host;

    public MainMenuAdapter(
            Activity context,
            ArrayList<MainMenuItemEntity> mainMenuItemEntities,
            int num
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mainMenuItemEntities, "mainMenuItemEntities");
        activity = context;
        menuItems = mainMenuItemEntities;
        state = num;
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(MenuItemViewHolder menuItemViewHolder, int i) {
        Intrinsics.checkNotNullParameter(menuItemViewHolder, "holder");
        // Lists with more than two items use the grid sizing. Shorter lists use the small icon
        // params and the plain card params.
        if (menuItems.size() > 2) {
            AppUtils.AppUtilsHelper companion = AppUtils.Companion;
            companion.getClass();
            int itemWidth = AppUtils.AppUtilsHelper.getScreenWidth(activity) / 4;
            new LinearLayout.LayoutParams(itemWidth, AppUtils.AppUtilsHelper.getScreenHeight(activity) / 12);
            // The icon keeps a reference to this params object, so the margin and gravity writes
            // below change the params it holds.
            LinearLayout.LayoutParams rowParams = menuItemViewHolder.rowParams;
            menuItemViewHolder.iconView.setLayoutParams(rowParams);
            rowParams.setMargins(0, 0, 0, 0);
            rowParams.gravity = Gravity.CENTER;
            // The threshold is 2000 pixels of screen height. For example, 2340 takes the wide
            // branch, 1920 takes the compact branch, and exactly 2000 falls to the tall branch.
            // All four card params have the same size, so the branches differ only in which object
            // is used and, for compact, the icon params.
            if (AppUtils.AppUtilsHelper.getScreenHeight(activity) > 2000) {
                menuItemViewHolder.cardFrame.setLayoutParams(menuItemViewHolder.wideCardParams);
                rowParams.gravity = Gravity.CENTER;
            } else if (AppUtils.AppUtilsHelper.getScreenHeight(activity) < 2000) {
                menuItemViewHolder.cardFrame.setLayoutParams(menuItemViewHolder.compactCardParams);
                // Only the compact branch swaps the icon to its own params object, replacing
                // rowParams set just above.
                LinearLayout.LayoutParams rowParamsAlt = menuItemViewHolder.rowParamsAlt;
                menuItemViewHolder.iconView.setLayoutParams(rowParamsAlt);
                rowParamsAlt.setMargins(0, 0, 0, 0);
                rowParamsAlt.gravity = Gravity.CENTER;
            } else {
                menuItemViewHolder.cardFrame.setLayoutParams(menuItemViewHolder.tallCardParams);
                rowParams.gravity = Gravity.CENTER;
            }
        } else {
            LinearLayout.LayoutParams rowParamsSmall = menuItemViewHolder.rowParamsSmall;
            menuItemViewHolder.iconView.setLayoutParams(rowParamsSmall);
            rowParamsSmall.setMargins(0, 0, 0, 0);
            rowParamsSmall.gravity = Gravity.CENTER;
            menuItemViewHolder.cardFrame.setLayoutParams(menuItemViewHolder.cardParams);
        }
        // The tile's icon becomes its background drawable, taken from the entity's image resource
        // id.
        Object obj = menuItems.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        MainMenuItemEntity mainMenuItemEntity = (MainMenuItemEntity) obj;
        menuItemViewHolder.iconView.setBackground(ContextCompat.getDrawable(activity, mainMenuItemEntity.getImgResID()));
        menuItemViewHolder.itemNameView.setText(mainMenuItemEntity.getItemName());
        // Holders are recycled, so the points text and subtitle are reset here. Otherwise a value
        // set for another position would still show on this row.
        menuItemViewHolder.pointsView.setText("");
        menuItemViewHolder.subtitleView.setVisibility(View.GONE);
        if (menuItems.size() > 2) {
            // Session text is shown only when non-empty. Otherwise the title is hidden, so no
            // stale text remains.
            if (i == 0) {
                BjsApplication application = BjsApplication.Companion.getInstance();
                Intrinsics.checkNotNull(application);
                String sessionText = application.sessionKey;
                if (!TextUtils.isEmpty(sessionText)) {
                    menuItemViewHolder.titleView.setText(sessionText);
                    menuItemViewHolder.titleView.setVisibility(View.VISIBLE);
                } else {
                    menuItemViewHolder.titleView.setVisibility(View.GONE);
                }
                String pointsText;
                if (StringsKt.contains(points, "-", false)) {
                    pointsText = "0";
                } else {
                    pointsText = points;
                }
                if (!TextUtils.isEmpty(pointsText)) {
                    menuItemViewHolder.pointsView.setText(pointsText + " Points");
                }
            } else if (i == 1 && !CheckDialogs.checkFlag) {
                if (state > 0) {
                    // The two strings are joined with one space.
                    menuItemViewHolder.pointsView.setText(activity.getResources().getString(2131886242) + " " + activity.getResources().getString(2131887391));
                } else {
                    BjsApplication.Companion appCompanion = BjsApplication.Companion;
                    BjsApplication application = appCompanion.getInstance();
                    Intrinsics.checkNotNull(application);
                    // The subtitle is set only when non-empty. Otherwise it stays hidden.
                    if (!TextUtils.isEmpty(application.subtitle)) {
                        BjsApplication application1 = appCompanion.getInstance();
                        Intrinsics.checkNotNull(application1);
                        menuItemViewHolder.subtitleView.setText(application1.subtitle);
                        menuItemViewHolder.subtitleView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (i == 2) {
                String articleCount = newArticleCount;
                // isEmpty runs first, so an empty count never reaches parseInt.
                if (!TextUtils.isEmpty(articleCount) && Integer.parseInt(articleCount) > 0) {
                    menuItemViewHolder.subtitleView.setText(articleCount + " New Articles");
                    menuItemViewHolder.subtitleView.setVisibility(View.VISIBLE);
                } else {
                    menuItemViewHolder.subtitleView.setVisibility(View.GONE);
                }
            }
        } else if (i == 0) {
            BjsApplication application = BjsApplication.Companion.getInstance();
            Intrinsics.checkNotNull(application);
            String sessionText = application.sessionKey;
            if (!TextUtils.isEmpty(sessionText)) {
                menuItemViewHolder.titleView.setText(sessionText);
                menuItemViewHolder.titleView.setVisibility(View.VISIBLE);
            } else {
                menuItemViewHolder.titleView.setVisibility(View.GONE);
            }
            String pointsText;
            if (StringsKt.contains(points, "-", false)) {
                pointsText = "0";
            } else {
                pointsText = points;
            }
            if (!TextUtils.isEmpty(pointsText)) {
                menuItemViewHolder.pointsView.setText(pointsText + " Points");
            }
        } else if (i == 2) {
            String articleCount = newArticleCount;
            if (!TextUtils.isEmpty(articleCount) && Integer.parseInt(articleCount) > 0) {
                menuItemViewHolder.subtitleView.setText(articleCount + " New Articles");
                menuItemViewHolder.subtitleView.setVisibility(View.VISIBLE);
            } else {
                menuItemViewHolder.subtitleView.setVisibility(View.GONE);
            }
        }
        // Every bind attaches a new listener that carries this adapter, the position and the value
        // 3.
        menuItemViewHolder.cardFrame.setOnClickListener(new ArticleClickListener(this, i, 3));
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The row is inflated into the parent without being attached, because RecyclerView adds it
        // itself.
        inflatedView = LayoutInflater.from(activity).inflate(2131558693, viewGroup, false);
        View itemView = inflatedView;
        Intrinsics.checkNotNull(itemView);
        return new MenuItemViewHolder(itemView, activity);
    }

    /**
     * Finds a tile's views once and builds all its layout params from the screen size at creation.
     * Binds then only choose among these objects and never allocate new params.
     */
    public static final class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout cardFrame;
        public final ImageView iconView;
        public final TextView itemNameView;
        public final LinearLayout.LayoutParams rowParams;
        public final LinearLayout.LayoutParams rowParamsAlt;
        public final LinearLayout.LayoutParams rowParamsSmall;
        public final TextView subtitleView;
        public final TextView titleView;
        public final TextView pointsView;

        public final FrameLayout.LayoutParams tallCardParams;
        public final FrameLayout.LayoutParams cardParams;
        public final FrameLayout.LayoutParams wideCardParams;
        public final FrameLayout.LayoutParams compactCardParams;

        public MenuItemViewHolder(View view, Context context) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(context, "context");
            // Each lookup must succeed, since checkNotNullExpressionValue throws on a missing
            // view.
            View findViewById = view.findViewById(2131365011);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(2131365012);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            subtitleView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(2131363477);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            iconView = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(2131363563);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            pointsView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.upsell_card_subtitle);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            itemNameView = (TextView) findViewById5;
            View findViewById6 = view.findViewById(2131363777);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
            cardFrame = (FrameLayout) findViewById6;
            AppUtils.AppUtilsHelper companion = AppUtils.Companion;
            companion.getClass();
            int screenWidth = AppUtils.AppUtilsHelper.getScreenWidth(context);
            // Every card is half the screen wide and the screen height divided by 2.8, truncated.
            // On a 1080 by 2340 screen that gives 540 by 835.
            tallCardParams = new FrameLayout.LayoutParams(screenWidth / 2, (int) (((double) AppUtils.AppUtilsHelper.getScreenHeight(context)) / 2.8d));
            cardParams = new FrameLayout.LayoutParams(AppUtils.AppUtilsHelper.getScreenWidth(context) / 2, (int) (((double) AppUtils.AppUtilsHelper.getScreenHeight(context)) / 2.8d));
            wideCardParams = new FrameLayout.LayoutParams(AppUtils.AppUtilsHelper.getScreenWidth(context) / 2, (int) (((double) AppUtils.AppUtilsHelper.getScreenHeight(context)) / 2.8d));
            compactCardParams = new FrameLayout.LayoutParams(AppUtils.AppUtilsHelper.getScreenWidth(context) / 2, (int) (((double) AppUtils.AppUtilsHelper.getScreenHeight(context)) / 2.8d));
            // Icon params are 120 by 100 pixels. The three are separate objects, so gravity and
            // margin changes made for one branch do not affect the others.
            rowParams = new LinearLayout.LayoutParams(120, 100);
            rowParamsSmall = new LinearLayout.LayoutParams(120, 100);
            rowParamsAlt = new LinearLayout.LayoutParams(120, 100);
        }
    }

    static {
        // Both strings start empty. The first bind then shows no points text, since "" has no "-"
        // and is empty, and no article text, since isEmpty skips the parse.
        new Companion(null);
        newArticleCount = "";
        points = "";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
