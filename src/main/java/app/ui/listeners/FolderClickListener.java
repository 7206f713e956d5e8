/*
 * Click handler that sends a back press to a ConfigUserFragment, so clicking the view leaves that
 * screen the same way the back key does.
 */
package app.ui.listeners;

import android.view.View;

import jp.telnovik.smpapp.ejje.ui.ConfigUserFragment;

public final class FolderClickListener implements View.OnClickListener {
    public final ConfigUserFragment owner;

    public FolderClickListener(ConfigUserFragment owner) {
        this.owner = owner;

    }

    @Override
    public final void onClick(View view) {
        String accountInfoKey = ConfigUserFragment.ACCOUNT_INFO_KEY;
        owner.onBackPressed();

    }
}
