/*
 * Maps the word-list result codes the older screens check to constants; code holds the number,
 * e.g. MAINTENANCE is 99.
 */
package jp.telnovik.smpapp.ejje.constant.wordlist;

/**
 * Result codes of the word-list calls that the older screens act on (the code of "['<code>', ...]").
 */
public enum AddWordResult {
    /** The word is already in another folder: adding it needs forceAddStr=true. */
    DUPLICATE_COMPLETELY(3),
    /** Part of the input was not taken. */
    INVALID_INPUT_PARTIALY(4),
    MAINTENANCE(99);

    public final int code;

    AddWordResult(int code) {
        this.code = code;
    }
}
