/*
 * Hosts either the home screen or the delete screen in root_frame and swaps between them through
 * FragmentSwitcher. newInstance stores the starting choice in the arguments and onCreate reads it
 * back. onCreateView, which the framework calls after onCreate, then commits the first child
 * fragment.
 */
package com.galledor.duplicateremoverplus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RootFragment extends Fragment implements FragmentSwitcher {

    private boolean useDeleteFragment;

    public static RootFragment newInstance(boolean useDeleteFragment) {
        RootFragment fragment = new RootFragment();

        Bundle args = new Bundle();

        // The key "arg_param1" must match the one read in onCreate.
        args.putBoolean("arg_param1", useDeleteFragment);
        fragment.setArguments(args);
        return fragment;
    }

    public RootFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this fragment instance across configuration changes such as rotation.
        setRetainInstance(true);
        View rootView = inflater.inflate(R.layout.fragment_root, container, false);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        // Choose which fragment to open based on the fragment argument
        if(useDeleteFragment) {
            fragmentTransaction.replace(R.id.root_frame, DeleteFragment.newInstance());
        }
        else {
            fragmentTransaction.replace(R.id.root_frame, HomeFragment.newInstance(false));
        }

        // commit only schedules the replacement, which runs asynchronously after this method
        // returns.
        fragmentTransaction.commit();

        return rootView;
    }

    @Override
    public void showDeleteFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.root_frame, DeleteFragment.newInstance());
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, useDeleteFragment keeps its default of false, so the home screen is
        // shown.
        if(getArguments() != null) {
            // Get the bundle passed to this fragment and check for the given boolean argument
            useDeleteFragment = getArguments().getBoolean("arg_param1", false);
        }
    }

    @Override
    public void showHomeFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry of the child back stack
        // before the replacement is committed.
        getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentTransaction.replace(R.id.root_frame, HomeFragment.newInstance(true));
        fragmentTransaction.commit();
    }
}
