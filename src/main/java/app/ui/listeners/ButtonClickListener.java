/*
 * Click handler that makes a HistoryConfigFragment act as if back was pressed, whatever view was
 * clicked.
 */
package app.ui.listeners;

import android.view.View;

import jp.telnovik.smpapp.ejje.ui.HistoryConfigFragment;

public final class ButtonClickListener implements View.OnClickListener {
    public final HistoryConfigFragment owner;

    public ButtonClickListener(HistoryConfigFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onBackPressed();
    }
}
