package app.wheelview;

/**
 * Implemented by DatePickerCallback to forward wheel value changes to the picker.
 */
public interface ValueChangeListener {

  /**
   * Called when a wheel's value changes.
   *
   * @param value the new value
   * @param flag additional data passed with the change
   */
  void onValueChanged(int value, Object flag);
}
