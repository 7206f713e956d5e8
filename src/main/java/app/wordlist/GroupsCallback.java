/*
 * Reacts to a groups response for a BaseWordLoader. When the response names a default group, word
 * loading for that group starts at once; otherwise the group list is published and the loader
 * waits for a folder choice.
 */
package app.wordlist;

import android.content.Context;

import jp.telnovik.smpapp.ejje.model.ApiResponse;
import jp.telnovik.smpapp.ejje.model.Groups;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GroupsCallback implements Function1 {
    public final Context context;
    public final BaseWordLoader loader;

    public GroupsCallback(BaseWordLoader baseWordLoader, Context context) {
        this.loader = baseWordLoader;
        this.context = context;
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
        // A missing response value and a value without a default group both skip
        // loadWordsForGroup.
        if (defaultGroup != null) {
            this.loader.loadWordsForGroup(this.context, defaultGroup);
            return Unit.INSTANCE;
        }
        // Without a default group the user has to pick a folder first
        androidx.lifecycle.MutableLiveData groupsData = this.loader.groupsLiveData;
        Groups value = (Groups) it.getValue();
        // The published list is null when the response carried no value.
        groupsData.setValue(value != null ? value.getGroups() : null);
        this.loader.stateLiveData.setValue(GroupWordLoader.State.FOLDER_REQUIRED);
        return Unit.INSTANCE;
    }
}
