package app.listener;

import com.quarinix.android.bjsentities.Data;

import java.util.List;

/** Told the state names that app.loyalty.GetStateListTask loaded, with its error code and success flag. */
public interface ConfigProvider {
    void onStatesLoaded(String code, boolean success, List<Data> stateNames);
}
