/*
 * Shows each duplicate group as a grid cell with the original's image and the number of its
 * copies. Tapping a cell opens a full-window dialog for that group. The dialog lets the user mark
 * the original and, through DuplicatePathAdapter, each copy for deletion. The duplicates list is
 * shared by position with the dialog's adapters and listeners, and mark changes reach the hosting
 * fragment through the FoldersCallback it must implement.
 */
package com.galledor.duplicateremoverplus;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galledor.duplicateremoverplus.utils.AppUtils;
import com.galledor.duplicateremoverplus.utils.ImageLoader;
import com.galledor.duplicateremoverplus.pojo.DuplicateFile;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

class DuplicateGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each entry is a DuplicateFile, and its index is the grid position that the listeners and
     * DuplicatePathAdapter use to look it up.
     */
    public ArrayList duplicates;
    /**
     * Indexed directly by grid position in getView, so it needs at least as many entries as
     * duplicates has, or binding a cell throws ArrayIndexOutOfBoundsException.
     */
    private int[] colors;
    private int mediaType;
    private ImageLoader imageLoader;
    FoldersCallback callback;

    public DuplicateGridAdapter(Context context, android.support.v4.app.Fragment fragment,
            ArrayList duplicates, int[] colors, int mediaType) {
        this.context = context;
        this.duplicates = duplicates;
        this.colors = colors;
        this.mediaType = mediaType;
        // The fragment must implement FoldersCallback, otherwise the constructor throws
        // ClassCastException.
        this.callback = (FoldersCallback) fragment;
        imageLoader = new ImageLoader(context);
    }

    /**
     * Builds a new dialog on every call and fills it from the group at position: the original's
     * name, image, path, formatted size and duplicate count. It then wires the original's
     * checkbox, the list of duplicate paths and the close button.
     */
    public void showDuplicateDialog(int position) {
        final Dialog duplicateDialog = new Dialog(context,
                R.style.DialogTheme_NoTitle);
        // * Set layout for dialog
        duplicateDialog.setContentView(R.layout.dialog_duplicate);
        // * Set dialog title
        ((TextView) duplicateDialog.findViewById(R.id.title))
                .setText(((DuplicateFile) duplicates.get(position))
                        .getOriginalFile().getName());

        // * Set icon for dialog
        ImageView icon = (ImageView) duplicateDialog.findViewById(R.id.icon);
        imageLoader.displayImage(((DuplicateFile) duplicates.get(position))
                .getOriginalFile().getAbsolutePath(), icon, mediaType);
        ((TextView) duplicateDialog.findViewById(R.id.location)).setText(context
                .getString(R.string.location)
                + ": "
                + ((DuplicateFile) duplicates.get(position)).getOriginalFile()
                        .getAbsolutePath());
        ((TextView) duplicateDialog.findViewById(R.id.file_size)).setText(context
                .getString(R.string.file_size)
                + ": "
                + AppUtils.formatSize(((DuplicateFile) duplicates.get(position))
                        .getOriginalFile().length()));
        ((TextView) duplicateDialog.findViewById(R.id.num_of_dups)).setText(context
                .getString(R.string.duplicates)
                + ": "
                + ((DuplicateFile) duplicates.get(position)).getDuplicateCount());

        // The checkbox is given the stored mark before its listener is attached. If the listener
        // were attached first, opening the dialog for a marked original would fire it and report a
        // spurious +1 to the callback.
        CheckBox original = (CheckBox) duplicateDialog.findViewById(R.id.original_delete);
        original.setChecked(((DuplicateFile)duplicates.get(position)).getOriginalMarked());
        original.setOnCheckedChangeListener(new OriginalCheckListener(this, position));
        ListView list_dialog = (ListView) duplicateDialog
                .findViewById(R.id.duplicate_listview);
        // The path adapter reads this same duplicates list by position, so marks set in the dialog
        // land in the shared DuplicateFile objects.
        list_dialog.setAdapter(new DuplicatePathAdapter(this, context, position));
        Button close = (Button) duplicateDialog.findViewById(R.id.close);
        close.setOnClickListener(new DialogDismissListener(this, duplicateDialog));
        // Touching outside the dialog closes it as the close button does; marks already written
        // stay in place.
        duplicateDialog.setCanceledOnTouchOutside(true);
        duplicateDialog.show();
        // The dialog fills the window. This is applied after show().
        duplicateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getCount() {
        return duplicates.size();
    }

    @Override
    public Object getItem(int position) {
        return duplicates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GridViewHolder holder;
        // The inflater is looked up on every call but used only when no recycled view is supplied.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh cell is inflated and its views cached in a GridViewHolder tag; a recycled cell
        // reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_element, parent, false);

            holder = new GridViewHolder();
            holder.image = (CircleImageView) convertView
                    .findViewById(R.id.grid_imageview);
            holder.label = (TextView) convertView
                    .findViewById(R.id.grid_textview);
            convertView.setTag(holder);

        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(((DuplicateFile) duplicates.get(position))
                .getOriginalFile().getAbsolutePath(), holder.image, mediaType);
        // The border colour follows the grid position, so a cell keeps the same colour however
        // often it is redrawn.
        holder.image.setBorderColor(colors[position]);
        holder.label.setText(context.getString(R.string.duplicates) + ": "
                + ((DuplicateFile) duplicates.get(position)).getDuplicateCount());
        // A new click listener is set on every bind, so a recycled cell always opens the dialog
        // for the position it now shows.
        convertView.setOnClickListener(new GridClickListener(this, position));

        return convertView;
    }
}
