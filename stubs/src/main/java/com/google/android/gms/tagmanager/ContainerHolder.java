// Stand-in for Google Tag Manager (not served here): no container can be loaded, so the holder
// only carries a failed status.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Only a status; no container or refresh.
 */
public class ContainerHolder implements Result {
    private final Status status;

    ContainerHolder(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
