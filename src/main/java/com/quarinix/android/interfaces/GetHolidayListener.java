/*
 * Unlike the other listeners here, this one returns a value: the implementer supplies an ArrayList
 * of HolidayEntity.
 */
package com.quarinix.android.interfaces;

import com.quarinix.android.bjsentities.HolidayEntity;

import java.util.ArrayList;

public interface GetHolidayListener {
    public ArrayList<HolidayEntity> onGetHolidayList();
}
