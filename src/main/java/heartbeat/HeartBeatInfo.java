/*
 * Source of the heart-beat header string, delivered asynchronously as a Task.
 */
package heartbeat;

import com.google.android.gms.tasks.Task;

public interface HeartBeatInfo {
    Task<String> getHeartBeatsHeader();
}
