/*
 * Receives the year and the month picked in DateDialog, with month counted 1 to 12.
 */
package app.ui;

public interface OnDateSetListener {
    void onDateSet(int year, int month);
}
