/*
 * Builds a TimePickerDialog and, through reflection on hidden platform classes, swaps the picker's
 * delegate for the spinner delegate when the time picker style resolves to spinner mode. The
 * five-argument constructor runs this swap right after the platform dialog is built, and the
 * themed constructor skips it. findField supplies the private fields and falls back to a search by
 * type. Reflective failures are caught and logged, so the dialog keeps its original picker.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FixedTimePickerDialog extends TimePickerDialog
{
    public static final Logger LOGGER = Logger.getLogger(FixedTimePickerDialog.class.getName());

    public final void applySpinnerMode(Context context, int hourOfDay, int minute, boolean is24HourView)
    {
        // Swap in the spinner delegate only when the time picker style asks for spinner mode
        try
        {
            // Reads the hidden styleable array and attribute index; if these internal classes or
            // fields are absent, the exception goes to the outer catch and no swap happens.
            final Class<?> rClass = Class.forName("com.android.internal.R$styleable");
            final Field timePickerStyleableField = rClass.getField("TimePicker");
            final int[] timePickerStyleable = (int[]) timePickerStyleableField.get(null);
            final Field timePickerModeStyleableField = rClass.getField("TimePicker_timePickerMode");
            final int timePickerModeStyleable = timePickerModeStyleableField.getInt(null);

            final AttributeSet attrs = null;
            final int defStyle = android.R.attr.timePickerStyle;
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, timePickerStyleable, defStyle, 0);
            // 1 is the spinner mode
            final int mode = typedArray.getInt(timePickerModeStyleable, 1);
            // The TypedArray is recycled right after its single read, before any step that may
            // throw.
            typedArray.recycle();

            if (mode == 1)
            {
                final Field fieldTimePicker = findField(TimePickerDialog.class, TimePicker.class, "mTimePicker");
                Objects.requireNonNull(fieldTimePicker);

                final TimePicker timePicker = (TimePicker) fieldTimePicker.get(this);
                final Class<?> delegateClass = Class.forName("android.widget.TimePicker$TimePickerDelegate");
                // If neither the named field nor a field of the delegate type exists, findField
                // returns null, and the get below throws into the outer catch.
                final Field fieldDelegate = findField(TimePicker.class, delegateClass, "mDelegate");
                final Object delegate = fieldDelegate.get(timePicker);
                Class<?> spinnerDelegateClass;

                spinnerDelegateClass = Class.forName("android.widget.TimePickerSpinnerDelegate");

                // Only replace a delegate that is not already the spinner delegate
                if (delegate.getClass() != spinnerDelegateClass)
                {
                    final Constructor<?> spinnerDelegateConstructor = spinnerDelegateClass.getConstructor(TimePicker.class, Context.class, AttributeSet.class, int.class, int.class);
                    spinnerDelegateConstructor.setAccessible(true);
                    // The current children are kept so that the restore path below can put the old
                    // view tree back if the new delegate fails to build.
                    final View[] oldViews = new View[timePicker.getChildCount()];
                    for (int i = 0; i < oldViews.length; i++)
                    {
                        oldViews[i] = timePicker.getChildAt(i);
                    }
                    // The picker is emptied of its delegate and views before construction, so the
                    // spinner delegate starts on a bare picker.
                    fieldDelegate.set(timePicker, null);
                    timePicker.removeAllViews();
                    // Create a spinner delegate with the default time picker style
                    final Object spinnerDelegate;
                    try
                    {
                        spinnerDelegate = spinnerDelegateConstructor.newInstance(timePicker, context, attrs, defStyle, 0);
                    }
                    catch (Exception e)
                    {
                        // Put the previous delegate and its views back
                        fieldDelegate.set(timePicker, delegate);
                        timePicker.removeAllViews();
                        for (final View oldView : oldViews)
                        {
                            timePicker.addView(oldView);
                        }
                        // After the restore, the exception goes on to the outer catch, which logs
                        // it and leaves the dialog with its first delegate.
                        throw e;
                    }
                    fieldDelegate.set(timePicker, spinnerDelegate); // set the TimePicker.mDelegate to the spinner delegate
                    // Set up the TimePicker again...
                    timePicker.setIs24HourView(is24HourView);
                    timePicker.setCurrentHour(hourOfDay);
                    timePicker.setCurrentMinute(minute);
                    timePicker.setOnTimeChangedListener(this);
                }
            } 
        } 
        catch (Exception e)
        {
            LOGGER.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    public FixedTimePickerDialog(final Context context, final OnTimeSetListener callBack, final int hourOfDay, final int minute, final boolean is24HourView)
    {
        super(context, callBack, hourOfDay, minute, is24HourView);
        // super builds the default picker first, and the swap then reuses the same hour, minute
        // and 24-hour values.
        applySpinnerMode(context, hourOfDay, minute, is24HourView);
    }

    /**
     * No spinner swap happens here, so the picker keeps whatever delegate the theme produces.
     */
    public FixedTimePickerDialog(final Context context, final int theme, final OnTimeSetListener listener, final int hour, final int minute, final boolean is24HourView)
    {
        super(context, theme, listener, hour, minute, is24HourView);
    }

    /**
     * Finds a private field declared directly on targetClass and makes it accessible; fields of
     * superclasses are not searched. For example, when the name mTimePicker is missing, the
     * exception is logged and the first TimePicker-typed field in getDeclaredFields order is
     * returned, or null when there is none.
     */
    public static Field findField(Class targetClass, Class fieldType, String fieldName)
    {
        try
        {
            // try get field directly
            Field field = targetClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        }
        catch (NoSuchFieldException e)
        {
            LOGGER.log(Level.INFO, "Unexpected Exception in processing!", e);
        }

        for (final Field field : targetClass.getDeclaredFields())
        {
            // fall back to the first field of the given type
            if (field.getType() == fieldType)
            {
                field.setAccessible(true);
                return field;
            } 
        } 
        return null;
    }
}
