/*
 * Lists the full paths of the duplicates in one group of the grid adapter's shared list, each row
 * with a checkbox for marking that copy for deletion. The group is chosen by groupIndex, and rows
 * are addressed by their position in getDuplicateFiles(). Check changes go through
 * DuplicateCheckListener, which reads this adapter's groupIndex and the grid adapter's callback.
 */
package com.galledor.duplicateremoverplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galledor.duplicateremoverplus.pojo.DuplicateFile;

import java.io.File;

class DuplicatePathAdapter extends BaseAdapter {

    private Context context;
    /**
     * Reassigned on every getView call, so it only ever holds the holder of the row being bound.
     */
    private DuplicatePathHolder holder;
    /**
     * DuplicateCheckListener reads this on every toggle to find the group whose marks it changes.
     */
    int groupIndex;
    final DuplicateGridAdapter adapter;

    public DuplicatePathAdapter(DuplicateGridAdapter adapter, Context context, int group) {
        super();
        this.adapter = adapter;
        this.context = context;
        this.groupIndex = group;
    }

    @Override
    public int getCount() {
        // One row per duplicate; the original is not in this list, since the dialog shows it
        // separately.
        return ((DuplicateFile) adapter.duplicates.get(groupIndex))
                .getDuplicateCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns the duplicate's File itself, unlike DuplicateGroupAdapter.getChild.
        return ((DuplicateFile) adapter.duplicates.get(groupIndex)).getDuplicateFiles()
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new DuplicatePathHolder();
            convertView = inflater.inflate(R.layout.dialog_listview_row, parent,
                    false);

            holder.nameView = (TextView) convertView.findViewById(R.id.duplicate_name);
            holder.deleteBox = (CheckBox) convertView
                    .findViewById(R.id.duplicate_delete);
            convertView.setTag(holder);

        } else {
            holder = (DuplicatePathHolder) convertView.getTag();

        }
        
        holder.nameView.setText(((File) ((DuplicateFile) adapter.duplicates.get(groupIndex))
                .getDuplicateFiles().get(position)).getAbsolutePath());
        // The previous position's listener comes off first, or setChecked would change its mark.
        holder.deleteBox.setOnCheckedChangeListener(null);
        holder.deleteBox
                .setChecked(((DuplicateFile) adapter.duplicates.get(groupIndex))
                        .isDuplicateMarkedAt(position));
        // A new listener bound to this position is attached only after the checkbox shows the
        // stored mark, so binding never changes marks or counts.
        holder.deleteBox.setOnCheckedChangeListener(new DuplicateCheckListener(this, position));
        return convertView;
    }
}
