package app.wordlist;

import android.content.Context;

import jp.telnovik.smpapp.ejje.model.AddWordResponse;
import jp.telnovik.smpapp.ejje.model.ApiResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AddWordCallback implements Function1 {
    public final Context $view;
    public final String $word;
    public final GroupWordLoader this$0;

    public AddWordCallback(GroupWordLoader groupWordLoader, Context context, String str) {
        this.this$0 = groupWordLoader;
        this.$view = context;
        this.$word = str;
    }

    @Override
    public final Object invoke(Object obj) {
        String str;
        AddWordResponse value = (AddWordResponse) ((ApiResponse) obj).getValue();
        if (value != null) {
            str = value.getActionMsg();
        } else {
            str = null;
        }
        // The response's action message is kept as the message, and it is null when the response
        // has no value.
        this.this$0.message = str;
        // The response code is never checked. State becomes SUCCEEDED before the repository hears
        // of the word.
        this.this$0.stateLiveData2.setValue(GroupWordLoader.State.SUCCEEDED);
        this.this$0.repository.cancelWord(this.$view, this.$word);
        return Unit.INSTANCE;
    }
}
