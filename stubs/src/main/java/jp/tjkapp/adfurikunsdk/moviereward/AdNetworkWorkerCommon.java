// Stand-in for the Adfurikun ad SDK core (not served here): the base of the ad-network workers.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.os.Bundle;
import java.util.Map;
import java.util.UUID;

public abstract class AdNetworkWorkerCommon {
    protected String mAppId = "";
    protected String mMediaId = "";
    protected int mPriority;
    protected AdInfoDetail mAdInfoDetail;
    /** The network's parameters; some workers read them as mOptions. */
    protected Bundle mAdNetworkParams;
    protected Bundle mOptions;
    protected boolean mIsTestMode;
    protected boolean mIsLoading;
    protected boolean mIsPlaying;
    protected boolean mIsFailedPlaying;
    protected String mLookupId;
    protected String mImpressionLookupId;
    protected String mOriginalAdNetworkName = "";
    protected String mSdkVersion = "";

    /** True when the network's SDK class is on the class path. */
    public static boolean isEnable(String adNetworkKey, String sdkClassName) {
        try {
            Class.forName(sdkClassName);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public abstract String getAdNetworkKey();

    public abstract String getAdNetworkName();

    public abstract boolean isCheckParams(Bundle params);

    public abstract boolean isProvideTestMode();

    protected abstract void initWorker();

    public boolean isPrepared() {
        return false;
    }

    protected void initCommon(AdInfoDetail adInfoDetail) {
        mAdInfoDetail = adInfoDetail;
        mAdNetworkParams = adInfoDetail != null ? adInfoDetail.convertParamToBundle() : null;
        mOptions = mAdNetworkParams;
        mOriginalAdNetworkName = getAdNetworkName();
    }

    public void preload() {
    }

    public void play() {
    }

    public void destroy() {
    }

    protected void createLookupId() {
        mLookupId = UUID.randomUUID().toString();
    }

    protected void startPlaying() {
        mIsPlaying = true;
    }

    protected void finishPlaying() {
        mIsPlaying = false;
    }

    public void notifyPlayFinished() {
        finishPlaying();
    }

    public Map<String, String> getCustomParams() {
        return null;
    }

    public String logPrefix() {
        return getAdNetworkName() + "(" + getAdNetworkKey() + ")";
    }

    public String logTag() {
        return logPrefix();
    }
}
