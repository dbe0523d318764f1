/*
 * Empty abstract base type that MessageModel extends.
 */
package app.telemetry;

public abstract class BaseModel {
}
