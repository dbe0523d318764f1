/*
 * Parses an item's variant XML with SAX and appends UpdateFavItem entries to the fragment's
 * favItems list. startElement records the current attribute context from ProductVariantAttribute
 * elements and the attributes of each Value element, then arms awaitingValue. The next
 * characters() call builds one item from that state, tagged with the selected item's id and
 * category and the fragment's site id. For special instruction attributes the element text becomes
 * the item's child name, and endElement stops further text from being added.
 */
package app.listeners3;

import com.quarinix.android.baseobject.UpdateFavItem;
import com.quarinix.android.bjsrestaurant.OrderDetailsFragment;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class OrderItemsXmlHandler extends DefaultHandler {
    public String attrName;
    public String attributeType;
    public String attributeName;
    public String valueName;
    public String note;
    public String position;
    public String volume;
    public String attrId;
    public String parentName;
    public String childName;
    public final OrderDetailsFragment fragment;
    public boolean inVariant;
    /**
     * Set by each Value start and cleared once its item is added, so each Value element yields
     * exactly one item.
     */
    public boolean awaitingValue = false;
    /**
     * The item for the current special instruction value, kept so later text chunks can be
     * appended to its child name.
     */
    private UpdateFavItem instructionItem;

    public OrderItemsXmlHandler(OrderDetailsFragment orderDetailsFragment) {
        super();
        this.fragment = orderDetailsFragment;
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // One item is added per Value start, on the next characters() call. SAX may deliver that
        // call as whitespace or split text, so later chunks of special instruction text are
        // appended to the item until the element ends.
        if (this.awaitingValue) {
            String s = new String(ch, start, length);
            // Both the singular and plural spellings are treated as special instructions, compared
            // without regard to case.
            if (this.attributeName.equalsIgnoreCase("Special Instructions") || this.attributeName.equalsIgnoreCase("Special Instruction")) {
                this.childName = s;
            }

            final UpdateFavItem uf = new UpdateFavItem();
            uf.setFavItemId(this.fragment.selectedItem.getItemId());
            uf.setPvavName(this.valueName);
            uf.setNote(this.note);
            uf.setPosition(this.position);
            uf.setVolume(this.volume);
            uf.setParentName(this.parentName);
            uf.setChildname(this.childName);
            // Every item built here gets "0" as its ScItemId.
            uf.setScItemId("0");
            uf.setAttrId(this.attrId);
            uf.setSiteId(this.fragment.siteId);
            uf.setCatId(this.fragment.selectedItem.getCatId());
            this.fragment.favItems.add(uf);
            if (this.attributeName.equalsIgnoreCase("Special Instructions") || this.attributeName.equalsIgnoreCase("Special Instruction")) {
                this.instructionItem = uf;
            }

            this.awaitingValue = false;
        } else if (this.instructionItem != null) {
            this.childName = this.childName + new String(ch, start, length);
            this.instructionItem.setChildname(this.childName);
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Cleared on every end tag, not only on Value, so text after any closing tag is never
        // appended to an instruction.
        this.instructionItem = null;
        if (qName.equalsIgnoreCase("ProductVariantAttribute")) {
            this.inVariant = false;
        }
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        // Set for every start tag, and cleared only when a ProductVariantAttribute ends.
        this.inVariant = true;
        if (qName.equalsIgnoreCase("ProductVariantAttribute")) {
            String n = attributes.getValue("name");
            attributeType = attributes.getValue("type");
            attrName = attributes.getValue("AttrName");

            // Without AttrName, parentName takes the element's name when the type is missing or
            // "Attribute"; other types keep the previous parentName.
            if (attrName == null) {
                if (attributeType == null) {
                    parentName = n;
                } else if (attributeType.equalsIgnoreCase("Attribute")) {
                    parentName = n;
                }
            } else if ("SubAttribute".equalsIgnoreCase(this.attributeType)) {
                attributeName = parentName;

                // For a SubAttribute with AttrName, earlier items whose value name equals AttrName
                // and whose category and site match the current ones are removed. i-- keeps the
                // index on the element that shifted into the freed slot: for items [A, A, B] and
                // AttrName A, both A entries are removed and B is kept.
                for (int i = 0; i < this.fragment.favItems.size(); i++) {
                    ArrayList favItems = this.fragment.favItems;
                    if (((UpdateFavItem) favItems.get(i)).getPvavName().equalsIgnoreCase(attrName) && this.fragment.selectedItem.getCatId().equalsIgnoreCase(((UpdateFavItem) favItems.get(i)).getCatId()) && ((UpdateFavItem) favItems.get(i)).getSiteId().equalsIgnoreCase(this.fragment.siteId)) {
                        favItems.remove(i);
                        i--;
                    }
                }
            }
            // attributeName always ends up as the current parentName, which characters() tests for
            // special instructions.
            attributeName = parentName;
        } else if (qName.equalsIgnoreCase("Value")) {
            valueName = attributes.getValue("name");
            note = attributes.getValue("note");
            position = attributes.getValue("position");
            volume = attributes.getValue("volume");
            attrId = attributes.getValue("id");

            // The child name is "AttrName: value" for SubAttribute, for example "Dressing: Ranch",
            // and the plain value name for Attribute or a missing type; any other type keeps the
            // previous childName.
            if (inVariant) {
                if (attributeType != null) {
                    if (attributeType.equalsIgnoreCase("SubAttribute")) {
                        childName = attrName + ": " + valueName;
                    } else if (attributeType.equalsIgnoreCase("Attribute")) {
                        childName = valueName;
                    }
                } else {
                    childName = valueName;
                }
            }
            awaitingValue = true;
        }
    }
}
