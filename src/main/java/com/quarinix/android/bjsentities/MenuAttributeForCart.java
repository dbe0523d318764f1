/*
 * Mutable record for one attribute as it is held in the cart. It combines the attribute's id,
 * name, price, category rules and flags with item-level calorie, nutrition and disclaimer text.
 * Every value except the selection flag is a string, so prices, calories and positions stay as
 * text and readers must do any parsing. Accessors do no validation, and MenuSubAttributesForCart
 * extends this class and overrides the sub-attribute availability accessors to use its own field.
 */
package com.quarinix.android.bjsentities;

public class MenuAttributeForCart {
	/**
	 * Identity, name and price start null until set, and the price is never checked as a number
	 * here.
	 */
	private String attrId;
	private String attrName;
	private String attrPrice;
	private String attrCategory;
	private String attrDefaultSelected;
	private String attrDineInOnly;
	/**
	 * Note, position, volume, PLU and the required flag start as empty strings, so on a fresh
	 * object their getters return "" rather than null; the other string fields start null.
	 */
	private String attrNote = "";
	private String attrpostion = "";
	private String attrVolume = "";
	private String attrPLU = "";
	private String attrCatIsRequired = "";
	/**
	 * Unlike the required flag above it, category behaviour has no default and reads null until
	 * set.
	 */
	private String attrCatBehaviour;
	private String AttrAvailabilityTemp;
	/**
	 * Two accessor pairs, getAttrIsPreSelected/setAttrIsPreSelected and
	 * getIsAttrIsPreSelected/setIsAttrIsPreSelected, both read and write this one field, so a
	 * value set under either name is seen through both.
	 */
	private String isAttrIsPreSelected;
	private String AttrCalories;
	/**
	 * This is the only non-string field, and it starts false, so a new record counts as unselected
	 * until setItemSelected(true) is called.
	 */
	private boolean isItemSelected;
	/**
	 * These item-level nutrition fields sit on each attribute record and start null, so every
	 * attribute that needs them must have them set separately.
	 */
	private String ItemCalories;
	private String ItemNutritionNotes;
	private String ItemDisclaimer;

	/**
	 * On a MenuSubAttributesForCart object the accessors never reach this field, because that
	 * subclass overrides them to use its own field of the same name.
	 */
	private String SubAttrAvailabilityTemp;

	/**
	 * Sub-attribute behaviour and calories have only the accessors here, and no subclass shown
	 * overrides them.
	 */
	private String subAttrCatBehaviour;

	private String SubAttrCalories;

	/**
	 * Modifier image and catalogue details read by the quick-serve description view; no parser
	 * fills them yet, so they stay null.
	 */
	private String attCatalogId;
	private String optionType;
	private String imgName;
	private String otherImageLink;

	public String getAttCatalogId() {
		return attCatalogId;
	}

	public String getOptionType() {
		return optionType;
	}

	public String getImgName() {
		return imgName;
	}

	public String getOtherImageLink() {
		return otherImageLink;
	}

	public String getAttrAvailabilityTemp() {
		return AttrAvailabilityTemp;
	}

	public String getAttrCalories() {
		return AttrCalories;
	}

	public String getAttrCatBehaviour() {
		return attrCatBehaviour;
	}

	public String getAttrCatIsRequired() {
		return attrCatIsRequired;
	}

	public String getAttrCategory() {
		return attrCategory;
	}

	public String getAttrDefaultSelected() {
		return attrDefaultSelected;
	}

	public String getAttrDineInOnly() {
		return attrDineInOnly;
	}

	public String getAttrId() {
		return attrId;
	}

	public String getAttrIsPreSelected() {
		return isAttrIsPreSelected;
	}

	public String getAttrName() {
		return attrName;
	}

	public String getAttrNote() {
		return attrNote;
	}

	public String getAttrPLU() {
		return attrPLU;
	}

	public String getAttrPrice() {
		return attrPrice;
	}

	public String getAttrVolume() {
		return attrVolume;
	}

	public String getAttrpostion() {
		return attrpostion;
	}

	public String getIsAttrIsPreSelected() {
		return isAttrIsPreSelected;
	}

	public String getItemCalories() {
		return ItemCalories;
	}

	public String getItemDisclaimer() {
		return ItemDisclaimer;
	}

	public String getItemNutritionNotes() {
		return ItemNutritionNotes;
	}

	public String getSubAttrAvailabilityTemp() {
		return SubAttrAvailabilityTemp;
	}

	public String getSubAttrCalories() {
		return SubAttrCalories;
	}

	public String getSubAttrCatBehaviour() {
		return subAttrCatBehaviour;
	}

	public boolean isItemSelected() {
		return isItemSelected;
	}

	public void setAttrAvailabilityTemp(String attrAvailabilityTemp) {
		AttrAvailabilityTemp = attrAvailabilityTemp;
	}

	public void setAttrCalories(String attrCalories) {
		AttrCalories = attrCalories;
	}

	public void setAttrCatBehaviour(String attrCatBehaviour) {
		this.attrCatBehaviour = attrCatBehaviour;
	}

	public void setAttrCatIsRequired(String attrCatIsRequired) {
		this.attrCatIsRequired = attrCatIsRequired;
	}

	public void setAttrCategory(String attrCategory) {
		this.attrCategory = attrCategory;
	}

	public void setAttrDefaultSelected(String attrDefaultSelected) {
		this.attrDefaultSelected = attrDefaultSelected;
	}

	public void setAttrDineInOnly(String attrDineInOnly) {
		this.attrDineInOnly = attrDineInOnly;
	}

	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}

	public void setAttrIsPreSelected(String isAttrIsPreSelected) {
		this.isAttrIsPreSelected = isAttrIsPreSelected;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public void setAttrNote(String attrNote) {
		this.attrNote = attrNote;
	}

	public void setAttrPLU(String attrPLU) {
		this.attrPLU = attrPLU;
	}

	public void setAttrPrice(String attrPrice) {
		this.attrPrice = attrPrice;
	}

	public void setAttrVolume(String attrVolume) {
		this.attrVolume = attrVolume;
	}

	public void setAttrpostion(String attrpostion) {
		this.attrpostion = attrpostion;
	}

	public void setIsAttrIsPreSelected(String isAttrIsPreSelected) {
		this.isAttrIsPreSelected = isAttrIsPreSelected;
	}

	public void setItemCalories(String itemCalories) {
		ItemCalories = itemCalories;
	}

	public void setItemDisclaimer(String itemDisclaimer) {
		ItemDisclaimer = itemDisclaimer;
	}

	public void setItemNutritionNotes(String itemNutritionNotes) {
		ItemNutritionNotes = itemNutritionNotes;
	}

	public void setItemSelected(boolean isItemSelected) {
		this.isItemSelected = isItemSelected;
	}

	public void setSubAttrAvailabilityTemp(String subAttrAvailabilityTemp) {
		SubAttrAvailabilityTemp = subAttrAvailabilityTemp;
	}

	public void setSubAttrCalories(String subAttrCalories) {
		SubAttrCalories = subAttrCalories;
	}

	public void setSubAttrCatBehaviour(String subAttrCatBehaviour) {
		this.subAttrCatBehaviour = subAttrCatBehaviour;
	}
}
