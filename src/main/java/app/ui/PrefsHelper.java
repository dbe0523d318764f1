package app.ui;

/**
 * The name some callers use for {@link MenuPrefs}: the same "Memory1" preferences and helpers.
 */
public abstract class PrefsHelper extends MenuPrefs {
}
