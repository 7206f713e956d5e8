/*
 * Supplies heart-beat storage. Each get call builds a fresh HeartBeatStorage from the saved
 * context and key, so nothing is cached between calls.
 */
package heartbeat;

import android.content.Context;

import a9.Provider;

public final class HeartBeatStorageProvider implements Provider {

    public final String storageKey;

    public final Context context;

    public HeartBeatStorageProvider(Context context, String str) {
        this.context = context;
        this.storageKey = str;
    }

    @Override
    public final Object get() {
        return new HeartBeatStorage(this.context, this.storageKey);
    }
}
