/*
 * Model carrying one immutable message string.
 */
package app.telemetry;

public class MessageModel extends BaseModel {
    public final String message;
    public MessageModel(String message) {
        this.message = message;
    }
}
