/*
 * Converts an amount between two TimeUnitSpec units through their timeUnit fields.
 */
package timeunits;

public class TimeUnitConverter {
    public static final long convert(long time, TimeUnitSpec sourceUnit, TimeUnitSpec targetUnit) {
        return targetUnit.timeUnit.convert(time, sourceUnit.timeUnit);
    }
}
