/*
 * Attribute ids read by DotIndicator. Their positions must match the indices used there.
 */
package app.indicator;

public abstract class IndicatorAttrs {

    public static final int[] INDICATOR_ATTRS = {2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792};
}
