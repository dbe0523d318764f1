/*
 * Returns the same object, fixed at construction, from every get call.
 */
package app.di.scope;

public final class ConstantProvider implements ValueProvider {

  public final Object value;

  public ConstantProvider(Object value) {
    this.value = value;
  }

  @Override
  public Object get() {
    return value;
  }
}
