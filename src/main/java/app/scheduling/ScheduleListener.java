package app.scheduling;

import android.content.Context;

/** Shows the pickup time picker for a date the schedule request returned. */
public interface ScheduleListener {
    void showTimePicker(Context context, String pickUpDate);
}
