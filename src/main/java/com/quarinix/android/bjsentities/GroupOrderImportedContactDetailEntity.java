/*
 * Models one imported contact for a group order: its identifier, name, the numbers and emails
 * found, and flags for which kind is available and which is selected. Contacts sort by name, and
 * getIndicator gives the name's upper-case initial, so both need a non-null name.
 */
package com.quarinix.android.bjsentities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GroupOrderImportedContactDetailEntity implements Comparable<GroupOrderImportedContactDetailEntity>
{

    private String contactIdentifier;
    private String contactName;
    private boolean isNumberSelected;
    private boolean isEmailSelected;
    /**
     * Starts empty, but the setter can replace it with another list or with null and keeps the
     * reference it is given.
     */
    private List<String> numbersAvailable = new ArrayList<>();
    private List<String> emailsAvailable = new ArrayList<>();
    private boolean isNumberAvailable;
    private boolean isEmailAvailable;

    public String getContactIdentifier() {
        return contactIdentifier;
    }

    public void setContactIdentifier(String contactIdentifier) {
        this.contactIdentifier = contactIdentifier;
    }

    public String getName() {
        return contactName;
    }

    public void setName(String contactName) {
        this.contactName = contactName;
    }


    public boolean isNumberSelected() {
        return isNumberSelected;
    }

    public void setNumberSelected(boolean numberSelected) {
        isNumberSelected = numberSelected;
    }

    public boolean isEmailSelected() {
        return isEmailSelected;
    }

    public void setEmailSelected(boolean emailSelected) {
        isEmailSelected = emailSelected;
    }

    public List<String> getNumbersStored() {
        return numbersAvailable;
    }

    public void setNumbersStored(List<String> numberStored) {
        this.numbersAvailable = numberStored;
    }

    public List<String> getEmailsFetched() {
        return emailsAvailable;
    }

    public void setEmailsFetched(List<String> emailFetched) {
        this.emailsAvailable = emailFetched;
    }


    public boolean isNumberAvailable() {
        return isNumberAvailable;
    }

    public void setNumberAvailable(boolean numberAvailable) {
        isNumberAvailable = numberAvailable;
    }

    public boolean isEmailAvailable() {
        return isEmailAvailable;
    }

    public void setEmailAvailable(boolean emailAvailable) {
        isEmailAvailable = emailAvailable;
    }

    /**
     * Compares names ignoring case, so "bob" sorts after "Alice". A null name on this contact
     * throws IllegalArgumentException, and a null name on the other contact throws
     * NullPointerException.
     */
    @Override
    public int compareTo(GroupOrderImportedContactDetailEntity another) {
        if (this.contactName != null)
            return this.contactName.compareToIgnoreCase(another.getName());
        else
            throw new IllegalArgumentException();
    }

    /**
     * Upper-cases the first character in the default locale, so "alice" gives "A"; an empty name
     * makes substring throw.
     */
    public String getIndicator() {
        String ind = this.contactName.substring(0, 1);
        ind = ind.toUpperCase(Locale.getDefault());
        return ind;
    }


}
