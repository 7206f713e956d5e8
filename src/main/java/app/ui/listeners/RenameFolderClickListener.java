/*
 * Click listener for a folder row. In edit mode it records the group's id on the fragment and
 * shows an AddDialog prefilled with the group name. Otherwise it opens the group's fragment with
 * the stored tag and title and a null third argument.
 */
package app.ui.listeners;

import android.view.View;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.model.Groups;
import jp.telnovik.smpapp.ejje.ui.FolderListFragment;
import jp.telnovik.smpapp.ejje.ui.dialog.AddDialog;

public final class RenameFolderClickListener implements View.OnClickListener {
    public final FolderListFragment fragment;
    public final Groups.Group group;
    public final String tag;
    public final String title;

    public RenameFolderClickListener(FolderListFragment fragment, Groups.Group group, String tag, String title) {
        this.fragment = fragment;
        this.group = group;
        this.tag = tag;
        this.title = title;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.editModeState.isEditing()) {
            // editId is where this listener records which group the dialog concerns. The dialog
            // itself receives only the group name, never the id.
            fragment.editId = group.getGroupIdStr();
            // The group name is passed as two separate arguments. The dialog is shown through the
            // child fragment manager under the tag "renameFolder".
            AddDialog.Companion.newInstance(
                    3,
                    R.string.edit_group_dialog_title,
                    R.string.edit_group_dialog_message,
                    group.getGroupName(),
                    0,
                    R.string.save,
                    group.getGroupName()
            ).show(fragment.getChildFragmentManager(), "renameFolder");
            // Returning here keeps an edit-mode click from also opening the folder.
            return;
        }
        fragment.openGroupFragment(tag, title, null);
    }
}
