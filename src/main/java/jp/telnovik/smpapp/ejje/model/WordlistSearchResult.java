/*
 * Flattens a word-list search hit into its lemma, its seq id as an int, and the id and name of the
 * folder its groups value gives.
 */
package jp.telnovik.smpapp.ejje.model;

/**
 * A word found by the word-list search (SearchWordListResponse.Word) and the folder it is in.
 */
public class WordlistSearchResult {
    public final String lemma;
    public final int wordId;
    public final String groupId;
    public final String groupName;

    public WordlistSearchResult(SearchWordListResponse.Word word) {
        lemma = word.getLemma();
        wordId = (int) word.getSeqId();
        groupId = word.getGroups().getGroupIdStr();
        groupName = word.getGroups().getGroupName();
    }
}
