/*
 * Final, memberless HiltServiceComponent subclass with a public no-argument constructor.
 */
package app.listeners3;

public final class DefaultScreen extends HiltServiceComponent {
   public DefaultScreen() {
   }
}
