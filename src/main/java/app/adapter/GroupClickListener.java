/*
 * Reports the group bound to a row to the adapter's group listener when that row is tapped; with
 * no listener set the tap does nothing.
 */
package app.adapter;

import android.view.View;

import app.groups.GroupSelectListener;
import jp.telnovik.smpapp.ejje.model.Groups;

public final class GroupClickListener implements View.OnClickListener {

    public final GroupListAdapter host;
    public final Groups.Group group;

    public GroupClickListener(GroupListAdapter host, Groups.Group group) {
        this.host = host;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        GroupSelectListener listener = host.getGroupListener();
        if (listener!=null) listener.invoke(this.group);
    }
}
