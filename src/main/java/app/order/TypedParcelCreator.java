package app.order;

import badge.BadgeSavedState;
import common.DateTimeUtils;
import app.listeners3.SheetState;
import app.listeners3.ViewSavedState;
import state.ParcelState;

import android.media.MediaDescription;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.appcompat.widget.P_2;
import androidx.core.widget.n_2;
import androidx.fragment.app.X_2;
import androidx.fragment.app.c0_2;
import androidx.fragment.app.g0_2;
import androidx.recyclerview.widget.F0_2;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.material.datepicker.d_2;
import com.google.android.material.datepicker.q_2;
import com.quarinix.android.bjsentities.AddMissingPointsVO;
import com.quarinix.android.bjsentities.BadgeList;
import com.quarinix.android.bjsentities.BeerClubCancelReasonList;
import com.quarinix.android.bjsentities.BeerClubShareInfoList;
import com.quarinix.android.bjsentities.BjsTimeSelectionInfo;
import com.quarinix.android.bjsentities.CartItem;
import com.quarinix.android.bjsentities.Datum;
import com.quarinix.android.bjsentities.ItemList;
import com.quarinix.android.bjsrestaurant.SlidingUpPanelLayout;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One Creator serves many Parcelable types; the int passed at construction picks the class. An
 * unlisted value, including a negative one, falls to Datum.
 */
public final class TypedParcelCreator implements Parcelable.Creator {

    public final int type;

