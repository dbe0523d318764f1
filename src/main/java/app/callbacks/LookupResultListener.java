package app.callbacks;

import com.quarinix.android.bjsentities.CustomerLookUpEntity;

import java.util.List;

/** Told the result code and the customers that CustomerLookupTask2 found. */
public interface LookupResultListener {
    void onLookupResult(String resultCode, List<CustomerLookUpEntity> customers);
}
