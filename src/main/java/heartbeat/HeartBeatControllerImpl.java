/*
 * Coordinates heart-beat recording and header building from a storage provider keyed by the given
 * string, a set of heart-beat providers, an executor and a user-agent source. Both operations
 * first require the device user to be unlocked on API 24 and above. They then hand work to the
 * executor: storeHeartBeat submits a FlushHeartBeatTask, and getHeartBeatsHeader submits a
 * HeartBeatHeaderTask around this controller.
 */
package heartbeat;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.Executor;

import a9.Provider;
import h9.UserAgentInfo;
import o0.UserUnlockChecker;

public final class HeartBeatControllerImpl implements HeartBeatInfo, HeartBeatObserver {

    public final HeartBeatStorageProvider storageProvider;

    public final Set<HeartBeatProvider> heartBeatProviders;

    public final Executor executor;

    public final Provider<UserAgentInfo> userAgentProvider;

    public final Context context;

    public HeartBeatControllerImpl(Context context, String str, Set<HeartBeatProvider> set, Provider<UserAgentInfo> provider, Executor executor) {
        HeartBeatStorageProvider heartBeatStorageProvider = new HeartBeatStorageProvider(context, str);
        this.storageProvider = heartBeatStorageProvider;
        this.heartBeatProviders = set;
        this.executor = executor;
        this.userAgentProvider = provider;
        this.context = context;
    }

    @Override
    public final Task<String> getHeartBeatsHeader() {
        // Below API 24 the unlock check is skipped and the user counts as unlocked. While the user
        // is locked, an already-completed Task holding an empty string is returned and no work is
        // queued.
        if (!(Build.VERSION.SDK_INT >= 24 ? UserUnlockChecker.isUserUnlocked(this.context) : true)) {
            return Tasks.forResult("");
        }
        HeartBeatHeaderTask heartBeatHeaderTask = new HeartBeatHeaderTask(this);
        return Tasks.call(this.executor, heartBeatHeaderTask);
    }

    public final void storeHeartBeat() {
        // Nothing is written when no providers are registered or the user is locked. Otherwise the
        // flush runs on the executor, and this method returns without waiting for it.
        if (this.heartBeatProviders.size() <= 0) {
            Tasks.forResult((Object) null);
        } else if (!(Build.VERSION.SDK_INT >= 24 ? UserUnlockChecker.isUserUnlocked(this.context) : true)) {
            Tasks.forResult((Object) null);
        } else {
            FlushHeartBeatTask flushHeartBeatTask = new FlushHeartBeatTask(this);
            Tasks.call(this.executor, flushHeartBeatTask);
        }
    }

    public HeartBeatControllerImpl() {
        throw null;
    }
}
