/*
 * Callback run with each loaded Groups result for a FolderListFragment. On an eligible load it may
 * open the first group; otherwise it logs the folder list screen. Either way it then gives the
 * data to the group adapter and redraws the list.
 */
package app.ui.listeners;

import java.util.ArrayList;

import speaker.AnalyticsLogger;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import jp.telnovik.smpapp.ejje.model.Groups;
import jp.telnovik.smpapp.ejje.ui.FolderListFragment;

public final class GroupsLoadedFunction implements Function1 {
    public final FolderListFragment owner;

    public GroupsLoadedFunction(FolderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object input) {
        Groups loadedGroups = (Groups) input;
        FolderListFragment.GroupAdapter groupAdapter;
        FolderListFragment fragment = owner;
        
        // Open the first folder once when no folder is open yet
        if (fragment.isOpenedFolder && fragment.openFolderId == null) {
            // The flag is cleared first and set back only if a group is actually opened. A null or
            // empty result therefore leaves isOpenedFolder false, and later loads take the logging
            // branch.
            fragment.isOpenedFolder = false;
            if (loadedGroups != null) {
                ArrayList<Groups.Group> groups = loadedGroups.getGroups();
                if (groups != null) {
                    Groups.Group group = CollectionsKt.firstOrNull(groups);
                    if (group != null) {
                        fragment.isOpenedFolder = true;
                        fragment.openGroupFragment(group.getGroupIdStr(), group.getGroupName(), null);
                    }
                }
            }
        } else {
            AnalyticsLogger.logScreen(fragment.getContext(), "uwl.folder_list");
        }
       

        groupAdapter = fragment.groupAdapter;
        // A null Groups is stored as is and still triggers a redraw.
        groupAdapter.groups = loadedGroups;
        groupAdapter.notifyDataSetChanged();
        
        
		return Unit.INSTANCE;
    }
}
