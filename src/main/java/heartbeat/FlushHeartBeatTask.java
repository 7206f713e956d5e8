/*
 * Runs one heart-beat write as a Callable for an executor. Under the controller's lock, it stamps
 * the current time and stores it with the user-agent string.
 */
package heartbeat;

import java.util.concurrent.Callable;

public final class FlushHeartBeatTask implements Callable {

    public final HeartBeatControllerImpl controller;

    public FlushHeartBeatTask(HeartBeatControllerImpl heartBeatControllerImpl) {
        this.controller = heartBeatControllerImpl;
    }

    @Override
    public final Object call() {
        HeartBeatControllerImpl heartBeatControllerImpl = this.controller;
        // Locking the controller instance keeps this write from interleaving with any other block
        // synchronized on the same controller.
        synchronized (heartBeatControllerImpl) {
            long currentTimeMillis = System.currentTimeMillis();
            ((HeartBeatStorage) heartBeatControllerImpl.storageProvider.get()).storeHeartBeat(currentTimeMillis, heartBeatControllerImpl.userAgentProvider.get().getUserAgent());
        }
        // The Callable yields no value, so null is its only result.
        return null;
    }
}
