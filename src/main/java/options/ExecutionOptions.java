package options;

/**
 * Per-request header options, carried as the request's tag: whether DynamicHeaderInterceptor
 * leaves out the customer ids and the stored auth token.
 */
public final class ExecutionOptions {
    private final boolean skipCustomerId;
    private final boolean skipAuthToken;

    public ExecutionOptions(boolean skipCustomerId, boolean skipAuthToken) {
        this.skipCustomerId = skipCustomerId;
        this.skipAuthToken = skipAuthToken;
    }

    public boolean getSkipCustomerId() {
        return skipCustomerId;
    }

    public boolean getSkipAuthToken() {
        return skipAuthToken;
    }
}
