/*
 * Shows the preference page in a full-screen, transparent dialog with a back button, loading
 * ConfigUserFragment.PREFERENCE_KEY followed by the ApiCredentials query string. A spinner runs
 * only while a page whose address without its query equals that key loads. Each finished page is
 * checked for maintenance through the "HtmlViewer" bridge and reported to Tag Manager as
 * user_setting. The WebView's state goes into the saved Bundle and is restored in place of a fresh
 * load.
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
import jp.telnovik.smpapp.ejje.viewer.browse.BrowseWebViewClient;
import jp.telnovik.smpapp.ejje.viewer.browse.BrowseWebChromeClient;
import jp.telnovik.smpapp.ejje.viewer.browse.HtmlViewInterface;

/**
 * 設定を表示するFragmentです。
 */
public class PreferenceDialogFragment extends DialogFragment {

    /** 本クラスの名称。 */
    private static final String TAG = PreferenceDialogFragment.class.getSimpleName();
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
        dialog.setContentView(R.layout.setting_preference);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Transparent background plus MATCH_PARENT sizing make the layout fill the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // WebView以外のイベントセット
        // 戻るボタン
        dialog.findViewById(R.id.preference_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Dismisses the dialog held in the field, which is the one returned at the end.
                dialog.dismiss();
            }
        });

        progressDialog = new ProgressDialog(getActivity());
        // Form data is left with the WebView's default settings here.
        webView = (WebView) dialog.findViewById(R.id.preference_webview);
        // JavascriptからHTMLを取得した際に呼ばれるコールバック
        final HtmlViewInterface.HtmlViewListener listener = new HtmlViewInterface.HtmlViewListener() {
            @Override
            public void onHtmlViewed(final String html) {
                if (HtmlViewInterface.isMaintenanceMode(html)) {
                    Toast.makeText(getActivity(), getString(R.string.maintenance_msg), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    // On maintenance both the spinner and the whole dialog are closed.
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
                // For example, "X/?lang=en" and "X?lang=en" both become "X"; the '/' is optional
                // and at least one character must follow '?'.
                final String urlWithoutQuery = urlQueryPattern.matcher(url).replaceFirst("");

                // Only the preference page dismisses the spinner, matching where onPageStarted
                // shows it.
                if (urlWithoutQuery.equals(ConfigUserFragment.PREFERENCE_KEY)) {
                    progressDialog.dismiss();
                }

                // Tag Managerへ画面表示を通知
                if (getActivity() == null) {
                    // The Tag Manager push needs the Activity; once the fragment is detached it is
                    // skipped, while the spinner step above has already run.
                    return;
                }
                final DataLayer dataLayer = TagManager.getInstance(getActivity()).getDataLayer();
                // Sent for every finished page, including pages other than the preference page.
                dataLayer.push("openScreen", DataLayer.mapOf("scrName", ScreenName.user_setting.toString()));
            }

            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Same stripping as on finish, so a start and a finish for the same address agree
                // on whether the spinner applies.
                final String urlWithoutQuery = urlQueryPattern.matcher(url).replaceFirst("");

                // 設定ページの読み込み中は読み込み画面を表示する
                if (urlWithoutQuery.equals(ConfigUserFragment.PREFERENCE_KEY)) {
                    // progressDialogの表示
                    progressDialog.setMessage("Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // Cancelable, so the user can close the spinner with back while a slow page
                    // loads.
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                }
            }
        });

        // WebChromeClientの設定
        webView.setWebChromeClient(new BrowseWebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);

        // A fresh dialog loads the page with the credentials query appended directly to the key; a
        // recreated one restores the saved history.
        if (savedInstanceState == null) {
            // 設定ページを読み込む
            final String preferenceUrl = new StringBuilder()
                    .append(ConfigUserFragment.PREFERENCE_KEY)
                    .append(new ApiCredentials().queryString())
                    .toString();
            webView.loadUrl(preferenceUrl);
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

        // webView is null if onCreateDialog has not run yet.
        if (webView != null) {
            webView.saveState(outState);
        }
    }

}
