/*
 * Saved view state that carries a SheetState. writeToParcel writes the superclass state first and
 * then the text of the state's toString(). CREATOR is a TypedParcelCreator built with 5.
 */
package app.listeners3;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.order.TypedParcelCreator;

public final class ViewSavedState extends View.BaseSavedState {
   public static final Parcelable.Creator<ViewSavedState> CREATOR = new TypedParcelCreator(5);
   public SheetState state;

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      // state must be set before saving, because a null state throws here.
      parcel.writeString(this.state.toString());
   }

   public ViewSavedState(Parcel parcel) {
      super(parcel);
   }

   public ViewSavedState(Parcelable superState) {
      super(superState);
   }
}
