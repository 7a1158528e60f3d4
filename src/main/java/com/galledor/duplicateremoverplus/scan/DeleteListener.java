/*
 * Callback that DeleteTask invokes from onPostExecute once its database cleanup finishes.
 */
package com.galledor.duplicateremoverplus.scan;

public interface DeleteListener {
    void onFinished();
}
