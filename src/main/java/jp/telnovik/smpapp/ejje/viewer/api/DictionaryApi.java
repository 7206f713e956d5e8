/*
 * Wraps each server call in a static method that builds the request with fresh credentials. send
 * runs it on the io scheduler, turns the first response or error into an Answer and passes that to
 * a handler on the main thread. search and saveMeaning block through sendNow instead. init must
 * run first, because api() builds its client from the stored context. A handler that throws, for
 * example on JSON it cannot read, is called again with an Answer made from the exception, so it
 * ends on its failure path.
 */
package jp.telnovik.smpapp.ejje.viewer.api;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import accounts2.CookieStore;
import accounts2.LogoutRequest;
import accounts2.Result;
import credentials.ApiCredentials;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import jp.telnovik.smpapp.ejje.api.ApiClientFactory;
import jp.telnovik.smpapp.ejje.api.ApiResponseParser;
import jp.telnovik.smpapp.ejje.api.TelnovikApi;
import jp.telnovik.smpapp.ejje.model.ExampleSentence;
import jp.telnovik.smpapp.ejje.model.Folder;
import jp.telnovik.smpapp.ejje.model.Groups;
import jp.telnovik.smpapp.ejje.model.RankingEntry;
import jp.telnovik.smpapp.ejje.model.SearchWordListResponse;
import jp.telnovik.smpapp.ejje.model.SentenceListResult;
import jp.telnovik.smpapp.ejje.model.UwlStandardResponse;
import jp.telnovik.smpapp.ejje.model.VtEnableCountResponse;
import jp.telnovik.smpapp.ejje.model.WordInfo;
import jp.telnovik.smpapp.ejje.model.WordlistSearchResult;
import jp.telnovik.smpapp.ejje.net.response.ApiResponse;
import jp.telnovik.smpapp.ejje.viewer.common.SortPreference;
import jp.telnovik.smpapp.ejje.viewer.listener.LoginDialogListener;
import retrofit2.Response;

/**
 * The older screens' calls to the app's servers, through the current client: the main API
 * (ApiClientFactory's TelnovikApi, with pid and ppw from ApiCredentials) and the accounts requests.
 * Callbacks run on the main thread. A code is the main API's result code as text ("1" success); a
 * request that failed answers with code "" and its error as the message.
 */
public final class DictionaryApi {
    /**
     * Maps snake_case JSON names onto camelCase fields, so a field actionMsg reads action_msg;
     * Answer.as uses it for every parse.
     */
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    /**
     * Holds the application context rather than the one passed to init, so this static field does
     * not keep an activity alive.
     */
    private static Context context;

    private DictionaryApi() {
    }

    /** The folders; the default folder when words are to go straight into it. */
    public interface FoldersCallback {
        /**
         * On success error is "", and on failure the flag is false, the id "" and the list empty.
         */
        void onResult(String error, boolean hasDefaultFolder, String defaultFolderId, List<Folder> folders);
    }

    public interface ResultCallback {
        void onResult(String result, String message);
    }

    public interface WordsCallback {
        /**
         * On success error is "" and the words follow; on failure it is the message with an empty
         * list.
         */
        void onResult(String error, List<WordInfo> words);
    }

    /** One page of example sentences and the number of pages. */
    public interface PageCountCallback {
        void onSentences(List<ExampleSentence> sentences, int pageCount);
    }

    public interface SearchCallback {
        void onSearchResult(String result, String message, List<WordlistSearchResult> results);
    }

    public interface RankingCallback {
        /**
         * Both lists are never null: they are empty when the request failed or the answer lacked
         * them.
         */
        void onRanking(List<RankingEntry> daily, List<RankingEntry> weekly);
    }

    /** Vocabulary tests left today (count) of the day's total. */
    public interface StarRatingCallback {
        void onStarRating(int count, int total);
    }

