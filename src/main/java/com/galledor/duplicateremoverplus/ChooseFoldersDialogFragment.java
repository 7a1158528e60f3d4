/*
 * Shows a dialog in which the user picks folders under each storage root. A spinner lists the
 * roots from AppUtils.getStorageDirectories, and each root has its own FileListAdapter, so
 * choosing another root swaps the list's adapter while every adapter keeps its own state.
 * onDismiss reads selectedFolders, which onCreate creates before onCreateView hands this fragment
 * to the adapters and click listeners. On dismissal it sends an analytics event. If a callback is
 * set, it then sorts the selection, removes repeated paths and passes the result, with the full
 * root list, to the FolderSelectionCallback.
 */
package com.galledor.duplicateremoverplus;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;

import com.galledor.duplicateremoverplus.utils.AppUtils;
import com.google.android.gms.analytics.HitBuilders;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Fragment containing the dialog to allow the user to select folders
 * from a list
 */
public class ChooseFoldersDialogFragment extends DialogFragment implements AdapterView.OnItemSelectedListener {
    public final static String TAG=ChooseFoldersDialogFragment.class.getSimpleName();
    /**
     * Kept in a field so onItemSelected can detach this same instance and then reattach it around
     * its programmatic checkbox update.
     */
    CompoundButton.OnCheckedChangeListener selectAllListener=new ToggleAllListener(this);
    private FolderSelectionCallback listener;
    private ListView foldersListView;
    CheckBox selectAllCheckBox;
    List selectedFolders;
    List allFolders;
    /**
     * Index-aligned with allFolders, and built once in onCreateView, so a root's adapter and its
     * state live on while other roots are shown.
     */
    FileListAdapter[] folderAdapters;
    /**
     * Position in allFolders and folderAdapters of the root currently shown in the list. It is
     * reset to 0 in onCreateView and then follows the spinner.
     */
    int selectedIndex;
    Locale locale;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View v=inflater.inflate(R.layout.dialog_choose_folders,container,false);
        foldersListView=(ListView)v.findViewById(R.id.folders_list);
        selectAllCheckBox=(CheckBox)v.findViewById(R.id.select_all);
        Button done=(Button)v.findViewById(R.id.done_button);
        Spinner spinner=(Spinner)v.findViewById(R.id.spinner);
        // This list feeds both the spinner and folderAdapters, so its order fixes the indices the
        // two share.
        allFolders=AppUtils.getStorageDirectories();
        ArrayAdapter<String> dataAdapter=new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item,allFolders);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(this);
        getDialog().setTitle(R.string.choose_folders);
        // Touches outside the dialog do not close it, so onDismiss runs only after an explicit
        // dismiss or cancel.
        getDialog().setCanceledOnTouchOutside(false);
        folderAdapters=new FileListAdapter[allFolders.size()];
        for (int i=0; i<allFolders.size(); i++)
            folderAdapters[i]=new FileListAdapter(this,getActivity(),(String)allFolders.get(i));
        selectedIndex=0;
        // Starts on the first root, matching the spinner's initial position 0. Later spinner
        // selections replace this adapter in onItemSelected.
        foldersListView.setAdapter(folderAdapters[selectedIndex]);
        foldersListView.setOnItemClickListener(new ItemSelectionListener(this));
        // Uses the locale assigned in onCreate.
        done.setText(getString(R.string.done).toUpperCase(locale));
        done.setOnClickListener(new SelectButtonClickListener(this));
        selectAllCheckBox.setOnCheckedChangeListener(selectAllListener);
        return v;
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL,R.style.DialogTheme);
        locale=Locale.getDefault();
        // Created before onCreateView runs, because the adapters and listeners built there receive
        // this fragment and the selection is reported from this list in onDismiss.
        selectedFolders=new LinkedList();
    }
    // Closing the dialog makes onDismiss report the selection.
    void confirmSelection(){
        dismiss();
    }
    public void setListener(FolderSelectionCallback listener){
        this.listener=listener;
    }
    @Override
    public void onDismiss(DialogInterface dialog){
        // The value counts selectedFolders before duplicates are removed below, so repeated paths
        // are included in the reported number.
        DMR.getTracker().send(new HitBuilders.EventBuilder().setCategory("selection").setAction("folders_selected").setLabel(
                "number_of_folders").setValue(selectedFolders.size()).build());
        // With no callback set, the selection is neither sorted nor de-duplicated, and nothing is
        // reported.
        if (listener!=null) {
            Collections.sort(selectedFolders, new PathComparator(this));
            // drop duplicate paths from the sorted list
            int N=selectedFolders.size();
            // Only neighbouring equal paths are merged, so this relies on the sort above. Example:
            // sorted paths [/a, /a, /a, /b]. At i=0 the while loop removes index 1 twice and N
            // drops from 4 to 2, leaving [/a, /b]. Lowering N keeps i+1 within the shrinking list.
            for (int i=0; i<N; i++)
                while ((i+1<N)&&(((File)selectedFolders.get(i)).getAbsolutePath().equals(
                        ((File)selectedFolders.get(i+1)).getAbsolutePath()))) {
                    selectedFolders.remove(i + 1);
                    N--;
                }
            // Delivers the de-duplicated File list together with every storage root, not only the
            // roots that were browsed.
            listener.onResult(selectedFolders,allFolders);
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,long id){
        selectedIndex=position;
        foldersListView.setAdapter(folderAdapters[selectedIndex]);
        // The listener is detached so that the setChecked call below only mirrors the new root's
        // state and does not trigger the select-all or deselect-all action.
        selectAllCheckBox.setOnCheckedChangeListener(null);
        selectAllCheckBox.setChecked(folderAdapters[selectedIndex].allSelected());
        // The label names the action the next tap will perform: Deselect All while checked, Select
        // All otherwise.
        selectAllCheckBox.setText(selectAllCheckBox.isChecked()?R.string.deselect_all:R.string.select_all);
        selectAllCheckBox.setOnCheckedChangeListener(selectAllListener);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
