/*
 * Carries one ordered item's data as eleven strings, including availability, owner and day-time
 * message fields, for Gson to fill from JSON. Annotated fields take the exact key named in
 * @SerializedName, while orderedItem and rate have no annotation, so Gson matches them by field
 * name under its default naming. equals, hashCode and toString each walk the same eleven fields in
 * declaration order. Adding, removing or renaming a field therefore means updating all three
 * together, so that equal objects still hash alike. No value is validated or converted, and a key
 * absent from the JSON leaves its field null.
 */
package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

public class GOParticipantOrderItemsFields
{

/**
 * Without an annotation, the JSON key must match this field name unless the Gson instance uses
 * another naming policy.
 */
private String orderedItem;
private String rate;
/**
 * Gson key matching is case-sensitive, so "Quantity" must match the server key exactly; the
 * lowercase field name alone would not be found.
 */
@SerializedName("Quantity")
private String quantity;
@SerializedName("ItemAvailablity")
private String itemAvailablity;
@SerializedName("ItemAvailablityTemp")
private String itemAvailablityTemp;
@SerializedName("PName")
private String pName;
@SerializedName("IsOwner")
private String isOwner;
@SerializedName("AvailableDayTime")
private String availableDayTime;
@SerializedName("AvailableDayTimeShortMsg")
private String availableDayTimeShortMsg;
@SerializedName("AvailableDayTimeMsg")
private String availableDayTimeMsg;
@SerializedName("AvailableDayTimeVisibility")
private String availableDayTimeVisibility;



public String getAvailableDayTime()
{
  return this.availableDayTime;
}

public String getAvailableDayTimeMsg()
{
  return this.availableDayTimeMsg;
}

public String getAvailableDayTimeShortMsg()
{
  return this.availableDayTimeShortMsg;
}

public String getAvailableDayTimeVisibility()
{
  return this.availableDayTimeVisibility;
}

public String getIsOwner()
{
  return this.isOwner;
}

public String getItemAvailablity()
{
  return this.itemAvailablity;
}

public String getItemAvailablityTemp()
{
  return this.itemAvailablityTemp;
}

public String getOrderedItem()
{
  return this.orderedItem;
}

public String getPName()
{
  return this.pName;
}

public String getQuantity()
{
  return this.quantity;
}

public String getRate()
{
  return this.rate;
}

public void setAvailableDayTime(String availableDayTime)
{
  this.availableDayTime = availableDayTime;
}

public void setAvailableDayTimeMsg(String availableDayTimeMsg)
{
  this.availableDayTimeMsg = availableDayTimeMsg;
}

public void setAvailableDayTimeShortMsg(String availableDayTimeShortMsg)
{
  this.availableDayTimeShortMsg = availableDayTimeShortMsg;
}

public void setAvailableDayTimeVisibility(String availableDayTimeVisibility)
{
  this.availableDayTimeVisibility = availableDayTimeVisibility;
}

public void setIsOwner(String isOwner)
{
  this.isOwner = isOwner;
}

public void setItemAvailablity(String itemAvailablity)
{
  this.itemAvailablity = itemAvailablity;
}

public void setItemAvailablityTemp(String itemAvailablityTemp)
{
  this.itemAvailablityTemp = itemAvailablityTemp;
}

public void setOrderedItem(String orderedItem)
{
  this.orderedItem = orderedItem;
}

public void setPName(String pName)
{
  this.pName = pName;
}

public void setQuantity(String quantity)
{
  this.quantity = quantity;
}

public void setRate(String rate)
{
  this.rate = rate;
}

@Override
public String toString()
{
  // Annotated fields are labelled with their JSON key and the other two with their field name; a
  // null field prints inside the quotes, as rate='null'.
  return "GOParticipantOrderItemsFields{" +
      "orderedItem='" + orderedItem + '\'' +
      ", rate='" + rate + '\'' +
      ", Quantity='" + quantity + '\'' +
      ", ItemAvailablity='" + itemAvailablity + '\'' +
      ", ItemAvailablityTemp='" + itemAvailablityTemp + '\'' +
      ", PName='" + pName + '\'' +
      ", IsOwner='" + isOwner + '\'' +
      ", AvailableDayTime='" + availableDayTime + '\'' +
      ", AvailableDayTimeShortMsg='" + availableDayTimeShortMsg + '\'' +
      ", AvailableDayTimeMsg='" + availableDayTimeMsg + '\'' +
      ", AvailableDayTimeVisibility='" + availableDayTimeVisibility + '\'' +
      '}';
}

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    // Comparing getClass instead of using instanceof means a subclass instance never equals an
    // instance of this class, even with identical fields.
    if (o == null || getClass() != o.getClass())
    {
      return false;
    }

