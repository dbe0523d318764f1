package app.listeners;

/**
 * Told by ValidateAddressTask whether the address was accepted, with the message to show.
 */
public interface AddressValidationListener {
    void onAddressValidated(String message, boolean valid);
}
