/*
 * Receives the load results of an Ad Manager ad view and builds a status line. The line holds the
 * result and the view's ad unit id.
 */
package jp.telnovik.smpapp.ejje.view

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView

class AdLogListener(private val adView: AdManagerAdView) : AdListener() {
  override fun onAdFailedToLoad(error: LoadAdError) {
    super.onAdFailedToLoad(error)
    // エラーコードとメッセージを出力
    log("Error(${error.code}) '${error.message}'")
  }

  override fun onAdLoaded() {
    super.onAdLoaded()
    log("OK")
  }

  private fun log(message: String) {
    // For example, a successful load gives "OK <unitId>", and a failure gives "Error(code)
    // 'message' <unitId>".
    val unitId: String = adView.adUnitId
    // Builds the log line; nothing is written out.
    val line = "$message <$unitId>"
  }
}
