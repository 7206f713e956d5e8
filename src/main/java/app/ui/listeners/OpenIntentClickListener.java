/*
 * Click listener that starts the stored Intent from the ConfigUserFragment's current activity.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import jp.telnovik.smpapp.ejje.ui.ConfigUserFragment;

public final class OpenIntentClickListener implements View.OnClickListener {
    public final ConfigUserFragment fragment;
    public final Intent intent;

    public OpenIntentClickListener(ConfigUserFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public final void onClick(View v) {
        // getActivity() returns null while the fragment is not attached to an activity. In that
        // case the click is silently ignored rather than crashing.
        Context activity = fragment.getActivity();
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
}
