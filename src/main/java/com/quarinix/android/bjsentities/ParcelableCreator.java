/*
 * Serves as one shared Parcelable.Creator for many entity types, picking the type by an integer
 * kind fixed at construction. createFromParcel builds one instance from a Parcel and newArray
 * allocates an array, so both switches must map each kind to the same class. Kinds run from 0 to
 * 17, and any other kind makes either method throw IllegalArgumentException.
 */
package com.quarinix.android.bjsentities;

import android.os.Parcel;
import android.os.Parcelable;


public final class ParcelableCreator implements Parcelable.Creator {
   /**
    * Set once in the constructor and final, so one creator instance always yields one type; for
    * example kind 11 makes ItemList objects and ItemList arrays.
    */
   public final int kind;

   public ParcelableCreator(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch (kind) {
         case 0:
            return new DeliveryAllTimeList(parcel);
         case 1:
            return new DeliverySiteEntity(parcel);
         case 2:
            return new Error(parcel);
         case 3:
            return ExpTileSize.CREATOR.createFromParcel(parcel);
         case 4:
            return FunFactsList.CREATOR.createFromParcel(parcel);
         case 5:
            return new GO_GetGroupOrderEntity(parcel);
         case 6:
            // Kinds 6, 7, 8, 13 and 16 pass a leading 0 to a two-argument constructor along with
            // the parcel.
            return new GetAllDeliveryTimePojo(0, parcel);
         case 7:
            return new GetDeliveryTimeListResult(0, parcel);
         case 8:
            return new GetHelpTopicsResult(0, parcel);
         case 9:
            return GroupOrderList.CREATOR.createFromParcel(parcel);
         case 10:
            return HelpResponse.CREATOR.createFromParcel(parcel);
         case 11:
            return new ItemList(parcel);
         case 12:
            return new OrderList(parcel);
         case 13:
            return new RestaurantSearchHistory(0, parcel);
         case 14:
            return new RewardEntity(parcel);
         case 15:
            return new SiteEntity(parcel);
         case 16:
            return new StateList(0, parcel);
         case 17:
            return new WaitListDataEntity(parcel);
         // No class of the app parcels itself as kind 18 or any other kind.
         default:
            throw new IllegalArgumentException("No parcelable type for kind " + kind);
      }

   }

   @Override
   public final Object[] newArray(int size) {
      Object[] array;
      switch (kind) {
         case 0:
            array = new DeliveryAllTimeList[size];
            return array;
         case 1:
            array = new DeliverySiteEntity[size];
            return array;
         case 2:
            array = new Error[size];
            return array;
         case 3:
            array = new ExpTileSize[size];
            return array;
         case 4:
            array = new FunFactsList[size];
            return array;
         case 5:
            array = new GO_GetGroupOrderEntity[size];
            return array;
         case 6:
            array = new GetAllDeliveryTimePojo[size];
            return array;
         case 7:
            array = new GetDeliveryTimeListResult[size];
            return array;
         case 8:
            array = new GetHelpTopicsResult[size];
            return array;
         case 9:
            array = new GroupOrderList[size];
            return array;
         case 10:
            array = new HelpResponse[size];
            return array;
         case 11:
            array = new ItemList[size];
            return array;
         case 12:
            array = new OrderList[size];
            return array;
         case 13:
            array = new RestaurantSearchHistory[size];
            return array;
         case 14:
            array = new RewardEntity[size];
            return array;
         case 15:
            array = new SiteEntity[size];
            return array;
         case 16:
            array = new StateList[size];
            return array;
         case 17:
            array = new WaitListDataEntity[size];
            return array;
         default:
            throw new IllegalArgumentException("No parcelable type for kind " + kind);
      }
   }
}
