/*
 * Pages through example sentences for a word inside a dialog sized to 80% of the screen, with one
 * tab per page. onCreateDialog reads the group id and word from the arguments into fields.
 * onCreateView then calls DictionaryApi.getExampleSentences, and its callback uses only the
 * reported page count. From that count it builds a pager adapter whose pages are
 * WordlistEditSentenceSelectPageFragment instances, and it binds the tab strip to the pager so
 * each tab shows a page number.
 */
package jp.telnovik.smpapp.ejje.fragment.wordlist;

import android.app.Dialog;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.model.ExampleSentence;
import jp.telnovik.smpapp.ejje.model.WordInfo;
import jp.telnovik.smpapp.ejje.viewer.api.DictionaryApi;

public class WordlistEditSentenceDialogFragment extends DialogFragment {

    /**
     * Shared layout params with wrap-content size and a 10-pixel left margin, built once in the
     * static initializer.
     */
    public static final LinearLayout.LayoutParams LAYOUT_PARAMS;

    static {
        LAYOUT_PARAMS = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LAYOUT_PARAMS.leftMargin = 10;
    }

    public final String tag = WordlistEditSentenceDialogFragment.class.getSimpleName();
    private String groupIdStr = "";
    private WordInfo wordInfo;
    private List<ExampleSentence> sentenceList = new ArrayList<>();

    /**
     * The key strings must match the ones read in onCreateDialog.
     */
    public static WordlistEditSentenceDialogFragment newInstance(String groupIdStr, WordInfo wordInfo) {
        WordlistEditSentenceDialogFragment frag = new WordlistEditSentenceDialogFragment();
        Bundle args = new Bundle();
        args.putString("WordlistEditDialogGroupIdStrTag", groupIdStr);
        args.putSerializable("WordlistEditDialogWordInfoTag", wordInfo);
        frag.setArguments(args);
        return frag;
    }

    // Dialogの時のActivityのレイアウトを設定
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ディスプレイサイズ取得
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 現在のDialogレイアウト値を取得
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // リセット
        lp.width = (int) (dm.widthPixels * .8);
        // Example: a 720x1280 screen yields a 576x1024 dialog, because the casts truncate.
        lp.height = (int) (dm.heightPixels * .8);
        //WindowManagerにレイアウトを登録
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        Bundle args = getArguments();
        groupIdStr = args.getString("WordlistEditDialogGroupIdStrTag");
        // Read here because onCreateDialog runs before onCreateView, which needs wordInfo.word.
        wordInfo = (WordInfo) args.getSerializable("WordlistEditDialogWordInfoTag");
        // タイトルを非表示
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wordlist_edit_sentence, container, false);

        final TabLayout tabLayout = (TabLayout) view.findViewById(R.id.wordlist_edit_sentence_pagination);
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.wordlist_edit_sentence_page);

        // The sentences passed to the callback are not used here; each page fragment is given only
        // the group id, the word and its page number.
        DictionaryApi.getExampleSentences(wordInfo.word, "1", "10", new DictionaryApi.PageCountCallback() {
            @Override
            public void onSentences(List<ExampleSentence> sentences, final int pageCount) {
                // If the fragment was detached before the callback ran, no adapter is set.
                if (getActivity() == null) {
                    return;
                }
                viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                    @Override
                    public int getCount() {
                        // Keeps at least one page, so a page count of 0 still shows one tab.
                        return Math.max(1, pageCount);
                    }

                    @Override
                    public Fragment getItem(int position) {
                        // Pager positions start at 0 and page numbers at 1, so position 0 requests
                        // page 1.
                        return WordlistEditSentenceSelectPageFragment.newInstance(groupIdStr, wordInfo, position + 1);
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return String.valueOf(position + 1);
                    }
                });
                // Builds one tab per adapter page, titled by getPageTitle, and keeps tab selection
                // and paging in sync.
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        return view;
    }
}
