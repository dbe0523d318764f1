package callbacks;

/** Told the amount a split now comes to. */
public interface AmountChangeListener {
    void onAmountChanged(float amount);
}
