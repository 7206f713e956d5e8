/*
 * Draws one rounded-rectangle path with a single Paint. The setters change its style, colour and
 * per-corner radii, and each calls invalidate so onDraw rebuilds the path at the next draw. The
 * Paint, radii, Path and RectF are reused across draws rather than created in onDraw.
 */
package jp.telnovik.smpapp.ejje.viewer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * A rectangle with rounded corners over the whole view, filled or outlined in one colour; the
 * older screens put it under a label as a button's frame.
 */
public class RoundRectangleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Eight floats, as Path.addRoundRect takes them: an x and a y radius per corner. All start at
     * 0, so corners are square until setCornerRadii is called.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF bounds = new RectF();

    public RoundRectangleView(Context context) {
        this(context, null);
    }

    public RoundRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline is 2dp wide (4px at density 2.0); it shows only when the view is not filled.
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        setIsFill(true);
    }

    public void setIsFill(boolean fill) {
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    /** The corners' radii in pixels, clockwise from the top left. */
    public void setCornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        int[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            // Each corner gets equal x and y radii, so every corner is a circular arc;
            // setCornerRadii(8, 8, 0, 0) rounds only the top edge.
            radii[2 * i] = corners[i];
            radii[2 * i + 1] = corners[i];
        }
        invalidate();
    }

    /**
     * Takes a colour resource id and resolves it against the view's context; an ARGB value does
     * not belong here.
     */
    public void setColor(@ColorRes int color) {
        paint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the path, so the rectangle is pulled in by half the stroke width
        // to keep the outline inside the view: with a 4px stroke, a 100x40 view gives a rectangle
        // from 2,2 to 98,38.
        float inset = paint.getStyle() == Paint.Style.STROKE ? paint.getStrokeWidth() / 2 : 0;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        path.reset();
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
