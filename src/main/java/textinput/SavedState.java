/*
 * Keeps a text input layout's error, hint flag, hint, helper text and placeholder text across
 * state saving. The fields are written to a Parcel after the superclass part and read back in the
 * same order.
 */
package textinput;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class SavedState extends c0.b_2 {
    public static final Parcelable.Creator<SavedState> CREATOR = new V0.o_2(5);
    public CharSequence error;
    public boolean hintEnabled;
    public CharSequence hint;
    public CharSequence helperText;
    public CharSequence placeholderText;

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side alone
     * misreads every later field.
     */
    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        Parcelable.Creator<CharSequence> creator = TextUtils.CHAR_SEQUENCE_CREATOR;
        this.error = (CharSequence) creator.createFromParcel(parcel);
        // hintEnabled travels as an int, with 1 for true; any other value reads back as false.
        this.hintEnabled = parcel.readInt() == 1;
        this.hint = (CharSequence) creator.createFromParcel(parcel);
        this.helperText = (CharSequence) creator.createFromParcel(parcel);
        this.placeholderText = (CharSequence) creator.createFromParcel(parcel);
    }

    /**
     * Wraps a superclass state; the text fields stay null and hintEnabled stays false until the
     * caller sets them.
     */
    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }

    /**
     * The string leaves out hintEnabled; the hex identity hash tells instances apart.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("TextInputLayout.SavedState{");
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" error=");
        builder.append(this.error);
        builder.append(" hint=");
        builder.append(this.hint);
        builder.append(" helperText=");
        builder.append(this.helperText);
        builder.append(" placeholderText=");
        builder.append(this.placeholderText);
        builder.append("}");
        return builder.toString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        TextUtils.writeToParcel(this.error, parcel, flags);
        parcel.writeInt(this.hintEnabled ? 1 : 0);
        TextUtils.writeToParcel(this.hint, parcel, flags);
        TextUtils.writeToParcel(this.helperText, parcel, flags);
        TextUtils.writeToParcel(this.placeholderText, parcel, flags);
    }
}
