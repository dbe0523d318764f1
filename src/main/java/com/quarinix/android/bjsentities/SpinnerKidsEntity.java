package com.quarinix.android.bjsentities;

/**
 * One row of the kids-under-12 spinner: the text it shows.
 */
public class SpinnerKidsEntity {
    private final String value;

    public SpinnerKidsEntity(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
