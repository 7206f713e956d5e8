package app.ui.listeners

import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.model.EditFolderResponse
import jp.telnovik.smpapp.ejje.ui.FolderListFragment

class RenameGroupCallback(val fragment: FolderListFragment, val groupId: String, val groupName: String) : Function1<Any?, Unit> {
    override final operator fun invoke(it: Any?) {
        // Any value other than an ApiResponse throws ClassCastException.
        val res = it as ApiResponse
        val host = fragment
        if (res.getResponseCode() == 1) {
            for (i in host.groupAdapter.groups?.groups?.withIndex().orEmpty()) {
                if (i.value.getGroupIdStr() == groupId) {
                    i.value.apply { setGroupName(groupName) }
                    // Adapter rows are offset by one from the group index, so group 0 is row 1.
                    host.groupAdapter.notifyItemChanged(i.index + 1)
                }
            }
        }
        else {
            // Any other code shows actionMsg, which is null when the value is absent.
            host.showMessage((res.getValue() as EditFolderResponse?)?.actionMsg, "renameFolderAlert")
        }
    }
}
