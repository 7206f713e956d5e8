/*
 * Shows an offline-error alert through AlertDialogFragment for any non-null ApiState. The state's
 * contents are never examined, and null is ignored. The alert passes the offline_error text and
 * the play_audio string id.
 */
package app.ui.listeners

import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.MainActivity
import jp.telnovik.smpapp.ejje.ui.dialog.AlertDialogFragment
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryViewModel

class OfflineErrorCallback(
    private val activity: MainActivity
) : Function1<DictionaryViewModel.ApiState?, Unit> {

    override fun invoke(it: DictionaryViewModel.ApiState?) {
        if (it != null) {
            AlertDialogFragment.show(
                activity,
                activity.getString(R.string.offline_error),
                R.string.play_audio
            )
        }
    }
}
