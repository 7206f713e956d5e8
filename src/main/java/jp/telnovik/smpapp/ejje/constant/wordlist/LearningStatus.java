/*
 * Parses learning_level by exact, case-sensitive name: learned gives learned, while Learned, null
 * or an empty value give studying.
 */
package jp.telnovik.smpapp.ejje.constant.wordlist;

/**
 * Whether a word of the word list is learned, as its learning_level holds it.
 */
public enum LearningStatus {
    studying, learned;

    /** Any other value (none set yet) counts as studying. */
    public static LearningStatus fromValue(String value) {
        for (LearningStatus status : values()) {
            if (status.name().equals(value)) return status;
        }
        return studying;
    }
}
