package com.quarinix.android.quickserve

import android.text.TextUtils
import android.util.Log
import android.util.Xml
import android.view.View
import androidx.fragment.app.DialogFragment
import com.quarinix.android.bjsentities.MenuAttributeForCart
import com.quarinix.android.bjsentities.MenuSubAttributesForCart
import com.quarinix.android.bjsrestaurant.BjsCustomisationFragment
import com.quarinix.android.db.MenuList
import com.quarinix.android.utils.BjsUtility
import java.io.IOException
import java.io.StringWriter
import java.util.logging.Level
import org.xmlpull.v1.XmlSerializer

/**
 * Dialog fragment for quick-serve item customisation. It turns the current cart item's size,
 * attribute and sub-attribute choices into an XML string.
 */
class BjsQuickServeCustomizationDialogFragment : DialogFragment(), View.OnClickListener {
    private lateinit var writer: StringWriter
    private var menuList: MenuList? = null
    private var menuAttributeEntityForCart: ArrayList<MenuAttributeForCart>? = null
    private var menuSubAttributeEntities: ArrayList<MenuSubAttributesForCart> =  ArrayList()
    private var attrCatList: ArrayList<String>? = null
    private var menuItemId: String? = null
    private var mcatId: String? = null
    private var mSiteId: String? = null
    /**
     * Set when a multi-select category's shared ProductVariantAttribute wrapper has been opened,
     * so it can be closed once that category's values are written.
     */
    private var isMultiSelectEnd: Boolean = false
    /**
     * Set at the start of each multi-select category. It means the next value written must first
     * open the category's shared wrapper.
     */
    private var isMultiSelect: Boolean = false
    /**
     * A null or empty value means no size was chosen. Attribute branches test this to decide
     * between forced and stored position and volume.
     */
    private var sizeCatId: String? = ""
    private var sizeCatName: String = ""
    private var sizeCatPlu: String = ""

