package app.wordlist;

import android.content.Context;

import jp.telnovik.smpapp.ejje.model.ApiResponse;
import jp.telnovik.smpapp.ejje.model.UwlStandardResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles a standard word-list response for the single word held in $wf.
 */
public final class ResponseMsgCallback implements Function1 {
    public final Context $view;
    public final String $wf;
    public final WordViewModel this$0;

    public ResponseMsgCallback(WordViewModel wordViewModel, Context context, String str) {
        this.this$0 = wordViewModel;
        this.$view = context;
        this.$wf = str;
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
        // On code 1 the list is only refreshed, and no message is shown.
        if (responseCode == 1) {
            WordListViewModel listViewModel = this.this$0.getRepository();
            listViewModel.events.fetchGroups(this.$view);
            return Unit.INSTANCE;
        }
        // On failure $wf is posted to statusLiveData, and a non-empty server message is shown.
        this.this$0.getStatusLiveData().postValue(this.$wf);
        WordViewModel wordViewModel = this.this$0;
        WordListViewModel.Messages messages = wordViewModel.getRepository().messages;
        if (str != null && str.length() != 0) {
            messages.message.postValue(str);
        }
        return Unit.INSTANCE;
    }
}
