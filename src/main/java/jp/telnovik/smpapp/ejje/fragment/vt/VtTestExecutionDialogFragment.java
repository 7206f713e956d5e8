/*
 * Shows a full-screen dialog with a transparent background that hosts a WebView, loads the URL
 * given to newInstance, and reacts to what the page reports back. After each page load, injected
 * script hands the body HTML to the nested JavaScript interface. That interface's listener closes
 * the dialog, or shows a toast and then closes it, depending on marker strings in the HTML. Button
 * presses inside the page arrive as JavaScript alert messages with a fixed prefix. The chrome
 * client dispatches them to closing, sharing, an external premium page, a login prompt or word
 * registration. Every dismissal is forwarded to the parent fragment, and the WebView history is
 * written into the saved-state bundle.
 */
package jp.telnovik.smpapp.ejje.fragment.vt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.google.android.gms.tagmanager.TagManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.analytics.ScreenName;
import jp.telnovik.smpapp.ejje.core.util.ArrayUtils;
import jp.telnovik.smpapp.ejje.fragment.addword.AddWordDialogFragment;
import jp.telnovik.smpapp.ejje.fragment.login.LoginAlertDialogFragment;
import jp.telnovik.smpapp.ejje.model.Folder;
import jp.telnovik.smpapp.ejje.viewer.api.AddWordHost;
import jp.telnovik.smpapp.ejje.viewer.api.DictionaryApi;
import jp.telnovik.smpapp.ejje.viewer.api.LoginSession;
import jp.telnovik.smpapp.ejje.viewer.browse.EjjeWebViewClient;
import jp.telnovik.smpapp.ejje.viewer.browse.HtmlViewInterface;

/**
 * Expects its parent fragment to implement OnVtTestDismissListener and its activity to implement
 * AddWordHost. Both are captured in onCreate and used later from WebView callbacks, so the
 * fragment must be shown as a child of such a fragment inside such an activity.
 */
public class VtTestExecutionDialogFragment extends DialogFragment {
    /** ロギング用タグ */
    private static final String tag = VtTestExecutionDialogFragment.class
            .getSimpleName();

    /**
     * レンマを抽出する正規表現のパターン
     */
    private static final Pattern lemmaPattern = Pattern
            .compile("lemma=([^&]+)");

    /**
     * テスト終了通知用のリスナー
     */
    private OnVtTestDismissListener dismissListener;

    /**
     * レンマを渡すリスナー
     */
    private AddWordHost resultListener;

    /**
     * ダイアログの表示先部品
     */
    private WebView webView;

    /**
     * ダイアログ
     */
    private Dialog dialog;

    /**
     * このクラスをインスタンス化します。
     *
     * @param url
     *            WebViewで表示するURL
     */
    public static VtTestExecutionDialogFragment newInstance(final String url) {
        // フラグメントのインスタンス化
        final VtTestExecutionDialogFragment fragment = new VtTestExecutionDialogFragment();

        // 渡すデータを設定
        final Bundle args = new Bundle();
        // onCreateDialog reads the URL back from this same key. As long as the arguments bundle
        // exists, that URL is loaded in preference to any saved WebView state.
        args.putString("WebViewUrlTag", url);
        // Arguments are kept by the framework, so the URL survives recreation of the fragment.
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * テスト終了通知用とレンマ登録用のリスナーを取得します。 取得に失敗した場合はスタックトレースを出力します。
     *
     * @see DialogFragment#onCreate(Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The listener fields are set here, before onCreateDialog runs, because the WebView
        // callbacks created there rely on them.
        super.onCreate(savedInstanceState);
        try {
            // The parent cast runs first. If it throws, the try block stops there and
            // resultListener is not assigned either, even when the activity does implement
            // AddWordHost.
            dismissListener = (OnVtTestDismissListener) getParentFragment();
            resultListener = (AddWordHost) getActivity();
        } catch (final ClassCastException e) {
            // A failed cast is only printed. The affected fields stay null, and later calls such
            // as onDismiss go through them unchanged.
            e.printStackTrace();
        }
    }

