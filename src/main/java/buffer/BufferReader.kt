package buffer

import java.nio.ByteBuffer
import kotlin.jvm.internal.g_2

open class BufferReader {
    var position = 0
    var buffer: ByteBuffer? = null
    var offset = 0
    var limit = 0

    init {
        // installs the shared default instance once
        if (g_2.a == null) {
            g_2.a = g_2()
        }
    }

    /**
     * Indexes at or past limit yield 0; otherwise reads the 16-bit value at offset plus index.
     */
    fun readShort(index: Int): Int =
        if (index < limit) buffer!!.getShort(offset + index).toInt() else 0
}
