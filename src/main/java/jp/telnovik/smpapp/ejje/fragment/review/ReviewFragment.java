/*
 * Shows the review page in a WebView and turns the page's alert messages into actions for the host
 * Activity. At attach time the Activity is cast to OnReviewButtonClickedListener for close, folder
 * and lemma events, to WordlistViewFragment.OnWordlistUpdatedListener for learning-level updates,
 * and to NavigationHost for the action bar title and back button. Alerts starting with
 * "UWL_RESULT: " are told apart by prefix, and their parameters are pulled out with the three
 * patterns; a learning-level change is sent through DictionaryApi.updateLearningStatus. Each
 * finished page also passes its body HTML to the "HtmlViewer" bridge for a maintenance check.
 */
package jp.telnovik.smpapp.ejje.fragment.review;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.analytics.ScreenName;
import credentials.ApiCredentials;
import jp.telnovik.smpapp.ejje.fragment.wordlist.WordlistViewFragment;
import jp.telnovik.smpapp.ejje.viewer.browse.BrowseWebViewClient;
import jp.telnovik.smpapp.ejje.viewer.browse.HtmlViewInterface;
import jp.telnovik.smpapp.ejje.viewer.api.DictionaryApi;
import jp.telnovik.smpapp.ejje.viewer.common.NavigationHost;

/**
 * 復習機能です。UWLのレビュー機能を利用します。
 */
public class ReviewFragment extends Fragment {

    /** 当クラスの名称。 */
    private static final String TAG = ReviewFragment.class.getSimpleName();
    /** フォルダ選択時にgIdを取り出す正規表現。 */
    private static final Pattern gIdPattern = Pattern.compile("gId=([^&]+)");
    /** 見出し語選択時にlemmaを取り出す正規表現。 */
    private static final Pattern lemmaPattern = Pattern.compile("lemma=([^&]+)");
    /** 習熟度選択時にsidStrとlearningLevelStrを取り出す正規表現。 */
    private static final Pattern learningLevelPattern = Pattern.compile("sidStr=([^&]+)&learningLevelStr=([^&]+)");
    /** 復習ページを表示するWebView。 */
    private WebView webView;
    /** ロード中に表示されるダイアログを制御します。 */
    private ProgressDialog progressDialog;
    /** 親Activityの表示を操作するためのインターフェースです。 */
    private NavigationHost navigationCallback;
    /** 親Activityに処理を移譲するためのリスナーです。 */
    private OnReviewButtonClickedListener reviewButtonListener;
    /** 親Activityに処理を移譲するためのリスナーです。 */
    private WordlistViewFragment.OnWordlistUpdatedListener wordlistListener;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // The options menu turned on below is what makes onCreateOptionsMenu run, and that is
        // where the action bar title and back button are set.
        super.onActivityCreated(savedInstanceState);

