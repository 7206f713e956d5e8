/*
 * Shows dictionary pages in a WebView, with a four-button section bar, an add-word button and a
 * top search field that offers suggestions. A search builds a page address from the selected
 * section and loads it. When a page finishes, EjjeViewOnPageFinishedListener reads the address
 * back through WORD_URL_PATTERN to switch between the top search layout and the word page, re-mark
 * the selected section and push a screen-name event. The selected section is kept only in the
 * section buttons' tags, which getSelectedSubmenuId reads for titles and searches. The host
 * activity has to implement NavigationHost and AddWordHost, because onAttach takes both from it
 * and later calls use them without null checks.
 */
package jp.telnovik.smpapp.ejje.fragment.ejje;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.analytics.ScreenName;
import jp.telnovik.smpapp.ejje.model.Folder;
import jp.telnovik.smpapp.ejje.model.SearchSuggestion;
import jp.telnovik.smpapp.ejje.fragment.addword.AddWordDialogFragment;
import jp.telnovik.smpapp.ejje.fragment.historylist.HistoryListViewFragment;
import jp.telnovik.smpapp.ejje.fragment.login.LoginAlertDialogFragment;
import jp.telnovik.smpapp.ejje.viewer.api.AddWordHost;
import jp.telnovik.smpapp.ejje.viewer.api.DictionaryApi;
import jp.telnovik.smpapp.ejje.viewer.util.JsonpWrapper;
import jp.telnovik.smpapp.ejje.viewer.util.KeyboardHelper;
import jp.telnovik.smpapp.ejje.viewer.api.LoginSession;
import jp.telnovik.smpapp.ejje.viewer.common.NavigationHost;
import jp.telnovik.smpapp.ejje.viewer.browse.BrowseWebChromeClient;
import jp.telnovik.smpapp.ejje.viewer.browse.EjjeWebViewClient;
import jp.telnovik.smpapp.ejje.viewer.browse.ListenableWebViewClient.PageLoadListener;
import jp.telnovik.smpapp.ejje.viewer.view.ScrollObservableScrollView;

public class EjjeViewFragment extends Fragment {
    private static final String LOG_TAG = EjjeViewFragment.class.getSimpleName();

    /**
     * Taken from the activity in onAttach; receives the add-word request when the folder fetch
     * succeeds.
     */
    private AddWordHost callback;
    /**
     * Taken from the activity in onAttach; drives the action bar's back button and title.
     */
    private NavigationHost host;
    /**
     * Backing list shared by the adapter, its filter, the text watcher and the item click handler.
     * Each fetch result replaces it, keeping at most six entries, so positions from the dropdown
     * index straight into it.
     */
    private List<SearchSuggestion> suggestions;
    public WebView webView;
    private ProgressDialog loadingDialog;
    private ScrollObservableScrollView scrollView;
    private LinearLayout submenuLayout;
    private LinearLayout addWordWrap;
    private AutoCompleteTextView topSearch;
    private static final Pattern VOCAB_INDEX_PATTERN = Pattern.compile("http://pclk.y.kau.li/\\?dat=.+?&rd=http%3A%2F%2Fwordlist.dictionary.example%2Fvocab-index");
    /**
     * Group 1 is an optional section prefix, group 2 is "total" or "content", and group 3 is the
     * still-encoded word. For a path such as "sentence/content/run", group 1 is "sentence/", group
     * 2 is "content" and group 3 is "run". With no prefix, group 1 is null.
     */
    private static final Pattern WORD_URL_PATTERN = Pattern.compile("http://dictionary.example/(sentence/|concordance/|english-thesaurus/)?(total|content)/([^?/]*)");

