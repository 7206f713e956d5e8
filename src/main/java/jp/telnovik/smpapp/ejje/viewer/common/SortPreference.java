/*
 * Reads and writes one string under "sortKey" in the private "SortPreference" preferences file.
 * Both methods get their context from DictionaryApi.getContext().
 */
package jp.telnovik.smpapp.ejje.viewer.common;

import android.content.Context;

import jp.telnovik.smpapp.ejje.viewer.api.DictionaryApi;

/**
 * The word list's order, kept in the app's preferences as "<target>=<asc|desc>" (such as
 * "date=desc"); "" until one is chosen.
 */
public final class SortPreference {
    private SortPreference() {
    }

    public static String getSortKey() {
        return DictionaryApi.getContext().getSharedPreferences("SortPreference", Context.MODE_PRIVATE)
                .getString("sortKey", "");
    }

    public static void setSortKey(String sortKey) {
        // Any string is stored as given; its target=order form is not checked. apply writes to
        // disk in the background, but getSortKey sees the new value at once.
        DictionaryApi.getContext().getSharedPreferences("SortPreference", Context.MODE_PRIVATE)
                .edit().putString("sortKey", sortKey).apply();
    }
}
