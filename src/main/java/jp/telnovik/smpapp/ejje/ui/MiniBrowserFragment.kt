package jp.telnovik.smpapp.ejje.ui

/**
 * Request codes of the pages opened in a browser.
 */
object MiniBrowserFragment {
    /** The member registration page. */
    const val REQUEST_CODE_REGISTER = 1
}
