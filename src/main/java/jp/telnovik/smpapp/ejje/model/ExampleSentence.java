/*
 * Maps one sentence API result: sentence comes from the second sentence and translation from the
 * first, so swapping these calls swaps the languages.
 */
package jp.telnovik.smpapp.ejje.model;

/**
 * An example sentence of the sentence API (SentenceListResult.Sentence): the English sentence, its
 * translation and its source.
 */
public class ExampleSentence {
    public final String sentence;
    public final String translation;
    public final String source;

    public ExampleSentence(SentenceListResult.Sentence sentence) {
        this.sentence = sentence.getSecondSentence();
        this.translation = sentence.getFirstSentence();
        this.source = sentence.getGroupName();
    }
}
