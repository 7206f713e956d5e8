package jp.telnovik.smpapp.ejje.fragment.wordlist;

import android.widget.Toast;

import jp.telnovik.smpapp.ejje.viewer.common.DictionaryApi;

public class WordlistViewFragment$14 implements DictionaryApi.ResultCallback {
    final WordlistViewFragment fragment;

    public WordlistViewFragment$14(WordlistViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String result, String errorMessage) {
        // Reloads the current folder whatever the result. A toast appears only for a non-empty
        // error message.
        fragment.reload();
        if (errorMessage.length() > 0) {
            Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
