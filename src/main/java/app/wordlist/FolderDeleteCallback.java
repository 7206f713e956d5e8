/*
 * Handles the server's reply to a folder deletion for a WordListViewModel. Code 1 clears the held
 * word set, posts false to the view model's flag and refetches groups. Any other code refetches
 * only when the callback was built with rollback, and shows the server's action message when it is
 * non-empty.
 */
package app.wordlist;

import android.content.Context;

import jp.telnovik.smpapp.ejje.model.ApiResponse;
import jp.telnovik.smpapp.ejje.model.DeleteFolderResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FolderDeleteCallback implements Function1 {
    public final WordListViewModel.Words words;
    public final boolean rollback;
    public final Context context;
    public final WordListViewModel viewModel;

    public FolderDeleteCallback(WordListViewModel wordListViewModel, WordListViewModel.Words words, Context context, boolean rollback) {
        this.viewModel = wordListViewModel;
        this.words = words;
        this.context = context;
        this.rollback = rollback;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        String str;
        int responseCode = response.getResponseCode();
        DeleteFolderResponse value = (DeleteFolderResponse) response.getValue();
        if (value != null) {
            str = value.getActionMsg();
        } else {
            str = null;
        }
        // Example: code 1 with message "done" clears the set and refetches but never posts "done";
        // code 2 with rollback false and an empty message changes nothing.
        if (responseCode == 1) {
            WordListViewModel wordListViewModel = this.viewModel;
            wordListViewModel.flags.liveData.postValue(Boolean.FALSE);
            WordListViewModel.Words words = this.words;
            words.wordSet.clear();
            this.viewModel.events.fetchGroups(this.context);
        } else {
            if (this.rollback) {
                this.words.wordSet.clear();
                this.viewModel.events.fetchGroups(this.context);
            }
            WordListViewModel wordListViewModel2 = this.viewModel;
            WordListViewModel.Messages messages = wordListViewModel2.messages;
            // A null or empty action message posts nothing, so the message LiveData keeps its
            // previous value.
            if (str != null && str.length() != 0) {
                messages.message.postValue(str);
            }
        }
        return Unit.INSTANCE;
    }
}
