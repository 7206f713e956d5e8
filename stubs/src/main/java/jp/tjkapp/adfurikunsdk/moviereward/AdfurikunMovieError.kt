// Stand-in for the Adfurikun ad SDK core (not served here): its errors, ad data and options.
package jp.tjkapp.adfurikunsdk.moviereward

class AdfurikunMovieError(val errorType: MovieErrorType?, val errorCode: Int, val errorMessage: String?) {
    enum class MovieErrorType {
        NO_AD, NO_PREPARED, PRECEDING_LOADING, PRECEDING_PLAYING,
        PLAYBACK_FREQUENCY_FAILURE, PLAYBACK_FREQUENCY_INTERVAL_FAILURE
    }

    constructor(errorType: MovieErrorType) : this(errorType, 0, errorType.name)
    constructor(errorCode: Int, errorMessage: String?) : this(null, errorCode, errorMessage)
}

class AdNetworkError(val adNetworkKey: String, val errorCode: Int?, val errorMessage: String?)

class AppOpenAdData(val appId: String?, val adnetworkKey: String, val adnetworkName: String)

object AdfurikunAdNetwork {
    enum class AdNetwork {
        ADMOB, FAN, AMOAD, MAIO, UNITY_ADS, FIVE, APPLOVIN, VUNGLE, PANGLE, IRONSOURCE, MINTEGRAL, FYBER, INMOBI
    }
}

/** The privacy options an app may set; none is set here. */
object AdfurikunMovieOptions {
    var isChildDirected: Boolean? = null
    var isGoogleFamiliesPolicy: Boolean? = null
    var hasUserConsent: Boolean? = null
}
