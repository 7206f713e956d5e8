package app.wordlist;

import android.content.Context;

import jp.telnovik.smpapp.ejje.model.ApiResponse;
import jp.telnovik.smpapp.ejje.model.Groups;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GroupsCallback implements Function1 {
    public final Context $view;
    public final BaseWordLoader this$0;

    public GroupsCallback(BaseWordLoader baseWordLoader, Context context) {
        this.this$0 = baseWordLoader;
        this.$view = context;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResponse it = (ApiResponse) obj;
        Groups.Group defaultGroup;
        Groups groups = (Groups) it.getValue();
        if (groups != null) {
            defaultGroup = groups.defaultGroup();
        } else {
            defaultGroup = null;
        }
        if (defaultGroup != null) {
            // With a default group, words load straight into it and no folder prompt appears.
            this.this$0.loadWordsForGroup(this.$view, defaultGroup);
            return Unit.INSTANCE;
        }
        // Without a default group the user has to pick a folder first
        androidx.lifecycle.MutableLiveData groupsData = this.this$0.groupsLiveData;
        Groups value = (Groups) it.getValue();
        // Publishes the group list (null without a response value) before switching state, so it
        // is set when FOLDER_REQUIRED appears.
        groupsData.setValue(value != null ? value.getGroups() : null);
        this.this$0.stateLiveData2.setValue(GroupWordLoader.State.FOLDER_REQUIRED);
        return Unit.INSTANCE;
    }
}
