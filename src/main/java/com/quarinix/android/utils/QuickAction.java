/*
 * Builds and places a popup that lets the user pick the sub-attributes of a menu item, in one of
 * two modes chosen by the layoutType string: a grid of sub-attribute buttons ("0") or two radio
 * groups for position and volume ("1"). Callers construct it, register an
 * OnActionItemClickListener, call addActionItem with the item's data and then call show with an
 * anchor view. The grid adapter and the radio view both read the fields that addActionItem stores,
 * and a pick is reported through the listener before the popup dismisses itself. In radio mode,
 * the saved position and volume are read from the local MenuList database to preselect buttons.
 */
package com.quarinix.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;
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
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.db.MenuList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * QuickAction popup showing the sub-attributes of a menu item, either as a
 * grid of buttons or as position and volume radio buttons.
 */
public class QuickAction extends PopupWindows implements
		PopupWindow.OnDismissListener {
	/**
	 * Both arrows live in the root layout; showArrow makes one visible and the other invisible on
	 * each show.
	 */
	private ImageView mArrowUp;
	private ImageView mArrowDown;
	private LayoutInflater inflater;
	private GridView gv_parent;
	private LinearLayout ll_newView;
	/**
	 * Replaced wholesale by addActionItem; the grid adapter reads this field on every bind, so it
	 * always shows the most recently passed list.
	 */
	private ArrayList<MenuSubAttributesForCart> mActionItemList = new ArrayList<MenuSubAttributesForCart>();
	private OnActionItemClickListener mItemClickListener;
	private OnDismissListener mDismissListener;
	private Typeface typeface_bold, typefaceBook;
	/**
	 * layoutType "1" selects the radio view and "0" the grid; any other value makes setAdapter
	 * change nothing.
	 */
	private String layoutType = "", catBehavior = "",
			attributeCategory = "", attributeNameForChild = "";

	/**
	 * Never used for lookup here; both go back unchanged to the listener, and childPosition is
	 * also the key in selectedSubAttribute.
	 */
	private int childPosition, groupposition;
	private TextView attributeName;

	/**
	 * Reset to false at each show; onDismiss forwards to mDismissListener only while it is false.
	 */
	private boolean mDidAction;
	private Animation mTrackAnim;
	private boolean mAnimateTrack;

	/**
	 * Assigned only in the constructor, to ANIM_AUTO, so setAnimationStyle always takes its
	 * automatic branch.
	 */
	private int mAnimStyle;
	private static final int ANIM_GROW_FROM_LEFT = 1;
	private static final int ANIM_GROW_FROM_RIGHT = 2;
	private static final int ANIM_GROW_FROM_CENTER = 3;
	private static final int ANIM_AUTO = 4;
	private GridAdapter gridAdapter;

	/**
	 * Caches the three text views of a grid cell in the cell's tag so recycled cells skip
	 * findViewById.
	 */
	public static class ViewHolder {
		TextView tv_subattr;
		TextView tv_subattrCalorie;
		TextView tv_SubattrPrice;
	}

	private String itemid;
	/**
	 * Keyed by childPosition, so each put replaces the earlier selection for the same child rather
	 * than adding another.
	 */
	private HashMap<Integer, SelectedSubAttribute> selectedSubAttribute = new HashMap<Integer, SelectedSubAttribute>();
	private SelectedSubAttribute selectedSubs;
	/**
	 * Current position and volume of the radio mode; setView reseeds them from the database, the
	 * radio listeners overwrite them, and the Done button sends whatever they hold.
	 */
	private String volume = "normal";
	private String position = "whole";
	private String scItemId = "";
	private String mCatId;
	private String mSiteId;
	private MenuList menuList;
	/**
	 * Set once a preselected single-select sub-attribute is recorded during binding; while true,
	 * rebinding position 0 only logs and skips the background styling.
	 */
	private boolean check = false;
	private String attrId="";

	/**
	 * Loads the track animation and fonts, reads the saved site id and category id (null if never
	 * stored), and inflates the root view so the popup is ready for addActionItem.
	 */
	public QuickAction(Context context) {
		super(context);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTrackAnim = AnimationUtils.loadAnimation(context, R.anim.rail);
		typeface_bold = Typeface.createFromAsset(context.getAssets(),
				"Gotham-Bold.ttf");
		Typeface.createFromAsset(context.getAssets(),
				"Gotham-Medium.ttf");
		typefaceBook = Typeface.createFromAsset(context.getAssets(),
				"Gotham-Book.ttf");
		SharedPreferences preferences = SharedPreferenceData
				.getSaveSiteDetails(context.getApplicationContext());
		mSiteId = preferences.getString("siteid", null);

		SharedPreferences pref = SharedPreferenceData
				.getCategoryIdDetails(context.getApplicationContext());
		mCatId = pref.getString("categoryid", null);

		// Maps t = 0 to about -0.01, peaks at 1.2 near t = 0.71 where 1.55t equals 1.1, and ends
		// at about 0.9975 for t = 1, so the track overshoots slightly before settling.
		mTrackAnim.setInterpolator((new Interpolator() {

			public float getInterpolation(float t) {
				t = t * 1.55e+000f - 1.1e+000f;
				return 1.2e+000f - t * t;
			}
		}));

		menuList = new MenuList(context);
		setRootViewId();

		mAnimStyle = ANIM_AUTO;
		mAnimateTrack = true;
	}

	/**
	 * Set root view.
	 * 
	 */
	private void setRootViewId() {
		// Inflated without a parent, so explicit wrap-content layout params are set before it
		// becomes the window content.
		mRootView = inflater.inflate(R.layout.quickview_demo, null);
		ll_newView = (LinearLayout) mRootView.findViewById(R.id.ll_newView);
		mArrowDown = (ImageView) mRootView.findViewById(R.id.arrow_down);
		mArrowUp = (ImageView) mRootView.findViewById(R.id.arrow_up);
		mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(mRootView);
	}

	/**
	 * Must run before show, because gv_parent is only looked up in setAdapter and show starts the
	 * track animation on it. Stores every argument for the adapter and listeners, opens the
	 * database and rebuilds the content for the given layoutType.
	 */
	public void addActionItem(ArrayList<MenuSubAttributesForCart> mActionItemList,
			String layoutType, String catBehavior,
			String attributeCategory, int childPosition, TextView attributeName,
			int groupposition, String itemid, String attributeNameForChild,
			String scItemId, String attrId) {

		this.attributeCategory = attributeCategory;
		this.catBehavior = catBehavior;
		this.layoutType = layoutType;
		this.mActionItemList = mActionItemList;
		this.childPosition = childPosition;
		this.attributeName = attributeName;
		this.groupposition = groupposition;
		this.itemid = itemid;
		this.attributeNameForChild = attributeNameForChild;
		this.scItemId = scItemId;
		this.attrId=attrId;
		menuList.open();

		setAdapter();
	}

	private void setAdapter() {
		gv_parent = (GridView) mRootView.findViewById(R.id.gv_parent);
		// A null layoutType stored by addActionItem makes this call throw.
		if (layoutType.equalsIgnoreCase("1")) {
			gv_parent.setVisibility(View.GONE);
			// This is for Adding the Sublayout to the existing view for POSITION
			// and VOLUME button Design.
			setView();
		} else if (layoutType.equalsIgnoreCase("0")) {
			// This will design the layout with SubAttribute name as button.
			check = false;
			gv_parent.setVisibility(View.VISIBLE);
			// A fresh adapter on each call, with check cleared just before, so preselection state
			// from a previous item does not carry over.
			gridAdapter = new GridAdapter();
			gv_parent.setAdapter(gridAdapter);
		}
	}

	/**
	 * Builds the position and volume view, preselects buttons from the saved attribute, wires the
	 * two groups to the position and volume fields and the Done image to onConfirmClick, then
	 * swaps the view into ll_newView.
	 */
	private void setView() {
		View v = inflater.inflate(R.layout.addtocartsublayout, null);

		RadioGroup radioGroup1 = (RadioGroup) v.findViewById(R.id.radioGroup1);
		RadioGroup radioGroup2 = (RadioGroup) v.findViewById(R.id.radioGroup2);
		ImageView im_Done = (ImageView) v.findViewById(R.id.imageView1);
		RadioButton wholeButton = (RadioButton) v.findViewById(R.id.whole);
		RadioButton leftButton = (RadioButton) v.findViewById(R.id.left);
		RadioButton rightButton = (RadioButton) v.findViewById(R.id.right);
		wholeButton.setTypeface(typeface_bold);
		leftButton.setTypeface(typeface_bold);
		rightButton.setTypeface(typeface_bold);

		RadioButton normalButton = (RadioButton) v.findViewById(androidx.core.R.id.normal);
		RadioButton easyButton = (RadioButton) v.findViewById(R.id.easy);
		RadioButton extraButton = (RadioButton) v.findViewById(R.id.extra);
		normalButton.setTypeface(typeface_bold);
		easyButton.setTypeface(typeface_bold);
		extraButton.setTypeface(typeface_bold);

		// Only the first returned record is read. Example: a saved record with position "right"
		// and volume "extra" checks the right and extra buttons and sets both fields to match.
		ArrayList<MenuAttributeForCart> attribute = menuList
				.getAllCheckeditem(attributeNameForChild, itemid, scItemId, attrId,
						mSiteId, mCatId);
		// An empty result, or a position other than left, whole or right, falls back to whole and
		// normal. A known position with an unknown volume checks no buttons and leaves position
		// and volume at whatever they held before this call.
		if (attribute.size() != 0) {
			if (attribute.get(0).getAttrpostion() != null
					&& attribute.get(0).getAttrpostion()
							.equalsIgnoreCase("left")) {
				if (attribute.get(0).getAttrVolume() != null
						&& attribute.get(0).getAttrVolume()
								.equalsIgnoreCase("easy")) {
					leftButton.setChecked(true);
					easyButton.setChecked(true);
					position = "left";
					volume = "easy";
				} else if (attribute.get(0).getAttrVolume() != null
						&& attribute.get(0).getAttrVolume()
								.equalsIgnoreCase("normal")) {
					leftButton.setChecked(true);
					normalButton.setChecked(true);
					position = "left";
					volume = "normal";

				} else if (attribute.get(0).getAttrVolume() != null
						&& attribute.get(0).getAttrVolume()
								.equalsIgnoreCase("extra")) {
					leftButton.setChecked(true);
					extraButton.setChecked(true);
					position = "left";
					volume = "extra";
				}

			} else if (attribute.get(0).getAttrpostion() != null
					&& attribute.get(0).getAttrpostion()
							.equalsIgnoreCase("whole")) {
				if (attribute.get(0).getAttrVolume() != null
						&& attribute.get(0).getAttrVolume()
								.equalsIgnoreCase("easy")) {
					wholeButton.setChecked(true);
					easyButton.setChecked(true);
					position = "whole";
					volume = "easy";
				} else if (attribute.get(0).getAttrVolume() != null
						&& attribute.get(0).getAttrVolume()
								.equalsIgnoreCase("normal")) {
					wholeButton.setChecked(true);
					normalButton.setChecked(true);
					position = "whole";
					volume = "normal";
				} else if (attribute.get(0).getAttrVolume() != null
						&& attribute.get(0).getAttrVolume()
								.equalsIgnoreCase("extra")) {
					wholeButton.setChecked(true);
					extraButton.setChecked(true);
					position = "whole";
					volume = "extra";
				}
			} else if (attribute.get(0).getAttrpostion() != null
					&& attribute.get(0).getAttrpostion()
							.equalsIgnoreCase("right")) {
				if (attribute.get(0).getAttrVolume() != null
						&& attribute.get(0).getAttrVolume()
								.equalsIgnoreCase("easy")) {
					rightButton.setChecked(true);
					easyButton.setChecked(true);
					position = "right";
					volume = "easy";
				} else if (attribute.get(0).getAttrVolume() != null
						&& attribute.get(0).getAttrVolume()
								.equalsIgnoreCase("normal")) {
					rightButton.setChecked(true);
					normalButton.setChecked(true);
					position = "right";
					volume = "normal";
				} else if (attribute.get(0).getAttrVolume() != null
						&& attribute.get(0).getAttrVolume()
								.equalsIgnoreCase("extra")) {
					rightButton.setChecked(true);
					extraButton.setChecked(true);
					position = "right";
					volume = "extra";
				}
			}  else {
				wholeButton.setChecked(true);
				normalButton.setChecked(true);
				position = "whole";
				volume = "normal";
			} 
		} else {
			wholeButton.setChecked(true);
			normalButton.setChecked(true);
			position = "whole";
			volume = "normal";
		}

		// Changes here only update the fields; nothing is reported until Done is pressed.
		radioGroup1
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// normal comes from androidx.core.R. These comparisons must use the same R
						// classes as the findViewById calls above, or no branch will match.
						if (checkedId == R.id.left) {
							position = "left";

						} else if (checkedId == R.id.whole) {
							position = "whole";

						} else if (checkedId == R.id.right) {
							position = "right";

						}

					}
				});

		radioGroup2
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						if (checkedId == R.id.easy) {
							volume = "easy";
						} else if (checkedId == androidx.core.R.id.normal) {
							volume = "normal";
						} else if (checkedId == R.id.extra) {
							volume = "extra";
						}

					}
				});
		// The listener gets the current position and volume plus the stored item context; the
		// popup dismisses even when no listener is set.
		im_Done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mItemClickListener != null) {
					mItemClickListener.onConfirmClick(
							attributeNameForChild, itemid, position, volume,
							catBehavior, attributeName, groupposition,
							childPosition, attrId);
				}
				dismiss();

			}
		});
		ll_newView.invalidate();
		ll_newView = null;
		// Looked up again and cleared before adding, so calling addActionItem again replaces the
		// radio view instead of stacking a second copy.
		ll_newView = (LinearLayout) mRootView.findViewById(R.id.ll_newView);
		ll_newView.removeAllViews();
		ll_newView.addView(v);

	}

	/**
	 * Set listener on an item selected.
	 * 
	 * 
	 */
	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	/**
	 * Centers the chosen arrow on requestedX by setting its left margin to requestedX minus half
	 * the arrow width, using mArrowUp's width for both arrows. Example: requestedX 540 with a
	 * 40-pixel arrow gives a margin of 520.
	 */
	private void showArrow(int whichArrow, int requestedX) {
		final View showArrow = (whichArrow == R.id.arrow_up) ? mArrowUp
				: mArrowDown;
		final View hideArrow = (whichArrow == R.id.arrow_up) ? mArrowDown
				: mArrowUp;

		final int arrowWidth = mArrowUp.getMeasuredWidth();

		showArrow.setVisibility(View.VISIBLE);

		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow
				.getLayoutParams();

		param.leftMargin = requestedX - arrowWidth / 2;

		hideArrow.setVisibility(View.INVISIBLE);
	}

	/**
	 * Set animation style
	 * 
	 * @param screenWidth
	 *            screen width
	 * @param requestedX
	 *            distance from left edge
	 */
	private void setAnimationStyle(int screenWidth, int requestedX) {
		// arrowPos matches the arrow's left margin from showArrow. Example on a 1080-pixel screen:
		// a quarter is 270, so arrowPos 520 lies between 270 and 810 and picks the center style,
		// while 200 picks left and 900 picks right.
		int arrowPos = requestedX - mArrowUp.getMeasuredWidth() / 2;

		switch (mAnimStyle) {
		case ANIM_GROW_FROM_LEFT:
			mWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Left);
			break;

		case ANIM_GROW_FROM_RIGHT:
			mWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
			break;

		case ANIM_GROW_FROM_CENTER:
			mWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
			break;

		case ANIM_AUTO:
			if (arrowPos <= screenWidth / 4) {
				mWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Left);
			} else if (arrowPos > screenWidth / 4
					&& arrowPos < 3 * (screenWidth / 4)) {
				mWindow.setAnimationStyle(R
						.style.Animations_PopDownMenu_Center);
			} else {
				mWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
			}

			break;
		}
	}

	/**
	 * Show quickaction popup. Popup is automatically positioned, on top or onbuttom
	 * anchor view.
	 * 
	 * 
	 */
	public void show(View anchor) {
		preShow();

		int xPos, yPos;

		int[] location = new int[2];

		// Cleared here so the dismiss listener can fire for this showing.
		mDidAction = false;

		anchor.getLocationOnScreen(location);

		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());

		// Measured before placement because rootWidth and rootHeight drive both the horizontal
		// centering and the above-or-below choice.
		mRootView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int rootWidth = mRootView.getMeasuredWidth();
		int rootHeight = mRootView.getMeasuredHeight();

		// Example: a 1080-pixel screen and a 600-pixel popup give xPos 240.
		int screenWidth = mWindowManager.getDefaultDisplay().getWidth();

		// popup is horizontally centered on the screen
		xPos = (screenWidth - rootWidth) / 2;

		int dyTop = anchorRect.top - rootHeight;

		boolean onTop = true;
		// The above-or-below choice compares the anchor's screen top against the popup height,
		// like the placement itself, which uses screen coordinates from anchorRect.
		if (anchorRect.top >= rootHeight) {
			// Example: an anchor top of 900 and a popup height of 400 give yPos 500 with the down
			// arrow; an anchor top of 200 puts the popup at the anchor's bottom with the up arrow
			// instead.
			dyTop = anchorRect.top - rootHeight;
			onTop = true;
		} else {
			dyTop = anchorRect.bottom;
			onTop = false;
		}

		showArrow(onTop ? R.id.arrow_down : R.id.arrow_up,
				anchorRect.centerX());

		yPos = dyTop;

		setAnimationStyle(screenWidth, anchorRect.centerX());
		mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
		
		// gv_parent is animated in radio mode too, where it is GONE.
		if(mAnimateTrack){
			gv_parent.startAnimation(mTrackAnim);
		}
		
	}
	
	/**
	 * onItemClick fires from a tap on a grid cell; onConfirmClick fires from the Done button of
	 * the radio view.
	 */
	public interface OnActionItemClickListener {
		public abstract void onItemClick(QuickAction source, int pos,
				ArrayList<MenuSubAttributesForCart> mActionItemsList, String catBehavior,
				TextView view, String attributecategory,
				HashMap<Integer, SelectedSubAttribute> selectedSubAttributedata,
				int childPos, TextView attributeNames, int parentPos, GridAdapter gridAdapter);

		public abstract void onConfirmClick(String attributeNameForChild,
				String itemid, String position, String volume, String catBehavior,
				TextView attributeNames, int groupPosition, int childPos,String attribID);
	}

	/**
	 * Set listener on window dismissed.
	 * 
	 */
	public void setOnDismissListener(
			QuickAction.OnDismissListener listener) {
		// Registers this instance through the inherited overload so onDismiss can apply the
		// mDidAction check before forwarding to the given listener.
		setOnDismissListener(this);

		mDismissListener = listener;
	}

	@Override
	public void onDismiss() {
		// A dismiss is forwarded only when mDidAction is still false and a listener has been set.
		if (!mDidAction && mDismissListener != null) {
			mDismissListener.onDismiss();
		}
	}

	/**
	 * Listener for window dismiss
	 * 
	 */
	public static interface OnDismissListener {
		public abstract void onDismiss();
	}

	/**
	 * Binds mActionItemList into grid cells; text, styling and click handling are applied only
	 * when layoutType is "0".
	 */
	public class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return mActionItemList.size();

		}

		@Override
		public Object getItem(int position) {
			return mActionItemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, so only its position tells cells apart.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;
			ViewHolder holder;
			// A new cell inflates the layout for the current layoutType and caches its text views;
			// a recycled cell reuses the cached holder.
			if (convertView == null) {
				if (layoutType.equalsIgnoreCase("0")) {
					vi = inflater
							.inflate(R.layout.bjs_addcart_demoinflate, null);
				} else if (layoutType.equalsIgnoreCase("1")) {
					vi = inflater.inflate(R.layout.addtocartsublayout, null);
				}
				holder = new ViewHolder();
				holder.tv_subattr = (TextView) vi
						.findViewById(R.id.txtvw_subattrCat);
				holder.tv_subattr.setTypeface(typeface_bold);
				holder.tv_subattrCalorie = (TextView) vi
						.findViewById(R.id.sub_attr_calorie_tv);
				holder.tv_subattrCalorie.setTypeface(typefaceBook);
				holder.tv_SubattrPrice = (TextView) vi
						.findViewById(R.id.sub_attr_price_tv);
				holder.tv_SubattrPrice.setTypeface(typefaceBook);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}
			if (layoutType.equalsIgnoreCase("0")) {
				String subatributeName = mActionItemList.get(position)
						.getSubAttrName();
				String subAtribCal = mActionItemList.get(position)
						.getSubAttrCalories();
				String subatributePrice = mActionItemList.get(position)
						.getSubAttrPrice();
				holder.tv_subattr.setText(subatributeName);
				// Calories get a " Cal" suffix, so "250" becomes "250 Cal", and the view is hidden
				// when the value is empty or null.
				if (!TextUtils.isEmpty(subAtribCal)) {
					holder.tv_subattrCalorie.setVisibility(View.VISIBLE);
					holder.tv_subattrCalorie.setText(subAtribCal.concat(" Cal"));
				} else {
					holder.tv_subattrCalorie.setVisibility(View.GONE);
				}
				// A price is hidden when empty or when it parses to zero, so "0.00" hides it and
				// "1.50" shows it; a non-numeric price makes parseDouble throw.
				if (!TextUtils.isEmpty(subatributePrice)
						&& Double.parseDouble(subatributePrice) != 0.00) {
					holder.tv_SubattrPrice.setVisibility(View.VISIBLE);
					holder.tv_SubattrPrice.setText(subatributePrice.concat(""));
				} else {

					holder.tv_SubattrPrice.setVisibility(View.GONE);
				}

				// Availability is checked before selection, so an unavailable sub-attribute gets
				// the unavailable background even when marked selected. A selected one under a
				// single-select, coursing or size behavior is stored in selectedSubAttribute as
				// the child's current pick, and check is set.
				if (position == 0 && check == true) {
					Log.d("QuickAction: ", "position: " + position);
				} else if (mActionItemList.get(position)
						.getSubAttrAvailabilityTemp().equalsIgnoreCase("0")) {
					holder.tv_subattr.setBackgroundResource(R.drawable.unavilable);
				}

				else if (mActionItemList.get(position)
						.getIsSubAttributeSelected().equalsIgnoreCase("True")) {
					holder.tv_subattr
							.setBackgroundResource(R.drawable.sub_attribute_selected);
					holder.tv_subattr.setTextColor(holder.tv_subattr.getContext()
							.getResources().getColor(R.color.black));
					if (catBehavior.equalsIgnoreCase("Single Select")
							|| catBehavior
									.equalsIgnoreCase("Single Select-Required")
							|| catBehavior.equalsIgnoreCase("Coursing")
							|| catBehavior.equalsIgnoreCase("Size")) {
						selectedSubs = new SelectedSubAttribute();
						selectedSubs.setPosition(position);
						selectedSubs.setView(holder.tv_subattr);
						selectedSubAttribute.put(childPosition, selectedSubs);
						check = true;
					}
				}
				// The tag holds the bound position, so the click listener reads the position a
				// recycled view shows now, not the one it was created for.
				holder.tv_subattr.setTag(position);
			}
			if (layoutType.equalsIgnoreCase("0")) {
				holder.tv_subattr
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								// Records the tapped position as the child's selection, then
								// passes the listener the whole list, the tapped view and the
								// adapter; the popup is dismissed only when a listener is set.
								TextView v = (TextView) view;
								int pos = (Integer) view.getTag();
								selectedSubs = new SelectedSubAttribute();
								selectedSubs.setPosition(pos);
								selectedSubAttribute.put(childPosition,
										selectedSubs);

								if (mItemClickListener != null) {
									mItemClickListener.onItemClick(
											QuickAction.this, pos,
											mActionItemList, catBehavior, v,
											attributeCategory,
											selectedSubAttribute,
											childPosition, attributeName,
											groupposition, gridAdapter);
									dismiss();
								}

							}
						});
			}
			return vi;
		}
	}

}
