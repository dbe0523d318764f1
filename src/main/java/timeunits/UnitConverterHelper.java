package timeunits;

import kotlin.jvm.internal.DefaultConstructorMarker;

// Companion holder, only created through Kotlin's synthetic constructor
public final class UnitConverterHelper {
    /**
     * The marker parameter only selects this constructor and is never read.
     */
    public UnitConverterHelper(DefaultConstructorMarker marker) {
    }
}
