package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import jp.telnovik.smpapp.ejje.ui.AboutFragment;
import jp.telnovik.smpapp.ejje.ui.CopyrightsFragment;

public final class AboutClickListener implements View.OnClickListener {
    public final AboutFragment owner;

    public AboutClickListener(AboutFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String tag = "aboutChild";
        AboutFragment aboutFragment = owner;

        Fragment fragment = aboutFragment.getChildFragmentManager().findFragmentByTag(tag);
        // A new fragment is built only when none is found under the tag, so an existing child
        // keeps its own arguments.
        if (fragment == null) {
            fragment = new CopyrightsFragment();
            Bundle args = new Bundle();
            args.putInt("REQUEST", 2);
            fragment.setArguments(args);
        }
        aboutFragment.showChildFragment(fragment);
        
    }
}
