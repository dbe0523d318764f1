/*
 * Abstract Hilt view component type; the builder below returns an anonymous subclass of it.
 */
package app.listeners3;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewComponentBase implements ViewComponent, GeneratedComponent {}
