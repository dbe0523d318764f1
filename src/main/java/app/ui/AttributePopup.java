package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quarinix.android.baseobject.SelectedSubAttribute;
import com.quarinix.android.bjsentities.MenuAttributeForCart;
import com.quarinix.android.bjsentities.MenuSubAttributesForCart;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.MenuList;
import com.quarinix.android.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Popup that shows the sub-attribute choices of one menu attribute and records the pick. Callers
 * construct it, call setup with the attribute data, then call showAt with an anchor view. For
 * display type "0", setup fills a grid through SubAttributeAdapter. For "1" and "2" it builds
 * radio groups for position and volume, restoring a saved choice read from MenuList.
 * OptionCheckListener and the click listeners get this popup and read or write its public state,
 * such as position, volume, selectedViews and firstSelected.
 */
public class AttributePopup extends AnchoredPopup implements PopupWindow.OnDismissListener {

    public final int animStyle;
    public final boolean animate;
    public final ImageView arrowUp;
    public final ImageView arrowDown;
    /**
     * Keyed by attrPosition; the adapter stores the row that a single-select attribute marks as
     * already selected.
     */
    public final HashMap<Integer, SelectedSubAttribute> selectedViews = new HashMap<>();
    public final LayoutInflater inflater;
    public final Typeface boldFont;
    public final Typeface bookFont;
    public final MenuList menuList;
    public final Animation enterAnimation;
    public SubAttributeAdapter adapter;
    public String displayType = "";
    public String attrGroup = "";
    public String attrName;
    public String selectionMode = "";
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public GridView grid;
    public SelectedSubAttribute selectedSub;
    public ArrayList<MenuSubAttributesForCart> subAttributes = new ArrayList<>();
    public ArrayList<String> selectedIds = new ArrayList<>();
    public int count;
    public int attrPosition;
    public String itemId = "";
    public String orderId = "";
    public final String categoryId;
    /**
     * Default position and volume. The options view overwrites them from saved data, and the radio
     * listeners overwrite them on each change.
     */
    public String position = "whole";
    public String volume = "normal";
    public String groupId = "";
    public final String siteId;
    public LinearLayout attrContainer;
    /**
     * Set by the adapter once a single-select row marked "True" has been recorded. Row 0 is then
     * skipped on later bindings; setup resets it for grid mode.
     */
    public boolean firstSelected = false;
    public DismissListener dismissListener;
    public ItemBinder selectionListener;

    /**
     * Reads the site id and category id from two preference stores before any setup call; both
     * stay null when their keys are absent. It also loads the enter animation and fonts and
     * inflates the popup layout, whose arrows and attribute container are looked up once here.
     */
    public AttributePopup(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        boldFont = Typeface.createFromAsset(context.getAssets(), "Metropolis-Bold.ttf");
        Typeface.createFromAsset(context.getAssets(), "Metropolis-Medium.ttf");
        bookFont = Typeface.createFromAsset(context.getAssets(), "Metropolis-Book.ttf");
        SharedPreferences sp = PreferenceStore.getMemoryPrefsForTable(context.getApplicationContext());
        siteId = sp.getString("siteid", null);
        // The application context is used when present, and otherwise the application class's
        // static context, so the "Memory" preferences can still be read.
        SharedPreferences sharedpreferences = (context.getApplicationContext() == null ? BjsApplication.Companion.getAppContext() : context.getApplicationContext())
                .getSharedPreferences("Memory", Context.MODE_PRIVATE);

        categoryId = sharedpreferences.getString("categoryid", null);

        // Kind 0 of EasingInterpolator rises past 1 before settling, which gives the slide-in
        // animation an overshoot.
        enterAnimation.setInterpolator(new EasingInterpolator(0));
        menuList = new MenuList(context);
        // 4: choose the animation from where the anchor sits on screen
        animStyle = 4;
        animate = true;
        // Inflated with no parent, so explicit wrap-content layout params are attached before the
        // view goes into the popup.
        contentView = inflater.inflate(R.layout.popup_action_menu, null);
        attrContainer = (LinearLayout) contentView.findViewById(R.id.ll_attributes);
        arrowUp = (ImageView) contentView.findViewById(R.id.arrow_up);
        arrowDown = (ImageView) contentView.findViewById(R.id.arrow_down);

        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        popup.setContentView(contentView);
    }

