/*
 * Runnable that, when run, tells the encoder to resume on the executor it was given; it holds no
 * state beyond the two references.
 */
package app.handler;

import app.coroutines.PayloadEncoder;

public final class DispatchTask implements Runnable {

    public final HandlerExecutor continuation;
    public final PayloadEncoder dispatcher;

    public DispatchTask(PayloadEncoder PayloadEncoder, HandlerExecutor payloadDecoder) {
        this.dispatcher = PayloadEncoder;
        this.continuation = payloadDecoder;
    }

    @Override
    public final void run() {
        dispatcher.resumeOn(continuation);
    }
}
