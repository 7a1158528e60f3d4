package com.galledor.duplicateremoverplus;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.galledor.duplicateremoverplus.pojo.DuplicateFile;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows the duplicate groups either as an expandable list or as a grid with counts. The hosting
 * activity must implement DuplicatesHost.
 */
public class DuplicatesFragment extends Fragment implements FoldersCallback {
    private GridView gridView;

    private View separatorView;

    private int[] itemColors;

    TextView countText;

    private View rootView;

    ArrayList duplicates;

    private static final String[] colorPalette={"#33B5E5","#AA66CC","#99CC00","#FFBB33","#FF4444","#0099CC","#9933CC","#669900","#FF8800","#CC0000"};

    private DuplicateGridAdapter gridAdapter;

    DuplicateGroupAdapter listAdapter;

    int totalCount;

    int originalsCount;

    int selectedCount;

    private CheckBox selectOriginalsBox;

    private CheckBox selectDuplicatesBox;

    private ExpandableListView expandableListView;

    private DuplicatesHost host;

    /**
     * Measures a view at its wrap-content size without putting it on screen. The temporary
     * FrameLayout gives it layout params and is emptied again, so the view has no parent
     * afterwards.
     */
    private int measureWidth(View view)
    {
        FrameLayout layout=new FrameLayout(getActivity());
        layout.addView(view, new GridView.LayoutParams(GridView.LayoutParams.WRAP_CONTENT,GridView.LayoutParams.WRAP_CONTENT));
        view.forceLayout();
        // Raw 1000 has zero in the two top mode bits, so both specs are UNSPECIFIED with size 1000
        // and the view reports its natural width.
        view.measure(1000, 1000);
        int width=view.getMeasuredWidth();
        layout.removeAllViews();
        return width;
    }

    private TextView detailsText;