    /**
     * The parameters map across by position, not by name: selectionType becomes displayType,
     * displayName becomes selectionMode and name becomes attrGroup. Display types "1" and "2" hide
     * the grid and build the radio options view. Type "0" shows the grid with a new adapter and
     * clears firstSelected. Any other value builds nothing and leaves the grid as it was.
     */
    public final void setup(ArrayList<MenuSubAttributesForCart> attrs,
               String selectionType,
               String displayName,
               String name,
               int menuAttributePosition,
               TextView iconTitle,
               int level,
               String menuAttributeName,
               String item_id,
               String group_id,
               String order_id,
               TextView tvIconSubTitle, ImageView ivItemImage, ArrayList<String> selected) {
        this.attrGroup = name;
        this.selectionMode = displayName;
        this.displayType = selectionType;
        this.subAttributes = attrs;
        this.attrPosition = menuAttributePosition;
        this.titleView = iconTitle;
        this.subtitleView = tvIconSubTitle;
        this.iconView = ivItemImage;
        this.count = level;
        this.attrName = menuAttributeName;
        this.itemId = item_id;
        this.groupId = group_id;
        this.orderId = order_id;
        this.selectedIds = selected;
        // The database helper is opened here, before buildOptionsView queries it for a saved
        // selection.
        menuList.open();

        grid = (GridView) this.contentView.findViewById(R.id.gvSubCategory);

        if (this.displayType.equalsIgnoreCase("1")) {
            grid.setVisibility(View.GONE);
            buildOptionsView();
        } else if (this.displayType.equalsIgnoreCase("2")) {
            grid.setVisibility(View.GONE);
            buildOptionsView();
        } else if (this.displayType.equalsIgnoreCase("0")) {

            firstSelected = false;
            grid.setVisibility(View.VISIBLE);

            adapter = new SubAttributeAdapter();

            grid.setAdapter(adapter);

        }
    }

