/*
 * Saves the routine-search checkbox state under key_runroutinesearch whenever it changes. apply
 * writes in the background, and SettingsFragment reads this key with a default of true.
 */
package com.galledor.duplicateremoverplus;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class RoutineSearchToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment fragment;
    final SharedPreferences prefs;

    RoutineSearchToggleListener(SettingsFragment fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        prefs.edit().putBoolean("key_runroutinesearch", isChecked).apply();
    }
}
