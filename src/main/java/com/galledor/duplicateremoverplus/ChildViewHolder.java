/*
 * Caches the views of one duplicate row so that a recycled row can be refilled without searching
 * its layout again.
 */
package com.galledor.duplicateremoverplus;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class ChildViewHolder {
    public View header;
    public CircleImageView image;
    public TextView name;
    public TextView location;
    public TextView size;
    public CheckBox checkBox;
}
