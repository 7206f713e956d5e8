package webview;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Turns page alerts of the form "prefix:command" into callback actions. Confirms become a native
 * two-button dialog.
 */
public final class CustomWebChromeClient extends WebChromeClient {
  public WebViewCallback callback;
  
  @Override
  public boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
    if (paramString2 != null) {
      // Only the second colon-separated part is read, trimmed. For example, "x: close_btn" gives
      // "close_btn", and any later parts are ignored.
      String[] arrayOfString = paramString2.split(":");
      if (arrayOfString.length >= 2) {
        String str = arrayOfString[1].trim();
        // With no callback set, every command falls through to the toast and returns false.
        if (str.equals("close_btn")) {
          WebViewCallback webViewCallback = this.callback;
          if (webViewCallback != null) {
            webViewCallback.close();
            // Cancelling the result releases the waiting page script. Returning true stops the
            // WebView from showing its own alert.
            paramJsResult.cancel();
            return true;
          } 
        } else if (this.callback != null) {
          if (str.equals("premium_btn")) {
            paramJsResult.cancel();
            return true;
          } 
          if (str.equals("register_btn")) {
            paramJsResult.cancel();
            return true;
          } 
          // The text after "?" is passed on, so "vt_test_add_lemma_btn?abc" passes "abc". Without
          // a "?" nothing is passed, but the alert is still consumed.
          if (str.startsWith("vt_test_add_lemma_btn")) {
            String[] arrayOfString1 = str.split("\\?");
            if (arrayOfString1.length > 1)
              this.callback.handleAddLemmaRequest(arrayOfString1[1]); 
            paramJsResult.cancel();
            return true;
          } 
          if (str.equals("sns_face_book_btn")) {
            // The page URL goes along with the numeric code.
            this.callback.handleSNSRequest(2, paramString1);
            paramJsResult.cancel();
            return true;
          } 
          if (str.equals("sns_twitter_btn")) {
            this.callback.handleSNSRequest(0, paramString1);
            paramJsResult.cancel();
            return true;
          } 
          if (str.equals("sns_line_btn")) {
            this.callback.handleSNSRequest(1, paramString1);
            paramJsResult.cancel();
            return true;
          } 
        } 
      } 
    } 
    // An unmatched or null message is shown as a short toast. Returning false leaves the alert to
    // the WebView's default handling.
    Toast.makeText(paramWebView.getContext(), paramString2, 0).show();
    return false;
  }
  
  @Override
  public boolean onJsConfirm(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
    AlertDialog.Builder builder = new AlertDialog.Builder(paramWebView.getContext());
    builder.setTitle(null);
    // All three listeners wrap the same result, so whichever one fires answers the page's confirm
    // call.
    JsConfirmClickListener confirmListener = new JsConfirmClickListener(paramJsResult);
    builder.setPositiveButton("OK", confirmListener);
    JsCancelClickListener cancelClickListener = new JsCancelClickListener(paramJsResult);
    builder.setNegativeButton("キャンセル", cancelClickListener);
    builder.setOnCancelListener(new JsCancelListener(paramJsResult));
    builder.setMessage(paramString2);
    builder.create().show();
    // Returning true keeps the script waiting until one of the listeners settles the result.
    return true;
  }
  
  /**
   * Implemented by the host. handleSNSRequest receives a numeric code and the page URL.
   */
  public static interface WebViewCallback {
    void close();
    
    void handleAddLemmaRequest(String param1String);
    
    void handleSNSRequest(int param1Int, String param1String);
  }
}
