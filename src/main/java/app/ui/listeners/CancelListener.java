/*
 * Dialog cancel handler tied to a FolderListFragment; it works on the pending message held by that
 * fragment's folder view model, so the message does not outlive a cancelled dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import jp.telnovik.smpapp.ejje.ui.FolderListFragment;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final FolderListFragment owner;

    public CancelListener(FolderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Cancelling the dialog resets the folder message to null.
        this.owner.getFolderViewModel().messages.message.setValue(null);
    }
}
