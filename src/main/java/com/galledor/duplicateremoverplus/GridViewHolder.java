/*
 * Caches the image and label views of one grid cell.
 */
package com.galledor.duplicateremoverplus;

import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class GridViewHolder {
    public CircleImageView image;
    public TextView label;
}
