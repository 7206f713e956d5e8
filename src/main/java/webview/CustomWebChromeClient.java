/*
 * Intercepts JavaScript alert and confirm calls from a WebView. An alert carrying a known command
 * after its first colon is routed to the WebViewCallback and dismissed, and any other alert
 * becomes a toast. A confirm is shown as a native dialog whose listeners settle the page's
 * JsResult.
 */
package webview;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public final class CustomWebChromeClient extends WebChromeClient {
  public WebViewCallback callback;
  
  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    if (message != null) {
      // Only the segment after the first colon is used: "app:premium_btn:x" yields "premium_btn".
      // A message without a colon is never treated as a command.
      String[] parts = message.split(":");
      if (parts.length >= 2) {
        String command = parts[1].trim();
        // With no callback set, every command falls through to the toast and returns false.
        if (command.equals("close_btn")) {
          WebViewCallback webViewCallback = this.callback;
          if (webViewCallback != null) {
            webViewCallback.close();
            result.cancel();
            return true;
          } 
        } else if (this.callback != null) {
          // These two commands only dismiss the alert; the callback must be set but is not called.
          if (command.equals("premium_btn")) {
            result.cancel();
            return true;
          } 
          if (command.equals("register_btn")) {
            result.cancel();
            return true;
          } 
          if (command.startsWith("vt_test_add_lemma_btn")) {
            // The text after the first question mark is passed on, so "vt_test_add_lemma_btn?word"
            // hands "word" to the callback. With no question mark, the alert is dismissed without
            // a call.
            String[] queryParts = command.split("\\?");
            if (queryParts.length > 1)
              this.callback.handleAddLemmaRequest(queryParts[1]); 
            result.cancel();
            return true;
          } 
          if (command.equals("sns_face_book_btn")) {
            // The SNS commands map to fixed ids 2, 0 and 1 in the order checked, and they pass the
            // page URL rather than the message.
            this.callback.handleSNSRequest(2, url);
            result.cancel();
            return true;
          } 
          if (command.equals("sns_twitter_btn")) {
            this.callback.handleSNSRequest(0, url);
            result.cancel();
            return true;
          } 
          if (command.equals("sns_line_btn")) {
            this.callback.handleSNSRequest(1, url);
            result.cancel();
            return true;
          } 
        } 
      } 
    } 
    // Returning false leaves the alert to the WebView's default handling after the toast.
    Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    return false;
  }
  
  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
    builder.setTitle(null);
    JsConfirmClickListener confirmListener = new JsConfirmClickListener(result);
    builder.setPositiveButton("OK", confirmListener);
    JsCancelClickListener cancelClickListener = new JsCancelClickListener(result);
    builder.setNegativeButton("キャンセル", cancelClickListener);
    builder.setOnCancelListener(new JsCancelListener(result));
    builder.setMessage(message);
    builder.create().show();
    // Returning true tells the WebView this client owns the dialog, so one of the listeners above
    // must settle the JsResult.
    return true;
  }
  
  public static interface WebViewCallback {
    void close();
    
    void handleAddLemmaRequest(String keyWord);
    
    void handleSNSRequest(int snsId, String content);
  }
}
