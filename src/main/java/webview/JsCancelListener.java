/*
 * Reports a cancelled dialog, such as one closed with the back key, to the pending JavaScript
 * dialog as cancel.
 */
package webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsCancelListener implements DialogInterface.OnCancelListener {
  public final JsResult result;
  
  public JsCancelListener(JsResult result) {
    this.result = result;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog) {
    this.result.cancel();
  }
}