    GOParticipantOrderItemsFields that = (GOParticipantOrderItemsFields) o;

    // Each check is null-safe: two nulls match, a null against a value fails, and otherwise
    // String.equals decides, so matching is exact and case-sensitive with no trimming.
    if (orderedItem != null ? !orderedItem.equals(that.orderedItem) : that.orderedItem != null)
    {
      return false;
    }
    if (rate != null ? !rate.equals(that.rate) : that.rate != null)
    {
      return false;
    }
    if (quantity != null ? !quantity.equals(that.quantity) : that.quantity != null)
    {
      return false;
    }
    if (itemAvailablity != null ? !itemAvailablity.equals(that.itemAvailablity) : that.itemAvailablity != null)
    {
      return false;
    }
    if (itemAvailablityTemp != null ? !itemAvailablityTemp.equals(that.itemAvailablityTemp) : that.itemAvailablityTemp != null)
    {
      return false;
    }
    if (pName != null ? !pName.equals(that.pName) : that.pName != null)
    {
      return false;
    }
    if (isOwner != null ? !isOwner.equals(that.isOwner) : that.isOwner != null)
    {
      return false;
    }
    if (availableDayTime != null ? !availableDayTime.equals(that.availableDayTime) : that.availableDayTime != null)
    {
      return false;
    }
    if (availableDayTimeShortMsg != null ? !availableDayTimeShortMsg.equals(that.availableDayTimeShortMsg) : that.availableDayTimeShortMsg != null)
    {
      return false;
    }
    if (availableDayTimeMsg != null ? !availableDayTimeMsg.equals(that.availableDayTimeMsg) : that.availableDayTimeMsg != null)
    {
      return false;
    }
    // The last field's result is returned directly, so equality holds only when all eleven
    // comparisons pass.
    return availableDayTimeVisibility != null ? availableDayTimeVisibility.equals(that.availableDayTimeVisibility) : that.availableDayTimeVisibility == null;
  }

  @Override
  public int hashCode()
  {
    // Uses the usual 31-multiplier chain over the same eleven fields that equals compares, and a
    // null adds 0, so equal objects always get equal hashes. With only availableDayTimeVisibility
    // set to "A" (hash 65), every earlier step stays 0 and the result is 65. With only
    // availableDayTimeMsg set to "A", the result is 65 times 31, which is 2015.
    int result = orderedItem != null ? orderedItem.hashCode() : 0;
    result = 31 * result + (rate != null ? rate.hashCode() : 0);
    result = 31 * result + (quantity != null ? quantity.hashCode() : 0);
    result = 31 * result + (itemAvailablity != null ? itemAvailablity.hashCode() : 0);
    result = 31 * result + (itemAvailablityTemp != null ? itemAvailablityTemp.hashCode() : 0);
    result = 31 * result + (pName != null ? pName.hashCode() : 0);
    result = 31 * result + (isOwner != null ? isOwner.hashCode() : 0);
    result = 31 * result + (availableDayTime != null ? availableDayTime.hashCode() : 0);
    result = 31 * result + (availableDayTimeShortMsg != null ? availableDayTimeShortMsg.hashCode() : 0);
    result = 31 * result + (availableDayTimeMsg != null ? availableDayTimeMsg.hashCode() : 0);
    result = 31 * result + (availableDayTimeVisibility != null ? availableDayTimeVisibility.hashCode() : 0);
    // Products may overflow int and wrap, which Java defines, so the hash stays consistent.
    return result;
  }
}
