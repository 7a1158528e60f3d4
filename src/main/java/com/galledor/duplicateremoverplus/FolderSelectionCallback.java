package com.galledor.duplicateremoverplus;

import java.util.List;

public interface ResultCallback2 {
    /**
     * Both folder lists arrive together in one call.
     */
    void onResult(List allowedFolders, List rejectedFolders);
}
