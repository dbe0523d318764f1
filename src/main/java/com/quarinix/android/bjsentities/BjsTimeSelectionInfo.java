/*
 * Holds the settings for a time-selection view as final fields: colours, timer font settings, the
 * selected site, date and order type, and flags for the ASAP button, ASAP suffix, group order and
 * resetting the selected time. Callers set values on the nested Builder and call build. Its
 * private constructor copies every builder field into the new instance through the builder's
 * static accessors. As a Parcelable, writeToParcel and the Parcel constructor move all fourteen
 * fields through a Parcel in one shared order, so an instance can travel in an Intent or Bundle
 * and come back with equal values.
 */
package com.quarinix.android.bjsentities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable time selection settings, created through {@link Builder}.
 */
public class BjsTimeSelectionInfo implements Parcelable {
    /**
     * Colour fields are plain ints passed through unchanged; nothing here checks them or converts
     * them from resource ids.
     */
    private final int iconsBackgroundColor;
    private final int borderColor;
    private final boolean asapButtonRequired;
    /**
     * String fields may be null: a builder setter that was never called leaves null, and Parcel
     * writeString and readString carry null through.
     */
    private final String selectedSiteId;
    private final String selectedDate;
    private final String selectedOrderType;
    private final boolean selectedBeerOrderType;
    private final String timerFontFamily;
    private final int timerTextColor;
    /**
     * Stored as given, with no unit conversion; it is 0.0f when setTimerFontSize was never called
     * on the builder.
     */
    private final float timerTextSize;
    private final boolean asapSuffixRequired;
    private final boolean isGroupOrder;
    private final String avoidASAPSuffixForOrderType;
    private final boolean resetSelectedTime;


