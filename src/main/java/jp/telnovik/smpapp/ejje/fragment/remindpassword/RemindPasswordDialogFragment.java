/*
 * Loads the remind-password web page from the ApiConfig "accounts" base address into a title-less
 * dialog, with a spinner ProgressDialog shown while each page loads. When a page finishes,
 * injected JavaScript hands the body HTML to the HtmlViewInterface bridge named "HtmlViewer". If
 * that HTML is judged to be maintenance mode, a toast appears and both the spinner and the dialog
 * are dismissed.
 */
package jp.telnovik.smpapp.ejje.fragment.remindpassword;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import config.ApiConfig;
import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.viewer.browse.BrowseWebChromeClient;
import jp.telnovik.smpapp.ejje.viewer.browse.BrowseWebViewClient;
import jp.telnovik.smpapp.ejje.viewer.browse.HtmlViewInterface;

/**
 * パスワードを忘れた場合に利用されるDialogFragmentです。
 */
public class RemindPasswordDialogFragment extends DialogFragment {

    /** 本クラスの名称。 */
    private static final String TAG = RemindPasswordDialogFragment.class.getSimpleName();
    /** [内部で保持] ロード中に表示されるダイアログ。 */
    private ProgressDialog progressDialog;

    /**
     * {@inheritDoc}
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        // ダイアログタイトルを付けない
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 画面のレイアウト
        dialog.setContentView(R.layout.remind_password);
        // Created before the WebView clients below, which show and dismiss this same spinner on
        // every page start and finish.
        progressDialog = new ProgressDialog(getActivity());
        final WebView wv = (WebView) dialog.findViewById(R.id.dialog_webview);
        // Clears stored form entries and stops saving new ones, so values typed on the page are
        // not kept by the WebView.
        wv.clearFormData();
        wv.getSettings().setSaveFormData(false);

        // jsの実行結果を受け取る
        final HtmlViewInterface.HtmlViewListener listener = new HtmlViewInterface.HtmlViewListener() {
            @Override
            public void onHtmlViewed(final String html) {
                if (HtmlViewInterface.isMaintenanceMode(html)) {
                    Toast.makeText(getActivity(), getString(R.string.maintenance_msg), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    dialog.dismiss();
                }
            }
        };

        final HtmlViewInterface htmlViewInterface = new HtmlViewInterface();
        htmlViewInterface.setOnHtmlViewed(listener);
        // The bridge name must match window.HtmlViewer in the script injected when a page
        // finishes.
        wv.addJavascriptInterface(htmlViewInterface, "HtmlViewer");
        wv.setWebViewClient(new BrowseWebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // loadUrl only queues the script, so the spinner is dismissed and the dialog shown
                // first; the maintenance check runs later in the listener and may then dismiss
                // both.
                view.loadUrl("javascript:window.HtmlViewer.callbackWithHtml(document.body.innerHTML);");
                progressDialog.dismiss();
                dialog.show();
            }

            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressDialog.setMessage("Loading...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(true);
                progressDialog.show();

            }
        });

        wv.setWebChromeClient(new BrowseWebChromeClient());
        // JavaScript must be on before the first load, or the injected callback script would not
        // run.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(ApiConfig.baseUrl("accounts") + "uwl/register/remind-password");

        return dialog;
    }
}
