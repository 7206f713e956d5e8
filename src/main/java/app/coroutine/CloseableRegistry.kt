package app.coroutine

import ed.k_2

class CloseableRegistry() {
  val closeables = k_2()

  @Volatile
  var disposed = false
  val tagToValue: MutableMap<String, Any?> = LinkedHashMap()
  /**
   * Both collections keep insertion order when iterated.
   */
  val closeableSet: MutableSet<AutoCloseable?> = LinkedHashSet()

  companion object {
    fun closeQuietly(closeable: AutoCloseable?) {
      if (closeable != null) {
        try {
          AutoCloseables.close(closeable)
        } catch (e: Exception) {
          // Close failures are rethrown wrapped in RuntimeException; a null closeable is ignored.
          throw RuntimeException(e)
        }
      }
    }
  }
}
