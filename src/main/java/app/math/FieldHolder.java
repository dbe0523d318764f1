/*
 * Exposes the shared GaloisField instance through one final field.
 */
package app.math;

public final class FieldHolder {

	public final GaloisField field = GaloisField.instance;

}
