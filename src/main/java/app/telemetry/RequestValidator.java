package app.telemetry;

/** Looks at each request before it is sent (its URL and body, cut to 250 characters). */
public class RequestValidator {
}
