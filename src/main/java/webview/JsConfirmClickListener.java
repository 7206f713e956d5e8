/*
 * Button listener that confirms the pending JavaScript dialog, whatever button index it is
 * attached to.
 */
package webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsConfirmClickListener implements DialogInterface.OnClickListener {
  public final JsResult result;
  
  public JsConfirmClickListener(JsResult result) {
    this.result = result;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.result.confirm();
  }
}
