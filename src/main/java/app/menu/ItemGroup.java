/*
 * Declares a named group whose subclasses supply an untyped item list.
 */
package app.menu;

import java.util.List;

public abstract class ItemGroup {

	public abstract String getName();
	public abstract List getItems();
	
}
