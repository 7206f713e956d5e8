package webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Button listener that confirms the result, so the page's confirm call gets true whatever button
 * index arrives.
 */
public final class JsConfirmClickListener implements DialogInterface.OnClickListener {
  public final JsResult result;
  
  public JsConfirmClickListener(JsResult paramJsResult) {
    this.result = paramJsResult;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    this.result.confirm();
  }
}
