/*
 * Keeps a shared list of ad callbacks and runs each one in list order.
 */
package app.ads

object CallbackRegistry {
    @JvmField
    val callbacks: ArrayList<AdCallback> = ArrayList<AdCallback>()

    @JvmStatic
    fun runAll() {
        for (i in 0 until callbacks.size) {
            callbacks[i].run()
        }
    }
}
