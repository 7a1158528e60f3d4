/*
 * Feeds an expandable list in which each group row is the original of a DuplicateFile and its
 * children are that group's duplicate files. Each row's checkbox marks a file for deletion,
 * writing straight into the shared DuplicateFile objects through GroupCheckListener and
 * ChildCheckListener. Group views expand their own group when drawn, so every duplicate shows
 * without a tap. Group rows take colors by group index, while child rows cycle through colors by
 * child index.
 */
package com.galledor.duplicateremoverplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galledor.duplicateremoverplus.utils.AppUtils;
import com.galledor.duplicateremoverplus.utils.ImageLoader;
import com.galledor.duplicateremoverplus.pojo.DuplicateFile;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

class DuplicateGroupAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Each element is a DuplicateFile, and the check listeners reach it by group position through
     * this field.
     */
    ArrayList groups;
    private int[] colors;
    private int mediaType;
    private ImageLoader imageLoader;

    public DuplicateGroupAdapter(Context context,
            ArrayList groups, int[] colors, int mediaType) {
        this.context = context;
        this.groups = groups;
        this.colors = colors;
        this.mediaType = mediaType;
        imageLoader = new ImageLoader(context);
    }

    

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole group's DuplicateFile, not the child's File; code that needs the file
        // goes through getDuplicateFiles().get(childPosition).
        return groups.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            holder = new ChildViewHolder();

            convertView = inflater.inflate(R.layout.list_duplicate_element,
                    parent, false);

            holder.header = convertView.findViewById(R.id.duplicate_header);
            holder.image = (CircleImageView) convertView
                    .findViewById(R.id.duplicate_imageview);
            holder.name = (TextView) convertView
                    .findViewById(R.id.duplicate_name);
            holder.location = (TextView) convertView
                    .findViewById(R.id.duplicate_location);
            holder.size = (TextView) convertView
                    .findViewById(R.id.duplicate_size);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.duplicate_checkbox);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Attaching the listener before setChecked below is harmless here: setChecked only fires
        // it when the state changes, and then it writes back the very mark just read from the
        // group.
        holder.checkBox
                .setOnCheckedChangeListener(new ChildCheckListener(this, groupPosition, childPosition));
        // The modulo makes colours repeat past the end of the array; with 5 colours, child 7 gets
        // colors[2].
        holder.header.setBackgroundColor(colors[childPosition
                % colors.length]);

        imageLoader.displayImage(((File) ((DuplicateFile) groups.get(groupPosition))
                .getDuplicateFiles().get(childPosition)).getAbsolutePath(),
                holder.image, mediaType);
        holder.image.setBorderColor(colors[childPosition%colors.length]);
        holder.name.setText(((File) ((DuplicateFile) groups.get(groupPosition))
                .getDuplicateFiles().get(childPosition)).getName());
        holder.location.setText(((File) ((DuplicateFile) groups.get(groupPosition))
                .getDuplicateFiles().get(childPosition)).getAbsolutePath());
        holder.size.setText(AppUtils
                .formatSize(((File) ((DuplicateFile) groups.get(groupPosition))
                        .getDuplicateFiles().get(childPosition)).length()));
        holder.checkBox.setChecked(((DuplicateFile) groups.get(groupPosition))
                .isDuplicateMarkedAt(childPosition));
        return convertView;
    }

    /**
     * Child indexes run from 0 to getDuplicateCount() minus 1, and getChildView uses them to index
     * getDuplicateFiles().
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return ((DuplicateFile) groups.get(groupPosition)).getDuplicateCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, matching hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
       
        ((ExpandableListView) parent).expandGroup(groupPosition);
        GroupViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            holder = new GroupViewHolder();

            convertView = inflater.inflate(R.layout.list_original_element,
                    parent, false);

            holder.image = (CircleImageView) convertView
                    .findViewById(R.id.original_imageview);
            holder.name = (TextView) convertView.findViewById(R.id.original_name);
            holder.location = (TextView) convertView
                    .findViewById(R.id.original_location);
            holder.size = (TextView) convertView.findViewById(R.id.original_size);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.original_checkbox);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // As with child rows, any callback fired by setChecked below only stores the original mark
        // that was just read.
        holder.checkBox.setOnCheckedChangeListener(new GroupCheckListener(this, groupPosition));
        imageLoader.displayImage(((DuplicateFile) groups.get(groupPosition))
                .getOriginalFile().getAbsolutePath(), holder.image, mediaType);

        // Unlike child rows this indexes colors without a modulo, so colors needs an entry for
        // every group.
        holder.image.setBorderColor(colors[groupPosition]);
        holder.name.setText(((DuplicateFile) groups.get(groupPosition))
                .getOriginalFile().getName());
        holder.location.setText(((DuplicateFile) groups.get(groupPosition))
                .getOriginalFile().getAbsolutePath());
        holder.size.setText(
                AppUtils.formatSize(((DuplicateFile) groups.get(groupPosition))
                        .getOriginalFile().length()));
        holder.checkBox.setChecked(((DuplicateFile) groups.get(groupPosition))
                .getOriginalMarked());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Child rows cannot be selected as list items; input comes only through their checkboxes.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

}