    /**
     * ダイアログを生成します。
     *
     * @see DialogFragment#onCreateDialog(Bundle)
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // ダイアログの作成
        dialog = new Dialog(getActivity());
        // The no-title feature has to be requested before setContentView, because the platform
        // rejects window feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must contain the WebView id looked up below.
        dialog.setContentView(R.layout.vt_test_execution);

        // 背景を透過に設定
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // 表示サイズの設定
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // ダイアログ表示用のWebViewの取得
        webView = (WebView) dialog.findViewById(R.id.vt_test_execution_webview);
        // Built from the activity because its constructor casts the context to Activity to create
        // the share dialog. It is registered under the name HtmlViewer, which every injected
        // script calls.
        final VtResultPageViewInterface vrpvi = new VtResultPageViewInterface(
                getActivity());
        // 表示を加工するためのリスナーの登録
        vrpvi.setOnHtmlViewed(new HtmlViewInterface.HtmlViewListener() {
            // Called from the interface once the page's HTML has been handed over by the script
            // injected in onPageFinished.
            @Override
            public final void onHtmlViewed(final String body) {
                // Markers are tested in this order, so a body holding both the code 30 and code 55
                // markers only closes the dialog, with no connection toast. A body matching none
                // of the three checks leaves the dialog open.
                if (body.contains("['30',{}]")) {
                    // コード30の場合はダイアログを閉じる
                    dialog.dismiss();
                } else if (body.contains("['55',{}]")) {
                    // コード55の場合は接続エラーを通知
                    Toast.makeText(getActivity(),
                            getString(R.string.connection_problem_msg),
                            Toast.LENGTH_LONG).show();
                    // The toast is shown before dismissing because it is tied to the activity, not
                    // to the dialog, so it stays visible after the dialog closes.
                    dialog.dismiss();
                } else if (HtmlViewInterface.isMaintenanceMode(body)) {
                    // メンテナンス中
                    Toast.makeText(getActivity(),
                            getString(R.string.maintenance_msg),
                            Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });

        // WebViewにJSを登録
        webView.addJavascriptInterface(vrpvi, "HtmlViewer");
        // WebViewにClientを登録
        webView.setWebViewClient(new EjjeWebViewClient(null) {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                // Runs every time a page finishes loading, including navigations inside the
                // WebView. So both the HTML hand-off and the screen event are pushed once for each
                // finished load.
                super.onPageFinished(view, url);

                // ページの内容を取得し、JSに通知
                view.loadUrl("javascript:"
                        + "window.HtmlViewer.callbackWithHtml(document.body.innerHTML);");

                // 画面表示を通知
                TagManager.getInstance(view.getContext()).getDataLayer().push("openScreen",
                        com.google.android.gms.tagmanager.DataLayer.mapOf("scrName",
                                ScreenName.vocab_testing.toString()));
            }
        });

        // WebViewにClientを登録
        webView.setWebChromeClient(new WebChromeClient() {
            // Page buttons report presses through alert(). Each branch tests one prefix, and none
            // of the six prefixes is a prefix of another, so at most one branch matches.
            @Override
            public boolean onJsAlert(final WebView view, final String url,
                    final String message, final JsResult result) {

                // Messages matching no prefix fall through to the confirm below and are otherwise
                // ignored.
                if (message.startsWith("UWL_RESULT: close_btn")) {
                    // 閉じるボタン(共通)
                    // ダイアログを閉じる
                    dialog.dismiss();

                } else if (message
                        .startsWith("UWL_RESULT: sns_face_book_btn")) {
                    // Facebookボタン
                    view.loadUrl("javascript:"
                            + "window.HtmlViewer.sendVtResultToFacebook("
                            + "document.getElementsByTagName('html')[0].innerHTML);");

                } else if (message.startsWith("UWL_RESULT: sns_twitter_btn")) {
                    // Twitterボタン
                    view.loadUrl("javascript:"
                            + "window.HtmlViewer.sendVtResultToTwitter("
                            + "document.getElementsByTagName('html')[0].innerHTML);");

                } else if (message.startsWith("UWL_RESULT: sns_line_btn")) {
                    // LINEボタン
                    view.loadUrl("javascript:"
                            + "window.HtmlViewer.sendVtResultToLine("
                            + "document.getElementsByTagName('html')[0].innerHTML);");

                } else if (message.startsWith("UWL_RESULT: premium_btn")) {
                    // プレミアム紹介ページへ遷移
                    final Intent i = new Intent();
                    // An implicit VIEW intent opens the premium page outside the app.
                    // startActivity here is the fragment's, so the fragment must still be
                    // attached.
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://vocab.example/ps/index"));
                    startActivity(i);

                } else if (message
                        .startsWith("UWL_RESULT: vt_test_add_lemma_btn")) {
                    // 語彙力診断テストの単語登録ボタン
                    if (!LoginSession.getInstance().isLoggedIn()) {
                        // When no session is logged in, a login prompt is shown as a child dialog
                        // and no words are collected.
                        new LoginAlertDialogFragment().show(
                                getChildFragmentManager(),
                                LoginAlertDialogFragment.class.getSimpleName());

                    } else {
                        // 単語の取得
                        final List<String> words = new ArrayList<String>();
                        // Every lemma= value in the alert message is collected in order, each
                        // running up to the next ampersand. Example: a message ending in
                        // lemma=apple&lemma=run yields [apple, run]. Values are added exactly as
                        // matched, without URL decoding.
                        Matcher matcher = lemmaPattern.matcher(message);
                        while (matcher.find()) {
                            words.add(matcher.group(1));
                        }

                        // フォルダ情報の取得
                        DictionaryApi
                                .getFolders(new DictionaryApi.FoldersCallback() {
                                    // The callback's message parameter shadows the alert message.
                                    // The call to requestAddWords below receives the message from
                                    // the folder request, not the alert text.
                                    @Override
                                    public final void onResult(
                                            final String status,
                                            final boolean isSuccess,
                                            final String message,
                                            final List<Folder> folders) {
                                        // On success the words go straight to the activity's
                                        // AddWordHost. On failure AddWordDialogFragment is shown
                                        // with the same words and whatever folder list the
                                        // callback supplied.
                                        if (isSuccess) {
                                            // レンマを登録
                                            resultListener.requestAddWords(words, message);
                                        } else {
                                            // 登録用のダイアログを表示
                                            AddWordDialogFragment
                                                    .newInstance(getString(R.string.add_word_dialog_vt_msg),
                                                            words, folders,
                                                            true)
                                                    .show(getChildFragmentManager(),
                                                            AddWordDialogFragment.class
                                                                    .getSimpleName());
                                        }
                                    }
                                });
                    }

                }
                // Confirming the JsResult and returning true marks the alert as handled. The
                // WebView then shows no native alert box and the page script continues.
                result.confirm();
                return true;
            }
        });

        // JavaScriptを有効化
        webView.getSettings().setJavaScriptEnabled(true);
        // ダイアログを初期化している場合
        if (getArguments() != null) {
            // 元画面のURLを表示
            webView.loadUrl(getArguments().getString("WebViewUrlTag"));
        } else if (savedInstanceState != null) {
            // ダイアログを再生成している場合は状態を復元
            webView.restoreState(savedInstanceState);
        } else {
            // 両方とも有効化されていない場合到達不能
            getString(R.string.unreachable);
        }

        // Also kept in the dialog field, because the page-marker listener and the alert handler
        // close the dialog through that field.
        return dialog;
    }

    /**
     * テストの終了通知用のインターフェース。
     */
    public interface OnVtTestDismissListener {
        /**
         * ユーザがテストを終了したことを通知します。
         */
        void onDismissed();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Runs on each dismissal, whichever handler above triggered it, and passes it to the
        // parent fragment. It relies on dismissListener having been set in onCreate.
        super.onDismiss(dialog);
        // ダイアログが閉じることを通知
        dismissListener.onDismissed();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // WebViewがnullでないときに状態を保存
        if (webView != null) {
            // Writes the WebView history into the bundle. onCreateDialog restores it only when the
            // fragment has no arguments.
            webView.saveState(outState);
        }
    }

