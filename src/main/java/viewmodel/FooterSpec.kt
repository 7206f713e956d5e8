/*
 * Screens push FooterInfo through update, which keeps the latest info for each tab and emits it
 * only while that tab is selected. updateSelectedTab emits the stored info of the new tab. The tab
 * is recorded even when nothing is stored for it, so a later update for it is emitted at once.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.listeners.BaseFragment

/**
 * The toolbar state of the main screen. Each bottom tab keeps the info its screens last gave;
 * footer holds the one of the selected tab.
 */
class FooterSpec : ViewModel() {
    /**
     * The bottom tabs; the tag names the tab's fragment in the activity's fragment manager.
     */
    enum class FooterType(val tag: String) {
        DICTIONARY("dictionary"),
        HISTORY("history"),
        UWL("wordlist"),
        EXAM("vocabtest"),
        CONFIG("config")
    }

    /**
     * Toolbar title (a string resource wins over the text), visibility, elevation and up button.
     */
    data class FooterInfo(
        val titleRes: Int? = null,
        val title: String? = null,
        val type: FooterType,
        val hidden: Boolean = false,
        val elevated: Boolean = true,
        val homeAsUp: Boolean = false
    )

    val footer = MutableLiveData<FooterInfo>()

    private val footers = mutableMapOf<FooterType, FooterInfo>()
    private var selectedTab: FooterType? = null

    fun updateSelectedTab(type: FooterType) {
        selectedTab = type
        // With nothing stored yet for the tab, footer keeps showing the previous tab's info until
        // that tab's screen calls update.
        footers[type]?.let { footer.value = it }
    }

    fun update(info: FooterInfo) {
        footers[info.type] = info
        if (info.type == selectedTab) {
            footer.value = info
        }
    }

    fun setActionBarConfig(fragment: BaseFragment, tag: String, isFirst: Boolean = true) {
        // A fragment with no action bar config changes nothing.
        fragment.getActionBarConfig()?.let { update(it) }
    }
}
