package player;

/**
 * The player a VideoControllerView controls. The controller and its seek bar reach the player's
 * MediaPlayer through the implementing VideoViewActivity.
 */
public interface VideoControlListener {
}
