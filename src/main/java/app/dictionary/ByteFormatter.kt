/*
 * Formats each byte as two lower-case hex digits, e.g. 10 gives 0a and -1 gives ff.
 */
package app.dictionary

/**
 * Two lower-case hex digits per byte, so a joined digest reads as its hex string.
 */
class ByteFormatter : (Byte) -> CharSequence {
    override fun invoke(byte: Byte): CharSequence = "%02x".format(byte)
}
