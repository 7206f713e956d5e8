/*
 * A FileCache whose put discards its input and whose get always returns null, with companion
 * helpers that clamp integers and collect flows for their first element or their failure.
 */
package app.flow

import c4.f_2
import e4.g_2
import ed.g1_2
import hd.b_2
import hd.c_2
import java.io.File
import java.io.Serializable
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.u_2

public class FlowCollectors : FileCache {
  override fun put(key: f_2, writer: g_2) {
  }

  override fun get(key: f_2): File? {
    return null
  }

  companion object {
    fun clampCapacity(value: Int, min: Int): Int {
      r7.h_2.b(min, 1073741823, "min (%s) must be less than or equal to max (%s)", min <= 1073741823)
      // Clamps into the range from min to 1073741823: value 5 with min 16 gives 16, and
      // Int.MAX_VALUE gives 1073741823.
      return Math.min(Math.max(value, min), 1073741823)
    }

    fun toIntSaturated(l: Long): Int {
      // Saturates instead of wrapping: 3000000000L gives 2147483647, where toInt would give a
      // negative number.
      return if (l > Integer.MAX_VALUE) Integer.MAX_VALUE else if (l < Int.MIN_VALUE) Int.MIN_VALUE else l.toInt()
    }

    // Collects until the first element; the holder keeps a sentinel while nothing was emitted.
    suspend fun firstElement(flow: b_2): Any? {
      val firstLocal = id.n_2.a
      val resultHolder = u_2<Any?>()
      // The final check compares by identity, so an emitted null is still told apart from no
      // element.
      resultHolder.a = firstLocal
      val collector = hd.u_2(resultHolder)
      try {
        flow.b(collector)
      } catch (exception: id.a_2) {
        // Only an exception whose field is this very collector ends collection normally; any other
        // one is rethrown.
        if (exception.a !== collector) {
          throw exception
        }
        kotlin.jvm.internal.o_2.a(coroutineContext)
      }
      val result = resultHolder.a
      if (result === firstLocal) {
        throw NoSuchElementException("Expected at least one element")
      }
      return result
    }

    // Returns the upstream failure, or null when the flow completed normally.
    suspend fun awaitSingle(flow: b_2, collector: c_2): Serializable? {
      val resultHolder = u_2<Any?>()
      try {
        flow.b(hd.o_2(collector, resultHolder))
        return null
      } catch (e: Throwable) {
        val firstResult = resultHolder.a as Throwable?
        if (firstResult == e) throw e

        val parentJob: g1_2? = coroutineContext[g1_2.a_2]
        // If the parent job is cancelled and its h() result is e, e is rethrown as is; otherwise e
        // is returned when nothing was recorded.
        if (parentJob == null || !parentJob.isCancelled() || parentJob.h() != e) {
          if (firstResult == null) return e
          // A CancellationException yields to the recorded failure, which is thrown instead.
          if (e is CancellationException) {
            h3.e_2.b(firstResult, e)
            throw firstResult
          }
          h3.e_2.b(e, firstResult)
          throw e
        }
        throw e
      }
    }
  }
}
