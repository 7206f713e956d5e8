/*
 * Shows an external web page full screen in a dialog whose WebView reports page events back to the
 * app. newInstance stores the URL and a request code in the arguments, and onCreateDialog reads
 * them, wires the WebView clients and loads the page or restores saved WebView state. Each
 * finished page has its HTML captured into latestHtml, which the share handlers later parse. The
 * page can ask to add a word, share, or close. Closing reports RESULT_OK to the parent fragment.
 * Screen orientation is locked to the current rotation between onStart and onStop.
 */
package jp.telnovik.smpapp.ejje.api.migrated;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

import jp.telnovik.smpapp.ejje.R;

import app.ui.listeners.CopyCallback;

import speaker.AnalyticsLogger;

import webview.CustomWebChromeClient;
import webview.PageErrorWebViewClient;

public class ExternalSiteViewDialogFragment extends DialogFragment {

    /**
     * The hosting activity must implement this; addLemmaRawList receives the word the page asks to
     * add.
     */
    public interface OnFragmentInteractionListener extends CopyCallback {
        void addLemmaRawList(String keyWord);

        @Override
        void copy(int position, String text);

        @Override
        void copy(String label, String text);
    }

    private static final String TAG = "ExternalSiteViewDialogFragment";
    /**
     * Argument keys written by newInstance and read back in onCreateDialog.
     */
    private static final String WEB_VIEW_URL_TAG = "WebViewUrlTag";
    private static final String REQUEST_CODE_TAG = "RequestCodeTag";

    /**
     * Comes from getActivity(), not the Context argument, so an activity that does not implement
     * the interface causes ClassCastException in onAttach.
     */
    private OnFragmentInteractionListener listener;
    /**
     * Read from the arguments in onCreateDialog and handed back to the parent fragment in
     * closeDialog.
     */
    private int requestCode;
    /**
     * Null until the first page finishes and the script result arrives. evaluateJavascript hands
     * over a JSON-encoded string, so the stored HTML is quoted and escaped, and each finished page
     * replaces it.
     */
    private String latestHtml;
    private Dialog mDialog;
    private ProgressDialog mProgressDialog;
    private WebView mWebView;

