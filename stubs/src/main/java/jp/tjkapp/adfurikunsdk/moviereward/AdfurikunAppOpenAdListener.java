// Stand-in for the Adfurikun ad SDK core (not served here): what an app-open ad reports to the app.
package jp.tjkapp.adfurikunsdk.moviereward;

public interface AdfurikunAppOpenAdListener {
    void onPrepareSuccess(String adnetworkKey);

    void onPrepareFailure(AdfurikunMovieError error);

    void onStartPlaying(AppOpenAdData data);

    void onFailedPlaying(AppOpenAdData data, AdfurikunMovieError error);

    void onAdClose(AppOpenAdData data);
}
