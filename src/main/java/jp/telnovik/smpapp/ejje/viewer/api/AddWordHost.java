/*
 * Declares the host calls that add either one word with its force flag, or a list of words, to a
 * folder.
 */
package jp.telnovik.smpapp.ejje.viewer.api;

import java.util.List;

/**
 * The older MainActivity's word-list additions: one word (forceCreate "true" adds it even when
 * another folder has it), or several words at once.
 */
public interface AddWordHost {
    void requestAddWord(String word, String folderId, String forceCreate);

    void requestAddWords(List<String> words, String folderId);
}
