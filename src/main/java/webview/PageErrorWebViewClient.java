package webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Replaces the page with a plain-text error message when loading fails or a link uses a scheme
 * other than http or https.
 */
public class PageErrorWebViewClient extends WebViewClient {
  private static final String TAG = "b";
  
  private PageOperationListener mPageOperationListener;
  
  public PageErrorWebViewClient() {}
  
  public PageErrorWebViewClient(PageOperationListener paramPageOperationListener) {}
  
  public void onPageFinished(WebView paramWebView, String paramString) {}
  
  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {}
  
  @TargetApi(23)
  public void onReceivedError(WebView paramWebView, WebResourceRequest paramWebResourceRequest, WebResourceError paramWebResourceError) {
    // Only main-frame failures replace the page. Failed subresources such as images leave it in
    // place.
    if (paramWebResourceRequest.isForMainFrame())
      showLoadErrPage(paramWebView); 
  }
  
  /**
   * This callback has no request to inspect, so every error it reports shows the error page.
   */
  public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
    showLoadErrPage(paramWebView);
  }
  
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
    try {
      // An unknown protocol makes the URL constructor throw, so such links end in the same catch
      // as other schemes.
      String str = (new URL(paramString)).getProtocol();
      if (!str.equals("http") && !str.equals("https")) {
        throw new MalformedURLException("http, https 以外のプロトコルです");
      } 
    } catch (MalformedURLException malformedURLException) {
      malformedURLException.printStackTrace();
      showLoadErrPage(paramWebView);
      return true;
    } 
    // Returns false for http and https, leaving the URL to the WebView's own handling; other
    // schemes stop at the error page.
    return false;
  }
  
  public void showLoadErrPage(WebView paramWebView) {
    paramWebView.loadDataWithBaseURL(null, "ページの読み込みに失敗しました", "text/plain", "utf-8", null);
  }
  
  public static interface PageOperationListener {}
}
