/*
 * Reads android:maxHeight once in the constructor and, in onMeasure, clamps the height spec before
 * ListView measures.
 */
package jp.telnovik.smpapp.ejje.viewer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView no taller than its android:maxHeight (no limit when it has none), so that a long
 * list inside a dialog scrolls instead of pushing the dialog's buttons off the screen.
 */
public class MaxHeightListView extends ListView {
    private final int maxHeight;

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        // Without the attribute this stays 0, and onMeasure then leaves the spec unchanged.
        maxHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // With maxHeight 300px: EXACTLY 500 becomes AT_MOST 300, AT_MOST 200 stays AT_MOST
            // 200, and UNSPECIFIED (as inside a scroll view) becomes AT_MOST 300. An EXACTLY spec
            // also turns into AT_MOST, so the list may end up shorter than its parent asked.
            int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
