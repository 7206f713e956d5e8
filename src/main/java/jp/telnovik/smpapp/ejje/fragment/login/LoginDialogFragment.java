/*
 * Hosts the accounts login page in a WebView inside a dialog and reports the result to a
 * LoginDialogListener. Every page start shows a progress spinner. When a page finishes, its body
 * HTML is sent through the HtmlViewer bridge, which closes both dialogs on a maintenance page. The
 * finished URL decides whether the spinner is dismissed, the dialog is shown, success is reported
 * and the dialog closed, or failure is reported.
 */
package jp.telnovik.smpapp.ejje.fragment.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import jp.telnovik.smpapp.ejje.R;
import config.ApiConfig;
import credentials.ApiCredentials;
import jp.telnovik.smpapp.ejje.analytics.ScreenName;
import jp.telnovik.smpapp.ejje.viewer.listener.LoginDialogListener;
import jp.telnovik.smpapp.ejje.viewer.browse.BrowseWebChromeClient;
import jp.telnovik.smpapp.ejje.viewer.browse.BrowseWebViewClient;
import jp.telnovik.smpapp.ejje.viewer.browse.HtmlViewInterface;

public class LoginDialogFragment extends DialogFragment {

    private static final String TAG = LoginDialogFragment.class.getSimpleName();

    // 親ViewへのListener
    public LoginDialogListener viewerListener;

    private ProgressDialog progressDialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A listener already assigned to the public field is kept. Otherwise the host activity
        // must implement LoginDialogListener, or the cast throws.
        if (viewerListener == null) {
            viewerListener = (LoginDialogListener)getActivity();
        }

        // Dialog作成
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.login);

        // ProgressDialog
        progressDialog = new ProgressDialog(getActivity());

        // WebView
        final WebView webView = (WebView)dialog.findViewById(R.id.dialog_webview);

        // flush stored data
        webView.clearFormData();

        // don't save data
        webView.getSettings().setSaveFormData(false);

        // 表示されたHTMLを受け取るインターフェース
        final HtmlViewInterface htmlInterface = new HtmlViewInterface();
        // Only maintenance pages trigger anything here; any other HTML is ignored.
        htmlInterface.setOnHtmlViewed(new HtmlViewInterface.HtmlViewListener() {
            @Override
            public void onHtmlViewed(final String html) {
                if(HtmlViewInterface.isMaintenanceMode(html)){// メンテナンス時処理
                    Toast.makeText(getActivity(), getString(R.string.maintenance_msg), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();// プログレスを閉じる
                    dialog.dismiss();// ダイアログしめる
                }
            }
        });
        // Javascriptブリッジの設定
        webView.addJavascriptInterface(htmlInterface, "HtmlViewer");
        // This client and the spinner share progressDialog. Each page start shows it, and only a
        // finished entry or status page (or maintenance) dismisses it.
        webView.setWebViewClient(new BrowseWebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);

                // HTML取得させる
                view.loadUrl("javascript:window.HtmlViewer.callbackWithHtml(document.body.innerHTML);");

                // ダイアログを出す
                final String loginCheck = ApiConfig.baseUrl() + "user-status-simple";
                // These are exact string matches, so the entry and status URLs count only when
                // they arrive with nothing appended.
                if (url.equals(ApiConfig.baseUrl("accounts") + "login-entry-simple") || url.equals(loginCheck)) {
                    progressDialog.dismiss();
                    dialog.show();
                }
                // Reaching the status page counts as a successful login and closes the dialog. A
                // login-result URL containing error=true reports failure and leaves the dialog
                // open.
                if (url.equals(loginCheck)) {
                    viewerListener.onLoginSucceeded("ログインしました");
                    dialog.dismiss();
                }else if (url.contains(ApiConfig.baseUrl("accounts") + "login-result-simple")
                        && url.contains("error=true")) {
                    viewerListener.onLoginFailed("ログインに失敗しました");
                }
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

        // WebChromeClientの設定
        webView.setWebChromeClient(new BrowseWebChromeClient());
        // Enabled before loadUrl so the javascript: URL in onPageFinished can reach the HtmlViewer
        // bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        // ログイン画面表示
        webView.loadUrl(ApiConfig.serviceUrl("accounts") + "login-entry-simple" + new ApiCredentials().queryString());

        // 画面表示イベントの送信
        TagManager.getInstance(getActivity()).getDataLayer().push("openScreen", DataLayer.mapOf("scrName", ScreenName.login.toString()));

        return dialog;
    }
}
