package com.quarinix.android.baseobject;

import com.google.gson.annotations.SerializedName;

/**
 * One ordered item for a participant; every value, including rate and quantity, is kept as a
 * String, so any arithmetic needs parsing first.
 */
public class GOParticipantOrderItemsFields
{

private String orderedItem;
private String rate;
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

  /**
   * Two entries are equal only when all eleven String fields match; comparison stops at the first
   * field that differs.
   */
  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (o == null || getClass() != o.getClass())
    {
      return false;
    }

    GOParticipantOrderItemsFields that = (GOParticipantOrderItemsFields) o;

    if (!orderedItem.equals(that.orderedItem))
    {
      return false;
    }
    if (!rate.equals(that.rate))
    {
      return false;
    }
    if (!quantity.equals(that.quantity))
    {
      return false;
    }
    if (!itemAvailablity.equals(that.itemAvailablity))
    {
      return false;
    }
    if (!itemAvailablityTemp.equals(that.itemAvailablityTemp))
    {
      return false;
    }
    if (!pName.equals(that.pName))
    {
      return false;
    }
    if (!isOwner.equals(that.isOwner))
    {
      return false;
    }
    if (!availableDayTime.equals(that.availableDayTime))
    {
      return false;
    }
    if (!availableDayTimeShortMsg.equals(that.availableDayTimeShortMsg))
    {
      return false;
    }
    if (!availableDayTimeMsg.equals(that.availableDayTimeMsg))
    {
      return false;
    }
    return availableDayTimeVisibility.equals(that.availableDayTimeVisibility);
  }

  /**
   * Uses the same eleven fields as equals, so a field added to or dropped from one must change in
   * the other too. Each step folds in the next field as 31 * result + hash.
   */
  @Override
  public int hashCode()
  {
    int result = orderedItem.hashCode();
    result = 31 * result + rate.hashCode();
    result = 31 * result + quantity.hashCode();
    result = 31 * result + itemAvailablity.hashCode();
    result = 31 * result + itemAvailablityTemp.hashCode();
    result = 31 * result + pName.hashCode();
    result = 31 * result + isOwner.hashCode();
    result = 31 * result + availableDayTime.hashCode();
    result = 31 * result + availableDayTimeShortMsg.hashCode();
    result = 31 * result + availableDayTimeMsg.hashCode();
    result = 31 * result + availableDayTimeVisibility.hashCode();
    return result;
  }
}
