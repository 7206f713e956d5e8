package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * coroutineContext is the same context that close() acts on.
 */
class CoroutineScopeHolder(
  override val coroutineContext: CoroutineContext,
) : AutoCloseable, CoroutineScope {
  // Closing the scope cancels the job held in its context, if there is one.
  override fun close() {
    coroutineContext[Job]?.cancel(null)
  }
}
