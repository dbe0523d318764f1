/*
 * Scans product variant XML through SAX and finds the first ProductVariantAttribute whose ID or
 * name equals targetName, ignoring case. It shows that variant's Value text on a combo item's view
 * and then aborts the parse. startElement tracks which variant and Value are open, characters
 * buffers the text, and endElement calls characters once more with no text when the Value closes.
 * The parse is stopped by throwing ParseCompletedException, which the caller must catch, and the
 * matched and complete flags are never reset.
 */
package app.ui;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.quarinix.android.baseobject.ComboDataCategoryList;

import java.util.logging.Level;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import app.click.ComboEditFragment;
import app.parsing.ParseCompletedException;
import app.tasks.ParseCallbackState;

/**
 * XML handler to extract variant values by name or ID.
 */
public class VariantXmlHandler extends DefaultHandler
{
    public final String targetName;
    public final ParseListener listener;

    /**
     * inVariant marks an open matching variant; inValue is set at the start of any Value and
     * cleared only when the variant closes.
     */
    public boolean inVariant;
    public boolean inValue;
    public String currentId;
    public String currentName = "";
    public boolean matched;
    private final StringBuilder valueText = new StringBuilder();
    private boolean valueComplete;

    public VariantXmlHandler(String targetName, ParseListener listener)
    {
        this.targetName = targetName;
        this.listener = listener;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);
        if (qName.equalsIgnoreCase("ProductVariantAttribute"))
        {
            String name = attributes.getValue("name");
            String id = attributes.getValue("ID");
            // After a match, later variants no longer change the current id, name or flag.
            if (!matched)
            {
                currentId = id;
                currentName = name;
                inVariant = (!TextUtils.isEmpty(currentId) && currentId.equalsIgnoreCase(targetName))
                        || (!TextUtils.isEmpty(currentName) && currentName.equalsIgnoreCase(targetName));
            }
        }
        else if (qName.equalsIgnoreCase("Value"))
        {
            inValue = true;
            // A new Value drops any text buffered from an earlier one.
            valueText.setLength(0);
        }
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);
        if (!inVariant || !inValue)
        {
            return;
        }
        if (!valueComplete)
        {
            valueText.append(ch, start, length);
            return;
        }
        // SAX may split text across several characters calls; the chunks are collected and used
        // once the Value element ends, and parsing stops right after it.
        String value = valueText.toString();
        if ((currentName != null && currentName.equalsIgnoreCase(targetName))
                || (currentId != null && currentId.equalsIgnoreCase(targetName)))
        {
            matched = true;
            inVariant = false;
            inValue = false;
            if (listener == null)
            {
                throw new SAXException("CustomXmlParseListener is null");
            }
            // The listener must be a ParseCallbackState, or this cast throws ClassCastException.
            // Its fields carry the label prefix, the adapter, the combo item, the fragment and the
            // target TextView.
            ParseCallbackState state = (ParseCallbackState) listener;
            String specialInstructionLabel = (String) state.prefix;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ComboEditFragment.ComboExpandableAdapter) state.adapter, "this$0");
            ComboDataCategoryList itemValueElement = (ComboDataCategoryList) state.comboItem;
            ComboEditFragment fragment = (ComboEditFragment) state.fragment;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$1");
            TextView specialDetailsTextView = (TextView) state.textView;
            try
            {
                if (specialDetailsTextView != null)
                {
                    if (!TextUtils.isEmpty(value))
                    {
                        // An empty label prefix tells the adapter to build the HTML without a
                        // label.
                        boolean noLabel = specialInstructionLabel.length() == 0;
                        String specialHtml = ((ComboEditFragment.ComboExpandableAdapter) state.adapter).buildSpecialInstructionsHtml(value, noLabel);
                        // The parsed value is stored on the combo item only when there is a
                        // TextView and the value is non-empty.
                        itemValueElement.setParsedSpecialInstruction(value);
                        specialDetailsTextView.setText(Html.fromHtml(specialInstructionLabel + specialHtml));
                    }
                }
            }
            catch (Exception e)
            {
                // Display errors are logged, and the parse still stops below.
                java.util.logging.Logger.getLogger(ComboEditFragment.class.getName()).log(Level.INFO, "Unexpected Exception in processing!", e);
            }
            // Stop the parser once the value has been found
            throw new ParseCompletedException("Parsing completed");
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);
        // An empty Value element never triggers handling, so the parse goes on to later Value
        // elements.
        if (qName.equalsIgnoreCase("Value") && inVariant && inValue && valueText.length() > 0)
        {
            valueComplete = true;
            // This empty call reaches the handling path because valueComplete is now true and the
            // inVariant and inValue checks still pass.
            characters(new char[0], 0, 0);
        }
        if (qName.equalsIgnoreCase("ProductVariantAttribute"))
        {
            inVariant = false;
            inValue = false;
        }
    }
}
