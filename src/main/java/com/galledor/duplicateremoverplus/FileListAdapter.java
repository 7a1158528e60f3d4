/*
 * Browses the subfolders of a starting path and tracks which ones are chosen in the owning
 * fragment's selectedFolders. Row 0 is always "..", and rows from 1 on match the sorted, filtered
 * entries of state.children. The constructor and navigateTo rebuild children and the items labels
 * together, so the two must stay aligned. FileCheckListener, DirectoryFilter and
 * FileNameComparator all reach back into this adapter and its fragment.
 */
package com.galledor.duplicateremoverplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

class FileListAdapter extends BaseAdapter {

    Context context;
    FileRowHolder holder;
    DirectoryState state;
    /**
     * Row labels: ".." first, then one name per entry of state.children in the same order.
     */
    List items;
    /**
     * Fixed at construction; navigateTo refuses only this folder's parent.
     */
    File startDir;
    CompoundButton.OnCheckedChangeListener checkListener = new FileCheckListener(this);
    FileFilter fileFilter = new DirectoryFilter(this);
    Comparator nameComparator = new FileNameComparator(this);
    final ChooseFoldersDialogFragment owner;

    public FileListAdapter(ChooseFoldersDialogFragment owner, Context context, String path) {
        super();
        this.owner = owner;
        this.context = context;
        startDir = new File(path);
        state = new DirectoryState(owner);
        state.current = startDir;
        state.parent = state.current.getParentFile();
        // listFiles returns null when the path is not a readable directory; then only the ".." row
        // exists and nothing is selected.
        state.children = state.current.listFiles(fileFilter);
        items = new LinkedList();
        items.add("..");
        if (state.children!=null) {
            Arrays.sort(state.children, nameComparator);
            for (File currentChild : state.children)
                items.add(currentChild.getName());
            // Every listed subfolder starts out selected.
            selectAll();
        }
    }
    
    
    final void selectAll() {
        if (state.children!=null) {
            for (File child : state.children) {
                // The contains check keeps a folder from being added twice when selectAll runs
                // again.
                if (!owner.selectedFolders.contains(child)) {
                    owner.selectedFolders.add(child);
                }
            }
            notifyDataSetChanged();
        }
    }

    
    final void navigateTo(File newFile) {
        // Moving up from the start folder is blocked with a toast, and the state is left as it
        // was.
        if (newFile.getAbsolutePath().equals(startDir.getParentFile().getAbsolutePath())) {
            Toast.makeText(context,R.string.already_root, Toast.LENGTH_SHORT).show();
        }
        else {
            state.current = newFile;
            state.parent = newFile.getParentFile();
            state.children=newFile.listFiles(fileFilter);
            items.clear();
            items.add("..");
            if (state.children!=null) {
                Arrays.sort(state.children,nameComparator);
                for (File currentChild:state.children)
                    items.add(currentChild.getName());
            }
            // A selected folder is swapped for its subfolders: entering a selected /a holding b
            // and c leaves /a/b and /a/c in selectedFolders and removes /a.
            if (owner.selectedFolders.contains(newFile)) {
                selectAll();
                owner.selectedFolders.remove(newFile);
            }
            notifyDataSetChanged();
        }
    }

    final void deselectAll() {
        if (state.children!=null) {
            for (File child:state.children) {
                owner.selectedFolders.remove(child);
            }
            notifyDataSetChanged();
        }
    }
    
    
    /**
     * Returns false for a folder with no listed subfolders, so the select-all box stays unchecked
     * there.
     */
    final boolean allSelected() {
        boolean allMembersSelected = false;
        if (state.children!=null && state.children.length >= 1) {
            for (File child:state.children) {
                if (!owner.selectedFolders.contains(child))
                    return allMembersSelected;
            }
            allMembersSelected = true;
        }
        return allMembersSelected;
    }

    @Override
    public int getCount() {
        // One row per subfolder plus the ".." row, never fewer than 1.
        if (state.children!=null && state.children.length>0)
            return state.children.length+1;
        else 
            return 1;
    }

    @Override
    public Object getItem(int position) {
        return state;
    }

    @Override
    public long getItemId(int position) {
        // Subtracting 1 gives the index into state.children; the ".." row gets -1.
        return position-1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView==null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_dir_element, parent, false);
            holder = new FileRowHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.selected_file);
            holder.nameView = (TextView)convertView.findViewById(R.id.file_name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (FileRowHolder) convertView.getTag();
            // A recycled row may have been the ".." row with its checkbox hidden, so visibility is
            // reset first.
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText((String)items.get(position));
        if (((String)items.get(position)).equalsIgnoreCase("..")) {
            holder.checkBox.setVisibility(View.INVISIBLE);
        }
        // Only child rows get a checked state and a position tag; the ".." row keeps whatever its
        // recycled checkbox held, hidden.
        if (state.children!=null && state.children.length>0 && position>0) {
            // Detaching the shared listener before setChecked keeps binding a row from adding or
            // removing folders.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(owner.selectedFolders.contains(state.children[position-1]));
            holder.checkBox.setTag(String.valueOf(position));
        }
        holder.checkBox.setOnCheckedChangeListener(checkListener);
        return convertView;
    }
}
