/*
 * A WebView that reports its content height through a callback and base64-encodes any HTML passed
 * to loadData. The check runs on every invalidate, so the callback fires only once the content
 * height is above zero.
 */
package jp.telnovik.smpapp.ejje.view

import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import android.view.MotionEvent
import android.webkit.WebView

class MeasureWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {
  /**
   * This can fire many times with the same height, because it is called on each invalidate.
   */
  var onContentHeightChangeListener: ((Int) -> Unit)? = null

  override fun invalidate() {
    super.invalidate()
    // With defaultHeight at 0, nothing is reported while the page has not laid out any content.
    if (contentHeight > defaultHeight) {
      onContentHeightChangeListener?.invoke(contentHeight)
    }
  }

  override fun loadData(data: String, mimeType: String?, encoding: String?) {
    // The text is UTF-8 encoded and then base64 encoded; WebView decodes it as base64 only when
    // the encoding argument is "base64".
    super.loadData(Base64.encodeToString(data.toByteArray(), Base64.DEFAULT), mimeType, encoding)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean = super.onTouchEvent(event)

  // Performs the click but reports it as not handled.
  override fun performClick(): Boolean {
    super.performClick()
    return false
  }

  companion object {
    const val defaultHeight = 0
  }
}
