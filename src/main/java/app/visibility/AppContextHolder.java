/*
 * Process-wide holder for a Context, exposed through one static instance whose field callers set
 * and read directly.
 */
package app.visibility;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContextHolder
{
    @SuppressLint("StaticFieldLeak")
    public static final AppContextHolder INSTANCE = new AppContextHolder();

    public Context context;
}
