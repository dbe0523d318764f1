package fragments

/**
 * Set when a different user than the one stored on the device has signed in.
 */
object UserChangeState {
    @JvmField var userChanged = false
}
