/*
 * Constants are spelled in lower case with underscores, matching the reported scrName values.
 */
package jp.telnovik.smpapp.ejje.analytics;

/**
 * The screen names the older screens report to Tag Manager ("scrName" of "openScreen").
 */
public enum ScreenName {
    top, content, sentence, english_thesaurus, concordance, concordance_total,
    login, register_free, register_free_finish, user_setting, word_review,
    vocab_top, vocab_testing, word_list, word_list_searchfolder
}
