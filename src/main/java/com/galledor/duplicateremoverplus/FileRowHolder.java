/*
 * Caches the checkbox and name view of one row in the folder browser.
 */
package com.galledor.duplicateremoverplus;

import android.widget.CheckBox;
import android.widget.TextView;

class FileRowHolder {
    public CheckBox checkBox;
    public TextView nameView;
}
