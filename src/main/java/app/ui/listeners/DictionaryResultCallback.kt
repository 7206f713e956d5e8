package app.ui.listeners

import app.coroutines.CoroutineBuilders
import jp.telnovik.smpapp.ejje.model.Copyright
import jp.telnovik.smpapp.ejje.ui.CopyrightsFragment
import jp.telnovik.smpapp.ejje.ui.DictionaryTabBaseFragment
import jp.telnovik.smpapp.ejje.ui.SentenceTabFragment
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryTab

class DictionaryResultCallback(
    val owner: BackNavigationFragment<*>,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val f = owner as CopyrightsFragment
                @Suppress("UNCHECKED_CAST")
                val copyrights = arg as List<Copyright>
                val adapter = f.adapter
                val items = adapter.copyrights
                // An empty result keeps the entries already shown.
                if (copyrights.isNotEmpty()) {
                    items.clear()
                    items.addAll(copyrights)
                    adapter.notifyDataSetChanged()
                }
                // The progress dialog is dismissed whether or not the list changed.
                f.progressDialog?.dismiss()
            }

            else -> {
                val fragment: DictionaryTabBaseFragment = owner as SentenceTabFragment
                val sentenceViewModel = fragment.viewModel.sentence
                val primaryList = sentenceViewModel.splitPositions
                // The list is enabled only while CoroutineBuilders.isSuspended is false;
                // GlobalFlagToggleListener sets that flag.
                primaryList.enabled = !CoroutineBuilders.isSuspended
                val state = sentenceViewModel.status
                val current = state.value
                val succeeded = DictionaryTab.TabStatus.SUCCEEDED
                // Re-emit the finished state so observers rebuild the lists
                if (current == succeeded) {
                    // Both lists are cleared before the status is reassigned. Any status other
                    // than SUCCEEDED leaves the lists untouched.
                    primaryList.reset()
                    sentenceViewModel.mergedItems.reset()
                    state.value = succeeded
                }
            }
        }
    }
}
