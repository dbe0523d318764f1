/*
 * Extends GO_GetGroupOrderEntity with the fields of one participant's ordered item: ids, name,
 * price, tax type, quantity, submit date, availability text and an attribute XML string. It also
 * holds two lists of participant item objects that start empty. equals and hashCode cover the
 * twenty fields declared in this class, in the same order. toString lists them all for logging.
 * The state is plain mutable fields with no checks, so whatever a setter receives is stored as-is.
 */
package com.quarinix.android.bjsentities;

import com.quarinix.android.baseobject.GOParticipantOrderItems;
import com.quarinix.android.baseobject.GOParticipantOrderItemsFields;

import java.util.ArrayList;
import java.util.Objects;

public class GOParticipantOrderDetail extends GO_GetGroupOrderEntity {
  /**
   * Price, quantity and dates are all Strings, so equality compares text: a quantity of "2" and
   * one of "2.0" make two details unequal.
   */
  private String AttributeXml;
  private String CatId;
  private String DateOrderSubmitted;
  private String ItemAvailability;
  private String ItemAvailabilityTemp;
  private String ItemId;
  private String ItemName;
  private String ItemPrice;
  private String ItemTaxType;
  private String PName;
  private String Quantity;
  private String SCItemId;
  private String SizeCatId;
  private String SubCatId;
  private String AvailableDayTime;
  private String AvailableDayTimeShortMsg;
  private String AvailableDayTimeMsg;
  private String AvailableDayTimeVisibility;
  /**
   * Starts as an empty list rather than null. It has no setter, so callers change it only by
   * mutating the list its getter returns.
   */
  private ArrayList<GOParticipantOrderItemsFields> _goParticipantOrderItemsFields =
      new ArrayList<GOParticipantOrderItemsFields>();
  /**
   * Also starts empty. set_goParticipantOrderItems can replace it, including with null.
   */
  private ArrayList<GOParticipantOrderItems> _goParticipantOrderItems =
      new ArrayList<GOParticipantOrderItems>();

  public String getAttributeXml() {
    return AttributeXml;
  }

  public void setAttributeXml(String attributeXml) {
    AttributeXml = attributeXml;
  }

  public String getCatId() {
    return CatId;
  }

  public void setCatId(String catId) {
    CatId = catId;
  }

  public String getDateOrderSubmitted() {
    return DateOrderSubmitted;
  }

  public void setDateOrderSubmitted(String dateOrderSubmitted) {
    DateOrderSubmitted = dateOrderSubmitted;
  }

  public String getItemAvailability() {
    return ItemAvailability;
  }

  public void setItemAvailability(String itemAvailability) {
    ItemAvailability = itemAvailability;
  }

  public String getItemAvailabilityTemp() {
    return ItemAvailabilityTemp;
  }

  public void setItemAvailabilityTemp(String itemAvailabilityTemp) {
    ItemAvailabilityTemp = itemAvailabilityTemp;
  }

  public String getItemId() {
    return ItemId;
  }

  public void setItemId(String itemId) {
    ItemId = itemId;
  }

  public String getItemName() {
    return ItemName;
  }

  public void setItemName(String itemName) {
    ItemName = itemName;
  }

  public String getItemPrice() {
    return ItemPrice;
  }

  public void setItemPrice(String itemPrice) {
    ItemPrice = itemPrice;
  }

  public String getItemTaxType() {
    return ItemTaxType;
  }

  public void setItemTaxType(String itemTaxType) {
    ItemTaxType = itemTaxType;
  }

  public String getPName() {
    return PName;
  }

  public void setPName(String PName) {
    this.PName = PName;
  }

  public String getQuantity() {
    return Quantity;
  }

  public void setQuantity(String quantity) {
    Quantity = quantity;
  }

  public String getSCItemId() {
    return SCItemId;
  }

  public void setSCItemId(String SCItemId) {
    this.SCItemId = SCItemId;
  }

  public String getSizeCatId() {
    return SizeCatId;
  }

  public void setSizeCatId(String sizeCatId) {
    SizeCatId = sizeCatId;
  }

