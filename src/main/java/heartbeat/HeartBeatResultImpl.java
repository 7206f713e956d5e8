/*
 * Value holder pairing a user-agent string with a list of used dates, with equality defined by
 * those two values against any HeartBeatResult.
 */
package heartbeat;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResultImpl extends HeartBeatResult {

    public final String userAgent;

    public final ArrayList usedDates;

    /**
     * userAgent must be non-null or a NullPointerException is thrown. The date list is kept as the
     * same reference, neither copied nor checked.
     */
    public HeartBeatResultImpl(String str, ArrayList arrayList) {
        if (str != null) {
            this.userAgent = str;
            this.usedDates = arrayList;
            return;
        }
        throw new NullPointerException("Null userAgent");
    }

    @Override
    public final List<String> getUsedDates() {
        return this.usedDates;
    }

    @Override
    public final String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            // Comparison goes through the HeartBeatResult getters, so an instance can equal
            // another implementation holding the same agent and dates.
            boolean z = obj instanceof HeartBeatResult;
            if (z) {
                HeartBeatResult heartBeatResult = (HeartBeatResult) obj;
                if (this.userAgent.equals(heartBeatResult.getUserAgent()) && this.usedDates.equals(heartBeatResult.getUsedDates())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes both fields with the multiplier 1000003 in int arithmetic, where overflow wraps.
        // Objects equal under equals get the same hash.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }

    @Override
    public final String toString() {
        return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
    }
}
