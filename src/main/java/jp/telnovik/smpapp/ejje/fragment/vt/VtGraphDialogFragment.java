/*
 * Opens a full-screen, untitled dialog whose WebView loads a remote graph page, with a spinner
 * shown while each page loads. When a page finishes, injected JavaScript sends the body HTML back
 * through the HtmlViewer bridge. If HtmlViewInterface reports maintenance mode, a toast appears
 * and the dialog closes. The back button also dismisses the dialog.
 */
package jp.telnovik.smpapp.ejje.fragment.vt;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import jp.telnovik.smpapp.ejje.R;
import credentials.ApiCredentials;
import jp.telnovik.smpapp.ejje.viewer.browse.BrowseWebChromeClient;
import jp.telnovik.smpapp.ejje.viewer.browse.BrowseWebViewClient;
import jp.telnovik.smpapp.ejje.viewer.browse.HtmlViewInterface;

public class VtGraphDialogFragment extends DialogFragment {

    private static final String TAG = VtGraphDialogFragment.class.getSimpleName();
    /**
     * Kept as a field so the back-button handler and the HTML callback can dismiss it.
     */
    private Dialog dialog;
    /**
     * Shared by the two WebView callbacks: onPageStarted configures and shows it, and
     * onPageFinished dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vt_graph);
        // The transparent background and MATCH_PARENT size let the vt_graph layout fill the screen
        // without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.findViewById(R.id.vt_graph_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        progressDialog = new ProgressDialog(getActivity());

        WebView webView = (WebView) dialog.findViewById(R.id.vt_graph_webview);

        // HtmlViewInterface / WebViewClient / WebChromeClient
        // --------------------------------------------------------------------------
        HtmlViewInterface htmlViewInterface = new HtmlViewInterface();
        // Runs when the page's HTML comes back through callbackWithHtml; pages that aren't in
        // maintenance mode leave the dialog open.
        htmlViewInterface.setOnHtmlViewed(html -> {
            if (HtmlViewInterface.isMaintenanceMode(html)) {
                Toast.makeText(getActivity(), getString(R.string.maintenance_msg), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        // The name HtmlViewer must match the window.HtmlViewer object called by the javascript:
        // URL in onPageFinished.
        webView.addJavascriptInterface(htmlViewInterface, "HtmlViewer");

        webView.setWebViewClient(new BrowseWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Hand the loaded page body back to HtmlViewer for the maintenance check
                view.loadUrl("javascript:window.HtmlViewer.callbackWithHtml(document.body.innerHTML);");

                progressDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressDialog.setMessage("Loading...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Cancelable, so the user can dismiss the spinner while the page is still loading.
                progressDialog.setCancelable(true);
                progressDialog.show();
            }
        });

        webView.setWebChromeClient(new BrowseWebChromeClient());
        // JavaScript must be enabled both for the page itself and for the javascript: callback
        // injected in onPageFinished.
        webView.getSettings().setJavaScriptEnabled(true);
        // The query string carries the password from ApiCredentials along with fixed pid, bc and
        // mc parameters.
        webView.loadUrl("https://uwl.example/api/ext/v_1_0/transition-simple?pid=dict-english&ppw=" + ApiCredentials.getPassword() + "&bc=general&mc=wsv");

        return dialog;
    }
}
