/*
 * Maps one sub-attribute record from JSON: Gson fills the fifteen String fields by reflection,
 * using the key named in each @SerializedName. The getters and setters read and write those fields
 * with no conversion or checks. equals and hashCode both cover all fifteen fields and treat null
 * as a value, so instances compare by content and can serve as hash keys. toString prints every
 * field, with nulls shown as a marker.
 */
package com.quarinix.android.bjsentities;

import com.google.gson.annotations.SerializedName;

/**
 * Every value stays the raw JSON text, even ones that look numeric. A price of "1.50" and one of
 * "1.5" are therefore different values to equals and hashCode.
 */
public class P4SubAttribute {
    @SerializedName("IsSubAttributeSelected")
    private String isSubAttributeSelected;

    @SerializedName("SubAttrAllergen")
    private String subAttrAllergen;

    @SerializedName("SubAttrAvailabilityTemp")
    private String subAttrAvailabilityTemp;

    @SerializedName("SubAttrCalories")
    private String subAttrCalories;

    @SerializedName("SubAttrCatBehaviour")
    private String subAttrCatBehaviour;

    @SerializedName("SubAttrDispOrder")
    private String subAttrDispOrder;

    @SerializedName("SubAttrGlutenFree")
    private String subAttrGlutenFree;

    @SerializedName("SubAttrId")
    private String subAttrId;

    @SerializedName("SubAttrIsPreselected")
    private String subAttrIsPreselected;

    @SerializedName("SubAttrName")
    private String subAttrName;

    @SerializedName("SubAttrNutritionNotes")
    private String subAttrNutritionNotes;

    @SerializedName("SubAttrPLU")
    private String subAttrPLU;

    @SerializedName("SubAttrPrice")
    private String subAttrPrice;

    @SerializedName("SubAttrTagList")
    private String subAttrTagList;

    @SerializedName("SubAttrVegan")
    private String subAttrVegan;

    @Override
    public boolean equals(Object paramObject)
    {
      // A reference to the same object returns true at once, before any field is compared.
      if (paramObject == this) {
        return true;
      }
      // instanceof is false for null, so a null argument returns false here without reaching any
      // field access.
      if (!(paramObject instanceof P4SubAttribute)) {
        return false;
      }
      // The cast cannot fail, because the instanceof test above has already passed.
      P4SubAttribute subAttr= (P4SubAttribute)paramObject;
      // Each clause reports a difference only when the references differ and either this field is
      // null or String.equals rejects the other value. Both null counts as equal: the references
      // match, so the clause is false. This null with the other "x" differs through the null test;
      // this "x" with the other null differs because "x".equals(null) is false. The first
      // differing field short-circuits to false. A new field needs a clause here and a term in
      // hashCode.
      if (!(this.subAttrName == subAttr.subAttrName) && (this.subAttrName == null || !this.subAttrName.equals(subAttr.subAttrName))||
      (!(this.subAttrTagList == subAttr.subAttrTagList) && (this.subAttrTagList == null || !this.subAttrTagList.equals(subAttr.subAttrTagList)))||
      (!(this.subAttrId == subAttr.subAttrId) && (this.subAttrId == null || !this.subAttrId.equals(subAttr.subAttrId)))||
      (!(this.subAttrAllergen == subAttr.subAttrAllergen) && (this.subAttrAllergen == null || !this.subAttrAllergen.equals(subAttr.subAttrAllergen)))||
      (!(this.subAttrPrice == subAttr.subAttrPrice) && (this.subAttrPrice == null || !this.subAttrPrice.equals(subAttr.subAttrPrice)))||
      (!(this.subAttrCatBehaviour == subAttr.subAttrCatBehaviour) && (this.subAttrCatBehaviour == null || !this.subAttrCatBehaviour.equals(subAttr.subAttrCatBehaviour)))||
      (!(this.subAttrDispOrder == subAttr.subAttrDispOrder) && (this.subAttrDispOrder == null || !this.subAttrDispOrder.equals(subAttr.subAttrDispOrder)))||
      (!(this.subAttrGlutenFree == subAttr.subAttrGlutenFree) && (this.subAttrGlutenFree == null || !this.subAttrGlutenFree.equals(subAttr.subAttrGlutenFree)))||
      (!(this.subAttrAvailabilityTemp == subAttr.subAttrAvailabilityTemp) && (this.subAttrAvailabilityTemp == null || !this.subAttrAvailabilityTemp.equals(subAttr.subAttrAvailabilityTemp)))||
      (!(this.subAttrVegan == subAttr.subAttrVegan) && (this.subAttrVegan == null || !this.subAttrVegan.equals(subAttr.subAttrVegan)))||
      (!(this.subAttrCalories == subAttr.subAttrCalories) && (this.subAttrCalories == null || !this.subAttrCalories.equals(subAttr.subAttrCalories)))||
      (!(this.subAttrNutritionNotes == subAttr.subAttrNutritionNotes) && (this.subAttrNutritionNotes == null || !this.subAttrNutritionNotes.equals(subAttr.subAttrNutritionNotes)))||
      (!(this.subAttrIsPreselected == subAttr.subAttrIsPreselected) && (this.subAttrIsPreselected == null || !this.subAttrIsPreselected.equals(subAttr.subAttrIsPreselected)))||
      (!(this.isSubAttributeSelected == subAttr.isSubAttributeSelected) && (this.isSubAttributeSelected == null || !this.isSubAttributeSelected.equals(subAttr.isSubAttributeSelected)))||
      (!(this.subAttrPLU == subAttr.subAttrPLU) && (this.subAttrPLU == null || !this.subAttrPLU.equals(subAttr.subAttrPLU))))
        return false;
      return true;
 
    }
    
