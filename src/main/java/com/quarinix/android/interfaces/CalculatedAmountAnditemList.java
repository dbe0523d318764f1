/*
 * Two callbacks: one passes a float price, the other a list of strings.
 */
package com.quarinix.android.interfaces;

import java.util.ArrayList;

public interface CalculatedAmountAnditemList {
    public void updateAmount(float price);
    public void passItemList(ArrayList<String> newList);
}
