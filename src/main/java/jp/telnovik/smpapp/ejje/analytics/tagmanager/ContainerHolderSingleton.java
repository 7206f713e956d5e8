/*
 * Static holder, null until some code assigns it; the private constructor keeps it from being
 * instantiated.
 */
package jp.telnovik.smpapp.ejje.analytics.tagmanager;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * The Tag Manager container the older MainActivity loaded, once one has loaded.
 */
public final class ContainerHolderSingleton {
    public static ContainerHolder containerHolder;

    private ContainerHolderSingleton() {
    }
}