    /**
     * Builds the radio view for position (left, whole, right) and volume (easy, normal, extra) and
     * puts it in the attribute container. Type "2" hides the category layout and its divider view,
     * leaving only the volume choice visible.
     */
    public final void buildOptionsView() {
        View optionsView = inflater.inflate(R.layout.popup_options, null);
        LinearLayout categoryLayout = (LinearLayout) optionsView.findViewById(R.id.category_layout);

        RadioGroup rgModifierPosition = (RadioGroup) optionsView.findViewById(R.id.rg_modifier_position);
        View view = (View) optionsView.findViewById(R.id.view);
        RadioGroup rgModifierAmount = (RadioGroup) optionsView.findViewById(R.id.rg_modifier_amount);
        Button doneBtn = (Button) optionsView.findViewById(R.id.btn_done);
        final RadioButton rbWhole = (RadioButton) optionsView.findViewById(R.id.rbWhole);
        final RadioButton radioLeft = (RadioButton) optionsView.findViewById(R.id.radioLeft);
        final RadioButton rbRight = (RadioButton) optionsView.findViewById(R.id.rbRight);
        rbWhole.setTypeface(boldFont);
        radioLeft.setTypeface(boldFont);
        rbRight.setTypeface(boldFont);
        final RadioButton rbNormal = (RadioButton) optionsView.findViewById(R.id.rbNormal);
        final RadioButton rbEasy = (RadioButton) optionsView.findViewById(R.id.rbEasy);
        final RadioButton rbExtra = (RadioButton) optionsView.findViewById(R.id.rbExtra);
        rbNormal.setTypeface(boldFont);
        rbEasy.setTypeface(boldFont);
        rbExtra.setTypeface(boldFont);
        if (displayType.equalsIgnoreCase("2")) {
            categoryLayout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        // Only the first saved record is used. Example: position "left" with volume "extra" checks
        // Left and Extra and sets position "left" and volume "extra". A known position with a null
        // or other volume checks nothing and keeps the current fields. An unknown or null
        // position, or no record at all, falls back to whole and normal.
        ArrayList<MenuAttributeForCart> checkeditem = menuList.getAllCheckeditem(itemId, attrName, groupId, orderId, siteId, categoryId);
        if (checkeditem.size() != 0) {
            if (checkeditem.get(0).getAttrpostion() != null && checkeditem.get(0).getAttrpostion().equalsIgnoreCase("left")) {

                if (checkeditem.get(0).getAttrVolume() != null && checkeditem.get(0).getAttrVolume().equalsIgnoreCase("easy")) {
                    radioLeft.setChecked(true);
                    rbEasy.setChecked(true);
                    position = "left";
                    volume = "easy";
                } else if (checkeditem.get(0).getAttrVolume() != null && checkeditem.get(0).getAttrVolume().equalsIgnoreCase("normal")) {
                    radioLeft.setChecked(true);
                    rbNormal.setChecked(true);
                    position = "left";
                    volume = "normal";
                } else if (checkeditem.get(0).getAttrVolume() != null && checkeditem.get(0).getAttrVolume().equalsIgnoreCase("extra")) {
                    radioLeft.setChecked(true);
                    rbExtra.setChecked(true);
                    position = "left";
                    volume = "extra";
                }
            } else if (checkeditem.get(0).getAttrpostion() != null && checkeditem.get(0).getAttrpostion().equalsIgnoreCase("whole")) {
                if (checkeditem.get(0).getAttrVolume() != null && checkeditem.get(0).getAttrVolume().equalsIgnoreCase("easy")) {
                    rbWhole.setChecked(true);
                    rbEasy.setChecked(true);
                    position = "whole";
                    volume = "easy";
                } else if (checkeditem.get(0).getAttrVolume() != null && checkeditem.get(0).getAttrVolume().equalsIgnoreCase("normal")) {
                    rbWhole.setChecked(true);
                    rbNormal.setChecked(true);
                    position = "whole";
                    volume = "normal";
                } else if (checkeditem.get(0).getAttrVolume() != null && checkeditem.get(0).getAttrVolume().equalsIgnoreCase("extra")) {
                    rbWhole.setChecked(true);
                    rbExtra.setChecked(true);
                    position = "whole";
                    volume = "extra";
                }
            } else if (checkeditem.get(0).getAttrpostion() != null && checkeditem.get(0).getAttrpostion().equalsIgnoreCase("right")) {
                if (checkeditem.get(0).getAttrVolume() != null && checkeditem.get(0).getAttrVolume().equalsIgnoreCase("easy")) {
                    rbRight.setChecked(true);
                    rbEasy.setChecked(true);
                    position = "right";
                    volume = "easy";
                } else if (checkeditem.get(0).getAttrVolume() != null && checkeditem.get(0).getAttrVolume().equalsIgnoreCase("normal")) {
                    rbRight.setChecked(true);
                    rbNormal.setChecked(true);
                    position = "right";
                    volume = "normal";
                } else if (checkeditem.get(0).getAttrVolume() != null && checkeditem.get(0).getAttrVolume().equalsIgnoreCase("extra")) {
                    rbRight.setChecked(true);
                    rbExtra.setChecked(true);
                    position = "right";
                    volume = "extra";
                }
            } else {
                rbWhole.setChecked(true);
                rbNormal.setChecked(true);
                position = "whole";
                volume = "normal";
            }
        } else {
            rbWhole.setChecked(true);
            rbNormal.setChecked(true);
            position = "whole";
            volume = "normal";
        }

        // Listeners are attached only after the saved choice has been checked, so those setChecked
        // calls do not reach them. Kind 0 handles the position group and kind 1 the volume group.
        rgModifierPosition.setOnCheckedChangeListener(new OptionCheckListener(this, 0));
        rgModifierAmount.setOnCheckedChangeListener(new OptionCheckListener(this, 1));

        doneBtn.setOnClickListener(new AsapClickListener(1, this));

        // The container is looked up again in the content view and emptied, so a later setup
        // replaces the earlier options view instead of stacking a second one.
        attrContainer.invalidate();
        attrContainer = null;
        attrContainer = (LinearLayout) contentView.findViewById(R.id.ll_attributes);
        attrContainer.removeAllViews();
        attrContainer.addView(optionsView);
    }

    /**
     * Needs setup first, because grid is assigned there. Shows a full-width popup centred
     * horizontally. It sits above the anchor when its measured height fits within the anchor's
     * screen top, and below it otherwise.
     */
    public final void showAt(View anchor) {
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        // A background drawable is set together with focusable and outside-touchable, so a touch
        // outside the popup can close it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setContentView(contentView);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0],
                location[1],
                location[0] + anchor.getWidth(),
                location[1] + anchor.getHeight());

        // The content is measured before it is shown, so its height is known when deciding between
        // above and below the anchor.
        contentView.measure(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        int rootWidth = contentView.getMeasuredWidth();
        int rootHeight = contentView.getMeasuredHeight();

        int screenWidth = windowManager.getDefaultDisplay().getWidth();

        // Centres the popup horizontally. For example, on a 1080-pixel screen with a 1080-pixel
        // popup, xPos is 0.
        int xPos = (screenWidth - rootWidth) / 2;
        int yPos = (anchorRect.top - rootHeight);

        // Example: anchor top 900 with popup height 600 puts the popup above at y 300. With height
        // 1000 it goes below, at the anchor's bottom edge.
        boolean onTop = rootHeight > anchorRect.top ? false : true;

        if (!onTop) {
            yPos = anchorRect.bottom;
        } else {
            yPos = (anchorRect.top - rootHeight);
        }

        // arrow_up is used when the popup sits above the anchor, and arrow_down when it sits
        // below; the other arrow is hidden.
        int arrowPos = onTop ? R.id.arrow_up : R.id.arrow_down;

        int dyTop = anchorRect.centerX();

        ImageView showArrow = (arrowPos == R.id.arrow_up) ? arrowUp : arrowDown;
        ImageView hideArrow = (arrowPos == R.id.arrow_up) ? arrowDown : arrowUp;

        final int arrowWidth2 = arrowDown.getMeasuredWidth();

        showArrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();
        // Moves the arrow so its centre lines up with the anchor's centre. Example: anchor centre
        // x 540 and arrow width 40 give a margin of 520.
        param.leftMargin = dyTop - arrowWidth2 / 2;
        hideArrow.setVisibility(View.INVISIBLE);

        // animStyle is final and set to 4, so only the position-based case runs. On a 1080-pixel
        // screen the quarter is 270: a value of 270 or less picks Left, a value strictly between
        // 270 and 810 picks Center, and anything else picks Right.
        int dyTop1 = anchorRect.centerX() - (arrowDown.getMeasuredWidth() / 2);

        switch (animStyle) {
            case 1: // grow from left
                popup.setAnimationStyle(R.style.Animations_PopUpMenu_Left);
                break;
            case 2: // grow from right
                popup.setAnimationStyle(R.style.Animations_PopUpMenu_Right);
                break;
            case 3: // grow from center
                popup.setAnimationStyle(R.style.Animations_PopUpMenu_Center);
                break;
            case 4: // pick by anchor position
                if (dyTop1 <= screenWidth / 4) {
                    popup.setAnimationStyle(R.style.Animations_PopUpMenu_Left);
                } else if (dyTop1 > screenWidth / 4
                        && dyTop1 < 3 * (screenWidth / 4)) {
                    popup.setAnimationStyle(R.style.Animations_PopUpMenu_Center);
                } else {
                    popup.setAnimationStyle(R.style.Animations_PopUpMenu_Right);
                }

                break;
        }
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY,
                xPos,
                yPos);

        // grid is assigned only in setup, so the entrance animation plays on the grid view even
        // when the grid is hidden.
        if (animate) {
            grid.startAnimation(enterAnimation);
        }
    }

