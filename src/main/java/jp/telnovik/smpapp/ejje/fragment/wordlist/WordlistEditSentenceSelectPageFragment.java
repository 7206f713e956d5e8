/*
 * Shows one page of example sentences for a word as radio buttons and saves either the chosen
 * example or the manually edited text. newInstance packs the group id, the WordInfo and the page
 * position into the arguments. onCreateView reads them back, fills the manual fields from the
 * WordInfo and asks DictionaryApi for that page of examples. The answer is stored in the sentences
 * field, which the save listener later uses to map the checked button back to an example. When the
 * save answer arrives, the word list four fragment levels up is reloaded and three enclosing
 * dialogs are dismissed.
 */
package jp.telnovik.smpapp.ejje.fragment.wordlist;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.List;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.constants.api.ResultCode;
import jp.telnovik.smpapp.ejje.model.ExampleSentence;
import jp.telnovik.smpapp.ejje.model.WordInfo;
import jp.telnovik.smpapp.ejje.viewer.api.DictionaryApi;

public class WordlistEditSentenceSelectPageFragment extends Fragment {

    private static final String TAG = WordlistEditSentenceSelectPageFragment.class.getSimpleName();

    // 例文、および保存ボタンタップ時に値を保持しておく
    private List<ExampleSentence> sentences;

    /**
     * The argument keys written here must match the ones onCreateView reads; pos becomes the page
     * requested from DictionaryApi.
     */
    public static WordlistEditSentenceSelectPageFragment newInstance(String groupId, WordInfo wordInfo, int pos) {
        Bundle args = new Bundle();
        args.putString("WordlistEditDialogGroupIdStrTag", groupId);
        args.putSerializable("WordlistEditDialogWordInfoTag", wordInfo);
        args.putInt("PagePositionTag", pos);

        WordlistEditSentenceSelectPageFragment fragment = new WordlistEditSentenceSelectPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.wordlist_edit_sentence_page, container, false);
        final Bundle args = getArguments();
        final String groupIdStr = args.getString("WordlistEditDialogGroupIdStrTag");
        final WordInfo wordInfo =
                (WordInfo) args.getSerializable("WordlistEditDialogWordInfoTag");

        ((EditText) root.findViewById(R.id.wordlist_edit_sentence_manual_sentence))
                .setText(wordInfo.sentence);
        ((EditText) root.findViewById(R.id.wordlist_edit_sentence_manual_translation))
                .setText(wordInfo.translation);
        ((EditText) root.findViewById(R.id.wordlist_edit_sentence_manual_group)).setText(wordInfo.source);

        // The page position is turned into a string below and sent together with the fixed string
        // "10".
        final int pagePosition = args.getInt("PagePositionTag");
        DictionaryApi.PageCountCallback pageCountCallback = new DictionaryApi.PageCountCallback() {
            // Runs asynchronously after getExampleSentences answers; pageCount is not used here.
            @Override
            public void onSentences(List<ExampleSentence> theSentences, int pageCount) {
                // 例文を保持しておく
                sentences = theSentences;

                // 例文のラジオボタンを展開
                if (getActivity() == null) {
                    // If the fragment has left its activity, the list is still kept but no buttons
                    // are built, because a RadioButton needs a context.
                    return;
                }
                RadioGroup rg = (RadioGroup) root.findViewById(R.id.wordlist_edit_sentence_group);
                // Walking backwards and inserting each button at child index 0 puts the examples
                // in list order ahead of any child the layout already holds. For example, with
                // three sentences the inserts are 2, then 1, then 0, giving children 0, 1, 2
                // followed by the existing ones, so a child index below sentences.size() is also
                // that sentence's list index.
                for (int i = sentences.size() - 1; i >= 0; --i) {
                    ExampleSentence s = sentences.get(i);
                    RadioButton rb = new RadioButton(getActivity());
                    // Button ids are the list indexes 0 to n-1; the save listener resolves the
                    // checked id back to a child through the group.
                    rb.setId(i);
                    // Sentence and translation are shown on two lines, and each bold span is
                    // wrapped in an orange font tag before Html.fromHtml parses it.
                    rb.setText(Html.fromHtml((s.sentence + "<br>" + s.translation)
                            .replace("<b>", "<b><font color=\"#ff7e26\">")
                            .replace("</b>", "</font></b>")));
                    RadioGroup.LayoutParams rp = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // RadioGroup.LayoutParams margins are in pixels, so the gap between buttons is
                    // 20 px on every screen density.
                    rp.topMargin = 20;
                    rb.setLayoutParams(rp);
                    rg.addView(rb, 0);
                }

                // The list container is made visible only once its buttons exist.
                root.findViewById(R.id.wordlist_edit_sentence_list).setVisibility(View.VISIBLE);
            }

        };
        DictionaryApi.getExampleSentences(
                wordInfo.word, "" + pagePosition, "10",
                pageCountCallback);

