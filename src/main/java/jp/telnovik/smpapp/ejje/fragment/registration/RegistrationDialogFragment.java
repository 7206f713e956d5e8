/*
 * Runs free user registration in a full-screen WebView dialog and tells the host activity, as a
 * LoginDialogListener, when it completes. Every page start shows a spinner. On finish, the URL is
 * stripped of its query and compared with the entry, confirm and finish pages to stop the spinner
 * and log screen views. On the finish page, RegistrationCheckInterface inspects the body and
 * reports success or failure. The WebView state is saved with the instance state and restored on
 * recreation instead of reloading the entry page.
 */
package jp.telnovik.smpapp.ejje.fragment.registration;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.regex.Pattern;

import jp.telnovik.smpapp.ejje.R;
import config.ApiConfig;
import credentials.ApiCredentials;
import jp.telnovik.smpapp.ejje.analytics.ScreenName;
import jp.telnovik.smpapp.ejje.viewer.listener.LoginDialogListener;
import jp.telnovik.smpapp.ejje.viewer.browse.BrowseWebChromeClient;
import jp.telnovik.smpapp.ejje.viewer.browse.BrowseWebViewClient;
import jp.telnovik.smpapp.ejje.viewer.browse.HtmlViewInterface;

public class RegistrationDialogFragment extends DialogFragment {

    private static final String TAG = RegistrationDialogFragment.class.getSimpleName();

    // 親ViewへのListener
    private LoginDialogListener viewerListener;

    /**
     * Matches an optional slash, a "?" and everything after it. For example,
     * ".../register-finish-simple/?id=1" becomes ".../register-finish-simple".
     */
    private static final Pattern URL_QUERY_PATTERN = Pattern.compile("/?[?].+$");

    private WebView webView;

    private Dialog dialog;

    private ProgressDialog progressDialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The host activity must implement LoginDialogListener, or this cast throws.
        viewerListener = (LoginDialogListener) getActivity();

        // Dialog作成
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.registration);
        // The transparent window background and the match-parent size below let the registration
        // layout cover the screen with its own background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The back control only dismisses the dialog; the listener is not told anything.
        dialog.findViewById(R.id.registration_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });

        // ProgressDialog
        progressDialog = new ProgressDialog(getActivity());

        // WebView
        webView = (WebView)dialog.findViewById(R.id.registration_webview);

        // flush stored data
        webView.clearFormData();

        // don't save data
        webView.getSettings().setSaveFormData(false);

        final RegistrationCheckInterface callbackInterface = new RegistrationCheckInterface();
        callbackInterface.setOnRegistrationListener(new RegistrationCheckInterface.OnRegistrationListener() {
            @Override
            public void onRegistrationSucceeded() {
                // Dismisses first, then notifies the listener, then pushes the finish-screen
                // event.
                dialog.dismiss();
                viewerListener.onLoginSucceeded("ユーザ登録が完了しました");
                // 登録完了画面に到達
                TagManager.getInstance(getActivity()).getDataLayer().push("openScreen", DataLayer.mapOf("scrName", ScreenName.register_free_finish.toString()));
            }

            @Override
            public void onRegistrationFailed() {
                // A failed check only shows a toast and leaves the dialog open on the finish page.
                Toast.makeText(getActivity(), "ユーザ登録に失敗しました", Toast.LENGTH_SHORT).show();
            }
        });

        // Javascriptブリッジの設定
        callbackInterface.setOnHtmlViewed(new HtmlViewInterface.HtmlViewListener() {
            @Override
            public void onHtmlViewed(String html) {
                if(HtmlViewInterface.isMaintenanceMode(html)){// メンテナンス時処理
                    Toast.makeText(getActivity(), getString(R.string.maintenance_msg), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();// フリー登録ダイアログ閉じる
                }
            }
        });
        // Page scripts reach this object through the name HtmlViewer, for both the HTML callback
        // and checkRegistrationFinished.
        webView.addJavascriptInterface(callbackInterface, "HtmlViewer");
        webView.setWebViewClient(new BrowseWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // HTML取得させる
                view.loadUrl("javascript:window.HtmlViewer.callbackWithHtml(document.body.innerHTML);");

                // クエリを除いたURLでプログレスを止める
                url = URL_QUERY_PATTERN.matcher(url).replaceFirst("");
                // The url was just reassigned to its query-free form, so the comparisons below
                // ignore any query string or trailing "/?…" part.
                final String register = ApiConfig.baseUrl("accounts") + "uwl/register/";
                // The entry, confirm and finish pages dismiss the spinner; any other page leaves
                // it showing.
                if (url.equals(register + "user-entry-simple")
                        || url.equals(register + "register-confirm-simple")
                        || url.equals(register + "register-finish-simple")) {
                    progressDialog.dismiss();
                }

                // 登録完了画面に到達
                if (url.equals(register + "register-finish-simple")) {
                    // 登録完了して無さそうな場合に登録失敗とする
                    view.loadUrl("javascript:window.HtmlViewer.checkRegistrationFinished(document.body.innerHTML);");
                }

                // ユーザー登録画面に到達
                if (url.equals(register + "user-entry-simple")) {
                    // The context comes from the WebView rather than getActivity().
                    TagManager.getInstance(view.getContext()).getDataLayer().push("openScreen", DataLayer.mapOf("scrName", ScreenName.register_free.toString()));
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressDialog.setMessage("Loading...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(true);
                progressDialog.show();
            }
        });

        // WebChromeClientの設定
        webView.setWebChromeClient(new BrowseWebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // A new dialog opens the entry page with the credential query and service parameter
        // appended. A recreated one restores the pages saved in onSaveInstanceState instead.
        if (savedInstanceState == null) {
            webView.loadUrl(ApiConfig.serviceUrl("accounts") + "user-entry-simple" + new ApiCredentials().queryString() + "&serviceStr=english_smp_appl");
        }
        else {
            webView.restoreState(savedInstanceState);
        }

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // webView is only set once onCreateDialog has run, so a save before that stores nothing
        // extra.
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    /**
     * フリー登録の登録状態を判断する
     */
    private static class RegistrationCheckInterface extends HtmlViewInterface {

        private static final String TAG = RegistrationCheckInterface.class.getSimpleName();

        /**
         * Only the enclosing fragment can create this bridge.
         */
        private RegistrationCheckInterface() {}

        private OnRegistrationListener listener;

        /**
         * Exposed to page JavaScript by the annotation. Success requires the body to contain the
         * exact paragraph markup checked below; any other body, including one with changed wording
         * or class name, reports failure.
         */
        @JavascriptInterface
        public void checkRegistrationFinished(final String html) {
            // The WebView calls in on a thread of its own: the listener, which closes the dialog
            // and shows toasts, is called on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (html.contains("<p class=\"regFnHdTxtH\">ユーザー登録が完了しました。</p>")) {
                    if (listener != null) listener.onRegistrationSucceeded();
                } else {
                    if(listener != null) listener.onRegistrationFailed();
                }
            });
        }

        /**
         * The listener may stay null; both calls in checkRegistrationFinished check for that.
         */
        public void setOnRegistrationListener(final OnRegistrationListener listener){
            this.listener = listener;
        }

        /**
         * Receives the result of checkRegistrationFinished on the main thread.
         */
        public static interface OnRegistrationListener {
            public void onRegistrationSucceeded();
            public void onRegistrationFailed();
        };
    }
}