        // オプションメニューを利用する
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Each cast is tried on its own, so an Activity implementing only some of the interfaces
        // still fills those fields; a failed cast is only printed and leaves its field null.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            try {
                reviewButtonListener = (OnReviewButtonClickedListener) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            try {
                wordlistListener = (WordlistViewFragment.OnWordlistUpdatedListener) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            try {
                navigationCallback = (NavigationHost) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The retained instance keeps its fields across configuration changes, but onCreateView
        // still runs again and builds a new WebView and ProgressDialog.
        setRetainInstance(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // アクションバーの表示を設定する
        final String menuTitle = getString(R.string.slidemenu_review);
        // Relies on onAttach having set navigationCallback from the Activity.
        navigationCallback.setActionBarTitle(menuTitle);
        navigationCallback.setBackButtonVisible(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.review, container, false);
        // A new spinner is made with each view; the WebView callbacks below read the field, so
        // they use the latest one.
        progressDialog = new ProgressDialog(getActivity());

        webView = (WebView) rootView.findViewById(R.id.review_webview);

        // JavascriptからHTMLを取得した際に呼ばれるコールバック
        final HtmlViewInterface.HtmlViewListener listener = new HtmlViewInterface.HtmlViewListener() {
            @Override
            public void onHtmlViewed(final String html) {
                // On maintenance only the spinner is dismissed; the page itself stays in the
                // fragment.
                if (HtmlViewInterface.isMaintenanceMode(html)) {
                    Toast.makeText(getActivity(), getString(R.string.maintenance_msg), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        };

        final HtmlViewInterface htmlViewInterface = new HtmlViewInterface();
        htmlViewInterface.setOnHtmlViewed(listener);
        // The name must match window.HtmlViewer in the script injected when a page finishes.
        webView.addJavascriptInterface(htmlViewInterface, "HtmlViewer");

        // WebViewClientの設定
        webView.setWebViewClient(new BrowseWebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                view.loadUrl("javascript:window.HtmlViewer.callbackWithHtml(document.body.innerHTML);");
                progressDialog.dismiss();

                // Tag Managerへ画面表示を通知
                if (isVisible()) {
                    // The screen event is pushed only when the fragment is visible, so pages
                    // finishing while it is hidden are not counted.
                    final DataLayer dataLayer = TagManager.getInstance(getActivity()).getDataLayer();
                    dataLayer.push("openScreen", DataLayer.mapOf("scrName", ScreenName.word_review.toString()));
                }
            }

            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // progressDialogの表示
                if (isVisible()) {
                    // Loads started while the fragment is hidden show no spinner, though
                    // onPageFinished still dismisses it either way.
                    progressDialog.setMessage("Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                }
            }
        });

        // WebChromeClientの設定
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
                // The page reports button presses through alert(); prefixes are checked in this
                // order and the first match wins. Every path confirms the JsResult and returns
                // true, so the page's script resumes and no native alert is shown.
                if (message.startsWith("UWL_RESULT: close_btn")) {
                    // 画面リロード
                    reviewButtonListener.onCloseButtonClicked();
                    // Runs after the Activity has been told of the close, returning the page to
                    // its start.
                    loadReviewPage();
                } else if (message.startsWith("UWL_RESULT: folder_select_btn")) {
                    // For example, "UWL_RESULT: folder_select_btn gId=7&x=1" gives gId "7", since
                    // the group stops at the first '&'; a message without gId= is confirmed and
                    // ignored.
                    final Matcher gIdMat = gIdPattern.matcher(message);
                    if (!gIdMat.find()) {
                        // スルー
                        result.confirm();
                        return true;
                    }
                    final String gId = gIdMat.group(1);
                    reviewButtonListener.onFolderSelected(gId);
                } else if (message.startsWith("UWL_RESULT: lemma_select_btn")) {
                    // Same extraction as for gId: "lemma=run&x=1" yields "run".
                    final Matcher lemmaMat = lemmaPattern.matcher(message);
                    if (!lemmaMat.find()) {
                        // スルー
                        result.confirm();
                        return true;
                    }
                    final String lemma = lemmaMat.group(1);
                    reviewButtonListener.onLemmaSelected(lemma);
                } else if (message.startsWith("UWL_RESULT: learning_level_select_btn")) {
                    // The pattern needs sidStr directly followed by &learningLevelStr, so
                    // "sidStr=12&learningLevelStr=3" gives "12" and "3", while the two in the
                    // other order do not match and the message is ignored.
                    final Matcher learningLevelMat = learningLevelPattern.matcher(message);
                    if (!learningLevelMat.find()) {
                        // スルー
                        result.confirm();
                        return true;
                    }
                    final String sidStr = learningLevelMat.group(1);
                    final String learningLevelStr = learningLevelMat.group(2);
                    // Only a success (code "1") is handled here. The host is told the word list
                    // changed before the toast is shown.
                    DictionaryApi.updateLearningStatus(sidStr, learningLevelStr,
                            new DictionaryApi.ResultCallback() {
                                // Inside this callback, result and message are the API's values
                                // and hide the alert's JsResult and message of the same names.
                                @Override
                                public void onResult(final String result, final String message) {
                                    if (!"1".equals(result)) return;
                                    wordlistListener.onWordlistUpdated();

                                    Toast.makeText(getActivity(), getString(R.string.wordlist_edit_learning_level_msg), Toast.LENGTH_LONG).show();
                                }
                            });
                }
                // Reached by every branch that did not return early, including messages with no
                // known prefix.
                result.confirm();

                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);

        // A first creation loads the page; otherwise the WebView history saved by
        // onSaveInstanceState is restored instead of reloading.
        if (savedInstanceState == null) {
            loadReviewPage();
        } else {
            webView.restoreState(savedInstanceState);
        }

        return rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // webView is null until onCreateView has run, so there may be no state to save.
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    /**
     * レビュー画面をロードします。
     */
    public final void loadReviewPage() {
        // UWLの復習ページを表示
        final String url = "https://uwl.dictionary.example/api/ext/v_1_0/review-index-simple?pid=dictionary-english&ppw=" + ApiCredentials.getPassword() + "&smtpStr=smp_apl_and";
        // Called both from onCreateView and after a close alert; webView must already exist, which
        // holds only once onCreateView has run.
        webView.loadUrl(url);
    }

    /**
     * WebViewからのActivity操作に対するコールバックを定義するリスナーです。
     */
    public interface OnReviewButtonClickedListener {
        /**
         * 「閉じる」ボタンが押された場合に、Activityが実行する処理を実装します。
         */
        void onCloseButtonClicked();

        /**
         * フォルダが選択された場合に、Activityで実行する処理を実装します。
         *
         * @param serializedGroups 選択されたフォルダのgId
         */
        void onFolderSelected(final String serializedGroups);

        /**
         * 見出し語が選択された場合に、Activityで実行する処理を実装します。
         *
         * @param lemma 選択された見出し語
         */
        void onLemmaSelected(final String lemma);

    }
}
