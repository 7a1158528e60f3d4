/*
 * Caches the path text and delete checkbox of one row in the duplicate dialog's list.
 */
package com.galledor.duplicateremoverplus;

import android.widget.CheckBox;
import android.widget.TextView;

class DuplicatePathHolder {
    public TextView nameView;
    public CheckBox deleteBox;
}
