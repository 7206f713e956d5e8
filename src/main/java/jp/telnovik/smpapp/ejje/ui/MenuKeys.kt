/*
 * Holds the screen names as compile-time string constants, one pair for settings and one for the
 * word list.
 */
package jp.telnovik.smpapp.ejje.ui

/**
 * Screen names logged when a tab picks its member or guest screen.
 */
object MenuKeys {
    const val KEY_SETTING = "setting.member"
    const val KEY_SETTING_UWL = "setting.guest"
    const val KEY_WORDLIST = "uwl.folder"
    const val KEY_UWL = "uwl.guest"
}
