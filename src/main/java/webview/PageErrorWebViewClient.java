/*
 * Replaces the WebView content with a plain-text error page when a main-frame load fails or when
 * navigation targets a scheme other than http or https.
 */
package webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

public class PageErrorWebViewClient extends WebViewClient {
  private static final String TAG = "b";
  
  private PageOperationListener mPageOperationListener;
  
  public PageErrorWebViewClient() {}
  
  public PageErrorWebViewClient(PageOperationListener listener) {}
  
  public void onPageFinished(WebView view, String url) {}
  
  public void onPageStarted(WebView view, String url, Bitmap favicon) {}
  
  @TargetApi(23)
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    // A failed image or script leaves the loaded page in place.
    if (request.isForMainFrame())
      showLoadErrPage(view); 
  }
  
  /**
   * This older callback carries no frame information, so every reported error replaces the page.
   */
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    showLoadErrPage(view);
  }
  
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    try {
      // An unparsable URL or an unknown scheme throws here. A parsed URL with another scheme, such
      // as file, is thrown below, so both reach the same error path.
      String protocol = (new URL(url)).getProtocol();
      if (!protocol.equals("http") && !protocol.equals("https")) {
        throw new MalformedURLException("http, https 以外のプロトコルです");
      } 
    } catch (MalformedURLException malformedURLException) {
      malformedURLException.printStackTrace();
      showLoadErrPage(view);
      return true;
    } 
    // Returns false for http and https, leaving the URL to the WebView's own handling; other
    // schemes stop at the error page.
    return false;
  }
  
  public void showLoadErrPage(WebView view) {
    // With null base and history URLs, the message is loaded as text/plain UTF-8 in place of the
    // current page.
    view.loadDataWithBaseURL(null, "ページの読み込みに失敗しました", "text/plain", "utf-8", null);
  }
  
  public static interface PageOperationListener {}
}
