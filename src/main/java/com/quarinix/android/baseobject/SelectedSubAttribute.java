package com.quarinix.android.baseobject;

/**
 * Holds the selected sub-attribute when ordering an item.
 */
public class SelectedSubAttribute extends SelectedItem
{

}
