/*
 * Handles the rename-folder response. With responseCode 1 it sets the new name on every group
 * whose id string matches and refreshes those rows. Otherwise it shows the EditFolderResponse's
 * actionMsg, which may be null, under the renameFolderAlert tag. An argument that is not an
 * ApiResponse throws ClassCastException.
 */
package app.ui.listeners

import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.model.EditFolderResponse
import jp.telnovik.smpapp.ejje.ui.FolderListFragment

class RenameGroupCallback(val fragment: FolderListFragment, val groupId: String, val groupName: String) : Function1<Any?, Unit> {
    override final operator fun invoke(it: Any?) {
        val res = it as ApiResponse<*>
        if (res.responseCode == 1) {
            for (i in fragment.groupAdapter.groups?.groups.orEmpty().withIndex()) {
                if (i.value.groupIdStr == groupId) {
                    i.value.apply { this.groupName = this@RenameGroupCallback.groupName }
                    // Adapter rows match the group index; the folder list has no header row.
                    fragment.groupAdapter.notifyItemChanged(i.index)
                }
            }
        }
        else {
            fragment.showMessage((res.value as EditFolderResponse?)?.actionMsg, "renameFolderAlert")
        }
    }
}
