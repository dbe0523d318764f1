package app.listeners3;

/**
 * Receives the value that ProductVariantHandler picks while it parses.
 */
public final class VariantResult {
    public String value;
}
