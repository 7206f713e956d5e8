/*
 * Click listener that asks the history adapter to remove an item. The index is not re-read at
 * click time; the position passed at construction is exactly what removeAt receives.
 */
package app.ui.listeners;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final SearchHistoryFragment.HistoryAdapter tabHolder;
    public final int position;

    public PositionClickListener(SearchHistoryFragment.HistoryAdapter tabHolder, int position) {
        this.tabHolder = tabHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        tabHolder.removeAt(position);
    }
}
