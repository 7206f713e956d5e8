package app.coroutine

import ed.d0_2
import ed.g1_2
import mc.i_2

/**
 * t() returns the same context that close() acts on.
 */
class CoroutineScopeHolder(
  val coroutineContext: i_2,
) : AutoCloseable, d0_2 {
  // Closing the scope cancels the job held in its context, if there is one.
  override fun close() {
    coroutineContext.v(g1_2.a_2.a)?.a(null)
  }

  override fun t(): i_2 = coroutineContext
}
