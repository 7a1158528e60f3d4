/*
 * Caches the image, name, path, size and checkbox views of one original-file row in the expandable
 * list.
 */
package com.galledor.duplicateremoverplus;

import android.widget.CheckBox;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class GroupViewHolder{
    public CircleImageView image;
    public TextView name;
    public TextView location;
    public TextView size;
    public CheckBox checkBox;
}
