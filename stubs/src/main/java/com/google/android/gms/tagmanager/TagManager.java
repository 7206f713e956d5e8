// Stand-in for Google Tag Manager (not served here): its data layer only logs, and a container
// load answers at once that no container could be had.
package com.google.android.gms.tagmanager;

import android.content.Context;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class TagManager {
    private static TagManager instance;
    private final DataLayer dataLayer = new DataLayer();

    private TagManager() {
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) instance = new TagManager();
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        // Ignores both arguments, so even the default container resource is never loaded.
        return new PendingResult<>(new ContainerHolder(new Status(CommonStatusCodes.NETWORK_ERROR)));
    }
}
