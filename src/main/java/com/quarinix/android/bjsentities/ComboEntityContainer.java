/*
 * Wraps one ComboEntitySuper result in the field GetComboItemListResult, which the getter and
 * setter read and write directly.
 */
package com.quarinix.android.bjsentities;

public class ComboEntityContainer {
    private ComboEntitySuper GetComboItemListResult;

    public ComboEntitySuper getGetComboItemListResult() {
        return GetComboItemListResult;
    }

    public void setGetComboItemListResult(ComboEntitySuper getComboItemListResult) {
        GetComboItemListResult = getComboItemListResult;
    }
}
