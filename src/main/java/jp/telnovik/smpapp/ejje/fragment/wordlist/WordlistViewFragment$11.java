package jp.telnovik.smpapp.ejje.fragment.wordlist;

import android.widget.Toast;

import java.util.List;

import jp.telnovik.smpapp.ejje.model.Folder;
import jp.telnovik.smpapp.ejje.viewer.common.DictionaryApi;

/**
 * Receives the folder list and rebuilds the tabs so that tab i shows folders.get(i).
 */
public class WordlistViewFragment$11 implements DictionaryApi.FoldersCallback {
    final WordlistViewFragment fragment;

    public WordlistViewFragment$11(WordlistViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String error, boolean initialized, String lastViewed, List<Folder> folders) {
        if (error.length() > 0) {
            Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_SHORT).show();
        }
        fragment.tabLayout.b();
        // Refilled in place because the fragment keeps this list instance. Tabs are rebuilt even
        // when an error is reported.
        fragment.folders.clear();
        fragment.folders.addAll(folders);
        for (int i = 0; i < folders.size(); i++) {
            new StringBuilder("tab ").append(i).append(" added");
            fragment.tabLayout.a(fragment.tabLayout.a().a(folders.get(i).name));
        }
    }
}