    /**
     * Stores the start address under the same "WebViewUrlTag" key that onSaveInstanceState writes,
     * so onCreateView reads both sources the same way.
     */
    public static EjjeViewFragment newInstance(String url) {
        EjjeViewFragment fragment = new EjjeViewFragment();
        Bundle args = new Bundle();
        args.putString("WebViewUrlTag", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gets the start and finish of every load through EjjeWebViewClient. It keeps the root view so
     * it can toggle the top search layout that sits outside the WebView.
     */
    private class EjjeViewOnPageFinishedListener implements PageLoadListener {

        private View rootView;

        public EjjeViewOnPageFinishedListener(View rootView) {
            super();
            this.rootView = rootView;
        }

        @Override
        public void onPageStarted(WebView view) {
            // One dialog is created on first use and reused for every load until the view is
            // destroyed. It is shown only while the fragment is visible.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(view.getContext());
            }
            if (isVisible()) {
                loadingDialog.setMessage("Loading...");
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // The blank page stands for the start screen: the top search layout is shown, and the
            // add-word bar and the WebView are hidden.
            if(url.equals("about:blank")) {
                ((LinearLayout) rootView.findViewById(R.id.ejje_view_top)).setVisibility(View.VISIBLE);
                addWordWrap.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                com.google.android.gms.tagmanager.TagManager.getInstance(getActivity()).getDataLayer().push("openScreen", com.google.android.gms.tagmanager.DataLayer.mapOf("scrName", ScreenName.top.toString()));
            } else {
                // Addresses that do not match keep the current visibility and section selection;
                // only the shared steps after this block run for them.
                Matcher wordUrlMatcher = WORD_URL_PATTERN.matcher(url);
                if (wordUrlMatcher.find()) {
                    ((LinearLayout) rootView.findViewById(R.id.ejje_view_top)).setVisibility(View.GONE);
                    addWordWrap.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);

                    // A null group means a plain dictionary page; it is turned into "" because
                    // switching on a null String throws a NullPointerException.
                    String group = wordUrlMatcher.group(1);
                    if (group == null) {
                        group = "";
                    }
                    int selectedId;
                    switch (group) {
                        case "":
                            selectedId = R.id.submenu_dict;
                            break;
                        case "sentence/":
                            selectedId = R.id.submenu_sentence;
                            break;
                        case "english-thesaurus/":
                            selectedId = R.id.submenu_thesaurus;
                            break;
                        case "concordance/":
                            selectedId = R.id.submenu_concordance;
                            break;
                        // The pattern's first group can only be null or one of the three prefixes,
                        // so the cases above cover every match. A return here would also skip the
                        // title, chrome and scroll updates below.
                        default:
                            getString(R.string.unreachable);
                            return;
                    }

                    // Every button is reset to unselected before one is marked, so exactly one
                    // button carries the selected tag that getSelectedSubmenuId looks for.
                    for (int i = 0; i < submenuLayout.getChildCount(); ++i) {
                        Button button = (Button) submenuLayout.getChildAt(i);
                        button.setBackgroundResource(R.drawable.ejje_view_submenu_button_unselected);
                        button.setTag(getString(R.string.submenu_button_unselected));
                    }
                    Button button = (Button) submenuLayout.findViewById(selectedId);
                    button.setBackgroundResource(R.drawable.ejje_view_submenu_button_selected);
                    button.setTag(getString(R.string.submenu_button_selected));

                    com.google.android.gms.tagmanager.DataLayer tracker = com.google.android.gms.tagmanager.TagManager.getInstance(getActivity()).getDataLayer();
                    // Pushes one "openScreen" event per section page. Concordance pages are split
                    // further by group 2, so a "total" page and a "content" page report different
                    // screen names.
                    switch (group) {
                        case "":
                            tracker.push("openScreen", com.google.android.gms.tagmanager.DataLayer.mapOf("scrName", ScreenName.content.toString()));
                            break;
                        case "sentence/":
                            tracker.push("openScreen", com.google.android.gms.tagmanager.DataLayer.mapOf("scrName", ScreenName.sentence.toString()));
                            break;
                        case "english-thesaurus/":
                            tracker.push("openScreen", com.google.android.gms.tagmanager.DataLayer.mapOf("scrName", ScreenName.english_thesaurus.toString()));
                            break;
                        case "concordance/":
                            if (wordUrlMatcher.group(2).equals("total")) {
                                tracker.push("openScreen", com.google.android.gms.tagmanager.DataLayer.mapOf("scrName", ScreenName.concordance_total.toString()));
                            } else {
                                tracker.push("openScreen", com.google.android.gms.tagmanager.DataLayer.mapOf("scrName", ScreenName.concordance.toString()));
                            }
                            break;
                        default:
                            getString(R.string.unreachable);
                            return;
                    }
                }
            }

            // The title and back button belong to the shared action bar, so a hidden fragment
            // leaves them alone. showChrome and the scroll reset still run, so every finished page
            // starts with the bars shown and at the top.
            if (EjjeViewFragment.this.isVisible()) {
                updateBackButton();
                updateTitle();
            }

            showChrome();
            scrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the activity lacks either interface, the ClassCastException is only printed. Because
        // host is assigned first, an activity with NavigationHost but not AddWordHost leaves host
        // set and callback null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                host = (NavigationHost) activity;
                callback = (AddWordHost) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A WebView with no page yet reports a null address, which is saved as the blank start
        // page. onCreateView prefers this saved value over the arguments.
        if (webView != null) {
            String currentUrl = webView.getUrl();
            if (currentUrl == null) {
                currentUrl = "about:blank";
            }
            outState.putString("WebViewUrlTag", currentUrl);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives activity recreation, so fields such as suggestions
        // persist across it while the views are rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // The dialog is tied to the old view's context; nulling it makes onPageStarted build a
        // fresh one for the next view.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for onCreateOptionsMenu, which also refreshes the back button and title once the
        // menu exists.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        updateBackButton();
        updateTitle();

        // The action bar's search opens the past searches, as the word list's opens its search.
        ((SearchView) menu.findItem(R.id.action_bar_search_view).getActionView()).setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a HistoryListViewFragment added to the same manager under its simple
                // class name as tag. This fragment is hidden rather than removed, so its WebView
                // keeps its page.
                FragmentManager fm = getParentFragmentManager();
                fm.beginTransaction().hide(EjjeViewFragment.this)
                        .show(fm.findFragmentByTag(HistoryListViewFragment.class.getSimpleName())).commit();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ejje_webview, container, false);

        KeyboardHelper.setupKeyboardHiding(rootView.findViewById(R.id.ejje_view_main_layout), getActivity());

        submenuLayout = (LinearLayout) rootView.findViewById(R.id.ejje_view_submenu);
        // The four buttons share one behaviour; the handler tells them apart by the clicked view's
        // id.
        rootView.findViewById(R.id.submenu_dict).setOnClickListener(new OnSubmenuButtonClickListener());
        rootView.findViewById(R.id.submenu_sentence).setOnClickListener(new OnSubmenuButtonClickListener());
        rootView.findViewById(R.id.submenu_thesaurus).setOnClickListener(new OnSubmenuButtonClickListener());
        rootView.findViewById(R.id.submenu_concordance).setOnClickListener(new OnSubmenuButtonClickListener());
        addWordWrap = (LinearLayout) rootView.findViewById(R.id.ejje_view_add_word_wrap);
        webView = (WebView) rootView.findViewById(R.id.ejje_view_webview);

        // Clears and disables saved form entries, so past inputs in page forms are not offered
        // again.
        webView.clearFormData();
        webView.getSettings().setSaveFormData(false);

        webView.setWebViewClient(new EjjeWebViewClient(new EjjeViewOnPageFinishedListener(rootView)));
        webView.setWebChromeClient(new BrowseWebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Returning false lets the WebView still receive the touch after the keyboard is hidden.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardHelper.hideKeyboard(getActivity());
                return false;
            }
        });
        // Order of sources: saved state, then arguments, then the blank start page. loadUrl
        // ignores an empty address, so an empty argument leaves the WebView without a page.
        String initialUrl = "about:blank";
        if (savedInstanceState != null) {
            initialUrl = savedInstanceState.getString("WebViewUrlTag");
        } else if (getArguments() != null) {
            initialUrl = getArguments().getString("WebViewUrlTag");
        }
        loadUrl(initialUrl);

        scrollView = (ScrollObservableScrollView) rootView.findViewById(R.id.ejje_view_scrollview);
        scrollView.setOnScrollChangedListener(new ScrollObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int x, int y) {
                // Calls where either value is 2 or less are ignored. For example, onScrolled(300,
                // 120) hides the bars, onScrolled(120, 300) shows them, and onScrolled(2, 300)
                // does nothing.
                if (x <= 2 || y <= 2) {
                    return;
                }
                if (x > y) {
                    ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                    // Returning early when the bar is already hidden keeps repeated calls from
                    // restarting the animations.
                    if (!actionBar.isShowing()) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= 12) {
                        submenuLayout.animate().setDuration(600).translationY(-submenuLayout.getHeight());
                        // The add-word bar moves up by its own height minus the action bar's
                        // height. With a 48-pixel bar and a 56-pixel action bar it ends at +8, so
                        // it sits in the place the hidden action bar leaves.
                        addWordWrap.animate().setDuration(600).translationY(-addWordWrap.getHeight() + ((AppCompatActivity) getActivity()).getSupportActionBar().getHeight());
                    } else {
                        submenuLayout.setVisibility(View.GONE);
                        addWordWrap.setY(-addWordWrap.getHeight() + ((AppCompatActivity) getActivity()).getSupportActionBar().getHeight());
                    }
                    actionBar.hide();
                } else if (x < y) {
                    if (((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= 12) {
                        submenuLayout.animate().setDuration(150).translationY(0);
                        addWordWrap.animate().setDuration(150).translationY(0);
                    } else {
                        submenuLayout.setVisibility(View.VISIBLE);
                        addWordWrap.setVisibility(View.VISIBLE);
                    }
                    ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                }
            }
        });

