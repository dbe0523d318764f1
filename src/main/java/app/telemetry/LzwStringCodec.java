package app.telemetry;

import java.util.HashMap;
import java.util.Map;

/**
 * LZW compression of an event payload: the dictionary starts with the 256 single characters, and
 * each output character is the code of the longest known prefix.
 */
public final class LzwStringCodec {
    private LzwStringCodec() {
    }

    public static String compress(String text) {
        Map<String, Integer> dictionary = new HashMap<>();
        for (int i = 0; i < 256; i++) {
            dictionary.put(String.valueOf((char) i), i);
        }
        StringBuilder out = new StringBuilder();
        String current = "";
        int next = 256;
        for (char c : text.toCharArray()) {
            String joined = current + c;
            if (dictionary.containsKey(joined)) {
                current = joined;
            } else {
                if (!current.isEmpty()) {
                    out.append((char) (int) dictionary.get(current));
                }
                if (next < Character.MAX_VALUE) {
                    dictionary.put(joined, next++);
                }
                current = dictionary.containsKey(String.valueOf(c)) ? String.valueOf(c) : "";
                if (current.isEmpty()) {
                    dictionary.put(String.valueOf(c), next);
                    out.append((char) next++);
                }
            }
        }
        if (!current.isEmpty()) {
            out.append((char) (int) dictionary.get(current));
        }
        return out.toString();
    }
}
