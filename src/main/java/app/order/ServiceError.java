/*
 * A service error type that inherits all of its members from the base Error.
 */
package app.order;

public class ServiceError extends com.quarinix.android.baseobject.Error {
	
}
