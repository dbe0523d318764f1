/*
 * Finds, removes and rewrites simple <a href="...">text</a> anchors in strings with Kotlin Regex,
 * through a stateless singleton. extractAnchorText and replaceAnchorTextOnly need the exact shape:
 * href first, double quotes, no space before '>' and no '<' in the text. removeAnchorTag tolerates
 * extra spacing and any letter case.
 */
package com.quarinix.android.baseobject;

import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

public final class AnchorParser {
    /**
     * Group 1 is the href value without its quotes; group 2 is the non-empty link text.
     */
    private static final Regex regex = new Regex("<a\\s+href=\"([^\"]+)\">([^<]+)</a>");

    private AnchorParser() {

    }

    public static final AnchorParser INSTANCE = new AnchorParser();

    public final AnchorLink extractAnchorText(String input) {
        // Only the first match counts, and no match returns null. Example: 'Tap <a
        // href="/help">here</a>' gives AnchorLink("/help", "here").
        MatchResult match = regex.find(input, 0);
        AnchorLink link = null;
        if (match != null) {
            MatchGroupCollection groups = match.getGroups();
            MatchGroup matchGroup1 = groups.get(1);
            String value1 = null;
            String value2 = matchGroup1 != null ? matchGroup1.getValue() : null;
            if (value2 != null) {
                MatchGroup matchGroup2 = groups.get(2);
                String value3 = matchGroup2 != null ? matchGroup2.getValue() : null;
                if (value3 != null) {
                    value1 = value3;
                    link = new AnchorLink(value2, value1);
                }
            }
        }
        return link;
    }

    public final String removeAnchorTag(String html, String url, String linkText) {
        // Escape the URL; trim and escape the link text
        String escapedUrl = Regex.Companion.escape(url);
        // The text is trimmed before escaping because the pattern's \s* already absorbs spaces
        // around it.
        String trimmedLinkText = StringsKt.trim(linkText).toString();
        String escapedLinkText = Regex.Companion.escape(trimmedLinkText);

        // Build regex pattern with flexible spacing
        String pattern =
                "<a\\s+href\\s*=\\s*\"" + escapedUrl + "\"\\s*>\\s*" + escapedLinkText + "\\s*</a>";

        Regex anchorRegex =
                new Regex(pattern, RegexOption.IGNORE_CASE);

        // Replace anchor tag with linkText, taken literally
        String replaced = anchorRegex.replace(html, Regex.Companion.escapeReplacement(linkText));

        // Collapse runs of whitespace
        String cleaned = new Regex("\\s{2,}").replace(replaced, " ");
        // Example: 'See <a href = "/help"> Help </a>  now' with text ' Help ' becomes 'See  Help
        // now' after replacement, then 'See Help now'.
        return StringsKt.trim(cleaned).toString();
    }

    public final String replaceAnchorTextOnly(String input, String newText) {
        // Capturing group 2 is the visible text inside <a>...</a>
        Regex regex = new Regex("(<a\\s+href=\"[^\"]+\">)([^<]+)(</a>)");
        // newText goes in literally, and every matching anchor is rewritten.
        String result = regex.replace(input,
                match -> match.getGroupValues().get(1) + newText + match.getGroupValues().get(3));
        return result;
    }
}
