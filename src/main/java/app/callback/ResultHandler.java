/*
 * Abstract callback base whose subclasses must handle a DirectionsResponse in onResult.
 */
package app.callback;

import app.responses.DirectionsResponse;

import app.results.ResultCallback2;

public abstract class ResultHandler implements ResultCallback2 {
    public abstract void onResult(DirectionsResponse response);
}
