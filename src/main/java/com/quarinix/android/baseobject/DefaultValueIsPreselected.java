package com.quarinix.android.baseobject;

/**
 * This class inherits everything from MenuListForChildView
 */

public class DefaultValueIsPreselected extends MenuListForChildView {}
