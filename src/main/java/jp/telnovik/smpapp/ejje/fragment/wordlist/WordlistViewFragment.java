/*
 * Shows one vocabulary folder at a time as a swipeable list of word cards, with one tab per
 * folder, and lets the user add, delete, move, mark as learned, edit and play the audio of words.
 * Folder data arrives through DefaultGetWordListApiListener, which rebuilds the tabs. Selecting a
 * tab calls reload, which fetches that folder's words into the shared words and selectedStates
 * lists that CustomAdapter renders. Cell taps change selectedStates, and each change shows or
 * hides the bulk move and delete buttons. Server calls answer through callbacks that refresh the
 * list, either through reload or through the hosting MainActivity.
 */
package jp.telnovik.smpapp.ejje.fragment.wordlist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.gms.tagmanager.DataLayer;

import java.util.ArrayList;
import java.util.List;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.activity.MainActivity;
import credentials.ApiCredentials;
import jp.telnovik.smpapp.ejje.analytics.ScreenName;
import jp.telnovik.smpapp.ejje.constant.wordlist.AddWordResult;
import jp.telnovik.smpapp.ejje.constant.wordlist.LearningStatus;
import jp.telnovik.smpapp.ejje.model.Folder;
import jp.telnovik.smpapp.ejje.model.WordInfo;
import jp.telnovik.smpapp.ejje.viewer.api.DictionaryApi;
import jp.telnovik.smpapp.ejje.viewer.api.LoginSession;
import jp.telnovik.smpapp.ejje.viewer.common.NavigationHost;
import jp.telnovik.smpapp.ejje.viewer.common.SortPreference;

/**
 * 単語帳のリストビューを表します。
 */
public class WordlistViewFragment extends Fragment {
    /**
     * Tab positions match indexes in folders, so the selected tab's position is used directly as
     * an index into folders. DefaultGetWordListApiListener rebuilds the tabs.
     */
    TabLayout tabLayout;
    /**
     * Created in onCreateView and refilled in place by DefaultGetWordListApiListener, one entry per
     * tab and in tab order.
     */
    List<Folder> folders;
    /**
     * Set in onAttach only when the activity implements NavigationHost; onCreateOptionsMenu
     * dereferences it without a null check, so the host activity must implement it.
     */
    private NavigationHost host;
    /**
     * Slid out of view on downward scrolls and back in on upward scrolls by the RecyclerView
     * scroll listener, in step with the support action bar.
     */
    public LinearLayout appBarLayout;

    /**
     * Position of the last tab reported by onTabSelected, used as an index into folders; it is not
     * reset when the tabs are rebuilt, so callers guard it with selectedTab < folders.size()
     * before indexing.
     */
    private int selectedTab = 0;

    /**
     * Word to scroll to once the reload started by revealWord's tab switch arrives, or -1.
     */
    private int pendingRevealWordId = -1;

    /**
     * Its adapter is always a CustomAdapter, and reload casts it to reach the swipe item manager.
     */
    private RecyclerView recyclerView;
    /**
     * Created once per view in onCreateView and handed to CustomAdapter as its items list, so it
     * is only ever refilled in place; assigning a new list would cut the adapter off from later
     * reloads.
     */
    private List<WordInfo> words;
    /**
     * Parallel to words: entry i is true when row i is selected, and both lists must keep the same
     * size because the adapter and the bulk buttons index them together.
     */
    private List<Boolean> selectedStates;
    /**
     * Label showing the current sort order, set by reload from SortPreference.
     */
    private TextView sortText;

    /**
     * Bulk actions that appear only while at least one row is selected; see the selection listener
     * in onCreateView and the end of reload's result handler.
     */
    private LinearLayout moveWordButton;
    private LinearLayout deleteWordButton;
    private LinearLayout addWordButton;

    static final String TAG = WordlistViewFragment.class.getSimpleName();

    /**
     * Binds WordInfo rows into swipeable cells and reports long clicks and selection changes to
     * the fragment; the swipe item manager it inherits remembers which rows are swiped open.
     */
    static class CustomAdapter extends com.daimajia.swipe.adapters.RecyclerSwipeAdapter {
        private static final String TAG = CustomAdapter.class.getSimpleName();
        /**
         * The fragment's own words list, so changes made here (row deletion) and changes made by
         * reload are seen by both sides.
         */
        List<WordInfo> items;
        /**
         * The fragment's selectedStates list; a row and its flag are always removed together so
         * indexes stay aligned.
         */
        List<Boolean> selection;
        OnItemLongClickedListener longClickListener;
        OnSelectedStateChangedListener stateListener;

