// Stand-in for the wheelview library's DatePickerPopUpWindow (io.blackbox_vision, not served
// here): a popup window that lets the user pick a date, with the platform's spinner DatePicker
// doing the picking, and confirm and cancel buttons.
package io.blackbox_vision.wheelview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerPopUpWindow extends PopupWindow {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int dayOfMonth);
    }

    private final DatePicker datePicker;

    DatePickerPopUpWindow(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = button(context, builder.cancelText, builder.cancelColor, builder.buttonTextSize);
        Button confirm = button(context, builder.confirmText, builder.confirmColor, builder.buttonTextSize);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);

        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        Calendar min = Calendar.getInstance(builder.locale);
        min.set(builder.minYear, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar max = Calendar.getInstance(builder.locale);
        max.set(builder.maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
        datePicker.setMinDate(min.getTimeInMillis());
        datePicker.setMaxDate(max.getTimeInMillis());
        Calendar selected = builder.selected;
        datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        root.addView(datePicker);

        final OnDateSelectedListener listener = builder.listener;
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDateSelected(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
            dismiss();
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private static Button button(Context context, String text, int color, int textSize) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(textSize);
        return button;
    }

    public void show(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public static class Builder {
        private final Context context;
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private Calendar selected = Calendar.getInstance();
        private Locale locale = Locale.getDefault();
        private OnDateSelectedListener listener;
        private String confirmText = "Confirm";
        private String cancelText = "Cancel";
        private int confirmColor = Color.BLACK;
        private int cancelColor = Color.BLACK;
        private int buttonTextSize = 16;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /** Takes "yyyy-MM-dd" (or "MM/dd/yyyy"); other text leaves today's date selected. */
        public Builder setSelectedDate(String date) {
            for (String pattern : new String[]{"yyyy-MM-dd", "MM/dd/yyyy"}) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                    format.setLenient(false);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(format.parse(date));
                    selected = calendar;
                    break;
                } catch (ParseException | NullPointerException ignored) {
                }
            }
            return this;
        }

        public Builder setLocale(Locale locale) {
            this.locale = locale;
            return this;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setConfirmButtonText(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder setCancelButtonText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setConfirmButtonTextColor(int color) {
            this.confirmColor = color;
            return this;
        }

        public Builder setCancelButtonTextColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setButtonTextSize(int size) {
            this.buttonTextSize = size;
            return this;
        }

        /** The platform picker sizes its own text; the size is accepted and not applied. */
        public Builder setViewTextSize(int size) {
            return this;
        }

        /** The platform picker shows short month names already. */
        public Builder setShowShortMonths(boolean show) {
            return this;
        }

        /** The platform picker shows day, month and year already. */
        public Builder setShowDayMonthYear(boolean show) {
            return this;
        }

        public DatePickerPopUpWindow build() {
            if (minYear > maxYear) {
                throw new IllegalArgumentException("minYear can't be greater than maxYear");
            }
            return new DatePickerPopUpWindow(this);
        }
    }
}
