/*
 * Overrides onScrollChanged to report the vertical position to one optional listener.
 */
package jp.telnovik.smpapp.ejje.viewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll to a listener: the new and the old vertical position.
 */
public class ScrollObservableScrollView extends ScrollView {
    public interface OnScrollChangedListener {
        void onScrolled(int y, int oldY);
    }

    private OnScrollChangedListener listener;

    public ScrollObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        // Replaces any earlier listener; null stops the reports.
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the vertical offsets t and oldt are passed on; the horizontal ones are dropped.
        // Super runs first.
        if (listener != null) listener.onScrolled(t, oldt);
    }
}