        /**
         * Keeps the caller's lists themselves rather than copies, which is what lets the fragment
         * refill them and simply call notifyDataSetChanged.
         */
        public CustomAdapter(List<WordInfo> items, List<Boolean> selection, OnItemLongClickedListener longClickListener, OnSelectedStateChangedListener stateListener) {
            this.items = items;
            this.selection = selection;
            this.longClickListener = longClickListener;
            this.stateListener = stateListener;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder position, int i) {
            final ViewHolder holder = (ViewHolder) position;
            final WordInfo info = this.items.get(i);
            final int p = i;

            holder.lemmaText.setText(info.lemma);

            // Only the first character of the part-of-speech string is shown; an empty string
            // hides the label with GONE so it takes no space.
            if (info.pos.length() > 0) {
                holder.posText.setText(String.valueOf(info.pos.charAt(0)));
                holder.posText.setVisibility(TextView.VISIBLE);
            } else {
                holder.posText.setVisibility(TextView.GONE);
            }

            if (info.phonetic.length() > 0) {
                // The phonetic text is wrapped by a formatted string resource; an empty value
                // clears the field so a recycled cell does not keep the previous word's phonetics.
                holder.phoneticText.setText(holder.itemView.getContext().getString(R.string.wordlist_phonetic_sign, info.phonetic));
            } else {
                holder.phoneticText.setText("");
            }

            // Statuses are compared by enum name after LearningStatus.fromValue, so the switch is
            // on only for the learned status and off for every other value.
            if (LearningStatus.fromValue(info.learningStatus).name().equals(LearningStatus.learned.name())) {
                holder.learningSwitch.setChecked(true);
            } else {
                holder.learningSwitch.setChecked(false);
            }
            holder.learningSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles between the two statuses: studying becomes learned, and any other
                    // value, learned included, becomes studying.
                    String newStatus;
                    if (LearningStatus.fromValue(info.learningStatus).name().equals(LearningStatus.studying.name())) {
                        newStatus = LearningStatus.learned.toString();
                        // The model is updated before the server call and the row is redrawn at
                        // once, so the switch reflects the new state without waiting for the
                        // reply.
                        info.learningStatus = LearningStatus.learned.toString();
                    } else {
                        newStatus = LearningStatus.studying.toString();
                        info.learningStatus = LearningStatus.studying.toString();
                    }
                    notifyItemChanged(p);

                    DictionaryApi.updateLearningStatus(String.valueOf(info.id), newStatus, new DictionaryApi.ResultCallback() {
                        @Override
                        public void onResult(String result, String errorMessage) {

                        }
                    });
                }
            });
            // Lets a tap anywhere on the wrapper act as a tap on the switch itself, going through
            // the same toggle logic.
            holder.learningSwitchWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.learningSwitch.performClick();
                }
            });

            holder.descriptionText.setText(info.description);

            // Each bold tag gets an inner font-color tag so that the highlighted keyword in the
            // example sentence is both bold and colored once Html.fromHtml renders it; for example
            // "a <b>cat</b>" becomes "a <b><font …>cat</font></b>".
            String firstSentenceHtml = info.firstSentence.replace("<b>", "<b><font color=\"#ff7e26\">").replace("</b>", "</font></b>");
            String secondSentenceHtml = info.secondSentence.replace("<b>", "<b><font color=\"#ff7e26\">").replace("</b>", "</font></b>");
            // The sentence block is hidden only when both sentences are empty; one non-empty
            // sentence is enough to show it.
            if (firstSentenceHtml.isEmpty() && secondSentenceHtml.isEmpty()) {
                holder.sentenceWrapper.setVisibility(View.GONE);
            } else {
                holder.sentenceWrapper.setVisibility(View.VISIBLE);
                holder.firstSentenceText.setText(Html.fromHtml(firstSentenceHtml));
                holder.secondSentenceText.setText(Html.fromHtml(secondSentenceHtml));
            }

            holder.sentenceGroupText.setText(info.sentenceGroup);

            if (info.hasAudio) {
                holder.playButton.setVisibility(View.VISIBLE);
                holder.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        String audioUrl = "https://audio.example/api/ext/v_1_0/audio";
                        Uri.Builder builder = Uri.parse(audioUrl).buildUpon();
                        builder.appendQueryParameter("word", info.word);
                        builder.appendQueryParameter("ext", "mp3");
                        builder.appendQueryParameter("pid", "YOUR_PRODUCT_ID");
                        builder.appendQueryParameter("ppw", ApiCredentials.getPassword());
                        Uri uri = builder.build();

                        try {
                            // A new MediaPlayer is created per tap and prepared asynchronously;
                            // playback begins in onPrepared, and the player releases itself in
                            // onCompletion when the track ends.
                            MediaPlayer player = new MediaPlayer();
                            player.setDataSource(uri.toString());
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer player, int what, int extra) {
                                    // Returning false from onError lets MediaPlayer go on to call
                                    // the completion listener, which releases the player.
                                    Toast.makeText(v.getContext(), "音声出力に失敗しました。", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            });
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer player) {
                                    player.release();
                                }
                            });
                            player.prepareAsync();
                        } catch (Exception ex) {
                            Toast.makeText(v.getContext(), "音声出力に失敗しました。", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the button's space so that cells with and
                // without audio line up.
                holder.playButton.setVisibility(View.INVISIBLE);
            }

            final SwipeLayout swipeLayout = holder.swipeLayout;
            // The delete view is pulled out from under the right edge when the cell is swiped
            // left.
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewById(R.id.wordlist_view_cell_delete));

            // A long click opens the edit dialog through the fragment's listener; it reports the
            // event as handled only when a listener exists.
            swipeLayout.getSurfaceView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean handled = false;
                    if (CustomAdapter.this.longClickListener != null) {
                        CustomAdapter.this.longClickListener.onItemLongClicked(p);
                        handled = true;
                    }
                    return handled;
                }
            });

            swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the selection flag for this row, recolors the cell to match, and
                    // notifies the fragment so the bulk buttons can be shown or hidden.
                    CustomAdapter.this.selection.set(p, !CustomAdapter.this.selection.get(p));
                    if (CustomAdapter.this.selection.get(p)) {
                        v.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.wordlist_view_cell_selected));
                    } else {
                        v.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.wordlist_view_cell_unselected));
                    }

                    if (CustomAdapter.this.stateListener != null) {
                        CustomAdapter.this.stateListener.onSelectionChanged();
                    }
                }
            });
            // The background is set from selection on every bind because a recycled cell may still
            // carry the color of the row it showed before.
            if (this.selection.get(i)) {
                swipeLayout.getSurfaceView().setBackgroundColor(ContextCompat.getColor(swipeLayout.getSurfaceView().getContext(), R.color.wordlist_view_cell_selected));
            } else {
                swipeLayout.getSurfaceView().setBackgroundColor(ContextCompat.getColor(swipeLayout.getSurfaceView().getContext(), R.color.wordlist_view_cell_unselected));
            }

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs only after the user confirms in the dialog below.
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            DictionaryApi.deleteWords(new WordInfo[]{info}, new DictionaryApi.ResultCallback() {
                                @Override
                                public void onResult(String result, String errorMessage) {
                                    // errorMessage is expected to be non-null; an empty string
                                    // means no error.
                                    if (errorMessage.length() > 0) {
                                        Toast.makeText(holder.itemView.getContext(), errorMessage, Toast.LENGTH_LONG).show();
                                    }

                                    // The row is looked up by identity at reply time because its
                                    // position may have changed since binding; a -1 result
                                    // (already removed, for example by a reload) skips the
                                    // removal.
                                    int removed = CustomAdapter.this.items.indexOf(info);
                                    if (removed >= 0) {
                                        CustomAdapter.this.items.remove(removed);
                                        CustomAdapter.this.selection.remove(removed);
                                    }

                                    // Closes every swiped-open cell so that no row stays open on a
                                    // position that now holds a different word.
                                    for (int i = 0; i < CustomAdapter.this.items.size(); ++i) {
                                        CustomAdapter.this.mItemManger.closeItem(i);
                                    }

                                    if (removed >= 0) {
                                        CustomAdapter.this.notifyItemRemoved(removed);
                                    }
                                    // notifyDataSetChanged follows notifyItemRemoved so every
                                    // remaining row rebinds and its click listeners capture
                                    // up-to-date positions.
                                    CustomAdapter.this.notifyDataSetChanged();

                                    // Removing a selected row can leave nothing selected, so the
                                    // bulk-button visibility is recomputed.
                                    if (CustomAdapter.this.stateListener != null) {
                                        CustomAdapter.this.stateListener.onSelectionChanged();
                                    }
                                }
                            });
                        }
                    };
                    (new AlertDialog.Builder(holder.itemView.getContext()))
                            .setMessage(holder.itemView.getContext().getString(R.string.wordlist_edit_delete_confirm_msg, info.lemma))
                            .setPositiveButton("OK", listener)
                            .setNegativeButton("キャンセル", null)
                            .create().show();
                }
            });

            // Registers this cell with the swipe item manager so its open or closed state follows
            // the position.
            mItemManger.bindView(holder.swipeLayout, p);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false; RecyclerView attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wordlist_cell, parent, false);
            return new ViewHolder(view);
        }

        static public interface OnItemLongClickedListener {
            void onItemLongClicked(int i);
        }

        static public interface OnSelectedStateChangedListener {
            void onSelectionChanged();
        }

        /**
         * Looks up each child view once per inflated cell so onBindViewHolder only sets values.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            SwipeLayout swipeLayout;
            TextView lemmaText;
            TextView posText;
            TextView phoneticText;
            SwitchCompat learningSwitch;
            RelativeLayout learningSwitchWrap;
            TextView descriptionText;
            RelativeLayout sentenceWrapper;
            TextView firstSentenceText;
            TextView secondSentenceText;
            TextView sentenceGroupText;
            ImageButton playButton;
            LinearLayout deleteButton;

            public ViewHolder(View itemView) {
                super(itemView);
                this.swipeLayout = (SwipeLayout) itemView.findViewById(R.id.wordlist_view_cell_wrap);
                this.lemmaText = (TextView) itemView.findViewById(R.id.wordlist_lemma);
                this.posText = (TextView) itemView.findViewById(R.id.wordlist_pos);
                this.phoneticText = (TextView) itemView.findViewById(R.id.wordlist_phonetic_sign);
                this.learningSwitch = (SwitchCompat) itemView.findViewById(R.id.wordlist_learning_switch);
                this.learningSwitchWrap = (RelativeLayout) itemView.findViewById(R.id.wordlist_learning_switch_wrap);
                this.descriptionText = (TextView) itemView.findViewById(R.id.wordlist_description);
                this.sentenceWrapper = (RelativeLayout) itemView.findViewById(R.id.wordlist_sentence_wrapper);
                this.firstSentenceText = (TextView) itemView.findViewById(R.id.wordlist_first_sentence);
                this.secondSentenceText = (TextView) itemView.findViewById(R.id.wordlist_second_sentence);
                this.sentenceGroupText = (TextView) itemView.findViewById(R.id.wordlist_sentence_group_name);
                this.playButton = (ImageButton) itemView.findViewById(R.id.wordlist_play);
                this.deleteButton = (LinearLayout) itemView.findViewById(R.id.wordlist_view_cell_delete);
            }
        }
    }

    /**
     * 現在選択されている単語帳フォルダを再読込しリストを表示します。
     */
    public final void reload() {
        // 現在選択されているタブに対応する Folder ID を取得
        String folderId = selectedTab < folders.size() ? folders.get(selectedTab).id : "";

        // The fetch is asynchronous; everything in onResult runs when the reply arrives, after the
        // sort label below has already been updated.
        DictionaryApi.getWords(folderId, new DictionaryApi.WordsCallback() {
            @Override
            public void onResult(String error, List<WordInfo> words) {
                // An error is shown, but the list is still replaced with whatever words the reply
                // carries.
                if (error.length() > 0) {
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
                // Both shared lists are refilled in place, and selectedStates gets one false per
                // word so it again matches words in size and order.
                WordlistViewFragment.this.words.clear();
                WordlistViewFragment.this.words.addAll(words);

                WordlistViewFragment.this.selectedStates.clear();
                for (int i = 0; i < WordlistViewFragment.this.words.size(); ++i) {
                    WordlistViewFragment.this.selectedStates.add(false);
                }

                // Closes any cell that was left swiped open before the data changes underneath it.
                for (int i = 0; i < WordlistViewFragment.this.words.size(); ++i) {
                    ((CustomAdapter) WordlistViewFragment.this.recyclerView.getAdapter()).mItemManger.closeItem(i);
                }
                WordlistViewFragment.this.recyclerView.getAdapter().notifyDataSetChanged();
                // Set by revealWord when a tab switch started this reload; it is cleared once used
                // so a later reload does not jump to the same word again.
                if (pendingRevealWordId != -1) {
                    scrollToWord(pendingRevealWordId);
                    pendingRevealWordId = -1;
                }
                // After a reload nothing is selected, so the bulk move and
                // delete buttons are hidden.
                WordlistViewFragment.this.moveWordButton.setVisibility(View.INVISIBLE);
                WordlistViewFragment.this.deleteWordButton.setVisibility(View.INVISIBLE);
            }
        });

        // Maps the stored sort key to its label; a key not listed here leaves the label unchanged.
        switch (SortPreference.getSortKey()) {
            case "date=desc":
                sortText.setText(R.string.sort_by_date_desc);
                break;
            case "date=asc":
                sortText.setText(R.string.sort_by_date_asc);
                break;
            case "alphabetical=asc":
                sortText.setText(R.string.sort_by_alpha_asc);
                break;
            case "alphabetical=desc":
                sortText.setText(R.string.sort_by_alpha_desc);
                break;
            case "level=asc":
                sortText.setText(R.string.sort_by_level_asc);
                break;
            case "level=desc":
                sortText.setText(R.string.sort_by_level_desc);
                break;
            case "ll=desc":
                sortText.setText(R.string.sort_by_ll_desc);
                break;
            case "ll=asc":
                sortText.setText(R.string.sort_by_ll_asc);
                break;
            case "pos=asc":
                sortText.setText(R.string.sort_by_pos_asc);
                break;
        }
    }

    /**
     * 指定した単語帳フォルダのタブを選択し、指定した単語が見える位置までスクロールします。
     *
     * @param folderId 単語帳フォルダの ID
     * @param wordId   単語の ID
     */
    public final void revealWord(String folderId, final int wordId) {
        // Linear search for the folder's tab position; tab positions and folders indexes are the
        // same.
        int index = -1;
        for (int i = 0; i < folders.size(); ++i) {
            if (folders.get(i).id.equals(folderId)) {
                index = i;
                break;
            }
        }

        // When no folder has that id, nothing is selected or scrolled.
        if (index == -1) {
            getString(R.string.unreachable);
            return;
        }

        // The pending id must be set before select(), because selecting a different tab fires
        // onTabSelected, which starts the reload whose reply reads pendingRevealWordId.
        boolean switching = index != selectedTab;
        pendingRevealWordId = switching ? wordId : -1;
        // Selecting the tab that is already selected fires only onTabReselected, which does
        // nothing, so no reload happens in that case.
        tabLayout.getTabAt(index).select();

        // With no word to show, any pending id has already been reset to -1 above.
        if (wordId == -1) {
            // スクロール先の単語なし
            return;
        }

        // A tab switch reloads the folder, and the reload result scrolls to the word.
        if (switching) {
            return;
        }

        // The background step is empty; the task only moves scrollToWord into onPostExecute, a
        // later turn of the main thread, instead of scrolling within this call.
        AsyncTask at = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                scrollToWord(wordId);
            }
        };
        at.execute(new Void[0]);
    }

    /**
     * Scrolls the word with this id to the top of the list; nothing scrolls if words lacks it.
     */
    private void scrollToWord(int wordId) {
        // Searches the words already loaded; when the id is missing, index stays -1 and nothing
        // scrolls.
        int index = -1;
        for (int i = 0; i < words.size(); ++i) {
            if (words.get(i).id == wordId) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
        }
    }

    public interface OnWordlistUpdatedListener {
        void onWordlistUpdated();
    }

    /**
     * Answers a folder-list request: it reports any error, replaces the folder list, and rebuilds
     * one tab per folder in the same order.
     */
    public class DefaultGetWordListApiListener implements DictionaryApi.FoldersCallback {
        /**
         * Alias of the outer fragment, used to reach its fields from the callback.
         */
        final WordlistViewFragment fragment = WordlistViewFragment.this;

        @Override
        public final void onResult(String error, boolean initialized, String lastViewed, List<Folder> folders) {
            if (error.length() > 0) {
                Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_SHORT).show();
            }
            // folders must be filled before any tab is added: adding the first tab to an empty
            // TabLayout selects it, which runs onTabSelected, and that handler indexes folders and
            // calls reload.
            fragment.tabLayout.removeAllTabs();
            fragment.folders.clear();
            fragment.folders.addAll(folders);
            // Iterates the received list, which now has the same contents as fragment.folders.
            for (int i = 0; i < folders.size(); i++) {
                new StringBuilder("tab ").append(i).append(" added");
                fragment.tabLayout.addTab(fragment.tabLayout.newTab().setText(folders.get(i).name));
            }
        }
    }

    /**
     * Receives the answer to words added through the activity (requestAddWords).
     */
    public class AutoAddWordApiListener implements DictionaryApi.ResultCallback {
        final WordlistViewFragment fragment = WordlistViewFragment.this;

        @Override
        public final void onResult(String result, String errorMessage) {
            // The folder is reloaded whether or not the request failed, and the error, if any, is
            // shown afterwards.
            fragment.reload();
            if (errorMessage.length() > 0) {
                Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    /*  Fragment Lifecycle  */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on each view creation; because the instance is retained, the fields survive a
        // configuration change, but the views and the list objects below are created again each
        // time.
        View rootView = inflater.inflate(R.layout.wordlist_listview, container, false);

        // The list starts empty and is filled by DefaultGetWordListApiListener when folders arrive.
        folders = new ArrayList<>();
        appBarLayout = (LinearLayout) rootView.findViewById(R.id.wordlist_appbar_layout);

        tabLayout = (TabLayout) rootView.findViewById(R.id.wordlist_tab);
        // Init tab
        final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is stored first because reload reads selectedTab to choose the
                // folder it fetches.
                selectedTab = tab.getPosition();
                new StringBuilder().append(selectedTab).append(" 番目の単語帳フォルダ (").append(folders.get(selectedTab).name).append(") が選択されました");
                reload();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };

        // Only selection changes trigger a reload; reselecting a tab does nothing.
        tabLayout.setOnTabSelectedListener(tabListener);

        // Init list view
        recyclerView = (RecyclerView) rootView.findViewById(R.id.wordlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        words = new ArrayList<>();
        selectedStates = new ArrayList<>();

        // The adapter receives the fragment's own words and selectedStates lists.
        CustomAdapter adapter = new CustomAdapter(words, selectedStates, new CustomAdapter.OnItemLongClickedListener() {
            @Override
            public void onItemLongClicked(int i) {
                // Opens the edit dialog for the long-clicked word in the current folder, passing
                // the full folder list; this assumes the folders list is non-empty and selectedTab
                // is within it.
                WordlistEditDialogFragment.newInstance(folders.get(selectedTab).id, words.get(i), folders)
                        .show(getChildFragmentManager(), WordlistEditDialogFragment.class.getSimpleName());
            }
        }, new CustomAdapter.OnSelectedStateChangedListener() {
            @Override
            public void onSelectionChanged() {
                // The bulk buttons are visible exactly when at least one row is selected.
                if (selectedStates.contains(true)) {
                    moveWordButton.setVisibility(View.VISIBLE);
                    deleteWordButton.setVisibility(View.VISIBLE);
                } else {
                    moveWordButton.setVisibility(View.INVISIBLE);
                    deleteWordButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 means the list moved down: the app bar slides up by its own height over
                // 600 ms and the action bar hides; an upward scroll brings both back over 150 ms;
                // dy == 0 changes nothing.
                if (dy > 0) {
                    /* Scroll down */
                    if (((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                        // The isShowing checks keep the animation from restarting on every scroll
                        // event; ViewPropertyAnimator via animate() needs API 12, and older
                        // versions simply toggle visibility.
                        if (android.os.Build.VERSION.SDK_INT >= 12) {
                            appBarLayout.animate().setDuration(600).translationY(-appBarLayout.getHeight());
                        } else {
                            appBarLayout.setVisibility(View.GONE);
                        }
                        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                    }
                } else if (dy < 0) {
                    /* Scroll up */
                    if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                        if (android.os.Build.VERSION.SDK_INT >= 12) {
                            appBarLayout.animate().setDuration(150).translationY(0);
                        } else {
                            appBarLayout.setVisibility(View.VISIBLE);
                        }
                        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                    }
                }
            }
        });

        sortText = (TextView) rootView.findViewById(R.id.wordlist_sort_txt);
        View sortBtnLL = rootView.findViewById(R.id.wordlist_sort_btn);
        // See WordlistEditSortByDialogFragment
        sortBtnLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WordlistEditSortByDialogFragment dialog = new WordlistEditSortByDialogFragment();
                dialog.show(getChildFragmentManager(), WordlistEditSortByDialogFragment.class.getSimpleName());
            }
        });

        moveWordButton = (LinearLayout) rootView.findViewById(R.id.wordlist_move_word_btn);
        moveWordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gathers the selected words by walking words and selectedStates together, which
                // relies on the two lists having the same length.
                final List<WordInfo> selectedWords = new ArrayList<>();
                for (int i = 0; i < words.size(); ++i) {
                    if (selectedStates.get(i)) {
                        selectedWords.add(words.get(i));
                    }
                }

                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.wordlist_move, null);

                final Spinner spinner = (Spinner) dialogView.findViewById(R.id.wordlist_move_spinner);
                // The spinner lists every folder, the current one included; getView sets each
                // row's text to the folder name instead of relying on the item's toString.
                spinner.setAdapter(new ArrayAdapter<Folder>(getActivity(), android.R.layout.simple_spinner_item, folders) {
                    @Override
                    public View getView(final int pos, final View view, final ViewGroup parent) {
                        View v = super.getView(pos, view, parent);
                        Folder folder = folders.get(pos);
                        ((TextView) v).setText(folder.name);
                        return v;
                    }
                });

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DictionaryApi.ResultCallback cb = new DictionaryApi.ResultCallback() {
                            @Override
                            public void onResult(String result, String errorMessage) {
                                // The reply can arrive after the fragment has detached; in that
                                // case it is ignored.
                                if (getActivity() == null) {
                                    return;
                                }
                                ((MainActivity) getActivity()).refreshWordlist();
                                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                            }
                        };
                        // Source is the current tab's folder, with the same bounds guard as
                        // reload; the destination is the spinner's current item.
                        String srcFolderId = selectedTab < folders.size() ? folders.get(selectedTab).id : "";
                        DictionaryApi.moveWords(srcFolderId, ((Folder) spinner.getSelectedItem()).id, selectedWords.toArray(new WordInfo[0]), cb);
                    }
                };
                (new AlertDialog.Builder(getActivity()))
                        .setView(dialogView)
                        .setPositiveButton(getString(R.string.wordlist_move_ok), listener)
                        .setNegativeButton(getString(R.string.wordlist_move_cancel), null)
                        .show();
            }
        });

        deleteWordButton = (LinearLayout) rootView.findViewById(R.id.wordlist_delete_word_btn);
        deleteWordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same parallel-list walk as the move button; the selected words are captured
                // before the dialog so later list changes do not affect this request.
                final List<WordInfo> selectedWords = new ArrayList<>();
                for (int i = 0; i < words.size(); ++i) {
                    if (selectedStates.get(i)) {
                        selectedWords.add(words.get(i));
                    }
                }

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DictionaryApi.ResultCallback cb = new DictionaryApi.ResultCallback() {
                            @Override
                            public void onResult(String result, String errorMessage) {
                                if (getActivity() == null) {
                                    return;
                                }
                                ((MainActivity) getActivity()).refreshWordlist();
                                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                            }
                        };
                        DictionaryApi.deleteWords(selectedWords.toArray(new WordInfo[0]), cb);
                    }
                };
                (new AlertDialog.Builder(getActivity()))
                        .setMessage(getString(R.string.wordlist_delete_confirm_msg))
                        .setPositiveButton(getString(R.string.wordlist_delete_ok), listener)
                        .setNegativeButton(getString(R.string.wordlist_delete_cancel), null)
                        .show();
            }
        });

        addWordButton = (LinearLayout) rootView.findViewById(R.id.wordlist_add_word_btn);
        addWordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding requires login; the check here stops the dialog from opening, and addWord
                // repeats it for other callers.
                if (!LoginSession.getInstance().isLoggedIn()){
                    Toast.makeText(getActivity(), "単語帳の機能を利用するにはログインが必要です。", Toast.LENGTH_LONG).show();
                    return;
                }
                LayoutInflater li = getActivity().getLayoutInflater();
                // The button's parent is given only for layout parameters; attachToRoot is false,
                // so the view is attached later by the dialog.
                final View addView = li.inflate(R.layout.wordlist_add, (LinearLayout) v.getParent(), false);

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String lemma = ((EditText) addView.findViewById(R.id.wordlist_add_edittext)).getText().toString();
                        // Adds into the current tab's folder, or passes an empty id when there is
                        // no valid tab; the first attempt never forces creation.
                        String folderId = selectedTab < folders.size() ? folders.get(selectedTab).id : "";
                        addWord(lemma, folderId, "false");
                    }
                };
                final AlertDialog dialog = (new AlertDialog.Builder(getActivity()))
                        .setView(addView)
                        .setPositiveButton(getString(R.string.wordlist_add_ok), listener)
                        .setNegativeButton(getString(R.string.wordlist_add_cancel), null)
                        .show();

                // Opens the soft keyboard with the dialog so the user can type at once.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                ((EditText) addView.findViewById(R.id.wordlist_add_edittext)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                        String lemma = v.getText().toString();
                        String folderId = "";
                        if (selectedTab < folders.size()) {
                            folderId = folders.get(selectedTab).id;
                        }
                        // Submits on the Done action or on any key-down event delivered with the
                        // action; in both cases it adds the word, hides the keyboard and closes
                        // the dialog.
                        if (actionId == EditorInfo.IME_ACTION_DONE ||
                                (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                            addWord(lemma, folderId, "false");
                            if (getActivity().getCurrentFocus() != null) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                            }
                            dialog.dismiss();
                        }
                        // Always consumes the editor action, including the key-up half of a
                        // hardware Enter press.
                        return true;
                    }
                });
            }
        });

        return rootView;
    }

    /**
     * forceCreate is sent as the string "false" or "true"; a first attempt sends "false", and when
     * the server reports a duplicate or partially invalid input, the user can confirm and the same
     * lemma and folder are sent again with "true".
     */
    public final void addWord(final String lemma, final String folderId, final String forceCreate) {
        if (!LoginSession.getInstance().isLoggedIn()){
            Toast.makeText(getActivity(), "単語帳の機能を利用するにはログインが必要です。", Toast.LENGTH_LONG).show();
            return;
        }
        new StringBuilder("単語 ").append(lemma).append(" の追加リクエストを送信");
        DictionaryApi.addWord(lemma, folderId, forceCreate, new DictionaryApi.ResultCallback() {
            @Override
            public void onResult(String result, String errorMessage) {
                // Ignores the reply when the fragment is no longer attached, since showing dialogs
                // or toasts needs its activity.
                if (getActivity() == null) {
                    return;
                }
                // Result codes arrive as strings and are compared with the decimal text of each
                // AddWordResult code.
                if (result.equals(Integer.toString(AddWordResult.DUPLICATE_COMPLETELY.code))) {
                    // The same listener serves both buttons, and the switch retries only on
                    // BUTTON_POSITIVE, so the negative button just closes the dialog.
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int id) {
                            switch (id) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    addWord(lemma, folderId, "true");
                                    break;
                            }
                        }
                    };
                    (new AlertDialog.Builder(getContext()))
                            .setMessage(getString(R.string.wordlist_exists_other_folder, lemma))
                            .setPositiveButton(getString(R.string.wordlist_force_add_ok), listener)
                            .setNegativeButton(getString(R.string.wordlist_add_cancel), listener)
                            .show();
                } else if (result.equals(Integer.toString(AddWordResult.INVALID_INPUT_PARTIALY.code))) {
                    (new AlertDialog.Builder(getActivity()))
                            .setMessage(getString(R.string.wordlist_force_add_msg, lemma))
                            .setPositiveButton(getString(R.string.wordlist_force_add_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Retries with forced creation after the user accepts
                                            // the partially invalid input.
                                            addWord(lemma, folderId, "true");
                                        }
                                    })
                            .setNegativeButton(getString(R.string.wordlist_add_cancel), null)
                            .show();
                } else {
                    // Any other result counts as finished: the folder is reloaded so the new word
                    // appears, and a non-empty error is shown.
                    WordlistViewFragment.this.reload();
                    if (errorMessage.length() > 0) {
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement NavigationHost only logs the ClassCastException and
        // leaves host null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                host = (NavigationHost) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this call the fragment's onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this fragment instance across configuration changes, so its fields survive, but
        // onCreateView still rebuilds the views.
        setRetainInstance(true);
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Runs each time the options menu is built, so the title and back button are reset
        // whenever this fragment provides the menu.
        host.setActionBarTitle(getString(R.string.wordlist_title));
        host.setBackButtonVisible(true);

        // The search action is shown only when the login session allows search; otherwise the same
        // menu item is hidden.
        if (LoginSession.getInstance().isSearchAvailable()) {
            final MenuItem searchItem;
            searchItem = menu.findItem(R.id.action_bar_search_view);
            searchItem.setVisible(true);

            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search item is hidden while the search screen is shown.
                    searchItem.setVisible(false);

                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    // Hides every visible fragment in the main content container, then shows the
                    // search fragment found by tag, which must already be added under that tag or
                    // show() receives null.
                    for (Fragment fragment : fm.getFragments()) {
                        if (fragment != null && fragment.getId() == R.id.main_content && fragment.isVisible()) {
                            transaction.hide(fragment);
                        }
                    }

                    WordlistSearchViewFragment f = (WordlistSearchViewFragment) fm.findFragmentByTag(WordlistSearchViewFragment.class.getSimpleName());
                    transaction.show(f).commit();
                }
            });
        } else {
            menu.findItem(R.id.action_bar_search_view).setVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the fragment becomes visible again, an openScreen event with the word-list
        // screen name is pushed to the Tag Manager data layer.
        if (!hidden) {
            com.google.android.gms.tagmanager.TagManager.getInstance(getActivity()).getDataLayer()
                    .push("openScreen", DataLayer.mapOf("scrName", ScreenName.word_list.toString()));
        }
    }
}