    /**
     * 語彙力診断テストの回答結果をソーシャルメディアに送るためのJavaScriptインターフェース。
     */
    private static class VtResultPageViewInterface extends HtmlViewInterface {
        /** ロギング用タグ */
        private static final String tag = VtResultPageViewInterface.class
                .getSimpleName();

        /** <title>の構造分析用 */
        private static final Pattern titlePattern = Pattern
                .compile("<title>(.+?)</title>", Pattern.CASE_INSENSITIVE
                        | Pattern.DOTALL);

        /**
         * Matches one result cell. Group 1 is the text before the inner span and group 2 is the
         * span text. DOTALL lets a cell run over several lines, and the lazy groups stop at the
         * first closing span and div.
         */
        private static final Pattern cellPattern = Pattern
                .compile(
                        "<td[^>]+>\\s*<div class=\"vtRApiLvNewBd\">(.+?)<span>(.+?)</span>\\s*</div>\\s*</td>",
                        Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

        /**
         * Reads the value attribute of a hidden input with a fixed id. The attribute order and
         * quoting must match exactly, with value written before id.
         */
        private static final Pattern idPattern = Pattern
                .compile(
                        "<input type=\"hidden\" value=\"(.+?)\" id=\"tngVtIdTht\">",
                        Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

        /** コンテキストのインスタンス */
        private Context context;
        /**
         * Created once per interface instance and reused by every share through this dialog.
         */
        private com.facebook.share.widget.ShareDialog shareDialog;

        public VtResultPageViewInterface(final Context context) {
            this.context = context;
            // The context must be an Activity; any other context makes this cast throw while the
            // interface is being built.
            shareDialog = new com.facebook.share.widget.ShareDialog(
                    (Activity) context);

        }

        /**
         * Builds the share text from the page HTML. Example: title Result, cells (apple, 1) and
         * (run, 2), id X give 今回のResultは 「apple」1 「run」2  X, with two spaces before the id.
         */
        private static String buildResultText(final String html) {
            // タイトルの取得
            final Matcher ttlM = titlePattern.matcher(html);
            // Only the first title element is used. Without one, the whole 今回の…は prefix is left
            // out.
            final String title = ttlM.find() ? ttlM.group(1) : "";

            // 結果一覧の取得
            final StringBuilder sb = new StringBuilder();
            final Matcher m = cellPattern.matcher(html);
            String lemma;
            String meaning;
            while (m.find()) {
                lemma = ArrayUtils.firstNonNull(new String[] { m.group(1),
                        "" });
                meaning = ArrayUtils.firstNonNull(new String[] { m.group(2),
                        "" });
                // A cell is appended only when both of its captured parts are non-empty, and each
                // appended cell ends in one space.
                if (lemma.length() > 0 && meaning.length() > 0) {
                    sb.append("「" + lemma + "」" + meaning + " ");
                }
            }

            // IDの取得
            final Matcher idM = idPattern.matcher(html);
            // Without the hidden id input the text still ends with the separating space, followed
            // by nothing.
            final String id = idM.find() ? idM.group(1) : "";

            // 状態ごとの共通文字列を設定
            return (title.length() > 0 ? "今回の" + title + "は " : "")
                    + sb.toString() + " " + id;
        }

        /**
         * 語彙力診断テストの回答結果をソーシャルメディア (Facebook) に送ります。
         *
         * @param html
         *            回答結果ページのHTML
         */
        @JavascriptInterface
        public void sendVtResultToFacebook(final String html) {
            // Methods marked JavascriptInterface are called by page script on the WebView's own
            // JavaScript thread, not on the main thread.
            final String result = buildResultText(html);
            // If link content cannot be shown, the method returns without sharing and the built
            // text is discarded.
            if (com.facebook.share.widget.ShareDialog
                    .canShow(ShareLinkContent.class)) {
                // シェア用の内容を作成
                final ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                builder.setContentTitle("Lexica語彙力診断テスト");
                builder.setContentUrl(Uri.parse("https://vocab.example/vocab-index"));
                // Only the quote carries the result text; the title and the link stay fixed.
                builder.setQuote(result);
                final ShareLinkContent content = builder.build();
                // シェアの実行
                shareDialog.show(content);
            }
        }

        /**
         * 語彙力診断テストの回答結果をソーシャルメディア (LINE) に送ります。
         *
         * @param html
         *            回答結果ページのHTML
         */
        @JavascriptInterface
        public void sendVtResultToLine(final String html) {
            final String result = buildResultText(html);

            try {
                // The package lookup only checks whether the app is installed. A
                // NameNotFoundException sends the same text to the web share address instead.
                context.getPackageManager().getPackageInfo(
                        "jp.naver.line.android",
                        PackageManager.GET_ACTIVITIES);

                // ライン起動用のIntentを作成
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Uri.encode percent-encodes the whole text, so spaces, brackets and Japanese
                // characters survive as one path segment.
                intent.setData(Uri.parse("line://msg/text/"
                        + Uri.encode(result)));

                context.startActivity(intent);

            } catch (PackageManager.NameNotFoundException e) {
                // アプリが未インストールの場合のフェイルバック処理
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://line.me/R/msg/text/?"
                                + Uri.encode(result)));

                context.startActivity(intent);
            }
        }

        /**
         * 語彙力診断テストの回答結果をソーシャルメディア (Twitter) に送ります。
         *
         * @param html
         *            回答結果ページのHTML
         */
        @JavascriptInterface
        public void sendVtResultToTwitter(final String html) {
            final String result = buildResultText(html);

            try {
                // Same installed-app check as for sharing via the other app, here keyed on a
                // different package name.
                context.getPackageManager().getPackageInfo(
                        "com.twitter.android",
                        PackageManager.GET_ACTIVITIES);

                // ツイッター起動用のIntentを作成
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The encoded text is passed as the message query value. Without encoding, spaces
                // or ampersands in the result would break the URI.
                intent.setData(Uri.parse("twitter://post?message="
                        + Uri.encode(result)));

                context.startActivity(intent);

            } catch (PackageManager.NameNotFoundException e) {
                // アプリ未インストール時のフェイルバック処理
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://twitter.com/intent/tweet?text="
                                + Uri.encode(result)));

                // Either branch ends in one startActivity call with an implicit VIEW intent, so
                // the browser or app chosen by the system handles the text.
                context.startActivity(intent);
            }
        }
    }
}
