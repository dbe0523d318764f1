/*
 * SAX handler that looks for the first ProductVariantAttribute whose ID or name equals the
 * requested value, ignoring case. It passes the text of that attribute's first non-empty Value
 * child to the listener. startElement marks whether the current attribute matches and whether a
 * Value is open, characters collects text into valueBuilder, and endElement delivers it. After
 * delivery it throws BreakParsingException, so on success the parse call ends with that exception.
 */
package com.quarinix.android.utils;

import android.text.TextUtils;

import com.quarinix.android.exception.BreakParsingException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ComboCustomXmlParser extends DefaultHandler
{

    /**
     * Compared against both the ID and the name attribute of each ProductVariantAttribute.
     */
    private String requiredParentValue;
    private boolean isValueFound;
    private boolean isRequiredParentValue;
    /**
     * Once set, later ProductVariantAttribute elements are no longer evaluated.
     */
    private boolean isRequiredParentValueFound;
    private String parentId;
    private String parentName = "";
    private CustomXmlParseListener customXmlParseListener;
    private final StringBuilder valueBuilder = new StringBuilder();

    public ComboCustomXmlParser(final String valueToCheck, final CustomXmlParseListener listener)
    {
        this.requiredParentValue = valueToCheck;
        this.customXmlParseListener = listener;
    }


    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);
        if (qName.equalsIgnoreCase("ProductVariantAttribute"))
        {
            final String value = attributes.getValue("name");
            final String parentId_ = attributes.getValue("ID");
            if (!isRequiredParentValueFound)
            {
                parentId = parentId_;
                parentName = value;
                // An empty ID and an empty name never match, even if the requested value is empty.
                isRequiredParentValue = (!TextUtils.isEmpty(parentId_) && parentId.equalsIgnoreCase(requiredParentValue)) ||
                        (!TextUtils.isEmpty(value) && parentName.equalsIgnoreCase(requiredParentValue));
            }
        }
        else if (qName.equalsIgnoreCase("Value"))
        {
            isValueFound = true;
            // Cleared at each Value start, so text from an earlier Value is not carried into this
            // one.
            valueBuilder.setLength(0);
        }

    }

    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);
        if (qName.equalsIgnoreCase("ProductVariantAttribute"))
        {
            // Clearing both flags on exit means Values outside a matching attribute are ignored.
            isRequiredParentValue = false;
            isValueFound = false;
        }
        else if (qName.equalsIgnoreCase("Value") && isRequiredParentValue && isValueFound && valueBuilder.length() > 0)
        {
            // All characters() chunks collected inside Value are delivered together.
            final String result = valueBuilder.toString();
            if ((parentName != null && parentName.equalsIgnoreCase(requiredParentValue)) ||
                    (parentId != null && parentId.equalsIgnoreCase(requiredParentValue)))
            {
                isRequiredParentValueFound = true;
                isRequiredParentValue = false;
                isValueFound = false;
                if (customXmlParseListener != null)
                {
                    customXmlParseListener.onParseComplete(result);
                }
                else
                {
                    // Without a listener, the match ends parsing with a SAXException instead of
                    // delivering the result.
                    throw new SAXException("CustomXmlParseListener is null");
                }
                // Stops the SAX parser once the required value has been delivered
                throw new BreakParsingException("Parsing completed");
            }
        }
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException
    {
        super.characters(ch, start, length);
        if (isRequiredParentValue && isValueFound)
        {
            // Chunks are collected here and delivered when Value closes.
            valueBuilder.append(ch, start, length);
        }
    }

    /**
     * Callback that receives the matched Value text once per successful parse.
     */
    public interface CustomXmlParseListener
    {
        void onParseComplete(String value);
    }
}
