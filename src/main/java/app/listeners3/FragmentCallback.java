package app.listeners3;

/** The screen callback that DialogDismissClickListener may be built with (it ignores it). */
public interface FragmentCallback {
}
