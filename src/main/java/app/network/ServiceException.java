package app.network;

/** A web-service call that the server answered with an error. */
public class ServiceException extends RuntimeException {
}
