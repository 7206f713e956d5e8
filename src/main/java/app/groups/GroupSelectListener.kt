/*
 * Folder-choice callback: the request waiting in the loader loads its words into the chosen group,
 * then the dialog closes.
 */
package app.groups

import jp.telnovik.smpapp.ejje.model.Groups
import jp.telnovik.smpapp.ejje.ui.dialog.SelectGroupDialog

/**
 * A folder chosen in SelectGroupDialog: the waiting add request sends its words there.
 */
class GroupSelectListener(private val dialog: SelectGroupDialog) : (Groups.Group) -> Unit {
    override fun invoke(group: Groups.Group) {
        // A detached dialog has no activity, so nothing loads and the dialog stays open.
        val activity = dialog.activity ?: return
        dialog.viewModel.loader.request?.loadWordsForGroup(activity, group)
        dialog.dismiss()
    }
}