    public ExternalSiteViewDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The URL and request ID travel in the arguments bundle so the dialog can be recreated by the
     * framework with the same values.
     */
    public static ExternalSiteViewDialogFragment newInstance(String url, int requestId) {
        ExternalSiteViewDialogFragment fragment = new ExternalSiteViewDialogFragment();
        Bundle args = new Bundle();
        args.putString(WEB_VIEW_URL_TAG, url);
        args.putInt(REQUEST_CODE_TAG, requestId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (OnFragmentInteractionListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a process-wide java.net cookie handler that accepts every cookie; it is the one
        // java.net URL connections use.
        CookieManager manager = new CookieManager();
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(manager);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back dismisses the dialog directly without going through closeDialog, so the parent
        // fragment gets no onActivityResult on this path.
        mDialog = new Dialog(getActivity()) {
            @Override
            public void onBackPressed() {
                mDialog.dismiss();
            }
        };

        requestCode = getArguments().getInt(REQUEST_CODE_TAG);
        // requestWindowFeature must come before setContentView, or Android throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.external_site_viewer);
        // The transparent background and MATCH_PARENT layout let the viewer layout fill the screen
        // instead of a framed default dialog.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // One progress dialog is reused for every page load: shown in onPageStarted and dismissed
        // in onPageFinished.
        mProgressDialog = new ProgressDialog(getActivity());

        mWebView = mDialog.findViewById(R.id.external_site_viewer_webview);
        // JavaScript must be on for the HTML capture script and for pages that call into the
        // chrome client callback.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new PageErrorWebViewClient() {
            @SuppressLint("JavascriptInterface")
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressDialog.dismiss();
                // Keep the page's HTML for the SNS share requests
                mWebView.evaluateJavascript(
                        "(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String html) {
                                // Runs asynchronously after onPageFinished, so a share request
                                // made right after a page loads can still see the previous page's
                                // HTML.
                                latestHtml = html;
                            }
                        });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The same accept-all handler is reinstalled on every page start.
                CookieManager manager = new CookieManager();
                manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
                CookieHandler.setDefault(manager);
                mProgressDialog.setMessage("Loading...");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Cancelable, so back while loading hides the spinner and leaves the dialog open.
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }
        });

        CustomWebChromeClient webChromeClient= new CustomWebChromeClient();
        // CustomWebChromeClient routes the page's add-word, share and close requests to these
        // methods.
        webChromeClient.callback = new CustomWebChromeClient.WebViewCallback() {
            @Override
            public void handleAddLemmaRequest(String keyWord) {
                AnalyticsLogger.logButtonPressed(getContext(), "dictionary.vocabulary.false.word.add");
                listener.addLemmaRawList(keyWord);
            }

            @Override
            public void handleSNSRequest(int snsId, String content) {
                // latestHtml is parsed before the context check and before snsId is looked at, so
                // an unknown snsId does nothing after parsing.
                SNSParse parse = new SNSParse();
                parse.parse(latestHtml);
                final Context context = getContext();
                // A detached fragment has no context, so the share is dropped.
                if (context == null) return;

                if (snsId == 0) {
                    AnalyticsLogger.logButtonPressed(getContext(), "dictionary.vocabulary.twitter");
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, parse.getContent() + " https://wordlist.example/vocab-index " + parse.getHashTag());
                    shareIntent.setType("text/plain");
                    final PackageManager packageManager = context.getPackageManager();

                    // Lists every activity that handles a text/plain ACTION_SEND. The first
                    // handler whose package matches gets an explicit component, so no chooser is
                    // shown.
                    List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                            shareIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                            startActivity(shareIntent);
                            return;
                        }
                    }
                    // Reached only when no installed handler matched the package prefix.
                    Toast toast = Toast.makeText(context, "Twitter app wasn't install", Toast.LENGTH_LONG);
                    toast.show();
                } else if (snsId == 1) {
                    AnalyticsLogger.logButtonPressed(getContext(), "dictionary.vocabulary.line");
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_VIEW);
                    shareIntent.setData(Uri.parse("line://msg/text/" + parse.getContent()));
                    try {
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        Toast toast = Toast.makeText(context, "Line app wasn't install", Toast.LENGTH_LONG);
                        toast.show();
                    }
                } else if (snsId == 2) {
                    AnalyticsLogger.logButtonPressed(getContext(), "dictionary.vocabulary.facebook");
                    ShareLinkContent content2 = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse("https://wordlist.example/vocab-index"))
                            .setQuote(parse.getContent())
                            .setShareHashtag(new ShareHashtag.Builder()
                                    .setHashtag(parse.getHashTag())
                                    .build())
                            .build();
                    // Built on this fragment so the SDK delivers the share result to it. AUTOMATIC
                    // lets the SDK pick between the native app and web sharing.
                    ShareDialog dialog = new ShareDialog(ExternalSiteViewDialogFragment.this);
                    dialog.show(content2, ShareDialog.Mode.AUTOMATIC);
                }
            }

            @Override
            public void close() {
                // A page asking to close goes through closeDialog, unlike the back key.
                closeDialog();
            }
        };
        mWebView.setWebChromeClient(webChromeClient);

        mWebView.getSettings().setDomStorageEnabled(true);
        // Saved WebView state wins over the argument URL, so a recreated dialog keeps its page
        // history instead of reloading the start page.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        } else if (getArguments() != null) {
            String url = getArguments().getString(WEB_VIEW_URL_TAG);
            mWebView.loadUrl(url);
        } else {
            String url = getString(R.string.unreachable);
        }

        return mDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mWebView != null) {
            // Writes the WebView's back and forward list into the fragment's state, which
            // onCreateDialog passes to restoreState.
            mWebView.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Activity activity = getActivity();
        if (activity != null) {
            WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Example: a device held upside down reports ROTATION_180 and is locked to
            // REVERSE_PORTRAIT, so turning it while the dialog is visible does not rotate the
            // screen.
            int rotation = manager.getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Surface.ROTATION_90:activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_270:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        final Activity activity = getActivity();
        if (activity != null) {
            // Releases the lock taken in onStart so the activity follows the sensor again.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    private void closeDialog() {
        // The parent fragment is notified before the dialog is dismissed.
        getParentFragment().onActivityResult(requestCode, Activity.RESULT_OK, null);
        mDialog.dismiss();
    }
}
