package app.adapter;

import android.view.View;

import app.ui.listeners.CopyrightLinkCallback;
import jp.telnovik.smpapp.ejje.model.Copyright;

public final class CopyrightClickListener implements View.OnClickListener {

    public final Copyright copyright;
    public final CopyrightAdapter host;

    public CopyrightClickListener(Copyright copyright, CopyrightAdapter host) {
        this.copyright = copyright;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        String uri = this.copyright.getHrefUrl();
        // Entries without a link URL are ignored, so the listener only ever receives a non-null
        // string, and only if the adapter has one set.
        if (uri != null) {
            CopyrightLinkCallback listener = host.listener;
            if (listener!=null) {
                listener.invoke(uri);
            }
        }
    }
}
