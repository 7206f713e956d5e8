/*
 * Small menu dialog for one word that opens either the meaning editor or the sentence editor.
 * newInstance stores the group id and WordInfo in the arguments, and onCreateDialog copies them
 * into fields that both click listeners hand on. Each editor is shown through this fragment's
 * child manager, so this dialog becomes its parent fragment; the sentence page relies on that
 * chain when it dismisses this dialog after saving.
 */
package jp.telnovik.smpapp.ejje.fragment.wordlist;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.view.Window;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.model.WordInfo;

public class WordlistEditWordOptionDialogFragment extends DialogFragment {

    private static final String TAG = WordlistEditWordOptionDialogFragment.class.getSimpleName();

    /**
     * Both fields are overwritten from the arguments each time onCreateDialog runs.
     */
    private String groupId = "";
    private WordInfo wordInfo;

    public static WordlistEditWordOptionDialogFragment newInstance(String groupId, WordInfo wordInfo) {
        WordlistEditWordOptionDialogFragment fragment = new WordlistEditWordOptionDialogFragment();

        Bundle args = new Bundle();
        args.putString("WordlistEditWordOptionGroupIdStrTag", groupId);
        args.putSerializable("WordlistEditWordOptionWordInfoTag", wordInfo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        groupId = args.getString("WordlistEditWordOptionGroupIdStrTag");
        wordInfo = (WordInfo) args.getSerializable("WordlistEditWordOptionWordInfoTag");

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.wordlist_edit_word_option);
        // A transparent window background leaves only the layout's own drawing visible instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.findViewById(R.id.wordlist_edit_meaning_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown via getChildFragmentManager rather than the activity's manager, which
                // keeps this dialog reachable through getParentFragment from the editor.
                WordlistEditMeaningDialogFragment.newInstance(groupId, wordInfo)
                        .show(getChildFragmentManager(), WordlistEditMeaningDialogFragment.class.getSimpleName());
            }
        });

        dialog.findViewById(R.id.wordlist_edit_sentence_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WordlistEditSentenceDialogFragment.newInstance(groupId, wordInfo)
                        .show(getChildFragmentManager(), WordlistEditSentenceDialogFragment.class.getSimpleName());
            }
        });

        return (dialog);
    }

}