    // Builds the attributes XML document for the current cart item's customisations.
    @Throws(IllegalArgumentException::class, IllegalStateException::class, IOException::class)
    fun writeXml(): String {
        // A new writer on every call, so output from an earlier call is never carried over.
        writer = StringWriter()
        val serializer: XmlSerializer = Xml.newSerializer()
        // Indented output changes the whitespace in the result, which the empty-document check at
        // the end relies on.
        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true)
        serializer.setOutput(writer)
        try
        {
            serializer.startTag("", "Attributes")
            // TextUtils.isEmpty treats null as empty, so the size block is written only when both
            // id and name are present. It always comes before any attribute.
            if (!TextUtils.isEmpty(sizeCatId) && !TextUtils.isEmpty(sizeCatName)) {
                serializer.startTag("", "ProductVariantAttribute")
                serializer.attribute("", "ID", sizeCatId)
                serializer.attribute("", "name", "Size")
                serializer.startTag("", "ProductVariantAttributeValue")
                serializer.startTag("", "Value")
                serializer.attribute("", "name", sizeCatName)
                serializer.attribute("", "note", "")
                serializer.attribute("", "position", "whole")
                serializer.attribute("", "volume", "normal")
                serializer.text(sizeCatPlu)
                serializer.endTag("", "Value")
                serializer.endTag("", "ProductVariantAttributeValue")
                serializer.endTag("", "ProductVariantAttribute")
            }
        }
        catch (e: IllegalArgumentException)
        {
            // A failure here is only logged. Writing then goes on with the attribute categories.
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            e.printStackTrace()
        }
        catch (e: IllegalStateException)
        {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            e.printStackTrace()
        }
        catch (e: IOException)
        {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            e.printStackTrace()
        }
        // This runs outside any try, so menuList must be set before the call. A database or null
        // failure here ends the method.
        attrCatList = menuList!!.getAttributeCategory(menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId)
        (attrCatList!! as MutableCollection<String?>).removeAll(listOf(null, ""))
        for (i in 0 until attrCatList!!.size) {
            menuAttributeEntityForCart = menuList!!.getAttributeNameForXml(attrCatList!![i], menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId)
            val behavior = menuList!!.getCategoryBehavior(attrCatList!![i], menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), mSiteId, mcatId)
            // Multi-select categories write all their chosen values inside one shared
            // ProductVariantAttribute. Other categories give each value its own wrapper.
            if (behavior.equals("Multi-Select", ignoreCase = true))
            {
                isMultiSelect = true
            }
            for (j in menuAttributeEntityForCart!!.indices)
            {
                // Failures are caught per attribute. The rest of that attribute, including its
                // sub-attributes, is skipped and the loop moves on to the next one.
                try {
                    if (!behavior.equals("Multi-Select", ignoreCase = true)) {
                        // Here && binds tighter than ||. The test reads (preselected and not
                        // default) or (position and volume both set and preselected). For example,
                        // preselected "True" with default "True", position "left" and volume
                        // "extra" qualifies through the second part.
                        if (menuAttributeEntityForCart!![j].attrIsPreSelected.equals("True", ignoreCase = true)
                                && menuAttributeEntityForCart!![j].attrDefaultSelected.equals("False", ignoreCase = true)
                                || !menuAttributeEntityForCart!![j].attrpostion.equals("", ignoreCase = true)
                                && !menuAttributeEntityForCart!![j].attrVolume.equals("", ignoreCase = true)
                                && menuAttributeEntityForCart!![j].attrIsPreSelected.equals("True", ignoreCase = true)) {
                            serializer.startTag("", "ProductVariantAttribute")
                            serializer.attribute("", "ID", menuAttributeEntityForCart!![j].attrId)
                            serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrCategory)
                            serializer.attribute("", "type", "Attribute")
                            serializer.startTag("", "ProductVariantAttributeValue")
                            serializer.startTag("", "Value")
                            // Null fields are written as empty strings, so every Value carries
                            // name, note, position, volume and id.
                            if (menuAttributeEntityForCart!![j].attrName == null) {
                                serializer.attribute("", "name", "")
                            } else {
                                serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrName)
                            }
                            if (menuAttributeEntityForCart!![j].attrNote == null) {
                                serializer.attribute("", "note", "")
                            } else {
                                serializer.attribute("", "note", menuAttributeEntityForCart!![j].attrNote)
                            }
                            if (menuAttributeEntityForCart!![j].attrpostion == null) {
                                serializer.attribute("", "position", "")
                            } else {
                                serializer.attribute("", "position", menuAttributeEntityForCart!![j].attrpostion)
                            }
                            if (menuAttributeEntityForCart!![j].attrVolume == null) {
                                serializer.attribute("", "volume", "")
                            } else {
                                serializer.attribute("", "volume", menuAttributeEntityForCart!![j].attrVolume)
                            }
                            if (menuAttributeEntityForCart!![j].attrId == null) {
                                serializer.attribute("", "id", "")
                            } else {
                                serializer.attribute("", "id", menuAttributeEntityForCart!![j].attrId)
                            }
                            serializer.text(menuAttributeEntityForCart!![j].attrPLU)
                            serializer.endTag("", "Value")
                            serializer.endTag("", "ProductVariantAttributeValue")
                            serializer.endTag("", "ProductVariantAttribute")
                        }
                    } else if ( menuAttributeEntityForCart!![j].attrIsPreSelected.equals("True", ignoreCase = true)
                            && menuAttributeEntityForCart!![j].attrAvailabilityTemp.equals("1", ignoreCase = true)
                            && menuAttributeEntityForCart!![j].attrDefaultSelected.equals("False", ignoreCase = true)
                            || !menuAttributeEntityForCart!![j].attrpostion.equals("", ignoreCase = true)
                            && !menuAttributeEntityForCart!![j].attrVolume.equals("", ignoreCase = true)
                            && menuAttributeEntityForCart!![j].attrIsPreSelected.equals("True", ignoreCase = true)) {
                        // Only the first qualifying value of the category opens the wrapper, using
                        // that value's id and category name. Later values of the same category are
                        // added alongside it inside that wrapper.
                        if (isMultiSelect) {
                            serializer.startTag("", "ProductVariantAttribute")
                            serializer.attribute("", "ID", menuAttributeEntityForCart!![j].attrId)
                            serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrCategory)
                            serializer.attribute("", "type", "Attribute")
                            isMultiSelectEnd = true
                            isMultiSelect = false
                        }
                        serializer.startTag("", "ProductVariantAttributeValue")
                        serializer.startTag("", "Value")
                        if (menuAttributeEntityForCart!![j].attrName == null) {
                            serializer.attribute("", "name", "")
                        } else {
                            serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrName)
                        }
                        if (menuAttributeEntityForCart!![j].attrNote == null) {
                            serializer.attribute("", "note", "")
                        } else {
                            serializer.attribute("", "note", menuAttributeEntityForCart!![j].attrNote)
                        }
                        if (menuAttributeEntityForCart!![j].attrpostion == null) {
                            serializer.attribute("", "position", "")
                        } else {
                            serializer.attribute("", "position", menuAttributeEntityForCart!![j].attrpostion)
                        }
                        if (menuAttributeEntityForCart!![j].attrVolume == null) {
                            serializer.attribute("", "volume", "")
                        } else {
                            serializer.attribute("", "volume", menuAttributeEntityForCart!![j].attrVolume)
                        }
                        if (menuAttributeEntityForCart!![j].attrId == null) {
                            serializer.attribute("", "id", "")
                        } else {
                            serializer.attribute("", "id", menuAttributeEntityForCart!![j].attrId)
                        }
                        serializer.text(menuAttributeEntityForCart!![j].attrPLU)
                        serializer.endTag("", "Value")
                        serializer.endTag("", "ProductVariantAttributeValue")
                    } else if ( menuAttributeEntityForCart!![j].attrIsPreSelected.equals("False", ignoreCase = true)
                            && menuAttributeEntityForCart!![j].attrDefaultSelected.equals("True", ignoreCase = true)
                            || !menuAttributeEntityForCart!![j].attrpostion.equals("", ignoreCase = true)
                            && !menuAttributeEntityForCart!![j].attrVolume.equals("", ignoreCase = true)) {
                        // The branch condition can also be met by position and volume alone, but
                        // only default-selected attributes are written here.
                        if (menuAttributeEntityForCart!![j].attrDefaultSelected.equals("True", ignoreCase = true))
                        {
                            if (isMultiSelect) {
                                serializer.startTag("", "ProductVariantAttribute")
                                serializer.attribute("", "ID", menuAttributeEntityForCart!![j].attrId)
                                serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrCategory)
                                serializer.attribute("", "type", "Attribute")
                                isMultiSelect = false
                                isMultiSelectEnd = true
                            }
                            serializer.startTag("", "ProductVariantAttributeValue")
                            serializer.startTag("", "Value")
                            if (menuAttributeEntityForCart!![j].attrName == null) {
                                serializer.attribute("", "name", "")
                            } else {
                                serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrName)
                                // The note is written only when a name exists, as "NO " followed
                                // by the name. A null name leaves Value without a note attribute.
                                serializer.attribute("", "note", "NO " + menuAttributeEntityForCart!![j].attrName)
                            }
                            // When a size is chosen, a removed default is always written as
                            // position "whole" and volume "NONE", whatever the stored values are.
                            if (sizeCatId != null && !sizeCatId.equals("", ignoreCase = true)) {
                                serializer.attribute("", "position", "whole")
                            } else {
                                serializer.attribute("", "position", menuAttributeEntityForCart!![j].attrpostion)
                            }
                            if (sizeCatId != null && !sizeCatId.equals("", ignoreCase = true)) {
                                serializer.attribute("", "volume", "NONE")
                            } else {
                                serializer.attribute("", "volume", menuAttributeEntityForCart!![j].attrVolume)
                            }
                            if (menuAttributeEntityForCart!![j].attrId == null) {
                                serializer.attribute("", "id", "")
                            } else {
                                serializer.attribute("", "id", menuAttributeEntityForCart!![j].attrId)
                            }
                            // Removed defaults always carry this fixed text instead of the
                            // attribute's own attrPLU.
                            serializer.text("1587")
                            serializer.endTag("", "Value")
                            serializer.endTag("", "ProductVariantAttributeValue")
                        }
                    }
                    else if (menuAttributeEntityForCart!![j].isAttrIsPreSelected.equals("True", ignoreCase = true)
                            && menuAttributeEntityForCart!![j].attrAvailabilityTemp.equals("0", ignoreCase = true)
                            && menuAttributeEntityForCart!![j].attrDefaultSelected.equals("True", ignoreCase = true)
                            && menuAttributeEntityForCart!![j].attrCatIsRequired.equals("False", ignoreCase = true))
                    {
                        // This branch is reached only when all the earlier conditions failed. It
                        // writes the same "NO" value for preselected, unavailable, default,
                        // non-required attributes.
                        if (isMultiSelect) {
                            serializer.startTag("", "ProductVariantAttribute")
                            serializer.attribute("", "ID", menuAttributeEntityForCart!![j].attrId)
                            serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrCategory)
                            serializer.attribute("", "type", "Attribute")
                            isMultiSelect = false
                            isMultiSelectEnd = true
                        }
                        serializer.startTag("", "ProductVariantAttributeValue")
                        serializer.startTag("", "Value")
                        if (menuAttributeEntityForCart!![j].attrName == null) {
                            serializer.attribute("", "name", "")
                        } else {
                            serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrName)
                            serializer.attribute("", "note", "NO " + menuAttributeEntityForCart!![j].attrName)
                        }
                        if (sizeCatId != null && !sizeCatId.equals("", ignoreCase = true)) {
                            serializer.attribute("", "position", "whole")
                        } else {
                            serializer.attribute("", "position", menuAttributeEntityForCart!![j].attrpostion)
                        }
                        if (sizeCatId != null && !sizeCatId.equals("", ignoreCase = true)) {
                            serializer.attribute("", "volume", "NONE")
                        } else {
                            serializer.attribute("", "volume", menuAttributeEntityForCart!![j].attrVolume)
                        }
                        if (menuAttributeEntityForCart!![j].attrId == null) {
                            serializer.attribute("", "id", "")
                        } else {
                            serializer.attribute("", "id", menuAttributeEntityForCart!![j].attrId)
                        }
                        serializer.text("1587")
                        serializer.endTag("", "Value")
                        serializer.endTag("", "ProductVariantAttributeValue")
                    }

                    // Sub-attributes are looked up for every attribute, whether or not the
                    // attribute itself was written.
                    menuSubAttributeEntities = menuList!!.getSubAttributeName(menuAttributeEntityForCart!![j].attrName, attrCatList!![i], menuItemId, BjsCustomisationFragment.shoppingCartItemId.toString(), menuAttributeEntityForCart!![j].attrId, mSiteId, mcatId)

                    for (k in menuSubAttributeEntities.indices)
                    {
                        // Only selected, available, non-default sub-attributes are written.
                        if (menuSubAttributeEntities[k].isSubAttributeSelected.equals("True", ignoreCase = true)
                                && menuSubAttributeEntities[k].subAttrAvailabilityTemp.equals("1", ignoreCase = true)
                                && menuSubAttributeEntities[k].subAttrDefaultValue.equals("False", ignoreCase = true))
                        {
                            // Each sub-attribute gets its own complete wrapper of type
                            // SubAttribute, with AttrName linking it to its parent. While a
                            // multi-select wrapper is open, it is nested inside that wrapper.
                            serializer.startTag("", "ProductVariantAttribute")
                            serializer.attribute("", "ID", menuSubAttributeEntities[k].subAttrId)
                            // The wrapper name comes from the parent's category behaviour, not
                            // from its category.
                            serializer.attribute("", "name", menuAttributeEntityForCart!![j].attrCatBehaviour)
                            serializer.attribute("", "type", "SubAttribute")
                            serializer.attribute("", "AttrName", menuAttributeEntityForCart!![j].attrName)
                            serializer.startTag("", "ProductVariantAttributeValue")
                            serializer.startTag("", "Value")
                            if (menuSubAttributeEntities[k].subAttrName != null)
                            {
                                serializer.attribute("", "name", menuSubAttributeEntities[k].subAttrName)
                            }
                            else
                            {
                                serializer.attribute("", "name", "")
                            }
                            // Note, position and volume come from the parent attribute. Name, id
                            // and text come from the sub-attribute.
                            if (menuAttributeEntityForCart!![j].attrNote != null)
                            {
                                serializer.attribute("", "note", menuAttributeEntityForCart!![j].attrNote)
                            }
                            else
                            {
                                serializer.attribute("", "note", "")
                            }
                            if (menuAttributeEntityForCart!![j].attrpostion == null)
                            {
                                serializer.attribute("", "position", "")
                            }
                            else
                            {
                                serializer.attribute("", "position", menuAttributeEntityForCart!![j].attrpostion)
                            }
                            if (menuAttributeEntityForCart!![j].attrVolume == null)
                            {
                                serializer.attribute("", "volume", "")
                            }
                            else
                            {
                                serializer.attribute("", "volume", menuAttributeEntityForCart!![j].attrVolume)
                            }
                            if (menuSubAttributeEntities[k].subAttrId != null)
                            {
                                serializer.attribute("", "id", menuSubAttributeEntities[k].subAttrId)
                            }
                            else
                            {
                                serializer.attribute("", "id", "")
                            }
                            serializer.text(menuSubAttributeEntities[k].subAttrPLU)
                            serializer.endTag("", "Value")
                            serializer.endTag("", "ProductVariantAttributeValue")
                            serializer.endTag("", "ProductVariantAttribute")
                        }
                    }
                }
                catch (e: Exception)
                {
                    BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    if (BjsUtility.DEBUG)
                    {
                        Log.e("Exception", "Exception occured in writing")
                    }
                }
            }
            // The shared wrapper is closed once per category, after all of that category's values.
            // The flag is cleared so the next category starts fresh.
            if (isMultiSelectEnd)
            {
                serializer.endTag("", "ProductVariantAttribute")
                isMultiSelectEnd = false
            }
        }
        // Closing the root is always attempted, even after earlier failures. Errors here are only
        // logged, and the writer's contents are still returned.
        try
        {
            serializer.endTag("", "Attributes")
            serializer.endDocument()
            serializer.flush()
        }
        catch (e: IllegalArgumentException)
        {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        catch (e: IllegalStateException)
        {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        catch (e: IOException)
        {
            BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        // When nothing was written inside the root, the indented output is a line break followed
        // by the self-closing "<Attributes />". That case is returned as an explicit open and
        // close pair. The comparison ignores case.
        return when (writer.toString().equals(
                "\r\n" + "<Attributes />", ignoreCase = true
        ))
        {
            true -> "<Attributes>" + "</Attributes>"
            false -> writer.toString()
        }
    }

}
