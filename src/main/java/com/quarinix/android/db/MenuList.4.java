package com.quarinix.android.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.quarinix.android.bjsentities.AddToFavDialogEntity;
import com.quarinix.android.bjsentities.MenuAttributeForCart;

import java.util.ArrayList;

/**
 * Reads menu attribute data from the menuitems table. Each query filters on item, ScItemId and
 * site, plus either a regular category (cat_id) or a combo category (ComboCatid).
 */
public class MenuList {


	/**
	 * Every query runs on this handle, so it must be open before any method is called.
	 */
	private SQLiteDatabase database;

	/**
	 * Returns the distinct attribute categories of one item in a regular category, or an empty
	 * list when nothing matches. They are ordered by AttrCatGroup, then by numeric display order.
	 */
	public ArrayList<String> getAttributeCategory(String itemId,
			String scItemId, String siteId, String cat_id) {
		ArrayList<String> attGrp = new ArrayList<String>();
		// The cast makes display order numeric, so "10" sorts after "9" instead of before "2".
		// Text with no leading number casts to 0 and sorts first.
		String sql = "Select distinct attrCategory from menuitems where itemId= ?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and cat_id=?"
				+ "  order by AttrCatGroup,CAST(attrCatDispOrder AS INTEGER)";

		// String.valueOf binds a null argument as "null" instead of failing
		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(itemId), String.valueOf(scItemId),
				String.valueOf(siteId), String.valueOf(cat_id) });

		while (cursor != null && cursor.moveToNext()) {

			attGrp.add(cursor.getString(cursor
					.getColumnIndex("attrCategory")));

		}
		cursor.close();
		return attGrp;
	}

	/**
	 * Same as getAttributeCategory, but only for categories whose AttrCatGroup is the empty
	 * string. Rows with a NULL group fail the = '' test and are left out.
	 */
	public ArrayList<String> getAttributeCategoryForNonCustomize(String itemId,
			String scItemId, String siteId, String cat_id) {
		ArrayList<String> attGrp = new ArrayList<String>();
		String sql = "Select distinct attrCategory from menuitems where itemId= ?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and AttrCatGroup=''"
				+ " and cat_id=?"
				+ "  order by AttrCatGroup,CAST(attrCatDispOrder AS INTEGER)";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(itemId), String.valueOf(scItemId),
				String.valueOf(siteId), String.valueOf(cat_id) });

		while (cursor != null && cursor.moveToNext()) {

			attGrp.add(cursor.getString(cursor
					.getColumnIndex("attrCategory")));

		}
		cursor.close();
		return attGrp;
	}

	/**
	 * Returns attrDineInOnly for one category of an item in a regular category. Gives "" when no
	 * row matches, and null when the stored value is NULL.
	 */
	public String getAttributeCategoryMode(String itemId, String attrCategory,
			String scItemId, String siteId, String cat_id) {
		String attrMode = "";
		String sql = "Select distinct attrDineInOnly from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and cat_id=?";
		// Arguments are bound in placeholder order, so attrCategory goes first even though it is
		// the second parameter.
		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(cat_id) });

		// If several distinct values match, only the last row read is kept.
		while (cursor != null && cursor.moveToNext()) {
			attrMode = cursor.getString(cursor
					.getColumnIndex("attrDineInOnly"));
		}

		if (cursor != null)
			cursor.close();

		return attrMode;
	}

	/**
	 * Combo counterpart of getAttributeCategory. It filters on ComboCatid instead of cat_id.
	 */
	public ArrayList<String> getAttributeComboCategory(String itemId,
			String scItemId, String siteId, String comboCat_id) {
		ArrayList<String> attCombGrp = new ArrayList<String>();
		String sql = "Select distinct attrCategory from menuitems where itemId= ?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and ComboCatid=?"
				+ "  order by AttrCatGroup,CAST(attrCatDispOrder AS INTEGER)";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(itemId), String.valueOf(scItemId),
				String.valueOf(siteId), String.valueOf(comboCat_id) });

		while (cursor != null && cursor.moveToNext()) {

			attCombGrp.add(cursor.getString(cursor
					.getColumnIndex("attrCategory")));

		}
		cursor.close();
		return attCombGrp;
	}

	/**
	 * Combo counterpart of getAttributeCategoryForNonCustomize. It likewise leaves out rows with a
	 * NULL AttrCatGroup.
	 */
	public ArrayList<String> getAttributeComboCategoryForNonCustomize(
			String itemId, String scItemId, String siteId, String comboCat_id) {
		ArrayList<String> attCombGrp = new ArrayList<String>();
		String sql = "Select distinct attrCategory from menuitems where itemId= ?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and AttrCatGroup='' and ComboCatid=?"
				+ "  order by AttrCatGroup,CAST(attrCatDispOrder AS INTEGER)";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(itemId), String.valueOf(scItemId),
				String.valueOf(siteId), String.valueOf(comboCat_id) });

		while (cursor != null && cursor.moveToNext()) {

			attCombGrp.add(cursor.getString(cursor
					.getColumnIndex("attrCategory")));

		}
		cursor.close();
		return attCombGrp;
	}

	/**
	 * Combo counterpart of getAttributeCategoryMode. It returns "" when nothing matches and keeps
	 * the last value read.
	 */
	public String getAttributeComboCategoryMode(String itemId,
			String attrCategory, String scItemId, String siteId,
			String comboCat_id) {
		String attrComboMode = "";
		String sql = "Select distinct attrDineInOnly from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and ComboCatid=?";
		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(comboCat_id) });

		while (cursor != null && cursor.moveToNext()) {
			attrComboMode = cursor.getString(cursor
					.getColumnIndex("attrDineInOnly"));
		}
		if (cursor != null)
			cursor.close();

		return attrComboMode;
	}

	/**
	 * Builds one MenuAttributeForCart per distinct row of a combo category. DISTINCT covers every
	 * selected column, so one attribute appears twice if, say, its price differs between rows.
	 */
	public ArrayList<MenuAttributeForCart> getAttributeComboName(
			String attrCategory, String itemId, String scItemId, String siteId,
			String comboCat_id) {
		ArrayList<MenuAttributeForCart> attribName = new ArrayList<MenuAttributeForCart>();
		// attrIsPreselected is compared as text, so under desc 'True' sorts before 'False' ('T' >
		// 'F') and NULL sorts last. Ties then follow numeric display order.
		String sql = "Select distinct AttrAvailabilityTemp,attrName,attrIsPreselected,attrCatBehaviour,attrCategory,attrDineInOnly,attrDefaultValue,attrPrice,attrId,attrPLU,attrpostion,attrVolume,attrCatIsRequired,ItemCalories,AttrCalories,ItemNutritionNotes,SubAttrCalories,ItemDisclaimer from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and ComboCatid=?"
				+ " order by attrIsPreselected desc,CAST(attrDisporder AS INTEGER), 'attrName' ";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(comboCat_id) });
		while (cursor != null && cursor.moveToNext()) {
			// Every name passed to getColumnIndex must be in the select list above. A missing name
			// gives -1, and reading index -1 throws.
			MenuAttributeForCart attribute = new MenuAttributeForCart();
			attribute.setAttrName(cursor.getString(cursor
					.getColumnIndex("attrName")));
			attribute.setAttrIsPreSelected(cursor.getString(cursor
					.getColumnIndex("attrIsPreselected")));
			attribute.setAttrCatBehaviour(cursor.getString(cursor
					.getColumnIndex("attrCatBehaviour")));
			attribute.setAttrCategory(cursor.getString(cursor
					.getColumnIndex("attrCategory")));
			attribute.setAttrDineInOnly(cursor.getString(cursor
					.getColumnIndex("attrDineInOnly")));
			attribute.setAttrDefaultSelected(cursor.getString(cursor
					.getColumnIndex("attrDefaultValue")));
			attribute.setAttrId(cursor.getString(cursor
					.getColumnIndex("attrId")));
			attribute.setAttrPLU(cursor.getString(cursor
					.getColumnIndex("attrPLU")));
			attribute.setAttrPrice(cursor.getString(cursor
					.getColumnIndex("attrPrice")));
			attribute.setAttrpostion(cursor.getString(cursor
					.getColumnIndex("attrpostion")));
			attribute.setAttrVolume(cursor.getString(cursor
					.getColumnIndex("attrVolume")));
			attribute.setAttrCatIsRequired(cursor.getString(cursor
					.getColumnIndex("attrCatIsRequired")));
			attribute.setAttrAvailabilityTemp(cursor.getString(cursor
					.getColumnIndex("AttrAvailabilityTemp")));
			attribute.setItemCalories(cursor.getString(cursor
					.getColumnIndex("ItemCalories")));
			attribute.setAttrCalories(cursor.getString(cursor
					.getColumnIndex("AttrCalories")));
			attribute.setItemNutritionNotes(cursor.getString(cursor
					.getColumnIndex("ItemNutritionNotes")));
			attribute.setSubAttrCalories(cursor.getString(cursor
					.getColumnIndex("SubAttrCalories")));
			attribute.setItemDisclaimer(cursor.getString(cursor
					.getColumnIndex("ItemDisclaimer")));

			attribName.add(attribute);
		}

		if (cursor != null)
			cursor.close();

		return attribName;
	}
	/**
	 * Returns name and category pairs for a combo category, limited to rows whose
	 * attrIsPreselected is exactly 'True'. The = test is case-sensitive, so 'true' does not match.
	 */
	public ArrayList<AddToFavDialogEntity> getAttributeComboNameForFavorites(
			String attrCategory, String itemId, String scItemId, String siteId,
			String comboCat_id) {
		ArrayList<AddToFavDialogEntity> attribName = new ArrayList<AddToFavDialogEntity>();
		String sql = "Select distinct attrName, attrCategory from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and attrIsPreselected = 'True'"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and ComboCatid=?";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(comboCat_id) });
		while (cursor != null && cursor.moveToNext()) {
			AddToFavDialogEntity attribute = new AddToFavDialogEntity();
			
			attribute.setAttrName(cursor.getString(cursor
					.getColumnIndex("attrName")));
			attribute.setAttrCategory(cursor.getString(cursor
					.getColumnIndex("attrCategory")));
			
			attribName.add(attribute);
		}

		if (cursor != null)
			cursor.close();

		return attribName;
	}


	/**
	 * Returns attrFlag for one attribute of a regular category. Gives "" when no row matches, and
	 * the last value read when several differ.
	 */
	public String getAttributeFlag(String attrname, String attrCat,
			String scItemId, String attrId, String siteId, String cat_id) {
		String attrFlag = "";
		String sqlk = "Select  distinct attrFlag from menuitems where attrName= ?  and attrCategory=?"
				+ " and attrId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and cat_id=?";
		// attrname is bound as given rather than through String.valueOf, unlike the other
		// arguments. The rest follow placeholder order: attrId before scItemId, although the
		// parameters list them the other way.
		Cursor cursor = database.rawQuery(sqlk, new String[] { attrname,
				String.valueOf(attrCat), String.valueOf(attrId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(cat_id) });

		while (cursor != null && cursor.moveToNext()) {
			attrFlag = cursor.getString(cursor
					.getColumnIndex("attrFlag"));
		}
		if (cursor != null)
			cursor.close();

		return attrFlag;
	}

	/**
	 * Combo counterpart of getAttributeFlag, with the same binding order.
	 */
	public String getAttributeFlagCombo(String attrname, String attrCat,
			String scItemId, String attrId, String siteId, String comboCat_id) {
		String attrFlag = "";
		String sqlk = "Select  distinct attrFlag from menuitems where attrName= ?  and attrCategory=?"
				+ " and attrId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and ComboCatid=?";
		// attrname is bound as given, as in getAttributeFlag.
		Cursor cursor = database.rawQuery(sqlk, new String[] { attrname,
				String.valueOf(attrCat), String.valueOf(attrId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(comboCat_id) });

		while (cursor != null && cursor.moveToNext()) {
			attrFlag = cursor.getString(cursor
					.getColumnIndex("attrFlag"));
		}
		if (cursor != null)
			cursor.close();

		return attrFlag;
	}

	/**
	 * Regular-category counterpart of getAttributeComboName. It is the only query here that also
	 * selects subAttrCatBehaviour.
	 */
	public ArrayList<MenuAttributeForCart> getAttributeName(String attrCategory,
			String itemId, String scItemId, String siteId, String cat_id) {
		ArrayList<MenuAttributeForCart> attribName = new ArrayList<MenuAttributeForCart>();
		// Same ordering as getAttributeComboName: 'True' preselected rows first, then numeric
		// display order.
		String sql = "Select distinct AttrAvailabilityTemp,attrName,attrIsPreselected,attrCatBehaviour,subAttrCatBehaviour,attrCategory,attrDineInOnly,attrDefaultValue,attrPrice,attrId,attrPLU,attrpostion,attrVolume,attrCatIsRequired,ItemCalories,AttrCalories,ItemNutritionNotes,SubAttrCalories,ItemDisclaimer from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and cat_id=?"
				+ " order by attrIsPreselected desc,CAST(attrDisporder AS INTEGER), 'attrName' ";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(cat_id) });
		while (cursor != null && cursor.moveToNext()) {
			MenuAttributeForCart attribute = new MenuAttributeForCart();
			attribute.setAttrName(cursor.getString(cursor
					.getColumnIndex("attrName")));
			attribute.setAttrIsPreSelected(cursor.getString(cursor
					.getColumnIndex("attrIsPreselected")));
			attribute.setAttrCatBehaviour(cursor.getString(cursor
					.getColumnIndex("attrCatBehaviour")));
			attribute.setAttrCategory(cursor.getString(cursor
					.getColumnIndex("attrCategory")));
			attribute.setAttrDineInOnly(cursor.getString(cursor
					.getColumnIndex("attrDineInOnly")));
			attribute.setAttrDefaultSelected(cursor.getString(cursor
					.getColumnIndex("attrDefaultValue")));
			attribute.setAttrId(cursor.getString(cursor
					.getColumnIndex("attrId")));
			attribute.setAttrPLU(cursor.getString(cursor
					.getColumnIndex("attrPLU")));
			attribute.setAttrPrice(cursor.getString(cursor
					.getColumnIndex("attrPrice")));
			attribute.setAttrpostion(cursor.getString(cursor
					.getColumnIndex("attrpostion")));
			attribute.setAttrVolume(cursor.getString(cursor
					.getColumnIndex("attrVolume")));
			attribute.setAttrCatIsRequired(cursor.getString(cursor
					.getColumnIndex("attrCatIsRequired")));
			attribute.setAttrAvailabilityTemp(cursor.getString(cursor
					.getColumnIndex("AttrAvailabilityTemp")));
			attribute.setItemCalories(cursor.getString(cursor
					.getColumnIndex("ItemCalories")));
			attribute.setAttrCalories(cursor.getString(cursor
					.getColumnIndex("AttrCalories")));
			attribute.setItemNutritionNotes(cursor.getString(cursor
					.getColumnIndex("ItemNutritionNotes")));
			attribute.setSubAttrCalories(cursor.getString(cursor
					.getColumnIndex("SubAttrCalories")));
			attribute.setItemDisclaimer(cursor.getString(cursor
					.getColumnIndex("ItemDisclaimer")));
			// This column is only in this method's select list; copying the line into the combo or
			// XML queries would throw.
			attribute.setSubAttrCatBehaviour(cursor.getString(cursor
					.getColumnIndex("subAttrCatBehaviour")));
			attribName.add(attribute);
		}

		if (cursor != null)
			cursor.close();

		return attribName;
	}
	/**
	 * Regular-category counterpart of getAttributeComboNameForFavorites, also limited to
	 * attrIsPreselected = 'True'.
	 */
	public ArrayList<AddToFavDialogEntity> getAttributeNameForFavorites(
			String attrCategory, String itemId, String scItemId, String siteId, String cat_id) {
		ArrayList<AddToFavDialogEntity> attribName = new ArrayList<AddToFavDialogEntity>();
		String sql = "Select distinct attrName, attrCategory from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and attrIsPreselected = 'True'"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and cat_id=?";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(cat_id) });
		while (cursor != null && cursor.moveToNext()) {
			AddToFavDialogEntity attribute = new AddToFavDialogEntity();
			
			attribute.setAttrName(cursor.getString(cursor
					.getColumnIndex("attrName")));
			attribute.setAttrCategory(cursor.getString(cursor
					.getColumnIndex("attrCategory")));
			
			attribName.add(attribute);
		}

		if (cursor != null)
			cursor.close();

		return attribName;
	}

	/**
	 * Like getAttributeName, but selects fewer columns. Calories, nutrition notes, disclaimer and
	 * subAttrCatBehaviour are never set on these entities.
	 */
	public ArrayList<MenuAttributeForCart> getAttributeNameForXml(
			String attrCategory, String itemId, String scItemId, String siteId,
			String cat_id) {
		ArrayList<MenuAttributeForCart> attribName = new ArrayList<MenuAttributeForCart>();
		String sql = "Select distinct AttrAvailabilityTemp,attrName,attrIsPreselected,attrCatBehaviour,attrCategory,attrDineInOnly,attrDefaultValue,attrPrice,attrId,attrPLU,attrpostion,attrVolume,attrCatIsRequired from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and cat_id=?"
				+ " order by attrIsPreselected desc,CAST(attrDisporder AS INTEGER), 'attrName' ";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(cat_id) });
		while (cursor != null && cursor.moveToNext()) {
			MenuAttributeForCart attribute = new MenuAttributeForCart();
			attribute.setAttrName(cursor.getString(cursor
					.getColumnIndex("attrName")));
			attribute.setAttrIsPreSelected(cursor.getString(cursor
					.getColumnIndex("attrIsPreselected")));
			attribute.setAttrCatBehaviour(cursor.getString(cursor
					.getColumnIndex("attrCatBehaviour")));
			attribute.setAttrCategory(cursor.getString(cursor
					.getColumnIndex("attrCategory")));
			attribute.setAttrDineInOnly(cursor.getString(cursor
					.getColumnIndex("attrDineInOnly")));
			attribute.setAttrDefaultSelected(cursor.getString(cursor
					.getColumnIndex("attrDefaultValue")));
			attribute.setAttrId(cursor.getString(cursor
					.getColumnIndex("attrId")));
			attribute.setAttrPLU(cursor.getString(cursor
					.getColumnIndex("attrPLU")));
			attribute.setAttrPrice(cursor.getString(cursor
					.getColumnIndex("attrPrice")));
			attribute.setAttrpostion(cursor.getString(cursor
					.getColumnIndex("attrpostion")));
			attribute.setAttrVolume(cursor.getString(cursor
					.getColumnIndex("attrVolume")));
			attribute.setAttrCatIsRequired(cursor.getString(cursor
					.getColumnIndex("attrCatIsRequired")));
			attribute.setAttrAvailabilityTemp(cursor.getString(cursor
					.getColumnIndex("AttrAvailabilityTemp")));
			attribName.add(attribute);
		}

		if (cursor != null)
			cursor.close();

		return attribName;
	}

	/**
	 * Combo counterpart of getAttributeNameForXml, with the same reduced column set.
	 */
	public ArrayList<MenuAttributeForCart> getAttributeNameForXmlCombo(
			String attrCategory, String itemId, String scItemId, String siteId,
			String comboCat_id) {
		ArrayList<MenuAttributeForCart> attribName = new ArrayList<MenuAttributeForCart>();
		String sql = "Select distinct AttrAvailabilityTemp,attrName,attrIsPreselected,attrCatBehaviour,attrCategory,attrDineInOnly,attrDefaultValue,attrPrice,attrId,attrPLU,attrpostion,attrVolume,attrCatIsRequired from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and ComboCatid=?"
				+ " order by attrIsPreselected desc,CAST(attrDisporder AS INTEGER), 'attrName' ";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(scItemId), String.valueOf(siteId),
				String.valueOf(comboCat_id) });
		while (cursor != null && cursor.moveToNext()) {
			MenuAttributeForCart attribute = new MenuAttributeForCart();
			attribute.setAttrName(cursor.getString(cursor
					.getColumnIndex("attrName")));
			attribute.setAttrIsPreSelected(cursor.getString(cursor
					.getColumnIndex("attrIsPreselected")));
			attribute.setAttrCatBehaviour(cursor.getString(cursor
					.getColumnIndex("attrCatBehaviour")));
			attribute.setAttrCategory(cursor.getString(cursor
					.getColumnIndex("attrCategory")));
			attribute.setAttrDineInOnly(cursor.getString(cursor
					.getColumnIndex("attrDineInOnly")));
			attribute.setAttrDefaultSelected(cursor.getString(cursor
					.getColumnIndex("attrDefaultValue")));
			attribute.setAttrId(cursor.getString(cursor
					.getColumnIndex("attrId")));
			attribute.setAttrPLU(cursor.getString(cursor
					.getColumnIndex("attrPLU")));
			attribute.setAttrPrice(cursor.getString(cursor
					.getColumnIndex("attrPrice")));
			attribute.setAttrpostion(cursor.getString(cursor
					.getColumnIndex("attrpostion")));
			attribute.setAttrVolume(cursor.getString(cursor
					.getColumnIndex("attrVolume")));
			attribute.setAttrCatIsRequired(cursor.getString(cursor
					.getColumnIndex("attrCatIsRequired")));
			attribute.setAttrAvailabilityTemp(cursor.getString(cursor
					.getColumnIndex("AttrAvailabilityTemp")));

			attribName.add(attribute);
		}

		if (cursor != null)
			cursor.close();

		return attribName;
	}

	/**
	 * Returns attrCatBehaviour for one category in a regular category. Gives "" when nothing
	 * matches, and the last value read when several differ.
	 */
	public String getCategoryBehavior(String attrCategory, String itemId,
			String ScItemId, String siteId, String cat_id) {
		String catBehavior = "";
		String sql = "Select  distinct attrCatBehaviour from menuitems where attrCategory=?"
				+ " and itemId=?"
				+ " and ScItemId = ?"
				+ " and siteid=?"
				+ " and cat_id=?";

		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(attrCategory), String.valueOf(itemId),
				String.valueOf(ScItemId), String.valueOf(siteId),
				String.valueOf(cat_id) });

		while (cursor != null && cursor.moveToNext()) {
			catBehavior = cursor.getString(cursor
					.getColumnIndex("attrCatBehaviour"));
		}
		if (cursor != null)
			cursor.close();

		return catBehavior;
	}

}
