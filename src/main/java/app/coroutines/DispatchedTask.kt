/*
 * Runs a dispatched continuation as a task: run() unwraps the DispatchedContinuation returned by
 * c(), installs its context value through D_2 for the duration of the resume, and resumes the
 * wrapped continuation with a failure or a success chosen from the state k() returns. Subclasses
 * supply k() and c() and may override b(), f() and e(). Any throwable that escapes the resume is
 * passed to handleFatalException, which reports it through b_2.k with the continuation's context.
 */
package app.coroutines

import A7.h_2
import i0.b_2
import kotlinx.coroutines.internal.DispatchedContinuation
import app.coroutines.A_2
import app.coroutines.E0_2
import app.coroutines.F_2
import app.coroutines.h0_2
import app.coroutines.m0_2
import app.coroutines.s_2
import app.coroutines.x_2
import w3.e_2
import y7.D_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

abstract class DispatchedTask<in T>(@JvmField var l: Int) : h_2() {
    abstract fun k(): Any?
    open fun b(state: Any?, cause: CancellationException?) {}

    abstract fun c(): Continuation<T>

    open fun f(state: Any?): Any? = state

    /**
     * Returns the a field when the state is an s_2, and null for any other state, including null;
     * run() treats a non-null result as the failure to resume with.
     */
    open fun e(state: Any?): Throwable? {
        val completedState = state as? s_2
        return completedState?.a
    }

    @Suppress("UNCHECKED_CAST")
    final override fun run() {
        val taskContext = k
        try {
            val delegate = c() as DispatchedContinuation<T>
            val continuation = delegate.n
            val countOrElement = delegate.p
            val context = continuation.context
            val oldValue = D_2.c(context, countOrElement)
            // When D_2.c returns the D_2.a marker, no undispatched record is made, so the finally
            // block always restores the context value.
            val undispatched: E0_2? = if (oldValue !== D_2.a) {
                x_2.b(continuation, context, oldValue)
            } else {
                null
            }
            try {
                val jobContext = continuation.context
                val state = k()
                val exception = e(state)
                var job: h0_2? = null
                // A job is looked up only when the state carries no exception and e_2.o accepts l;
                // otherwise job stays null and the cancellation branch cannot run.
                if (exception == null && e_2.o(l)) {
                    job = jobContext[A_2.k] as h0_2?
                }
                // When the job's b() returns false, the cancellation wins over the state: b(state,
                // cause) runs first, then the continuation resumes with the cause from w().
                if (job != null && !job.b()) {
                    val cause = (job as m0_2).w()
                    b(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else if (exception != null) {
                    continuation.resumeWith(Result.failure(exception))
                } else {
                    continuation.resumeWith(Result.success(f(state) as T))
                }
            } finally {
                // Restores the context value when no undispatched record was made or its X()
                // returns true, and does so even when resumeWith throws.
                if (undispatched == null || undispatched.X()) {
                    D_2.a(context, oldValue)
                }
            }
        } catch (exception: Throwable) {
            val result = runCatching<Unit> { taskContext.javaClass }
            handleFatalException(exception, result.exceptionOrNull())
            return
        }
        val result = runCatching<Unit> { taskContext.javaClass }
        handleFatalException(null, result.exceptionOrNull())
    }

    // Reports failures of the task body and of its cleanup as one internal error
    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        // A run that threw nothing in either place reports nothing.
        if (exception == null && finallyException == null) return
        // When both exist, the cleanup failure is attached as suppressed, so a single throwable
        // carries both.
        if (exception != null && finallyException != null) {
            exception.addSuppressed(finallyException)
        }
        val thrownError = exception ?: finallyException
        val errorMsg = "Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers"
        // thrownError cannot be null here, because the early return already handled the case where
        // both are null.
        b_2.k(F_2(errorMsg, thrownError!!), c().context)
    }
}
