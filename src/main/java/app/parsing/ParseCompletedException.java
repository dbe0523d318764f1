package app.parsing;

import org.xml.sax.SAXException;

/** Thrown by a SAX handler to stop parsing once it has found what it looked for. */
public class ParseCompletedException extends SAXException {
    public ParseCompletedException(String message) {
        super(message);
    }
}
