package app.wordlist;

import android.content.Context;

import jp.telnovik.smpapp.ejje.model.AddWordResponse;
import jp.telnovik.smpapp.ejje.model.ApiResponse;

import lambdas.Function1;
import unit.UnitValue;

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
        // The response's action message is stored as the group id string, and it is null when the
        // response has no value.
        this.this$0.groupIdStr = str;
        // The response code is never checked. State becomes SUCCEEDED before the repository hears
        // of the word.
        this.this$0.stateLiveData2.k(WordRegistration.RegistrationState.SUCCEEDED);
        this.this$0.repository.onWordAdded(this.$view, this.$word);
        return UnitValue.INSTANCE;
    }
}
