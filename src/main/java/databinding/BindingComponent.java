package databinding;

/** Hands binding adapters to a binding; the app's bindings are built with none (null). */
public interface BindingComponent {
}
