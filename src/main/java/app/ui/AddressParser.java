/*
 * Splits a comma-separated postal address into street, city, state and zip, and gives a helper
 * that pulls a leading part out of an address. The constructor drops a trailing "USA" segment,
 * then accepts the address only when its last segment is two capital letters, one space and five
 * to seven digits. Any mismatch or exception leaves valid false.
 */
package app.ui;

import android.util.Log;

import java.util.regex.Pattern;

public class AddressParser {
    public String street;
    public String city;
    public String state;
    public String zip;
    public String normalizedAddress;
    public boolean valid;

    /**
     * An empty string skips all parsing, so every field stays null and valid false. Example: "12
     * Main St, Springfield, IL 62701, USA" loses its last segment, "IL 62701" matches, and the
     * fields become "12 Main St", "Springfield", "IL" and "62701".
     */
    public AddressParser(String rawAddress) {
        if (!rawAddress.isEmpty()) {
            try {
                String address = rawAddress;
                String[] addrParts = address.split(",");
                String finalPart = addrParts[addrParts.length - 1].trim();
                // This flag is false when the last segment is USA; the address is then cut at its
                // last comma and split again, so the state and zip segment becomes the last one.
                boolean isNationalAddress = !finalPart.equalsIgnoreCase("USA");
                if (!isNationalAddress) {
                    // Input of just "USA" has no comma, so lastIndexOf gives -1, substring throws
                    // and the catch leaves valid false.
                    address = address.substring(0, address.lastIndexOf(","));
                    addrParts = address.split(",");
                    finalPart = addrParts[addrParts.length - 1].trim();
                }
                String regex = "([A-Z]{2}) (\\d{5,7})";
                boolean matches = Pattern.matches(regex, finalPart);

                if (!matches) {
                    street = "";
                    city = "";
                    state = "";
                    zip = "";
                    valid = false;
                } else {
                    String[] finalParts = finalPart.split("\\s+");
                    street = addrParts[0];
                    // City is the segment just before state and zip. A lone "IL 62701" has no such
                    // segment, so the index is -1 and the throw ends in the catch. Street is kept
                    // untrimmed, and normalizedAddress is set only on this success path.
                    city = addrParts[addrParts.length - 2].trim();
                    state = finalParts[0];
                    zip = finalParts[1];
                    normalizedAddress = address;
                    valid = true;
                }
            } catch (Exception e) {
                valid = false;
            }
        }
    }

    /**
     * Returns the part of the first segment before the first occurrence of string, for example
     * "Apt 4 " from "Apt 4 Unit" with "Unit". With more than two segments it returns the first one
     * only when the second equals string ignoring case, and otherwise "". Two or fewer segments
     * return the whole address, and any exception returns "".
     */
    public static String extractPart(String address, String string) {
        try {
            String[] part = address.split(",");
            if (part[0].contains(string)) {
                int occurance = part[0].indexOf(string);
                Log.d("getAddressLists ", "OCC:>" + occurance);
                String apartment = part[0].substring(0, occurance);
                Log.d("getAddressLists ", "OCC1:>" + apartment);
                return apartment;
            } else if (part.length > 2) {
                if (part[1].trim().equalsIgnoreCase(string)) {
                    return part[0];
                } else {
                    return "";
                }
            } else {
                return address;
            }
        } catch (Exception ex) {
            return "";
        }
    }
}
