/*
 * Shows the account information page in a full-screen, transparent dialog with a back button. The
 * first load is ConfigUserFragment.ACCOUNT_INFO_KEY with the ApiCredentials query string appended,
 * and the spinner is shown and dismissed only for pages whose address, with its query removed,
 * equals that key, so other pages opened inside the WebView load without it. Each finished page
 * sends its body HTML to the "HtmlViewer" bridge for a maintenance check and pushes a user_setting
 * screen event to Tag Manager. WebView state is saved with the fragment and restored instead of
 * reloaded.
 */
package jp.telnovik.smpapp.ejje.fragment.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.regex.Pattern;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.analytics.ScreenName;
import credentials.ApiCredentials;
import jp.telnovik.smpapp.ejje.ui.ConfigUserFragment;
import jp.telnovik.smpapp.ejje.viewer.browse.BrowseWebChromeClient;
import jp.telnovik.smpapp.ejje.viewer.browse.BrowseWebViewClient;
import jp.telnovik.smpapp.ejje.viewer.browse.HtmlViewInterface;

/**
 * アカウント情報を表示するFragmentです。
 */
public class AccountInfoDialogFragment extends DialogFragment {

    /** 本クラスの名称。 */
    private static final String TAG = AccountInfoDialogFragment.class.getSimpleName();
    /** URLクエリを除去する正規表現。 */
    private static final Pattern urlQueryPattern = Pattern.compile("/?[?].+$");
    /** [内部で保持] Dialog。 */
    private Dialog dialog;
    /** [内部で保持] ロード中に表示されるダイアログを制御します。 */
    private ProgressDialog progressDialog;
    /** [内部で保持] Web表示用WebView。 */
    private WebView webView;

    /**
     * {@inheritDoc}
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        // ダイアログタイトルを付けない
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 画面のレイアウト
        dialog.setContentView(R.layout.setting_account_info);
        // A transparent window background and MATCH_PARENT size let the layout itself fill the
        // whole screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // WebView以外のイベントセット
        // 戻るボタン
        dialog.findViewById(R.id.account_info_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Uses the dialog field set above, the same one returned at the end.
                dialog.dismiss();
            }
        });

        progressDialog = new ProgressDialog(getActivity());
        webView = (WebView) dialog.findViewById(R.id.account_info_webview);
        // Stored form entries are cleared and saving is turned off, so values typed on the account
        // page are not kept.
        webView.clearFormData();
        webView.getSettings().setSaveFormData(false);
        // JavascriptからHTMLを取得した際に呼ばれるコールバック
        final HtmlViewInterface.HtmlViewListener listener = new HtmlViewInterface.HtmlViewListener() {
            @Override
            public void onHtmlViewed(final String html) {
                if (HtmlViewInterface.isMaintenanceMode(html)) {
                    Toast.makeText(getActivity(), getString(R.string.maintenance_msg), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    // Maintenance closes the whole dialog, not just the spinner.
                    dialog.dismiss();
                }
            }
        };

        final HtmlViewInterface htmlViewInterface = new HtmlViewInterface();
        htmlViewInterface.setOnHtmlViewed(listener);
        webView.addJavascriptInterface(htmlViewInterface, "HtmlViewer");

        // WebViewClientの設定
        webView.setWebViewClient(new BrowseWebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                view.loadUrl("javascript:window.HtmlViewer.callbackWithHtml(document.body.innerHTML);");
                // The pattern removes an optional '/' plus a '?' and all after it: "X/?id=1" and
                // "X?id=1" both become "X", while "X" or "X?" stay unchanged.
                final String urlWithoutQuery = urlQueryPattern.matcher(url).replaceFirst("");

                // Matches the show in onPageStarted, so only the account page's spinner is
                // dismissed here.
                if (urlWithoutQuery.equals(ConfigUserFragment.ACCOUNT_INFO_KEY)) {
                    progressDialog.dismiss();
                }

                // Tag Managerへ画面表示を通知
                final DataLayer dataLayer = TagManager.getInstance(view.getContext()).getDataLayer();
                // Pushed for every finished page, not only the account page; the context comes
                // from the view, not the fragment.
                dataLayer.push("openScreen", DataLayer.mapOf("scrName", ScreenName.user_setting.toString()));
            }

            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                final String urlWithoutQuery = urlQueryPattern.matcher(url).replaceFirst("");

                // アカウントページの読み込み中は読み込み画面を表示する
                if (urlWithoutQuery.equals(ConfigUserFragment.ACCOUNT_INFO_KEY)) {
                    // progressDialogの表示
                    progressDialog.setMessage("Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                }
            }
        });

        // WebChromeClientの設定
        webView.setWebChromeClient(new BrowseWebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);

        // Only a fresh dialog loads the page; a recreated one restores the history saved in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            // アカウントページを読み込む
            final String accountUrl = new StringBuilder()
                    .append(ConfigUserFragment.ACCOUNT_INFO_KEY)
                    .append(new ApiCredentials().queryString())
                    .toString();
            // The query string is appended directly to the key; the stripping pattern is what lets
            // the loaded address match the key again in the callbacks.
            webView.loadUrl(accountUrl);
        } else {
            webView.restoreState(savedInstanceState);
        }

        return dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // webView is set only in onCreateDialog, so it can still be null here.
        if (webView != null) {
            webView.saveState(outState);
        }
    }

}
