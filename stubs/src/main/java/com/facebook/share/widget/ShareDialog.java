// Stand-in for the Facebook SDK's share dialog (see com.facebook.FacebookSdk): nothing reaches
// Facebook; each share is recorded in shared, newest last.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;
import androidx.fragment.app.Fragment;
import com.facebook.share.model.ShareLinkContent;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog {
    public enum Mode { AUTOMATIC }

    public static final List<ShareLinkContent> shared = new ArrayList<>();

    public ShareDialog(Activity activity) {
    }

    public ShareDialog(Fragment fragment) {
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void show(ShareLinkContent content) {
        show(content, Mode.AUTOMATIC);
    }

    public void show(ShareLinkContent content, Mode mode) {
        // Nothing is shown here, whereas Facebook opens its app or a web dialog for the share.
        Log.d("ShareDialog", "share " + content.getContentUrl() + " " + content.getQuote());
        synchronized (shared) {
            shared.add(content);
        }
    }
}