  public String getSubCatId() {
    return SubCatId;
  }

  public void setSubCatId(String subCatId) {
    SubCatId = subCatId;
  }

  public String getAvailableDayTime() {
    return AvailableDayTime;
  }

  public void setAvailableDayTime(String availableDayTime) {
    AvailableDayTime = availableDayTime;
  }

  public String getAvailableDayTimeShortMsg() {
    return AvailableDayTimeShortMsg;
  }

  public void setAvailableDayTimeShortMsg(String availableDayTimeShortMsg) {
    AvailableDayTimeShortMsg = availableDayTimeShortMsg;
  }

  public String getAvailableDayTimeMsg() {
    return AvailableDayTimeMsg;
  }

  public void setAvailableDayTimeMsg(String availableDayTimeMsg) {
    AvailableDayTimeMsg = availableDayTimeMsg;
  }

  public String getAvailableDayTimeVisibility() {
    return AvailableDayTimeVisibility;
  }

  public void setAvailableDayTimeVisibility(String availableDayTimeVisibility) {
    AvailableDayTimeVisibility = availableDayTimeVisibility;
  }

  /**
   * Returns the live list. Adding to it changes this object's equals and hashCode results.
   */
  public ArrayList<GOParticipantOrderItemsFields> get_goParticipantOrderItemsFields() {
    return _goParticipantOrderItemsFields;
  }

  public ArrayList<GOParticipantOrderItems> get_goParticipantOrderItems() {
    return _goParticipantOrderItems;
  }

  /**
   * Stores the reference without copying it. A null is accepted, and equals and hashCode handle a
   * null list.
   */
  public void set_goParticipantOrderItems(ArrayList<GOParticipantOrderItems> _goParticipantOrderItems) {
    this._goParticipantOrderItems = _goParticipantOrderItems;
  }