        // 保存ボタンのクリックリスナー
        root.findViewById(R.id.wordlist_edit_sentence_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                final RadioGroup rg = (RadioGroup) root.findViewById(R.id.wordlist_edit_sentence_group);
                final int id = rg.getCheckedRadioButtonId();
                // getCheckedRadioButtonId returns -1 when nothing is checked, so the save stops
                // and only a toast is shown.
                if (id == -1) {
                    Toast.makeText(getActivity(), "例文・もしくは「手動で編集する」にチェックを入れてください", Toast.LENGTH_SHORT).show();
                    return;
                }
                String sentence;
                String translation;
                String sourceName;

                RadioButton selectedRadioButton =
                        (RadioButton) rg.findViewById(id);
                // The child position, not the id, decides the branch below, because positions line
                // up with the sentences list while the manual option sits after the examples.
                int selectedIndex = rg.indexOfChild(selectedRadioButton);

                // Any position at or beyond sentences.size() takes the manual branch and reads the
                // three EditTexts instead.
                if (selectedIndex < sentences.size()) {  // 画面上の例文が選択されていた場合
                    sentence = sentences.get(selectedIndex).sentence;
                    translation = sentences.get(selectedIndex).translation;
                    sourceName = sentences.get(selectedIndex).source;
                } else {  // 「手動で編集する」が選択されていた場合
                    sentence =
                            ((EditText) root.findViewById(R.id.wordlist_edit_sentence_manual_sentence))
                                    .getText()
                                    .toString();
                    translation =
                            ((EditText) root
                                    .findViewById(R.id.wordlist_edit_sentence_manual_translation))
                                    .getText().toString();
                    sourceName =
                            ((EditText) root.findViewById(R.id.wordlist_edit_sentence_manual_group))
                                    .getText()
                                    .toString();

                    // The 250-character limits apply only to manual input and are checked in the
                    // order sentence, translation, source; the first one exceeded shows its toast
                    // and nothing is sent.
                    if (sentence.length() > 250) {
                        Toast.makeText(getActivity(),
                                "例文が250文字を超えています。保存に失敗しました。",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (translation.length() > 250) {
                        Toast.makeText(getActivity(),
                                "訳文が250文字を超えています。保存に失敗しました。",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (sourceName.length() > 250) {
                        Toast.makeText(getActivity(),
                                "出典元が250文字を超えています。保存に失敗しました。",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // The callback runs for both success and failure: it reloads, shows the outcome,
                // then closes the sentence dialog, the option dialog and the edit dialog in that
                // order.
                DictionaryApi.ResultCallback callback = new DictionaryApi.ResultCallback() {
                    @Override
                    public void onResult(String result, String message) {
                        // 単語帳を再読み込みしている
                        ((WordlistViewFragment) getParentFragment().getParentFragment()
                                .getParentFragment().getParentFragment()).reload();

                        // The result arrives as a string, so it is compared with the decimal text
                        // of the SUCCESS code.
                        if (result.equals(Integer.toString(ResultCode.SUCCESS.code))) {
                            Toast.makeText(getActivity(), "保存しました", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), "保存に失敗しました", Toast.LENGTH_LONG).show();
                        }

                        ((WordlistEditSentenceDialogFragment) getParentFragment()).dismiss();
                        ((WordlistEditWordOptionDialogFragment) getParentFragment()
                                .getParentFragment()).dismiss();
                        ((WordlistEditDialogFragment) getParentFragment()
                                .getParentFragment()
                                .getParentFragment()).dismiss();
                    }
                };

                // The same "manual" string is sent whether an example or the manual fields were
                // chosen.
                DictionaryApi.saveSentence(String.valueOf(wordInfo.id),
                        groupIdStr,
                        wordInfo.word,
                        sentence,
                        translation,
                        sourceName,
                        "manual",
                        callback);
            }

        });

        // キャンセルボタンのクリックリスナー
        root.findViewById(R.id.wordlist_edit_sentence_cancel).setOnClickListener(new View.OnClickListener() {

            // Cancel closes only the sentence dialog; the option and edit dialogs above it stay
            // open.
            @Override
            public void onClick(final View v) {
                ((WordlistEditSentenceDialogFragment) getParentFragment()).dismiss();
            }

        });

        return root;
    }

}
