package app.listeners3;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that writes the name of a qualifying Value element into target.value, or "" when no
 * Value qualifies. When several Value elements qualify, the last one decides.
 */
public final class ProductVariantHandler extends DefaultHandler {

    public boolean inAttribute;
    public String attributeType;
    public final VariantResult target;
    public boolean awaitingValue = false;

    public ProductVariantHandler(VariantResult result) {
        target = result;
    }

    @Override
    public final void startDocument() throws SAXException {
        super.startDocument();
        target.value = "";
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // Only the first text chunk after a Value start tag clears the flag. Later chunks see it
        // already false.
        if (awaitingValue) {
            awaitingValue = false;
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if (qName.equalsIgnoreCase("ProductVariantAttribute")) {
            inAttribute = false;
        } else if (qName.equalsIgnoreCase("ProductVariantAttributeValue")) {
        } else if (qName.equalsIgnoreCase("Value")) {
        }
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (qName.equalsIgnoreCase("ProductVariantAttribute")) {
            // Set when a ProductVariantAttribute starts, cleared when it closes.
            inAttribute = true;
            attributes.getValue("ID");
            attributes.getValue("name");
            attributeType = attributes.getValue("type");
        } else if (qName.equalsIgnoreCase("ProductVariantAttributeValue")) {
        } else if (qName.equalsIgnoreCase("Value")) {
            String name = attributes.getValue("name");
            String note = attributes.getValue("note");
            String position = attributes.getValue("position");
            String volume = attributes.getValue("volume");

            if (inAttribute) {
                // The name is taken only when the attribute has no type, note is empty, position
                // is "whole" and volume is "normal", all compared ignoring case. A Value that
                // lacks note, position or volume does not qualify.
                if (attributeType == null && "".equalsIgnoreCase(note) && "whole".equalsIgnoreCase(position) && "normal".equalsIgnoreCase(volume)) {
                    target.value = name;
                }
            }
            awaitingValue = true;
        }
    }
}