    /**
     * Returns the stored reference as is. It is null when the JSON had no such key or the setter
     * was given null.
     */
    public String getIsSubAttributeSelected()
    {
      return this.isSubAttributeSelected;
    }

    public String getSubAttrAllergen()
    {
      return this.subAttrAllergen;
    }

    public String getSubAttrAvailabilityTemp()
    {
      return this.subAttrAvailabilityTemp;
    }

    public String getSubAttrCalories()
    {
      return this.subAttrCalories;
    }

    public String getSubAttrCatBehaviour()
    {
      return this.subAttrCatBehaviour;
    }

    public String getSubAttrDispOrder()
    {
      return this.subAttrDispOrder;
    }

    public String getSubAttrGlutenFree()
    {
      return this.subAttrGlutenFree;
    }

    public String getSubAttrId()
    {
      return this.subAttrId;
    }

    public String getSubAttrIsPreselected()
    {
      return this.subAttrIsPreselected;
    }

    public String getSubAttrName()
    {
      return this.subAttrName;
    }

    public String getSubAttrNutritionNotes()
    {
      return this.subAttrNutritionNotes;
    }

    public String getSubAttrPLU()
    {
      return this.subAttrPLU;
    }

    public String getSubAttrPrice()
    {
      return this.subAttrPrice;
    }

    public String getSubAttrTagList()
    {
      return this.subAttrTagList;
    }

    public String getSubAttrVegan()
    {
      return this.subAttrVegan;
    }

