/*
 * Turns one JSON entry of a word list into a serializable word whose fields are all set once in
 * the constructor, except learningStatus, which stays writable. The fields read the entry itself,
 * its "audio_lemma" object and its "reibun" object. When reibun is absent, all six example fields
 * are empty. firstSentence, secondSentence and sentenceGroup hold the same strings as sentence,
 * translation and source.
 */
package jp.telnovik.smpapp.ejje.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A word of a word-list folder as the older screens use it, read from one entry of word-list-show's
 * word_list (the JSON of WordListResponse.Word). A missing value reads as "" (id as 0).
 */
public class WordInfo implements Serializable {
    public final long id;
    public final String lemma;
    /** The word to look up and to play: the audio's word, else the lemma. */
    public final String word;
    public final boolean hasAudio;
    public final String pos;
    public final String phonetic;
    public String learningStatus;
    public final String description;
    /** The saved example: its sentence, translation and source, shown as the first and second lines and the group. */
    public final String firstSentence;
    public final String secondSentence;
    public final String sentenceGroup;
    public final String sentence;
    public final String translation;
    public final String source;

    public WordInfo(JSONObject json) {
        JSONObject reibun = json.optJSONObject("reibun");
        JSONObject audio = json.optJSONObject("audio_lemma");
        id = json.optLong("seq_id");
        lemma = text(json, "lemma");
        // An audio object whose word is empty or null counts as no audio, so word falls back to
        // the lemma; e.g. {"lemma":"run","audio_lemma":{"word":""}} gives hasAudio false and word
        // "run".
        hasAudio = audio != null && !text(audio, "word").isEmpty();
        word = hasAudio ? text(audio, "word") : lemma;
        pos = text(json, "pos");
        phonetic = text(json, "phonetic_sgn");
        learningStatus = text(json, "learning_level");
        description = text(json, "description");
        sentence = reibun == null ? "" : text(reibun, "first_sentence");
        translation = reibun == null ? "" : text(reibun, "second_sentence");
        source = reibun == null ? "" : text(reibun, "group_name");
        firstSentence = sentence;
        secondSentence = translation;
        sentenceGroup = source;
    }

    private static String text(JSONObject json, String key) {
        // isNull is true for an absent key as well as for JSON null, so both read as "".
        return json.isNull(key) ? "" : json.optString(key);
    }
}