    public int getIconsBackgroundColor() {
        return iconsBackgroundColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public boolean isAsapButtonRequired() {
        return asapButtonRequired;
    }

    public String getSelectedSiteId() {
        return selectedSiteId;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public String getSelectedOrderType() {
        return selectedOrderType;
    }

    public boolean getSelectedBeerOrderType() {
        return selectedBeerOrderType;
    }

    public String getTimerFontFamily() {
        return timerFontFamily;
    }

    public int getTimerTextColor() {
        return timerTextColor;
    }

    public float getTimerTextSize() {
        return timerTextSize;
    }

    public boolean isAsapSuffixRequired() {
        return asapSuffixRequired;
    }

    public boolean isGroupOrder() {
        return isGroupOrder;
    }

    public String getAvoidASAPSuffixForOrderType() {
        return avoidASAPSuffixForOrderType;
    }

    public boolean resetSelectedTime() {
        return resetSelectedTime;
    }

    /**
     * Copies the values set on the given builder.
     *
     * @param builder the builder holding the values
     */
    private BjsTimeSelectionInfo(Builder builder) {
        // Each field is read from the builder at build time, so later setter calls on the same
        // builder do not change an instance already built.
        this.iconsBackgroundColor = Builder.getIconsBackgroundColor2(builder);
        this.borderColor = Builder.getBorderColor2(builder);
        this.asapButtonRequired = Builder.getAsapButtonRequired(builder);
        this.selectedSiteId = Builder.getSelectedSiteId2(builder);
        this.selectedDate = Builder.getSelectedDate2(builder);
        this.selectedOrderType = Builder.getSelectedOrderType2(builder);
        this.selectedBeerOrderType = Builder.getSelectedBeerOrderType2(builder);
        this.asapSuffixRequired = Builder.getAsapSuffixRequired(builder);
        this.timerFontFamily = Builder.getTimerFontFamily2(builder);
        this.timerTextColor = Builder.getTimerTextColor2(builder);
        this.timerTextSize = Builder.getTimerTextSize2(builder);
        this.isGroupOrder = Builder.getIsGroupOrder(builder);
        this.avoidASAPSuffixForOrderType = Builder.getAvoidASAPSuffixForOrderType2(builder);
        this.resetSelectedTime = Builder.getResetSelectedTime(builder);
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them, which is not the
     * declaration order: asapSuffixRequired sits between selectedOrderType and
     * selectedBeerOrderType. Adding, removing or moving a field must change both methods together,
     * or every later value is read from the wrong bytes.
     */
    private BjsTimeSelectionInfo(Parcel in) {
        iconsBackgroundColor = in.readInt();
        borderColor = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        asapButtonRequired = in.readByte() != 0;
        selectedSiteId = in.readString();
        selectedDate = in.readString();
        selectedOrderType = in.readString();
        asapSuffixRequired = in.readByte() != 0;
        selectedBeerOrderType = in.readByte() != 0;
        timerFontFamily = in.readString();
        timerTextColor = in.readInt();
        timerTextSize = in.readFloat();
        isGroupOrder = in.readByte() != 0;
        avoidASAPSuffixForOrderType = in.readString();
        resetSelectedTime = in.readByte() != 0;
    }

    /**
     * Parcel readers use this to rebuild instances and arrays; it must stay public, static and
     * named CREATOR for the platform to find it.
     */
    public static final Creator<BjsTimeSelectionInfo> CREATOR = new Creator<BjsTimeSelectionInfo>() {
        @Override
        public BjsTimeSelectionInfo createFromParcel(Parcel in) {
            return new BjsTimeSelectionInfo(in);
        }

        @Override
        public BjsTimeSelectionInfo[] newArray(int size) {
            return new BjsTimeSelectionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors, which fits here since every
        // field is a primitive or a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the order the Parcel constructor reads them; flags is not
        // consulted, so every write takes the same path.
        dest.writeInt(iconsBackgroundColor);
        dest.writeInt(borderColor);
        dest.writeByte((byte) (asapButtonRequired ? 1 : 0));
        dest.writeString(selectedSiteId);
        dest.writeString(selectedDate);
        dest.writeString(selectedOrderType);
        // Written before selectedBeerOrderType, matching the read side; swapping these two lines
        // alone would exchange the two flags after a round trip.
        dest.writeByte((byte) (asapSuffixRequired ? 1 : 0));
        dest.writeByte((byte) (selectedBeerOrderType ? 1 : 0));
        dest.writeString(timerFontFamily);
        dest.writeInt(timerTextColor);
        dest.writeFloat(timerTextSize);
        dest.writeByte((byte) (isGroupOrder ? 1 : 0));
        dest.writeString(avoidASAPSuffixForOrderType);
        dest.writeByte((byte) (resetSelectedTime ? 1 : 0));
    }

    /**
     * The builder class which is used to build the BjsTimeSelectionInfo.
     */
    public static class Builder {
        /**
         * Unset builder fields keep Java defaults: 0 for the ints, 0.0f for timerTextSize, false
         * for the flags and null for the Strings, and build passes those defaults into the
         * instance.
         */
        private int iconsBackgroundColor;
        private int borderColor;
        private boolean asapButtonRequired;
        private String selectedSiteId;
        private String selectedDate;
        private String selectedOrderType;
        private boolean selectedBeerOrderType;
        private String timerFontFamily;
        private int timerTextColor;
        private float timerTextSize;
        private boolean asapSuffixRequired;
        private boolean isGroupOrder;
        private String avoidASAPSuffixForOrderType;
        private boolean resetSelectedTime;

        /**
         * @param iconsBackgroundColor icons background color
         * @return It is return to the Builder class.
         */
        public Builder setIconBackgroundColor(int iconsBackgroundColor) {
            // Each setter stores its value and returns this same builder so calls chain, for
            // example new Builder().setBorderColor(c).asapButtonRequired(true).build(); calling a
            // setter twice keeps the last value.
            this.iconsBackgroundColor = iconsBackgroundColor;
            return Builder.this;
        }

        /**
         * @param borderColor The border color
         * @return It return to the Builder class.
         */
        public Builder setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return Builder.this;
        }

        /**
         * @param asapButtonRequired is this requires an asap button
         * @return It return to the Builder class.
         */
        public Builder asapButtonRequired(boolean asapButtonRequired) {
            this.asapButtonRequired = asapButtonRequired;
            return Builder.this;
        }

        public Builder setSelectedSiteId(String siteId) {
            this.selectedSiteId = siteId;
            return Builder.this;
        }

        public Builder setSelectedDate(String date) {
            this.selectedDate = date;
            return Builder.this;
        }

        public Builder setOrderType(String orderType) {
            this.selectedOrderType = orderType;
            return Builder.this;
        }
        public Builder setBeerOrderType(boolean selectedBeerOrderType) {
            this.selectedBeerOrderType = selectedBeerOrderType;
            return Builder.this;
        }
        public Builder setTimerFontFamily(String timerFontFamily) {
            this.timerFontFamily = timerFontFamily;
            return Builder.this;
        }
        public Builder setTimerFontSize(float timerTextSize) {
            this.timerTextSize = timerTextSize;
            return Builder.this;
        }
        public Builder setTimerFontColor(int timerTextColor) {
            this.timerTextColor = timerTextColor;
            return Builder.this;
        }


        /**
         * @param asapSuffixRequired asap suffix required.
         * @return It return to the Builder class.
         */
        public Builder asapSuffixRequired(boolean asapSuffixRequired) {
            this.asapSuffixRequired = asapSuffixRequired;
            return Builder.this;
        }

        /**
         * @param isGroupOrder is group order required.
         * @return It return to the Builder class.
         */
        public Builder setGroupOrder(boolean isGroupOrder) {
            this.isGroupOrder = isGroupOrder;
            return Builder.this;
        }

        public Builder setAvoidASAPSuffixForOrderType(String avoidASAPSuffixForOrderType) {
            this.avoidASAPSuffixForOrderType = avoidASAPSuffixForOrderType;
            return Builder.this;
        }

        public Builder resetSelectedTime(boolean resetSelectedTime) {
            this.resetSelectedTime = resetSelectedTime;
            return Builder.this;
        }

        /**
         * @return a new BjsTimeSelectionInfo holding the values set on this builder.
         */
        public BjsTimeSelectionInfo build() {
            // Each call creates a new instance from the builder's current values, so one builder
            // can produce several instances, with values changed between calls.
            return new BjsTimeSelectionInfo(Builder.this);
        }

        /**
         * These static accessors give the outer class's private constructor one getter per builder
         * field; each reads its field directly with no checks.
         */
        private static int getIconsBackgroundColor2(Builder builder) {
            return builder.iconsBackgroundColor;
        }

        private static int getBorderColor2(Builder builder) {
            return builder.borderColor;
        }

        private static boolean getAsapButtonRequired(Builder builder) {
            return builder.asapButtonRequired;
        }

        private static String getSelectedSiteId2(Builder builder) { return builder.selectedSiteId;}

        private static String getSelectedDate2(Builder builder) {return  builder.selectedDate;}

        private static String getSelectedOrderType2(Builder builder) {return builder.selectedOrderType;}

        private static boolean getSelectedBeerOrderType2(Builder builder) {return builder.selectedBeerOrderType;}

        private static String getTimerFontFamily2(Builder builder) { return builder.timerFontFamily;}

        private static int getTimerTextColor2(Builder builder) { return builder.timerTextColor; }

        private static float getTimerTextSize2(Builder builder) { return builder.timerTextSize; }

        private static boolean getAsapSuffixRequired(Builder builder) {
            return builder.asapSuffixRequired;
        }

        private static boolean getIsGroupOrder(Builder builder) {
            return builder.isGroupOrder;
        }

        private static String getAvoidASAPSuffixForOrderType2(Builder builder) {
            return builder.avoidASAPSuffixForOrderType;
        }

        private static boolean getResetSelectedTime(Builder builder) {
            return builder.resetSelectedTime;
        }

    }
}
