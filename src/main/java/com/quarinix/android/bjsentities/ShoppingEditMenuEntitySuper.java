package com.quarinix.android.bjsentities;

// used for Edit Menu Item
public class ShoppingEditMenuEntitySuper extends MenuEntitySuper {

}
