// Stand-in for the Adfurikun ad SDK core (not served here): the process-wide SDK state.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

public final class AdfurikunSdk {
    public static Context appContext;
    public static Handler mainThreadHandler;
    public static ConnectivityManager connectivityManager;
    /** The activity an ad would be shown over; none here, as no ad ever fills. */
    public static Activity currentActivity;

    /** Sets the SDK up once per process; later calls change nothing. */
    public static synchronized void init(Context context) {
        if (appContext != null) return;
        appContext = context.getApplicationContext();
        mainThreadHandler = new Handler(Looper.getMainLooper());
        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static boolean isAdNetworkTestMode() {
        return false;
    }
}