    public TypedParcelCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object[] newArray(int i) {
        // Case numbers must match createFromParcel exactly, so each type gets an array of its own
        // class.
        switch (this.type) {
            case 0: return new OpenCheck[i];
            case 1: return new ItemList[i];
            case 2: return new ParcelState[i];
            case 3: return new ParcelImpl[i];
            case 4: return new BadgeSavedState[i];
            case 5: return new ViewSavedState[i];
            case 6: return new MediaDescriptionCompat[i];
            case 7: return new MediaMetadataCompat[i];
            case 8: return new RatingCompat[i];
            case 9: return new ParcelableVolumeInfo[i];
            case 10: return new PlaybackStateCompat[i];
            case 11: return new P_2[i];
            case 12: return new n_2[i];
            case 13: return new androidx.fragment.app.b_2[i];
            case 14: return new androidx.fragment.app.c_2[i];
            case 15: return new X_2[i];
            case 16: return new c0_2[i];
            case 17: return new g0_2[i];
            case 18: return new F0_2[i];
            case 19: return new DateTimeUtils[i];
            case 20: return new com.google.android.material.datepicker.b_2[i];
            case 21: return new d_2[i];
            case 22: return new q_2[i];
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
            case 1: return new ItemList(parcel);
            case 2: return new ParcelState(parcel);
            case 3: return new ParcelImpl(parcel);
            case 4: {
                BadgeSavedState badgeSavedState = new BadgeSavedState();
                // Defaults set first; every field is then overwritten by a parcel read.
                badgeSavedState.alpha = 255;
                badgeSavedState.number = -1;
                // Sixteen values are read in a fixed sequence that must mirror the writer.
                // isVisible comes in as an int, where nonzero means true.
                badgeSavedState.backgroundColor = parcel.readInt();
                badgeSavedState.badgeTextColor = parcel.readInt();
                badgeSavedState.alpha = parcel.readInt();
                badgeSavedState.number = parcel.readInt();
                badgeSavedState.maxCharacterCount = parcel.readInt();
                badgeSavedState.contentDescriptionNumberless = parcel.readString();
                badgeSavedState.contentDescriptionQuantityStrings = parcel.readInt();
                badgeSavedState.badgeGravity = parcel.readInt();
                badgeSavedState.horizontalOffsetWithoutText = parcel.readInt();
                badgeSavedState.verticalOffsetWithoutText = parcel.readInt();
                badgeSavedState.horizontalOffsetWithText = parcel.readInt();
                badgeSavedState.verticalOffsetWithText = parcel.readInt();
                badgeSavedState.additionalHorizontalOffset = parcel.readInt();
                badgeSavedState.additionalVerticalOffset = parcel.readInt();
                badgeSavedState.isVisible = parcel.readInt() != 0;
                return badgeSavedState;
            }
            case 5: {
                // Reads the base state first, then the PanelState name. An unknown name is logged
                // and falls back to COLLAPSED, so restore goes on.
                ViewSavedState viewSavedState = new ViewSavedState(parcel);
                try {
                    viewSavedState.state = SheetState.valueOf(parcel.readString());
                } catch (IllegalArgumentException e) {
                    Logger.getLogger(SlidingUpPanelLayout.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", e);
                    viewSavedState.state = SheetState.COLLAPSED;
                }
                return viewSavedState;
            }
            // Unparcels a platform MediaDescription, then converts it to the compat form.
            case 6: return MediaDescriptionCompat.a(MediaDescription.CREATOR.createFromParcel(parcel));
            case 7: return new MediaMetadataCompat(parcel);
            // The style int comes before its float value.
            case 8: return new RatingCompat(parcel.readInt(), parcel.readFloat());
            case 9: return new ParcelableVolumeInfo(parcel);
            case 10: return new PlaybackStateCompat(parcel);
            case 11: {
                P_2 savedState = new P_2(parcel);
                // One extra byte follows the base state; nonzero means true.
                savedState.i = parcel.readByte() != 0;
                return savedState;
            }
            case 12: {
                n_2 savedState = new n_2(parcel);
                // One extra int follows the base state.
                savedState.i = parcel.readInt();
                return savedState;
            }
            case 13: return new androidx.fragment.app.b_2(parcel);
            case 14: return new androidx.fragment.app.c_2(parcel);
            case 15: {
                // A string, then an int; the order must match the writer.
                X_2 info = new X_2();
                info.i = parcel.readString();
                info.k = parcel.readInt();
                return info;
            }
            case 16: return new c0_2(parcel);
            case 17: return new g0_2(parcel);
            case 18: {
                F0_2 item = new F0_2();
                item.i = parcel.readInt();
                item.k = parcel.readInt();
                // Only exactly 1 counts as true.
                item.m = parcel.readInt() == 1;
                int readInt = parcel.readInt();
                // A count of zero or less leaves l unset and reads no array. Otherwise that many
                // ints follow.
                if (readInt > 0) {
                    int[] values = new int[readInt];
                    item.l = values;
                    parcel.readIntArray(values);
                }
                return item;
            }
            case 19: return new DateTimeUtils(parcel);
            case 20: {
                // The fourth parcelable is read last but passed third
                q_2 first = (q_2) parcel.readParcelable(q_2.class.getClassLoader());
                q_2 second = (q_2) parcel.readParcelable(q_2.class.getClassLoader());
                q_2 third = (q_2) parcel.readParcelable(q_2.class.getClassLoader());
                d_2 fourth = (d_2) parcel.readParcelable(d_2.class.getClassLoader());
                return new com.google.android.material.datepicker.b_2(first, second, fourth, third);
            }
            // Rebuilt from a single long.
            case 21: return new d_2(parcel.readLong());
            // Two ints are read in order: the first argument is read before the second.
            case 22: return q_2.b(parcel.readInt(), parcel.readInt());
            // Each of these constructors receives 0 ahead of the parcel.
            case 23: return new AddMissingPointsVO(0, parcel);
            case 24: return new BadgeList(0, parcel);
            case 25: return new BeerClubCancelReasonList(0, parcel);
            case 26: return new BeerClubShareInfoList(0, parcel);
            case 27: return new BjsTimeSelectionInfo(0, parcel);
            case 28: return new CartItem(0, parcel);
            // Covers type 29 and every other unmatched value.
            default: return new Datum(parcel);
        }
    }
}