    /**
     * Follows the usual rule of starting at 1 and then, for each field, computing result = 31 *
     * result + hash. The first step, 31 * (i + 31), equals 31 * (31 * 1 + i). The fields are
     * visited in the same order equals checks them, and String's equals and hashCode agree, so
     * equal objects get equal hashes.
     */
    public int hashCode()
    {
      int i;
      // A null field adds 0. If every field is null, each multiply adds one factor of 31, and the
      // result is 31 to the 15th power wrapped into an int.
      if (this.subAttrName == null)
      {
        i = 0;
      }
      else
      {
        i = this.subAttrName.hashCode();
      }
      // The int arithmetic overflows and wraps silently on long strings or many fields. This is
      // expected and never throws.
      int j = 31 * (i + 31);
      int k = this.subAttrTagList == null ? 0 : this.subAttrTagList.hashCode();
      int l = 31 * (k + j);
      int i1 = this.subAttrId == null ? 0 : this.subAttrId.hashCode();
      int i2 = 31 * (i1 + l);
      int i3 = this.subAttrAllergen == null ? 0 : this.subAttrAllergen.hashCode();
      int i4 = 31 * (i3 + i2);
      int i5 = this.subAttrPrice == null ? 0 : this.subAttrPrice.hashCode();
      int i6 = 31 * (i5 + i4);
      int i7 = this.subAttrCatBehaviour == null ? 0 : this.subAttrCatBehaviour.hashCode();
      int i8 = 31 * (i7 + i6);
      int i9 = this.subAttrDispOrder == null ? 0 : this.subAttrDispOrder.hashCode();
      int i10 = 31 * (i9 + i8);
      int i11 = this.subAttrGlutenFree == null ? 0 : this.subAttrGlutenFree.hashCode();
      int i12 = 31 * (i11 + i10);
      int i13 = this.subAttrAvailabilityTemp == null ? 0 : this.subAttrAvailabilityTemp.hashCode();
      int i14 = 31 * (i13 + i12);
      int i15 = this.subAttrVegan == null ? 0 : this.subAttrVegan.hashCode();
      int i16 = 31 * (i15 + i14);
      int i17 = this.subAttrCalories == null ? 0 : this.subAttrCalories.hashCode();
      int i18 = 31 * (i17 + i16);
      int i19 = this.subAttrNutritionNotes == null ? 0 : this.subAttrNutritionNotes.hashCode();
      int i20 = 31 * (i19 + i18);
      int i21 = this.subAttrIsPreselected == null ? 0 : this.subAttrIsPreselected.hashCode();
      int i22 = 31 * (i21 + i20);
      int i23 = this.isSubAttributeSelected == null ? 0 : this.isSubAttributeSelected.hashCode();
      int i24 = 31 * (i23 + i22);
      // The last field is added without a final multiply by 31, so its hash enters the result
      // unscaled.
      String str = this.subAttrPLU;
      int i25 = str == null ? 0 : str.hashCode();
      return i25 + i24;
    }

    /**
     * Each setter stores the given reference, null included, without any check. If an instance is
     * already a key in a HashMap or HashSet, changing any field changes its hashCode, and that
     * lookup will then miss it.
     */
    public void setIsSubAttributeSelected(String paramString)
    {
      this.isSubAttributeSelected = paramString;
    }

    public void setSubAttrAllergen(String paramString)
    {
      this.subAttrAllergen = paramString;
    }

    public void setSubAttrAvailabilityTemp(String paramString)
    {
      this.subAttrAvailabilityTemp = paramString;
    }

    public void setSubAttrCalories(String paramString)
    {
      this.subAttrCalories = paramString;
    }

    public void setSubAttrCatBehaviour(String paramString)
    {
      this.subAttrCatBehaviour = paramString;
    }

    public void setSubAttrDispOrder(String paramString)
    {
      this.subAttrDispOrder = paramString;
    }

    public void setSubAttrGlutenFree(String paramString)
    {
      this.subAttrGlutenFree = paramString;
    }

    public void setSubAttrId(String paramString)
    {
      this.subAttrId = paramString;
    }

    public void setSubAttrIsPreselected(String paramString)
    {
      this.subAttrIsPreselected = paramString;
    }

    public void setSubAttrName(String paramString)
    {
      this.subAttrName = paramString;
    }

    public void setSubAttrNutritionNotes(String paramString)
    {
      this.subAttrNutritionNotes = paramString;
    }

    public void setSubAttrPLU(String paramString)
    {
      this.subAttrPLU = paramString;
    }

    public void setSubAttrPrice(String paramString)
    {
      this.subAttrPrice = paramString;
    }

    public void setSubAttrTagList(String paramString)
    {
      this.subAttrTagList = paramString;
    }

    public void setSubAttrVegan(String paramString)
    {
      this.subAttrVegan = paramString;
    }

