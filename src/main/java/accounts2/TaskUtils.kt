/*
 * Coroutine helpers: awaitTask suspends until a Play services Task finishes and returns its result
 * or rethrows its error, while the other two compare nullable values and build sets.
 */
package accounts2

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object TaskUtils {
    /**
     * A task that is already complete is handled without suspending: its exception is rethrown
     * first, then cancellation becomes a CancellationException, otherwise the result is returned.
     */
    suspend fun <T> awaitTask(task: Task<T>): T {
        if (!task.isComplete) {
            // The listener runs inline on the thread that completes the task; a canceled task with
            // no exception cancels the continuation, so the suspended caller gets a
            // CancellationException.
            return suspendCancellableCoroutine { cont ->
                task.addOnCompleteListener(Executor { it.run() }, { task ->
                    if (task.isSuccessful) {
                        cont.resume(task.result)
                    } else {
                        task.exception?.also {
                            cont.resumeWithException(it)
                        }
                        if (task.isCanceled) {
                            cont.cancel()
                        }
                    }
                })
            }
        }
        task.exception?.also {
            throw it
        }
        if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        }

        return task.result
    }

    fun equalsNullable(a: Any?, b: Any?) = a == b

    fun setOf(vararg spreadArgs:Any?): Set<Any?> =
            if (spreadArgs.isEmpty())
                emptySet()
            else if (spreadArgs.size == 1)
                Collections.singleton(spreadArgs[0])
            else {
                val result = LinkedHashSet<Any?>(spreadArgs.size)
                result.addAll(spreadArgs)
                result
            }

}
