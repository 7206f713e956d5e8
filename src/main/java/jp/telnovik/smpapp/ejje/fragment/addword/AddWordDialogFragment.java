/*
 * Folder-choice dialog. newInstance packs the message, words, folders and source into arguments,
 * and onCreateDialog rebuilds the choice list from them, so the dialog can be rebuilt after
 * recreation. The positive button sends the words to the host activity, which must be an
 * AddWordHost.
 */
package jp.telnovik.smpapp.ejje.fragment.addword;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.model.Folder;
import jp.telnovik.smpapp.ejje.viewer.api.AddWordHost;

/**
 * Asks which folder the words go into, then hands them to the activity (an AddWordHost): the
 * vocabulary test's words all together, a dictionary word on its own.
 */
public class AddWordDialogFragment extends DialogFragment {

    public static AddWordDialogFragment newInstance(String message, List<String> words, List<Folder> folders,
                                                    boolean fromVocabularyTest) {
        Bundle args = new Bundle();
        args.putString("AddWordMessageTag", message);
        // Copied into ArrayLists because the Bundle calls need that type; Folder is Serializable,
        // so the folder list fits putSerializable.
        args.putStringArrayList("AddWordWordsTag", new ArrayList<>(words));
        args.putSerializable("AddWordFoldersTag", new ArrayList<>(folders));
        args.putBoolean("AddWordFromVocabularyTestTag", fromVocabularyTest);
        AddWordDialogFragment fragment = new AddWordDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final List<String> words = args.getStringArrayList("AddWordWordsTag");
        final List<Folder> folders = (List<Folder>) args.getSerializable("AddWordFoldersTag");
        final boolean fromVocabularyTest = args.getBoolean("AddWordFromVocabularyTestTag");
        final AddWordHost host = (AddWordHost) getActivity();
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) names[i] = folders.get(i).name;
        // A one-element array so the click lambdas can change the selection; it starts at 0 to
        // match the preselected first item.
        final int[] checked = {0};
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("AddWordMessageTag"))
                .setSingleChoiceItems(names, 0, (dialog, which) -> checked[0] = which)
                .setPositiveButton(R.string.add, (dialog, which) -> {
                    // With no folders there is nothing to choose, so nothing is sent and the
                    // dialog just closes.
                    if (folders.isEmpty()) return;
                    // Example: with folders A and B, tapping B sets checked to 1, so B's id is
                    // used.
                    String folderId = folders.get(checked[0]).id;
                    if (fromVocabularyTest) {
                        host.requestAddWords(words, folderId);
                    } else {
                        // Only the first word goes, with the text false as the last argument, so
                        // words must not be empty on this path.
                        host.requestAddWord(words.get(0), folderId, "false");
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
