package app.wordlist;

import android.content.Context;

import jp.telnovik.smpapp.ejje.model.AddWordResponse;
import jp.telnovik.smpapp.ejje.model.ApiResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AddWordCallback implements Function1 {
    public final Context context;
    public final String word;
    public final GroupWordLoader loader;

    public AddWordCallback(GroupWordLoader groupWordLoader, Context context, String word) {
        this.loader = groupWordLoader;
        this.context = context;
        this.word = word;
    }

    @Override
    public final Object invoke(Object obj) {
        String str;
        int responseCode = ((ApiResponse) obj).getResponseCode();
        AddWordResponse value = (AddWordResponse) ((ApiResponse) obj).getValue();
        if (value != null) {
            str = value.getActionMsg();
        } else {
            str = null;
        }
        // The response's action message is kept as the message, and it is null when the response
        // has no value.
        this.loader.message = str;
        // Only code 1 added the words. A refusal shows the server's message, or the failure when
        // it gives none, and reloads nothing.
        if (responseCode != 1) {
            this.loader.stateLiveData.setValue(str == null ? GroupWordLoader.State.FAILED : GroupWordLoader.State.SUCCEEDED);
            return Unit.INSTANCE;
        }
        // State becomes SUCCEEDED before the repository hears of the word.
        this.loader.stateLiveData.setValue(GroupWordLoader.State.SUCCEEDED);
        this.loader.repository.cancelWord(this.context, this.word);
        return Unit.INSTANCE;
    }
}
