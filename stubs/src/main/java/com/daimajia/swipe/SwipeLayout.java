// Stand-in for the AndroidSwipeLayout rows (not served for AndroidX): a row whose last child, the
// surface, slides sideways to show the view added for that edge under it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import java.util.EnumMap;
import java.util.Map;

public class SwipeLayout extends FrameLayout {
    /** LayDown: the view under the surface stays in place; PullOut: it slides in with the surface. */
    public enum ShowMode { LayDown, PullOut }

    /**
     * Only Left and Right exist here; the library also has Top and Bottom.
     */
    public enum DragEdge { Left, Right }

    /**
     * Only open and close exist here; the library's listener also hears the start of opening and
     * closing, each drag update and the hand release.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    private SwipeListener swipeListener;
    private boolean open;
    private boolean dragging;
    private float downX;
    private float downY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
    }

    /** The view shown when the surface is swiped away from that edge. */
    public void addDrag(DragEdge edge, View view) {
        dragViews.put(edge, view);
        place(0);
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * Jumps straight to the open place with no animation, unlike the library, which slides the
     * surface there.
     */
    public void open() {
        place(openOffset());
        setOpen(true);
    }

    /**
     * Jumps straight back with no animation, unlike the library, which slides the surface closed.
     */
    public void close() {
        place(0);
        setOpen(false);
    }

    private void setOpen(boolean value) {
        boolean changed = open != value;
        open = value;
        if (changed && swipeListener != null) {
            if (value) swipeListener.onOpen(this); else swipeListener.onClose(this);
        }
    }

    /** Moves the surface by offset (negative: to the left) and the edge views with it. */
    private void place(float offset) {
        View surface = getSurfaceView();
        if (surface == null) return;
        surface.setTranslationX(offset);
        View right = dragViews.get(DragEdge.Right);
        if (right != null) {
            right.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            right.setTranslationX(showMode == ShowMode.PullOut ? right.getWidth() + offset : 0);
        }
        View left = dragViews.get(DragEdge.Left);
        if (left != null) {
            left.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            left.setTranslationX(showMode == ShowMode.PullOut ? offset - left.getWidth() : 0);
        }
    }

    private float limit(float offset) {
        View right = dragViews.get(DragEdge.Right);
        View left = dragViews.get(DragEdge.Left);
        float min = right != null ? -right.getWidth() : 0;
        float max = left != null ? left.getWidth() : 0;
        return Math.max(min, Math.min(max, offset));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                place(limit((open ? openOffset() : 0) + event.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return super.onTouchEvent(event);
                dragging = false;
                float offset = limit((open ? openOffset() : 0) + event.getX() - downX);
                if (Math.abs(offset) * 2 > Math.abs(openOffset())) open(); else close();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float openOffset() {
        View right = dragViews.get(DragEdge.Right);
        View left = dragViews.get(DragEdge.Left);
        return right != null ? -right.getWidth() : left != null ? left.getWidth() : 0;
    }
}
