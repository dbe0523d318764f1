/*
 * Declares a get, set and release contract around a ListenerHolder.
 */
package location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;

public interface ListenerRegistrar {

    ListenerHolder getListenerHolder();

    void release();

    void setListenerHolder(ListenerHolder listenerHolder);
}
