package app.scheduling;

import android.content.Context;

/** Loads the available pickup times, and shows the pickup time picker for a date the schedule request returned. */
public interface ScheduleListener {
    void loadAvailableTimes();

    void showTimePicker(Context context, String pickUpDate);
}