    public String toString()
    {
      // Builds a string of the form className@hex[field=value,...], with the fields in
      // alphabetical order rather than the order equals uses.
      StringBuilder localStringBuilder = new StringBuilder();
      Class<P4SubAttribute> localClass = P4SubAttribute.class;
      // The hex part comes from System.identityHashCode, not from hashCode. Two instances that are
      // equal by content therefore still print different prefixes.
      localStringBuilder.append(localClass.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
      localStringBuilder.append("isSubAttributeSelected=");
      // A null field prints as <null>, so an absent value can be told apart from an empty string
      // in the output.
      String str1 = this.isSubAttributeSelected == null ? "<null>" : this.isSubAttributeSelected;
      localStringBuilder.append(str1).append(",");
      localStringBuilder.append("subAttrAllergen=");
      str1 = this.subAttrAllergen == null ? "<null>" : this.subAttrAllergen;
      localStringBuilder.append(str1).append(",");
      localStringBuilder.append("subAttrAvailabilityTemp=");
      str1 = this.subAttrAvailabilityTemp == null ? "<null>" : this.subAttrAvailabilityTemp;
      localStringBuilder.append(str1).append(",");
      localStringBuilder.append("subAttrCalories=");
      str1 = this.subAttrCalories == null ? "<null>" : this.subAttrCalories;
      localStringBuilder.append(str1).append(",");
      localStringBuilder.append("subAttrCatBehaviour=");
      str1 = this.subAttrCatBehaviour == null ? "<null>" : this.subAttrCatBehaviour;
      localStringBuilder.append(str1).append(",");
      localStringBuilder.append("subAttrDispOrder=");
      str1 = this.subAttrDispOrder == null ? "<null>" : this.subAttrDispOrder;
      localStringBuilder.append(str1).append(",");
      localStringBuilder.append("subAttrGlutenFree=");
      str1 = this.subAttrGlutenFree == null ? "<null>" : this.subAttrGlutenFree;
      localStringBuilder.append(str1).append(",");
      localStringBuilder.append("subAttrId=");
      str1 = this.subAttrId == null ? "<null>" : this.subAttrId;
      localStringBuilder.append(str1).append(",");
      localStringBuilder.append("subAttrIsPreselected=");
      str1 = this.subAttrIsPreselected == null ? "<null>" : this.subAttrIsPreselected;
      localStringBuilder.append(str1).append(",");
      localStringBuilder.append("subAttrName=");
      str1 = this.subAttrName == null ? "<null>" : this.subAttrName;
      localStringBuilder.append(str1).append(",");
      localStringBuilder.append("subAttrNutritionNotes=");
      str1 = this.subAttrNutritionNotes == null ? "<null>" : this.subAttrNutritionNotes;
      localStringBuilder.append(str1).append(",");
      localStringBuilder.append("subAttrPLU=");
      str1 = this.subAttrPLU == null ? "<null>" : this.subAttrPLU;
      localStringBuilder.append(str1).append(",");
      localStringBuilder.append("subAttrPrice=");
      str1 = this.subAttrPrice == null ? "<null>" : this.subAttrPrice;
      localStringBuilder.append(str1).append(",");
      localStringBuilder.append("subAttrTagList=");
      String str2 = this.subAttrTagList == null ? "<null>" : this.subAttrTagList;
      localStringBuilder.append(str2).append(",");
      localStringBuilder.append("subAttrVegan=");
      String str3 = this.subAttrVegan == null ? "<null>" : this.subAttrVegan;
      localStringBuilder.append(str3);
      // A comma follows every value, including the last, so the code below can treat every entry
      // the same way.
      localStringBuilder.append(',');
      // Replace the trailing separator with the closing bracket
      if (localStringBuilder.charAt(-1 + localStringBuilder.length()) == ',')
      {
        // Overwriting the final character in place closes the bracket without adding to the
        // length. For example, "...subAttrVegan=yes," becomes "...subAttrVegan=yes]".
        localStringBuilder.setCharAt(-1 + localStringBuilder.length(), ']');
      }
      else
      {
        localStringBuilder.append(']');
      }
      return localStringBuilder.toString();
    }

}
