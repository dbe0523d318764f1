/*
 * One Parcelable.Creator is shared by many classes and picks its class by the integer type given
 * at construction. newArray and createFromParcel switch on the same numbers, so each type both
 * sizes arrays and builds instances of one class. For example, type 0 gives OpenCheck arrays and
 * calls the OpenCheck Parcel constructor. Any number without its own case, such as 2 or 22, falls
 * to the default and yields Datum.
 */
package app.order;

import app.listeners3.SheetState;
import app.listeners3.ViewSavedState;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.quarinix.android.bjsentities.AddMissingPointsVO;
import com.quarinix.android.bjsentities.BadgeList;
import com.quarinix.android.bjsentities.BeerClubCancelReasonList;
import com.quarinix.android.bjsentities.BeerClubShareInfoList;
import com.quarinix.android.bjsentities.BjsTimeSelectionInfo;
import com.quarinix.android.bjsentities.CartItem;
import com.quarinix.android.bjsentities.Datum;
import com.quarinix.android.bjsrestaurant.SlidingUpPanelLayout;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class TypedParcelCreator implements Parcelable.Creator {

    /**
     * Set at construction; every call on this creator branches on it.
     */
    public final int type;

    public TypedParcelCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object[] newArray(int i) {
        // Must list the same numbers as createFromParcel so that each array type matches the
        // objects built.
        switch (this.type) {
            case 0: return new OpenCheck[i];
            case 1: return new OrderItem[i];
            case 3: return new ParcelImpl[i];
            case 4: return new BadgeDrawable.SavedState[i];
            case 5: return new ViewSavedState[i];
            case 20: return new CalendarConstraints[i];
            case 21: return new DateValidatorPointForward[i];
            case 23: return new AddMissingPointsVO[i];
            case 24: return new BadgeList[i];
            case 25: return new BeerClubCancelReasonList[i];
            case 26: return new BeerClubShareInfoList[i];
            case 27: return new BjsTimeSelectionInfo[i];
            case 28: return new CartItem[i];
            default: return new Datum[i];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: return new OpenCheck(parcel);
            // Reads nothing from the parcel, which matches OrderItem.writeToParcel writing
            // nothing.
            case 1: return new OrderItem();
            case 3: return ParcelImpl.CREATOR.createFromParcel(parcel);
            // The badge state reads its sixteen values in the order its writer wrote them.
            case 4: return BadgeDrawable.SavedState.CREATOR.createFromParcel(parcel);
            case 5: {
                // The constructor reads its own data first, and the sheet state name is then read
                // as a string after it.
                ViewSavedState viewSavedState = new ViewSavedState(parcel);
                try {
                    viewSavedState.state = SheetState.valueOf(parcel.readString());
                } catch (IllegalArgumentException e) {
                    // An unknown name is logged and replaced by COLLAPSED, so the restore does not
                    // fail.
                    Logger.getLogger(SlidingUpPanelLayout.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", e);
                    viewSavedState.state = SheetState.COLLAPSED;
                }
                return viewSavedState;
            }
            // Start, end, validator and open-at month, read by the constraints' own creator.
            case 20: return CalendarConstraints.CREATOR.createFromParcel(parcel);
            // Reads a single long, the one value this validator is rebuilt from.
            case 21: return DateValidatorPointForward.from(parcel.readLong());
            // Each entity is read by its own creator.
            case 23: return AddMissingPointsVO.CREATOR.createFromParcel(parcel);
            case 24: return BadgeList.CREATOR.createFromParcel(parcel);
            case 25: return BeerClubCancelReasonList.CREATOR.createFromParcel(parcel);
            case 26: return BeerClubShareInfoList.CREATOR.createFromParcel(parcel);
            case 27: return BjsTimeSelectionInfo.CREATOR.createFromParcel(parcel);
            case 28: return CartItem.CREATOR.createFromParcel(parcel);
            // Catches every unlisted type, so a wrong number builds a Datum from the parcel
            // instead of failing.
            default: return new Datum(parcel);
        }
    }
}
