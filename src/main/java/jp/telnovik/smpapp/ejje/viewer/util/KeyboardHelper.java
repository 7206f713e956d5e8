/*
 * setupKeyboardHiding walks a view tree once and puts a touch listener on each view that is not a
 * text field. Each listener calls hideKeyboard, which asks the InputMethodManager to hide the
 * keyboard for the activity's window.
 */
package jp.telnovik.smpapp.ejje.viewer.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard, on its own or when a touch lands outside the text fields.
 */
public final class KeyboardHelper {
    private KeyboardHelper() {
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's token is used; it still belongs to the activity's
        // window.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    /** A touch on the view or any view under it that is no text field hides the keyboard. */
    public static void setupKeyboardHiding(View view, final Activity activity) {
        // Text fields get no listener, so a touch on one does not close the keyboard it opens. Any
        // touch listener already on another view is replaced.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hideKeyboard(activity);
                // Returning false leaves the touch unconsumed, so the view still handles its own
                // clicks and scrolls.
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Views added after this call get no listener.
            for (int i = 0; i < group.getChildCount(); i++) setupKeyboardHiding(group.getChildAt(i), activity);
        }
    }
}