        rootView.findViewById(R.id.ejje_view_add_word).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users get a login prompt and nothing is fetched.
                if (!LoginSession.getInstance().isLoggedIn()) {
                    DialogFragment dialog = new LoginAlertDialogFragment();
                    dialog.show(EjjeViewFragment.this.getChildFragmentManager(), LoginAlertDialogFragment.class.getSimpleName());
                    return;
                }

                // Adding only works on a word page; on the blank page or any other address the
                // click does nothing.
                Matcher wordUrlMatcher = WORD_URL_PATTERN.matcher(webView.getUrl());
                if (wordUrlMatcher.find()) {
                    try {
                        // The word is decoded from the address, so "take+off" becomes "take off"
                        // before it is offered for adding.
                        final String word = URLDecoder.decode(wordUrlMatcher.group(3), "UTF-8");
                        DictionaryApi.getFolders(new DictionaryApi.FoldersCallback() {
                            @Override
                            public void onResult(String lang, boolean success, String selectFolderId, List<Folder> folders) {
                                // The folder result arrives asynchronously; a detached fragment
                                // cannot show dialogs or reach its activity, so the result is
                                // dropped.
                                if (getActivity() == null) {
                                    return;
                                }
                                if (success) {
                                    // On success the host adds the word straight to the folder id
                                    // returned by the fetch; otherwise the user picks a folder in
                                    // the dialog from the returned list.
                                    callback.requestAddWord(word, selectFolderId, "false");
                                } else {
                                    DialogFragment dialog = AddWordDialogFragment.newInstance(getString(R.string.add_word_dialog_msg), new ArrayList<String>() {
                                        {
                                            add(word);
                                        }
                                    }, folders, false);
                                    dialog.show(EjjeViewFragment.this.getChildFragmentManager(), AddWordDialogFragment.class.getSimpleName());
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        topSearch = (AutoCompleteTextView) rootView.findViewById(R.id.ejje_view_top_search);
        topSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Triggers on the IME search action or on any key-down event passed in, such as a
                // hardware enter key. The event is consumed even when the field is empty, but an
                // empty field starts no search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    KeyboardHelper.hideKeyboard(getActivity());
                    if (v.getText().toString().length() > 0) {
                        search(v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        topSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (topSearch.getText().length() > 0) {
                        // Index 2 of the compound drawables is the trailing icon. The tap counts
                        // as a search when its raw x lies within the icon's width of the field's
                        // right edge: with a right edge at 1000 and a 64-pixel icon, x from 936
                        // upward triggers it.
                        if (event.getRawX() >= topSearch.getRight() - topSearch.getCompoundDrawables()[2].getBounds().width()) {
                            topSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        suggestions = new ArrayList<>();
        // The adapter shows whatever the suggestions list holds; the filtering itself happens on
        // the server through the text watcher below.
        ArrayAdapter<SearchSuggestion> suggestionListAdapter = new ArrayAdapter<SearchSuggestion>(getActivity(), R.layout.ejje_webview_incremental_cell, suggestions) {
            private Filter filter = new Filter() {
                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    return ((SearchSuggestion) resultValue).lemma;
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // An empty result invalidates the data set, which lets the dropdown close
                    // instead of showing stale rows.
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            @Override
            public Filter getFilter() {
                return filter;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                IncrementalCellViewHolder holder;
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.ejje_webview_incremental_cell, parent, false);
                    holder = new IncrementalCellViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (IncrementalCellViewHolder) view.getTag();
                }

                SearchSuggestion suggestion = suggestions.get(position);
                holder.lemmaView.setText(suggestion.lemma);
                return view;
            }
        };
        topSearch.setAdapter(suggestionListAdapter);
        // Filtering, and with it the dropdown, starts from the first typed character.
        topSearch.setThreshold(1);
        topSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every text change, including a cleared field, asks for suggestions. Each result
                // overwrites the list, whichever request it answers.
                JsonpWrapper.fetchSuggestions("ejje", editable.toString(), "func", new JsonpWrapper.SuggestionCallback() {
                    @Override
                    public void onResult(List<SearchSuggestion> result) {
                        suggestions.clear();
                        // Keeps at most six suggestions: a result of ten fills the list with its
                        // first six.
                        for (int i = 0; i < Math.min(result.size(), 6); i++) {
                            suggestions.add(result.get(i));
                        }
                        ((ArrayAdapter) topSearch.getAdapter()).notifyDataSetChanged();
                    }
                });
            }
        });
        topSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Searches with the chosen lemma in the section currently selected.
                search(suggestions.get(position).lemma);
                KeyboardHelper.hideKeyboard(getActivity());
            }
        });

        updateTitle();

        return rootView;
    }

    /**
     * Requires host to be set; the back button shows only while the WebView has history to go back
     * to.
     */
    private void updateBackButton() {
        if (webView.canGoBack()) {
            host.setBackButtonVisible(true);
        } else {
            host.setBackButtonVisible(false);
        }
    }

    /**
     * When no button is selected, the id is -1, no case matches and the title stays as it was.
     */
    private void updateTitle() {
        int selectedSubmenuId = getSelectedSubmenuId();
        switch(selectedSubmenuId) {
            case R.id.submenu_dict:
                host.setActionBarTitle(getString(R.string.submenu_dict_title));
                break;
            case R.id.submenu_sentence:
                host.setActionBarTitle(getString(R.string.submenu_sentence_title));
                break;
            case R.id.submenu_thesaurus:
                host.setActionBarTitle(getString(R.string.submenu_thesaurus_title));
                break;
            case R.id.submenu_concordance:
                host.setActionBarTitle(getString(R.string.submenu_concordance_title));
                break;
            default:
                getString(R.string.unreachable);
        }
    }

    /**
     * Scans the bar's children in order and returns the first one whose tag equals the selected
     * marker, or -1. Every child must be a Button with a non-null tag, since getTag() is
     * dereferenced.
     */
    private int getSelectedSubmenuId() {
        String tagSelected = getString(R.string.submenu_button_selected);
        int selectedSumenuId = -1;
        for (int i = 0; i < submenuLayout.getChildCount(); ++i) {
            Button button = (Button) submenuLayout.getChildAt(i);
            if (button.getTag().equals(tagSelected)) {
                selectedSumenuId = button.getId();
                break;
            }
        }
        return selectedSumenuId;
    }

    /**
     * Skips a null WebView, an empty address and the address already shown, so reselecting the
     * current section does not reload the page.
     */
    public final void loadUrl(String url) {
        if (webView != null && url.length() != 0 && !url.equals(webView.getUrl())) {
            webView.loadUrl(url);
        }
    }

    /**
     * Form-encodes the query, so "take off" becomes "take+off", and appends it to the path of the
     * selected section followed by fixed query parameters. The finished page is then recognised
     * again by WORD_URL_PATTERN.
     */
    public final void search(String query) {
        if (webView == null || query.length() == 0) {
            return;
        }
        String encodedQuery;
        try {
            encodedQuery = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        String url;
        switch (getSelectedSubmenuId()) {
            case R.id.submenu_dict:
                url = "http://dictionary.example/content/" + encodedQuery + "?smtp=smp_apl_and&ptnid=partner_english&aplv=3";
                break;
            case R.id.submenu_sentence:
                url = "http://dictionary.example/sentence/content/" + encodedQuery + "?smtp=smp_apl_and&ptnid=partner_english&aplv=3";
                break;
            case R.id.submenu_thesaurus:
                url = "http://dictionary.example/english-thesaurus/content/" + encodedQuery + "?smtp=smp_apl_and&ptnid=partner_english&aplv=3";
                break;
            case R.id.submenu_concordance:
                url = "http://dictionary.example/concordance/content/" + encodedQuery + "?smtp=smp_apl_and&ptnid=partner_english&aplv=3";
                break;
            // With no selected section the address is left empty, and loadUrl then loads nothing.
            default:
                getString(R.string.unreachable);
                url = "";
                break;
        }

        loadUrl(url);
    }

    /**
     * Undoes the hiding done while scrolling. Both bars go back to their resting position and the
     * action bar is shown.
     */
    public final void showChrome() {
        if (Build.VERSION.SDK_INT >= 12) {
            submenuLayout.animate().setDuration(150).translationY(0);
            addWordWrap.animate().setDuration(150).translationY(0);
        } else {
            submenuLayout.setVisibility(View.VISIBLE);
            addWordWrap.setVisibility(View.VISIBLE);
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * Moves the selection to the clicked button and updates the title. On the start page only the
     * search hint changes: the section's name is followed by a fixed suffix. On a word page the
     * same word is searched again in the new section.
     */
    private class OnSubmenuButtonClickListener implements Button.OnClickListener {

        @Override
        public void onClick(View view) {
            for (int i = 0; i < submenuLayout.getChildCount(); ++i) {
                Button button = (Button) submenuLayout.getChildAt(i);
                button.setBackgroundResource(R.drawable.ejje_view_submenu_button_unselected);
                button.setTag(getString(R.string.submenu_button_unselected));
            }
            Button button = (Button) submenuLayout.findViewById(view.getId());
            button.setBackgroundResource(R.drawable.ejje_view_submenu_button_selected);
            button.setTag(getString(R.string.submenu_button_selected));

            updateTitle();

            // Needs a page to be loaded; the address is compared without a null check.
            if (webView.getUrl().equals("about:blank")) {
                switch (view.getId()) {
                    case R.id.submenu_dict:
                        topSearch.setHint(getString(R.string.submenu_dict) + "を検索");
                        break;
                    case R.id.submenu_sentence:
                        topSearch.setHint(getString(R.string.submenu_sentence) + "を検索");
                        break;
                    case R.id.submenu_thesaurus:
                        topSearch.setHint(getString(R.string.submenu_thesaurus) + "を検索");
                        break;
                    case R.id.submenu_concordance:
                        topSearch.setHint(getString(R.string.submenu_concordance) + "を検索");
                        break;
                    default:
                        getString(R.string.unreachable);
                }
            } else {
                // Group 3 is decoded before searching because search encodes it again; passing the
                // encoded form would encode it twice. If decoding fails, the raw group is searched
                // instead.
                Matcher wordUrlMatcher = WORD_URL_PATTERN.matcher(webView.getUrl());
                if (wordUrlMatcher.find()) {
                    String query = wordUrlMatcher.group(3);
                    try {
                        query = URLDecoder.decode(query, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    search(query);
                }
            }
        }

    }

    /**
     * Holds the lemma view of one suggestion cell so that recycled cells skip the findViewById
     * lookup.
     */
    private static class IncrementalCellViewHolder {

        TextView lemmaView;

        public IncrementalCellViewHolder(View convertView) {
            lemmaView = (TextView) convertView.findViewById(R.id.ejje_webview_incremental_lemma);
        }
    }

}
