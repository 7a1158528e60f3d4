/*
 * Ends a routine scan once duplicates are counted. A notification is scheduled only for 20 or more
 * duplicates, so 19 gives none. The owning service is stopped either way.
 */
package com.galledor.duplicateremoverplus;

import com.galledor.duplicateremoverplus.scan.ScanCallback;
import com.galledor.duplicateremoverplus.utils.AppUtils;

class CleanupCallback implements ScanCallback {

    final ScanResultCallback parent;

    CleanupCallback(ScanResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDuplicatesCounted(int count) {
        if (count >= 20) {
            AppUtils.scheduleDuplicateNotification(parent.parent.service, CustomBroadcastReceiver.class, count);
        }

        parent.parent.service.stopSelf();
    }
}
