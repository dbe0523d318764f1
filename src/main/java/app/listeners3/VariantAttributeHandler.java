package app.listeners3;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads variant XML and sets the fragment's defaultOptionName to the name of its default Value
 * element, or "" when it has none.
 */
public class VariantAttributeHandler extends DefaultHandler {

    public final HomeFragmentHelper parent;

    // Parser state, kept across SAX events.
    public String variantType;
    public boolean inVariant;
    public boolean awaitingText = false;

    public VariantAttributeHandler(HomeFragmentHelper parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void startDocument() throws SAXException {
        super.startDocument();
        parent.fragment.defaultOptionName = "";
    }

    @Override
    public final void startElement(
            String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (qName.equalsIgnoreCase("ProductVariantAttribute")) {
            // This is set when a ProductVariantAttribute starts. It is cleared only when a
            // ProductVariantAttribute ends.
            this.inVariant = true;
            String id = attributes.getValue("ID");
            String name = attributes.getValue("name");
            // variantType lasts until the next ProductVariantAttribute. An attribute without
            // "type" resets it to null.
            this.variantType = attributes.getValue("type");

        } else if (qName.equalsIgnoreCase("ProductVariantAttributeValue")) {
            // nothing to do for this element

        } else if (qName.equalsIgnoreCase("Value")) {
            String name = attributes.getValue("name");
            String note = attributes.getValue("note");
            String position = attributes.getValue("position");
            String volume = attributes.getValue("volume");

            // Each default Value overwrites defaultOptionName, so the last default read wins.
            if (inVariant) {
                // A Value lacking note, position or volume does not match. The name
                // is kept only for an empty note, "whole" and "normal" under an untyped attribute.
                if (variantType == null && "".equalsIgnoreCase(note)
                        && "whole".equalsIgnoreCase(position)
                        && "normal".equalsIgnoreCase(volume)) {
                    parent.fragment.defaultOptionName = name;
                }
            }
            awaitingText = true;
        }
    }

    @Override
    public final void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        // The text is not stored. The flag is only cleared by the first text chunk after a Value.
        if (awaitingText) {
            awaitingText = false;
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);

        if (qName.equalsIgnoreCase("ProductVariantAttribute")) {
            inVariant = false;
        } else if (qName.equalsIgnoreCase("ProductVariantAttributeValue")) {
            // nothing to do for this element
        } else if (qName.equalsIgnoreCase("Value")) {
            // nothing to do for this element
        }
    }
}
