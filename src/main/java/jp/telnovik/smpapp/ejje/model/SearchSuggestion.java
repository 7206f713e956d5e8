/*
 * Keeps only the lemma of a suggestion-API word, copied once when the suggestion is built.
 */
package jp.telnovik.smpapp.ejje.model;

/**
 * A word the suggestion API offers for what is typed (Incremental.WordInfo).
 */
public class SearchSuggestion {
    public final String lemma;

    public SearchSuggestion(Incremental.WordInfo info) {
        lemma = info.getLemma();
    }
}
