/*
 * Holds the outcome of one request or download: success and timeout flags, response body or file
 * path, sizes, timing, speed and status code.
 */
package jp.tjkapp.adfurikunsdk.moviereward

data class GlossomAdsResponse(
    var isSuccess: Boolean = false,
    var isTimeout: Boolean = false,
    var data: String? = null,
    var requestUrl: String? = null,
    var filePath: String? = null,
    var zoneId: String? = null,
    var adId: String? = null,
    var contentSize: Int = 0,
    var downloadedSize: Int = 0,
    var elapsedTime: Float = 0f,
    var speed: Float = 0f,
    var responseCode: Int = 0,
    var errorMessage: String = ""
)
