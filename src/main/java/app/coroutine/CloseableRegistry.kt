/*
 * Holds a plain Any object, a volatile disposed flag and insertion-ordered tag and closeable
 * collections; closeQuietly closes a non-null closeable and rethrows any Exception wrapped in
 * RuntimeException.
 */
package app.coroutine

class CloseableRegistry() {
  val closeables = Any()

  @Volatile
  var disposed = false
  val tagToValue: MutableMap<String, Any?> = LinkedHashMap()
  val closeableSet: MutableSet<AutoCloseable?> = LinkedHashSet()

  companion object {
    fun closeQuietly(closeable: AutoCloseable?) {
      if (closeable != null) {
        try {
          closeable.close()
        } catch (e: Exception) {
          throw RuntimeException(e)
        }
      }
    }
  }
}
