/*
 * Requests suggestions for a query, strips a JSONP wrapper from the body, parses the result and
 * calls back with the list. The request and unwrap run on the IO scheduler; Gson parsing and the
 * callback run on the main thread. The bare JSON array is wrapped in an object under wordInfoList
 * so that Incremental's list field reads it. Errors go only to printStackTrace, so the callback
 * never hears of a failure.
 */
package jp.telnovik.smpapp.ejje.viewer.util;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import jp.telnovik.smpapp.ejje.api.ApiClientFactory;
import jp.telnovik.smpapp.ejje.api.GsonHolder;
import jp.telnovik.smpapp.ejje.model.Incremental;
import jp.telnovik.smpapp.ejje.model.SearchSuggestion;
import jp.telnovik.smpapp.ejje.viewer.api.DictionaryApi;

/**
 * Search suggestions from the suggestion (turbo) API, whose answer may come wrapped as JSONP,
 * "callback([...])".
 */
public final class JsonpWrapper {
    private JsonpWrapper() {
    }

    public interface SuggestionCallback {
        void onResult(List<SearchSuggestion> result);
    }

    /**
     * The words that start with the query, called back on the main thread; nothing is called back
     * when the request fails. The suggestion API serves one dictionary, so dictionary is not sent.
     */
    public static void fetchSuggestions(String dictionary, String query, final String callbackName,
                                        final SuggestionCallback callback) {
        // firstOrError keeps only the first emission, and a stream that ends without one becomes
        // an error. A null body is treated as "[]", so the callback then gets an empty list.
        new ApiClientFactory(DictionaryApi.getContext()).dictionaryLazy.getValue().searchByHead(query)
                .subscribeOn(Schedulers.io())
                .firstOrError()
                .map(response -> unwrap(response.body() == null ? "[]" : response.body(), callbackName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    List<SearchSuggestion> suggestions = new ArrayList<>();
                    // unwrap's output becomes the field's value, e.g. [{...}] gives
                    // {"wordInfoList": [{...}]}.
                    Incremental incremental = GsonHolder.gson.fromJson("{\"wordInfoList\": " + json + "}", Incremental.class);
                    for (Incremental.WordInfo info : incremental.getWordInfoList()) suggestions.add(new SearchSuggestion(info));
                    callback.onResult(suggestions);
                }, Throwable::printStackTrace);
    }

    /** The JSON inside "callbackName(...)" (with or without ";"), or the body as it is. */
    private static String unwrap(String body, String callbackName) {
        String text = body.trim();
        // Only one trailing ";" is removed.
        if (text.endsWith(";")) text = text.substring(0, text.length() - 1);
        String prefix = callbackName + "(";
        // With callbackName "cb", the body " cb([1]); " trims to "cb([1]);", loses ";" and yields
        // "[1]". A body that lacks the "cb(" prefix or the closing ")" comes back trimmed but
        // otherwise unchanged.
        return text.startsWith(prefix) && text.endsWith(")") ? text.substring(prefix.length(), text.length() - 1) : text;
    }
}
