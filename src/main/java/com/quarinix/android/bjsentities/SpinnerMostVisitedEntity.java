package com.quarinix.android.bjsentities;

/**
 * One row of the most-visited-restaurant spinner: the text it shows.
 */
public class SpinnerMostVisitedEntity {
    private final String value;

    public SpinnerMostVisitedEntity(String value) {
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
