package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Copies the given [Preferences] into a new [MutablePreferences], applies [block]
 * to the copy and returns the copy. The given [Preferences] is not modified.
 */
internal class CopyPreferencesSuspend(private val block: suspend (MutablePreferences) -> Unit) :
    suspend (Preferences) -> MutablePreferences {
    override suspend operator fun invoke(prefs: Preferences): MutablePreferences = MutablePreferences(
        prefs.asMap().toMutableMap(),
        false
    ).also {
        // Edits made by block land on the same copy that is returned, so the caller sees them.
        block.invoke(it)
    }
}
