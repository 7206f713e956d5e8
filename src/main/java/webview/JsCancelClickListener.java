/*
 * Button listener that answers the pending JavaScript dialog with cancel, whatever the button
 * index.
 */
package webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsCancelClickListener implements DialogInterface.OnClickListener {
  public final JsResult result;
  
  public JsCancelClickListener(JsResult result) {
    this.result = result;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.result.cancel();
  }
}