  /**
   * The getClass comparison means an instance of any subclass is never equal to a plain
   * GOParticipantOrderDetail, even with identical fields. Objects.equals keeps each field check
   * null-safe.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    GOParticipantOrderDetail that = (GOParticipantOrderDetail) o;
    // Each check returns false at the first differing field, so the order only affects speed, not
    // the result.
    if (!Objects.equals(AttributeXml, that.AttributeXml)) return false;
    if (!Objects.equals(CatId, that.CatId)) return false;
    if (!Objects.equals(DateOrderSubmitted, that.DateOrderSubmitted)) return false;
    if (!Objects.equals(ItemAvailability, that.ItemAvailability)) return false;
    if (!Objects.equals(ItemAvailabilityTemp, that.ItemAvailabilityTemp)) return false;
    if (!Objects.equals(ItemId, that.ItemId)) return false;
    if (!Objects.equals(ItemName, that.ItemName)) return false;
    if (!Objects.equals(ItemPrice, that.ItemPrice)) return false;
    if (!Objects.equals(ItemTaxType, that.ItemTaxType)) return false;
    if (!Objects.equals(PName, that.PName)) return false;
    if (!Objects.equals(Quantity, that.Quantity)) return false;
    if (!Objects.equals(SCItemId, that.SCItemId)) return false;
    if (!Objects.equals(SizeCatId, that.SizeCatId)) return false;
    if (!Objects.equals(SubCatId, that.SubCatId)) return false;
    if (!Objects.equals(AvailableDayTime, that.AvailableDayTime)) return false;
    if (!Objects.equals(AvailableDayTimeShortMsg, that.AvailableDayTimeShortMsg)) return false;
    if (!Objects.equals(AvailableDayTimeMsg, that.AvailableDayTimeMsg)) return false;
    if (!Objects.equals(AvailableDayTimeVisibility, that.AvailableDayTimeVisibility)) return false;
    // List equality is element-wise and in order, so the same items in a different order make two
    // details unequal.
    if (!Objects.equals(_goParticipantOrderItemsFields, that._goParticipantOrderItemsFields)) return false;
    return Objects.equals(_goParticipantOrderItems, that._goParticipantOrderItems);
  }

  /**
   * Standard 31-multiplier fold over the same fields equals checks, with null counting as 0. With
   * only the first two fields, result = 31 * h(AttributeXml) + h(CatId). int overflow simply
   * wraps, which is harmless for hashing.
   */
  @Override public int hashCode() {
    int result = AttributeXml != null ? AttributeXml.hashCode() : 0;
    result = 31 * result + (CatId != null ? CatId.hashCode() : 0);
    result = 31 * result + (DateOrderSubmitted != null ? DateOrderSubmitted.hashCode() : 0);
    result = 31 * result + (ItemAvailability != null ? ItemAvailability.hashCode() : 0);
    result = 31 * result + (ItemAvailabilityTemp != null ? ItemAvailabilityTemp.hashCode() : 0);
    result = 31 * result + (ItemId != null ? ItemId.hashCode() : 0);
    result = 31 * result + (ItemName != null ? ItemName.hashCode() : 0);
    result = 31 * result + (ItemPrice != null ? ItemPrice.hashCode() : 0);
    result = 31 * result + (ItemTaxType != null ? ItemTaxType.hashCode() : 0);
    result = 31 * result + (PName != null ? PName.hashCode() : 0);
    result = 31 * result + (Quantity != null ? Quantity.hashCode() : 0);
    result = 31 * result + (SCItemId != null ? SCItemId.hashCode() : 0);
    result = 31 * result + (SizeCatId != null ? SizeCatId.hashCode() : 0);
    result = 31 * result + (SubCatId != null ? SubCatId.hashCode() : 0);
    result = 31 * result + (AvailableDayTime != null ? AvailableDayTime.hashCode() : 0);
    result = 31 * result + (AvailableDayTimeShortMsg != null ? AvailableDayTimeShortMsg.hashCode() : 0);
    result = 31 * result + (AvailableDayTimeMsg != null ? AvailableDayTimeMsg.hashCode() : 0);
    result = 31 * result + (AvailableDayTimeVisibility != null ? AvailableDayTimeVisibility.hashCode() : 0);
    // The list's hashCode depends on its elements' hashCode, so a detail stored in a HashSet must
    // not have its lists mutated afterwards.
    result = 31 * result + (_goParticipantOrderItemsFields != null ? _goParticipantOrderItemsFields.hashCode() : 0);
    result = 31 * result + (_goParticipantOrderItems != null ? _goParticipantOrderItems.hashCode() : 0);
    return result;
  }

  /**
   * String fields appear in single quotes, so null shows as 'null'. The two lists print through
   * their own toString, which relies on each element's toString.
   */
  @Override public String toString() {
    return "GOParticipantOrderDetail{"
        + "AttributeXml='"
        + AttributeXml
        + '\''
        + ", CatId='"
        + CatId
        + '\''
        + ", DateOrderSubmitted='"
        + DateOrderSubmitted
        + '\''
        + ", ItemAvailability='"
        + ItemAvailability
        + '\''
        + ", ItemAvailabilityTemp='"
        + ItemAvailabilityTemp
        + '\''
        + ", ItemId='"
        + ItemId
        + '\''
        + ", ItemName='"
        + ItemName
        + '\''
        + ", ItemPrice='"
        + ItemPrice
        + '\''
        + ", ItemTaxType='"
        + ItemTaxType
        + '\''
        + ", PName='"
        + PName
        + '\''
        + ", Quantity='"
        + Quantity
        + '\''
        + ", SCItemId='"
        + SCItemId
        + '\''
        + ", SizeCatId='"
        + SizeCatId
        + '\''
        + ", SubCatId='"
        + SubCatId
        + '\''
        + ", AvailableDayTime='"
        + AvailableDayTime
        + '\''
        + ", AvailableDayTimeShortMsg='"
        + AvailableDayTimeShortMsg
        + '\''
        + ", AvailableDayTimeMsg='"
        + AvailableDayTimeMsg
        + '\''
        + ", AvailableDayTimeVisibility='"
        + AvailableDayTimeVisibility
        + '\''
        + ", _goParticipantOrderItemsFields="
        + _goParticipantOrderItemsFields
        + ", _goParticipantOrderItems="
        + _goParticipantOrderItems
        + '}';
  }
}
