/*
 * Runs block, then calls set(true) on b.a of its result before returning it. block must return a
 * MutablePreferences, or the cast throws.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class MarkPreferencesChanged(private val block: suspend (Preferences) -> Preferences) :
    suspend (Preferences) -> Preferences {
    override suspend fun invoke(value: Preferences): Preferences = block(value).apply {
        (this as MutablePreferences).b.a.set(true)
    }
}
