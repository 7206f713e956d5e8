/*
 * Search tab identities; the ordinal follows the tab strip order.
 */
package app.ui.listeners

/**
 * The search tabs of the dictionary screen, in the order of the tab strip.
 */
enum class SearchTab {
    DICTIONARY,
    SENTENCE,
    THESAURUS,
    CONCORDANCE
}