    /** The app's context, for the API client and the preferences; the older MainActivity sets it. */
    public static void init(Context context) {
        DictionaryApi.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    private static TelnovikApi api() {
        // A new client is built on every call.
        return new ApiClientFactory(context).getApi();
    }

    /** A main API answer, "['<code>', <json>]", or the error of a request that failed. */
    private static final class Answer {
        final String code;
        final String json;
        final String error;

        Answer(Response<String> response) {
            // A null body is matched as an empty string.
            Matcher m = ApiResponseParser.pattern.matcher(response.body() == null ? "" : response.body());
            boolean matches = m.matches();
            // Groups 1 and 3 of ApiResponseParser.pattern give the code and the JSON. A body that
            // does not match leaves code "" and an error naming the status, such as "HTTP 500".
            code = matches ? m.group(1) : "";
            json = matches ? m.group(3) : null;
            error = matches ? null : "HTTP " + response.code();
        }

        Answer(Throwable throwable) {
            code = "";
            json = null;
            // Falls back to toString when the throwable has no message, so error is never null
            // here.
            error = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
        }

        boolean ok() {
            // Comparing from the literal side means a null code gives false instead of throwing.
            return "1".equals(code);
        }

        <T> T as(Class<T> type) {
            // Gives null when there was no JSON; a body Gson cannot parse throws, and send routes
            // that to the failure path when it happens inside a handler.
            return json == null ? null : GSON.fromJson(json, type);
        }

        /** The error, or the answer's action_msg; "" when there is none. */
        String message() {
            if (error != null) return error;
            // A body that does not fit UwlStandardResponse gives "" instead of an exception.
            try {
                UwlStandardResponse standard = as(UwlStandardResponse.class);
                return standard == null || standard.getActionMsg() == null ? "" : standard.getActionMsg();
            } catch (RuntimeException e) {
                return "";
            }
        }
    }

    private interface AnswerHandler {
        /**
         * May throw, for instance from org.json; send turns the exception into an error Answer.
         */
        void onAnswer(Answer answer) throws Exception;
    }

    private static void send(Observable<Response<String>> request, AnswerHandler handler) {
        // firstOrError keeps only the first response, and onErrorReturn turns a stream error into
        // an Answer instead of ending the chain, so the handler also runs for failures.
        request.subscribeOn(Schedulers.io())
                .firstOrError()
                .map(Answer::new)
                .onErrorReturn(Answer::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    // A handler that throws is called once more, with an Answer whose code is ""
                    // and whose error is the exception's message, so it takes its failure path.
                    try {
                        handler.onAnswer(answer);
                    } catch (Exception e) {
                        handler.onAnswer(new Answer(e));
                    }
                }, throwable -> { });
    }

    private static void send(Observable<Response<String>> request, ResultCallback callback) {
        send(request, answer -> callback.onResult(answer.code, answer.message()));
    }

    /** Answers on the calling thread (the older screens call these from an AsyncTask). */
    private static ApiResponse sendNow(Observable<Response<String>> request) {
        // blockingFirst waits on the calling thread and rethrows a stream error as a
        // RuntimeException, which becomes a response built from an empty body.
        try {
            return new ApiResponse(request.blockingFirst().body());
        } catch (RuntimeException e) {
            return new ApiResponse("");
        }
    }

    /**
     * Keeps the array's order; an empty array gives an empty list.
     */
    private static List<Long> ids(WordInfo[] words) {
        List<Long> ids = new ArrayList<>();
        for (WordInfo word : words) ids.add(word.id);
        return ids;
    }

