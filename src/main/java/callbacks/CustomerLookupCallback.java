package callbacks;

import java.util.List;

/** Told the customers found by a lookup. */
public interface CustomerLookupCallback {
    void onCustomerLookupResult(String errorOccurred, boolean success, List customerLookups);
}
