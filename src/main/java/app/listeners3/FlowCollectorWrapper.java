/*
 * Wraps another flow so that every collector is first wrapped in a NonEmptyMapCollector, which
 * receives the delegate's values.
 */
package app.listeners3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectorWrapper implements Flow {
   public final Flow delegate;

   public FlowCollectorWrapper(Flow delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      NonEmptyMapCollector mapped = new NonEmptyMapCollector(collector);
      Object result = this.delegate.collect(mapped, continuation);
      // The suspension marker is passed straight back so the coroutine machinery suspends the
      // caller. Any other return means collection finished, and it is reported as Unit.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }
}
