/*
 * Word-list search screen. Text entered in the query box is sent to DictionaryApi.searchWords, and
 * the answer is copied into the results list that backs the ArrayAdapter of the ListView. Tapping
 * a row hides the visible fragments in the main content area, tells WordlistViewFragment to reveal
 * that word, and shows it. The fragment is retained across configuration changes, hides the action
 * bar's search item while it owns the menu, and pushes an openScreen event to the Tag Manager data
 * layer each time it is shown again.
 */
package jp.telnovik.smpapp.ejje.fragment.wordlist;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.ArrayList;
import java.util.List;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.analytics.ScreenName;
import jp.telnovik.smpapp.ejje.constants.api.ResultCode;
import jp.telnovik.smpapp.ejje.model.WordlistSearchResult;
import jp.telnovik.smpapp.ejje.viewer.api.DictionaryApi;

public class WordlistSearchViewFragment extends Fragment {

    private static final String TAG = WordlistSearchViewFragment.class.getSimpleName();

    /**
     * The same list object the adapter wraps; search answers clear and refill it instead of
     * replacing it, so the adapter keeps seeing the current data.
     */
    List<WordlistSearchResult> results;
    ListView resultList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the action bar search item
        // would stay visible.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, but onCreateView still runs again and
        // builds a fresh list and adapter.
        setRetainInstance(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Hides the action bar search item so it does not duplicate this screen's own query box.
        menu.findItem(R.id.action_bar_search_view).setVisible(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wordlist_search, parent, false);

        // A new list each time the view is built, so a recreated view starts with no results.
        results = new ArrayList<WordlistSearchResult>();

        // "閉じる"
        ((ImageButton) view.findViewById(R.id.wordlist_search_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Closing goes through the activity's back handling, so whatever the back stack
                // holds decides what appears next.
                getActivity().onBackPressed();
            }
        });

        // 検索ボックス
        ((EditText) view.findViewById(R.id.wordlist_search_query)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean handled = false;
                // Triggers on the keyboard's search action or on any key-down event, such as Enter
                // on a hardware keyboard; event is null for plain IME actions, hence the check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // キーボードを閉じる
                    View focusView = getActivity().getCurrentFocus();
                    if (focusView != null) {
                        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                    }

                    // The query is sent as typed, including an empty string.
                    final String query = v.getText().toString();

                    DictionaryApi.searchWords(query, new DictionaryApi.SearchCallback() {
                        @Override
                        public void onSearchResult(String result, String message, List<WordlistSearchResult> theResults) {
                            // An answer that comes after the fragment left its activity shows nothing.
                            if (getActivity() == null) {
                                return;
                            }
                            // A non-empty message from the server is shown whatever the result
                            // code.
                            if (message.length() > 0) {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }

                            // The no-hit toast appears only for a successful answer with zero
                            // rows; a failed answer shows just the server message.
                            if (result.equals(Integer.toString(ResultCode.SUCCESS.code)) && theResults.size() == 0) {
                                Toast.makeText(getActivity(), getString(R.string.wordlist_search_no_hit, query), Toast.LENGTH_SHORT).show();
                            }

                            // Replacing the contents and then calling notifyDataSetChanged makes
                            // the ListView redraw from the refilled list.
                            results.clear();
                            results.addAll(theResults);
                            ((ArrayAdapter) resultList.getAdapter()).notifyDataSetChanged();
                        }
                    });

                    // Returning true consumes the event so the editor does not also run its
                    // default action.
                    handled = true;
                }
                return handled;
            }
        });

        // ListView, ListAdapter
        resultList = (ListView) view.findViewById(R.id.wordlist_search_result);
        ArrayAdapter<WordlistSearchResult> ad = new ArrayAdapter<WordlistSearchResult>(getActivity(), R.layout.wordlist_search_cell, results) {
            @Override
            public View getView(final int position, View convertView, final ViewGroup parent) {
                WordlistSearchResultViewHolder holder;
                // Recycled rows reuse the holder stored in their tag, so findViewById runs only
                // when a row view is first inflated.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.wordlist_search_cell, parent, false);
                    holder = new WordlistSearchResultViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (WordlistSearchResultViewHolder) convertView.getTag();
                }

                final WordlistSearchResult result = results.get(position);
                holder.lemmaView.setText(result.lemma);
                holder.groupNameView.setText(result.groupName);
                // A new listener is set on every bind so a recycled row opens the result for its
                // current position, not an earlier one.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();

                        // Hide
                        List<Fragment> fragments = fm.getFragments();
                        for (Fragment fragment : fragments) {
                            // Only visible fragments placed in main_content are hidden, leaving
                            // fragments in other containers alone.
                            if (fragment != null && fragment.getId() == R.id.main_content && fragment.isVisible()) {
                                ft.hide(fragment);
                            }
                        }

                        // Found by its simple class name tag, so it must already have been added
                        // under that tag.
                        WordlistViewFragment wordlistFragment =
                                (WordlistViewFragment) fm.findFragmentByTag(WordlistViewFragment.class.getSimpleName());
                        // revealWord is called before the transaction commits, so the word list is
                        // told which group and word to show before it becomes visible.
                        wordlistFragment.revealWord(result.groupId, result.wordId);

                        ft.show(wordlistFragment).commit();
                    }
                });

                return convertView;
            }
        };
        resultList.setAdapter(ad);

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Fires only when the fragment becomes visible again after being hidden, not when it
            // is hidden.
            TagManager.getInstance(getActivity()).getDataLayer().push("openScreen", DataLayer.mapOf("scrName", ScreenName.word_list_searchfolder.toString()));
        }
    }

    /**
     * 検索結果Cell向けViewHolder
     */
    private static class WordlistSearchResultViewHolder {
        /**
         * Cached references to the lemma and group name views of one recycled row.
         */
        TextView lemmaView;
        TextView groupNameView;

        public WordlistSearchResultViewHolder(View view) {
            lemmaView = (TextView) view.findViewById(R.id.wordlist_search_lemma);
            groupNameView = (TextView) view.findViewById(R.id.wordlist_search_group_name);
        }
    }

}