    /** Signs out at the accounts service, then forgets the session cookies. */
    public static void logout(final Context context, final LoginDialogListener listener) {
        // The logout runs on the io scheduler. A Failure shows its message as a short toast and
        // keeps the cookies; any other result clears all cookies, and the listener is called only
        // from the removal's callback.
        Single.fromCallable(() -> new LogoutRequest().<Object>execute())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof Result.Failure) {
                        Toast.makeText(context, ((Result.Failure) result).getErrorMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        CookieStore.INSTANCE.getCookieManager().removeAllCookies(removed -> listener.onLogoutSucceeded());
                    }
                });
    }

    /** folder-list-show. */
    public static void getFolders(final FoldersCallback callback) {
        ApiCredentials credentials = new ApiCredentials();
        send(api().showFolderList(credentials.getPid(), credentials.getPpw()), answer -> {
            List<Folder> folders = new ArrayList<>();
            if (!answer.ok()) {
                callback.onResult(answer.message(), false, "", folders);
                return;
            }
            // Each group becomes a Folder in the server's order.
            Groups groups = answer.as(Groups.class);
            for (Groups.Group group : groups.getGroups()) folders.add(new Folder(group));
            Groups.Group defaultGroup = groups.defaultGroup();
            // The flag is true only when defaultGroup finds a default, and its id is "" otherwise.
            callback.onResult("", defaultGroup != null, defaultGroup != null ? defaultGroup.getGroupIdStr() : "", folders);
        });
    }

    /** word-list-show, in the order SortPreference keeps (newest first until one is chosen). */
    public static void getWords(String folderId, final WordsCallback callback) {
        // The key has the form field=order, so "date=desc" gives field date and order desc; any
        // other shape falls back to date and desc.
        String[] sort = SortPreference.getSortKey().split("=");
        ApiCredentials credentials = new ApiCredentials();
        send(api().showWordList(credentials.getPid(), credentials.getPpw(), folderId,
                sort.length == 2 ? sort[0] : "date", sort.length == 2 ? sort[1] : "desc"), answer -> {
            List<WordInfo> words = new ArrayList<>();
            if (!answer.ok()) {
                callback.onResult(answer.message(), words);
                return;
            }
            // A missing word_list gives an empty list; a body that is not a JSON object throws
            // here and ends on the failure path.
            JSONArray list = new JSONObject(answer.json).optJSONArray("word_list");
            for (int i = 0; list != null && i < list.length(); i++) words.add(new WordInfo(list.getJSONObject(i)));
            callback.onResult("", words);
        });
    }

    /** word-list-add; forceCreate "true" adds the word even when another folder has it. */
    public static void addWord(String word, String folderId, String forceCreate, ResultCallback callback) {
        ApiCredentials credentials = new ApiCredentials();
        List<String> words = new ArrayList<>();
        words.add(word);
        // Only the exact string "true" sets the flag, so null or "TRUE" adds the word without
        // forcing.
        send(api().addWordList(credentials.getPid(), credentials.getPpw(), words, folderId, "true".equals(forceCreate)), callback);
    }

    /** word-post; the words come URL-encoded, as the vocabulary test's page gives them. */
    public static void addWords(List<String> words, String folderId, ResultCallback callback) {
        ApiCredentials credentials = new ApiCredentials();
        // The words go out as given, already encoded.
        send(api().postWord(credentials.getPid(), credentials.getPpw(), words, folderId), callback);
    }

    /** word-list-delete. */
    public static void deleteWords(WordInfo[] words, ResultCallback callback) {
        ApiCredentials credentials = new ApiCredentials();
        send(api().deleteWordList(credentials.getPid(), credentials.getPpw(), ids(words)), callback);
    }

    /** word-list-move. */
    public static void moveWords(String fromFolderId, String toFolderId, WordInfo[] words, ResultCallback callback) {
        StringBuilder sids = new StringBuilder();
        // Joins the ids with commas, so ids 3 and 7 give "3,7" and no words give "".
        for (Long id : ids(words)) sids.append(sids.length() == 0 ? "" : ",").append(id);
        ApiCredentials credentials = new ApiCredentials();
        send(api().moveWordList(credentials.getPid(), credentials.getPpw(), fromFolderId, toFolderId, sids.toString()), callback);
    }

    /** learning-level-save: the word's learning status (LearningStatus) or level. */
    public static void updateLearningStatus(String wordId, String status, ResultCallback callback) {
        ApiCredentials credentials = new ApiCredentials();
        send(api().saveLearningLevel(credentials.getPid(), credentials.getPpw(), wordId, status), callback);
    }

    /** explanation: the word's meanings, "['1', [{eapiTypeName, elementList}, ...]]". */
    public static ApiResponse search(String word) {
        ApiCredentials credentials = new ApiCredentials();
        // Blocks until the answer arrives; a failed request gives an ApiResponse built from "".
        return sendNow(api().getExplanation(credentials.getPid(), credentials.getPpw(), word));
    }

    /** meaning-save. */
    public static ApiResponse saveMeaning(String wordId, String folderId, String word, String meaning) {
        ApiCredentials credentials = new ApiCredentials();
        // Blocks the same way as search and fails the same way.
        return sendNow(api().saveMeaning(credentials.getPid(), credentials.getPpw(), wordId, folderId, word, meaning));
    }

    /** sentence: page pageNo (from 1) of limit sentences; no sentences and no pages when it fails. */
    public static void getExampleSentences(String word, String pageNo, String limit, final PageCountCallback callback) {
        ApiCredentials credentials = new ApiCredentials();
        // parseInt throws NumberFormatException on the calling thread, before any request, when
        // pageNo or limit is not a number.
        send(api().searchSentence(credentials.getPid(), credentials.getPpw(), word,
                Integer.parseInt(pageNo), Integer.parseInt(limit)), answer -> {
            List<ExampleSentence> sentences = new ArrayList<>();
            if (!answer.ok()) {
                callback.onSentences(sentences, 0);
                return;
            }
            // A null parse or sentence list throws here, and the re-call from send then gives no
            // sentences and 0 pages.
            for (SentenceListResult.Sentence s : answer.as(SentenceListResult.class).getReibun()) {
                sentences.add(new ExampleSentence(s));
            }
            // A missing total_pages gives 0.
            callback.onSentences(sentences, new JSONObject(answer.json).optInt("total_pages"));
        });
    }

    /** sentence-save; the source goes out as the sentence's group. */
    public static void saveSentence(String wordId, String folderId, String word, String sentence, String translation,
                                    String source, String kind, ResultCallback callback) {
        ApiCredentials credentials = new ApiCredentials();
        send(api().saveSentence(credentials.getPid(), credentials.getPpw(), wordId, folderId, word, sentence,
                translation, source), callback);
    }

    /** word-list-search. */
    public static void searchWords(String query, final SearchCallback callback) {
        ApiCredentials credentials = new ApiCredentials();
        send(api().searchWordList(credentials.getPid(), credentials.getPpw(), query), answer -> {
            List<WordlistSearchResult> results = new ArrayList<>();
            // Unlike getFolders, a failure still calls back, with its code and message and an
            // empty result list.
            SearchWordListResponse response = answer.ok() ? answer.as(SearchWordListResponse.class) : null;
            if (response != null && response.getWordList() != null) {
                for (SearchWordListResponse.Word word : response.getWordList()) results.add(new WordlistSearchResult(word));
            }
            callback.onSearchResult(answer.code, answer.message(), results);
        });
    }

    /** vt-ranking of the test bc/mc (sc is not sent), ranked by rc. */
    public static void fetchRanking(String bc, String mc, String sc, String rc, final RankingCallback callback) {
        ApiCredentials credentials = new ApiCredentials();
        send(api().getVtRanking(credentials.getPid(), credentials.getPpw(), bc, mc, rc), answer -> {
            RankingEntry.Rankings rankings = answer.ok() ? answer.as(RankingEntry.Rankings.class) : null;
            // Any failure, or an answer with no rankings, ends as two empty lists.
            if (rankings == null) rankings = new RankingEntry.Rankings();
            callback.onRanking(rankings.dailyRanking != null ? rankings.dailyRanking : new ArrayList<>(),
                    rankings.weeklyRanking != null ? rankings.weeklyRanking : new ArrayList<>());
        });
    }

    /** vt-enable-count; nothing is called back when it fails. */
    public static void fetchStarRating(final StarRatingCallback callback) {
        ApiCredentials credentials = new ApiCredentials();
        send(api().getVtEnableCount(credentials.getPid(), credentials.getPpw()), answer -> {
            // A failure returns without calling back. A null parse below throws, comes back here
            // as an error Answer and is dropped as well.
            if (!answer.ok()) return;
            VtEnableCountResponse count = answer.as(VtEnableCountResponse.class);
            callback.onStarRating(count.getEnableCount(), count.getEnableMaxCount());
        });
    }
}