    /**
     * The list must hold Parcelable items, and its key must match the one read back in onCreate.
     */
    public static DuplicatesFragment newInstance(ArrayList duplicates)
    {
        DuplicatesFragment fragment=new DuplicatesFragment();

        Bundle args=new Bundle();
        // A group not loaded yet (null) shows as empty.
        args.putParcelableArrayList("duplicates_list",duplicates==null ? new ArrayList() : duplicates);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Needs duplicates set and host attached, or it throws. A non-empty list must hold
     * DuplicateFile items, and the first item's type is passed to both adapters.
     */
    private void showContent()
    {
        if(duplicates.size()>0) //if duplicates were found
        {
            gridView.setVisibility(View.GONE); //hide grid for now since by default the expandable list view will be the first one that will appear
            countText.setVisibility(View.GONE); //hide total duplicates,selected count and originals count
            detailsText.setVisibility(View.GONE); //hide details textview
            separatorView.setVisibility(View.GONE); //hide separator
            expandableListView.setVisibility(View.VISIBLE); //show the expandable list view, which contains the duplicate groups
            host.setGridMode(false); //not in grid mode right now
            originalsCount=0; //initialize to default value
            selectedCount=0;
            totalCount=0;
            for(int i = 0; i< duplicates.size(); i++)
            {
                totalCount+=((DuplicateFile) duplicates.get(i)).getDuplicateCount();
            }
            // List mode starts by counting every duplicate as selected and no originals, without
            // reading the marks.
            selectedCount=totalCount;
            countText.setText(String.format(Locale.getDefault(),"%s: %d\n%s: %d\n%s: %d",getString(R.string.duplicate_number_textview1),
                    totalCount,getString(R.string.duplicate_number_textview2),selectedCount,getString(R.string.duplicate_number_textview3),originalsCount));
            itemColors =new int[duplicates.size()];
            for (int i = 0; i< duplicates.size(); i++)
            {
                // Picks one of the 10 palette entries per group. Math.random() stays below 1, so
                // the index runs 0 to 9. Two groups can get the same color.
                itemColors[i]=Color.parseColor(colorPalette[(int)(Math.random()* colorPalette.length)]); //give random colors to the different groups of duplicates
            }
            gridAdapter =new DuplicateGridAdapter(getActivity(),this,duplicates, itemColors,((DuplicateFile)duplicates.get(0)).getType()); //grid adapter for the gridview
            gridView.setAdapter(gridAdapter);
            listAdapter=new DuplicateGroupAdapter(getActivity(),duplicates, itemColors,((DuplicateFile)duplicates.get(0)).getType());
            expandableListView.setAdapter(listAdapter);
            expandableListView.setOnGroupClickListener(new GroupClickBlocker(this));
        }
        else //if no duplicates were found
        {
            gridView.setVisibility(View.GONE); //hide gridview
            detailsText.setVisibility(View.GONE); //hide details textview
            host.setGridMode(false); //not in grid mode
            countText.setText(R.string.no_duplicates_found); //set text
            countText.setVisibility(View.VISIBLE); //show the textview with the text
            separatorView.setVisibility(View.VISIBLE); //show separator
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView=inflater.inflate(R.layout.fragment_duplicate,container,false);
        //assigning the views from the layout resource
        gridView=(GridView)rootView.findViewById(R.id.grid_view);
        expandableListView=(ExpandableListView)rootView.findViewById(R.id.expandable_list_view);
        selectDuplicatesBox=(CheckBox) rootView.findViewById(R.id.select_duplicates);
        selectOriginalsBox=(CheckBox) rootView.findViewById(R.id.select_originals);
        countText=(TextView)rootView.findViewById(R.id.duplicate_number_textview);

        detailsText =(TextView)rootView.findViewById(R.id.details);
        separatorView=rootView.findViewById(R.id.separator1);

        View v=inflater.inflate(R.layout.grid_element,container,false); //gridview layout item resource for determining the grid item size
        // The column width comes from one measured grid item, so AUTO_FIT fits as many such
        // columns as the width allows.
        gridView.setColumnWidth(measureWidth(v));
        gridView.setNumColumns(GridView.AUTO_FIT); //based on the screen size and gridview item size, adjust the number of columns for the gridview
        gridView.setHorizontalSpacing(com.galledor.duplicateremoverplus.utils.AppUtils.convertDimension(getActivity(),TypedValue.COMPLEX_UNIT_DIP,8)); //8 dp space between the gridview items

        //set listener for select duplicates button
        selectDuplicatesBox.setOnCheckedChangeListener(new SelectDuplicatesListener(this));

        //listener for select originals button
        selectOriginalsBox.setOnCheckedChangeListener(new SelectOriginalsListener(this));

        //initially show the details
        showContent();

        return rootView;
    }

    //refresh the adapters and show the content again
    public void refresh()
    {
        if(gridAdapter!=null)
            gridAdapter.notifyDataSetChanged();
        if(listAdapter!=null)
            listAdapter.notifyDataSetChanged();
        showContent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement DuplicatesHost.
        host =(DuplicatesHost)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, duplicates keeps its previous value, which may be null.
        if(getArguments()!=null)
            duplicates=getArguments().getParcelableArrayList("duplicates_list");
    }

    @Override
    public void onDuplicatesChanged(ArrayList duplicates)
    {
        // Only stores the list and tells the host. Views are not refreshed here.
        this.duplicates=duplicates;
        host.onDuplicatesChanged(duplicates);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case R.id.action_change_view: //if the user presses the button, switch view
            {
                if(expandableListView.getVisibility()==View.VISIBLE) //if the expandable list view is currently visible, switch to grid
                {
                    DMR.getTracker().send(new HitBuilders.EventBuilder().setCategory("view").setAction("changed_duplicate_view").setLabel("changed_to_grid").setValue(1L).build());
                    //refresh the list adapter's views before switching
                    if(listAdapter!=null)
                        listAdapter.notifyDataSetChanged();
                    //switch to gridview
                    expandableListView.setVisibility(View.GONE);
                    countText.setVisibility(View.VISIBLE);
                    detailsText.setVisibility(View.VISIBLE);
                    separatorView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.VISIBLE);
                    //now in grid mode
                    host.setGridMode(true);
                    // Grid mode recounts from the current marks. Example: groups with 3 and 2
                    // duplicates, 4 of them marked and one original marked, give total 5, selected
                    // 4 and originals 1.
                    originalsCount=0; //set counts to zero again
                    selectedCount=0;
                    totalCount=0;
                    if(duplicates.size()>0) //if duplicates were found
                    {
                        for(int i=0;i<duplicates.size();i++) //for each of the different group of duplicates
                        {
                            originalsCount+=((((DuplicateFile)duplicates.get(i)).getOriginalMarked()) ? 1:0); //count how many originals are marked as such
                            totalCount+=((DuplicateFile)duplicates.get(i)).getDuplicateCount(); //count how many duplicates are in total
                            for(int j=0;j<((DuplicateFile)duplicates.get(i)).getDuplicateCount();j++) //for each duplicate file, count how many have been marked for deletion
                                selectedCount+=((((DuplicateFile)duplicates.get(i)).isDuplicateMarkedAt(j)) ? 1:0);
                        }
                        countText.setText(String.format(Locale.getDefault(),"%s: %d\n%s: %d\n%s: %d", getString(R.string.duplicate_number_textview1),
                                totalCount,getString(R.string.duplicate_number_textview2),selectedCount,getString(R.string.duplicate_number_textview3),originalsCount));
                    }
                    else //otherwise
                    {
                        detailsText.setVisibility(View.GONE);
                        countText.setText(R.string.no_duplicates_found);
                        countText.setVisibility(View.VISIBLE);
                        separatorView.setVisibility(View.VISIBLE);
                    }
                }
                else //if the grid view is visible at the moment, switch to the expandable list view
                {
                    DMR.getTracker().send(new HitBuilders.EventBuilder().setCategory("view").setAction("changed_duplicate_view").setLabel("changed_to_list").setValue(0L).build());
                    //again, the expandablelist view might not be refreshed
                    if(listAdapter!=null)
                        listAdapter.notifyDataSetChanged();
                    //switch view
                    gridView.setVisibility(View.GONE);
                    countText.setVisibility(View.GONE);
                    detailsText.setVisibility(View.GONE);
                    separatorView.setVisibility(View.GONE);
                    expandableListView.setVisibility(View.VISIBLE);
                    //back to list mode
                    host.setGridMode(false);
                    // The list stays visible when empty, and the no-duplicates text is shown with
                    // it.
                    if(duplicates.size()<=0) //in the case where no duplicates were found
                    {
                        detailsText.setVisibility(View.GONE);
                        countText.setText(R.string.no_duplicates_found);
                        countText.setVisibility(View.VISIBLE);
                        separatorView.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSelectedCountChanged(int count) {
        // count is added to the current value, not assigned, so callers must send a change rather
        // than a new total.
        selectedCount+=count;
        countText.setText(String.format(Locale.getDefault(),"%s: %d\n%s: %d\n%s: %d",getString(R.string.duplicate_number_textview1),
                totalCount,getString(R.string.duplicate_number_textview2),selectedCount,getString(R.string.duplicate_number_textview3),originalsCount));
    }

    @Override
    public void onOriginalsCountChanged(int count) {
        // The originals count is likewise changed by adding count to it.
        originalsCount+=count;
        countText.setText(String.format(Locale.getDefault(),"%s: %d\n%s: %d\n%s: %d",getString(R.string.duplicate_number_textview1),
                totalCount,getString(R.string.duplicate_number_textview2),selectedCount,getString(R.string.duplicate_number_textview3),originalsCount));
    }

    public void assignDuplicates(ArrayList duplicates)
    {
        this.duplicates=duplicates;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once host is null, showContent, refresh and the view switch would throw, so they must
        // only run while attached.
        host=null; //release the host reference
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true); //fragment will show action items in the action bar
    }

    @Override
    public void onResume() {
        super.onResume();
        DMR.getTracker().setScreenName(getClass().getSimpleName());
        DMR.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
