package callbacks;

/** Told the order type the user picked, with its date and the button text to show. */
public interface ItemCallback {
    void onOrderTypeSelected(String mode, String sendValidDate, String buttonText);
}
