/*
 * Reacts to a standard word-list response for one word on behalf of a WordViewModel. Code 1 asks
 * the WordListViewModel returned by getRepository to refetch groups. Any other code reports the
 * failure through the view model's LiveData.
 */
package app.wordlist;

import android.content.Context;

import jp.telnovik.smpapp.ejje.model.ApiResponse;
import jp.telnovik.smpapp.ejje.model.UwlStandardResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles a standard word-list response for the single word held in word.
 */
public final class ResponseMsgCallback implements Function1 {
    public final Context context;
    public final String word;
    public final WordViewModel viewModel;

    public ResponseMsgCallback(WordViewModel wordViewModel, Context context, String word) {
        this.viewModel = wordViewModel;
        this.context = context;
        this.word = word;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        String str;
        int responseCode = apiResponse.getResponseCode();
        UwlStandardResponse value = (UwlStandardResponse) apiResponse.getValue();
        if (value != null) {
            str = value.getActionMsg();
        } else {
            str = null;
        }
        // Only code 1 counts as success, and in that case the action message is read but not
        // shown.
        if (responseCode == 1) {
            WordListViewModel listViewModel = this.viewModel.getRepository();
            listViewModel.events.fetchGroups(this.context);
            return Unit.INSTANCE;
        }
        // On failure word is posted to statusLiveData, and a non-empty server message is shown.
        this.viewModel.getStatusLiveData().postValue(this.word);
        WordViewModel wordViewModel = this.viewModel;
        WordListViewModel.Messages messages = wordViewModel.getRepository().messages;
        if (str != null && str.length() != 0) {
            messages.message.postValue(str);
        }
        return Unit.INSTANCE;
    }
}
