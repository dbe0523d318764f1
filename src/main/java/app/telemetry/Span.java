/*
 * Mutable holder for start and end indexes and a delimiter character.
 */
package app.telemetry;

public class Span {
    public int start;
    public int end;
    public char delimiter;

    public Span() {}
}
