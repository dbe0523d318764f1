/*
 * Capitalizes only the first character of a string and leaves the rest unchanged, so it can be
 * passed wherever a (String) -> String function is expected; an empty string is returned as it is.
 */
package app.combo

import java.util.Locale

object FirstLetterCapitalizer : (String) -> String {
    override fun invoke(text: String): String {
        if (text.isNotEmpty()) {
            val sb = StringBuilder()
            val firstChar = text[0x0]
            val firstCharString = if (firstChar.isLowerCase()) {
                val firstString = firstChar.toString().uppercase(Locale.ROOT)
                // Uppercasing one char can give several, e.g. 'ß' gives "SS", which becomes "Ss";
                // only code 329 keeps its full uppercase form.
                if (firstString.length > 1) {
                    if (firstChar == 329.toChar()) firstString else firstString[0] + firstString.substring(1).lowercase(Locale.ROOT)
                } else {
                    if (firstString == firstChar.toString().uppercase(Locale.ROOT)) Character.toTitleCase(firstChar).toString() else firstString
                }
            } else firstChar.toString()
            return sb.append(firstCharString).append(text.substring(1)).toString()
        }
        return text
    }
}