    /**
     * Holds the row views of an inflated layout, so a recycled row skips the findViewById lookups.
     */
    public static class ViewHolder {

        public TextView nameView;
        public TextView calorieView;
        public TextView priceView;
        public LinearLayout selectedMarker;

    }

    /**
     * Passes the dismissal on to dismissListener when one has been assigned; otherwise nothing
     * happens.
     */
    @Override
    public final void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Grid adapter over subAttributes. Every item reports id 0, so positions are the only way rows
     * are told apart.
     */
    public class SubAttributeAdapter extends BaseAdapter {

        public static final int viewType = 0;

        @Override
        public final int getCount() {
            return subAttributes.size();
        }

        @Override
        public final Object getItem(int position) {
            return subAttributes.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        /**
         * New rows are inflated from popup_item in type "0" and from popup_options in type "1".
         * Texts, selection and the click listener are applied only in type "0".
         */
        @Override
        public final View getView(int position, View lView, ViewGroup parent) {

            final ViewHolder holder;

            if (lView == null) {

                if (displayType.equalsIgnoreCase("0")) {
                    lView = inflater.inflate(R.layout.popup_item,
                            null);
                } else if (displayType.equalsIgnoreCase("1")) {
                    lView = inflater.inflate(R.layout.popup_options,
                            null);
                }
                holder = new ViewHolder();
                holder.nameView = (TextView) lView.findViewById(R.id.tvSubCategoryNamesold);
                holder.nameView.setTypeface(bookFont);
                holder.calorieView = (TextView) lView.findViewById(R.id.tvSubCategoryCalorie);
                holder.calorieView.setTypeface(bookFont);
                holder.priceView = (TextView) lView.findViewById(R.id.tvPrice);
                holder.selectedMarker = (LinearLayout) lView.findViewById(R.id.llMarked);
                holder.priceView.setTypeface(bookFont);
                lView.setTag(holder);
            } else {
                holder = (ViewHolder) lView.getTag();
            }

            String name = "";
            String calories = "";
            String price = "";

            if (displayType.equalsIgnoreCase("0")) {
                name = subAttributes.get(position).getSubAttrName();
                calories = subAttributes.get(position).getSubAttrCalories();
                price = subAttributes.get(position).getSubAttrPrice();

                holder.nameView.setText(name);

                if (!TextUtils.isEmpty(calories)) {
                    holder.calorieView.setVisibility(View.VISIBLE);
                    holder.calorieView.setText(calories + " Cal");
                } else {
                    holder.calorieView.setVisibility(View.GONE);
                }

                // Price shows only when it is non-empty and does not parse to zero. For example,
                // "0.00" is hidden and "1.50" is shown as given.
                if (!TextUtils.isEmpty(price) && (Double.parseDouble(price) != 0)) {
                    holder.priceView.setVisibility(View.VISIBLE);
                    holder.priceView.setText(price + "");
                } else {
                    holder.priceView.setVisibility(View.GONE);
                }

                // Once firstSelected is set, row 0 only logs and keeps whatever marker state its
                // view already has.
                if (position == 0 && firstSelected) {
                    Log.d("QuickAction: ", "position: " + position);
                } else {
                    // An id already in selectedIds shows the marker. Otherwise a row flagged
                    // "True" gets white text on the selector background. For the single-select
                    // modes, that row is recorded in selectedViews under attrPosition, which also
                    // sets firstSelected.
                    if (selectedIds.contains(subAttributes.get(position).getSubAttrId())) {
                        holder.selectedMarker.setVisibility(View.VISIBLE);
                    } else if (subAttributes.get(position).getIsSubAttributeSelected().equalsIgnoreCase("True")) {

                        holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.nameView.setBackgroundResource(R.drawable.input_selector_white);
                        if (selectionMode.equalsIgnoreCase("Single Select") || selectionMode.equalsIgnoreCase("Single Select-Required") || selectionMode.equalsIgnoreCase("Coursing") || selectionMode.equalsIgnoreCase("Size")) {
                            selectedSub = new SelectedSubAttribute();
                            selectedSub.setPosition(position);
                            selectedSub.setView(holder.nameView);
                            selectedViews.put(attrPosition, selectedSub);
                            firstSelected = true;
                        }
                    }

                }
                holder.nameView.setTag(position);
            }


            if (displayType.equalsIgnoreCase("0")) {
                holder.nameView.setOnClickListener(new AsapClickListener(2, this));
            }

            return lView;
        }

    }
}
