/*
 * Builds the settings tab: two credit texts whose HTML links open in a browser, and a
 * routine-search checkbox backed by shared preferences followed by a divider. linkifyUrls must run
 * after the HTML is set, because it rewrites the URL spans that Html.fromHtml produced. Each text
 * then needs LinkMovementMethod before its links receive clicks. onResume reports a screen view to
 * the tracker.
 */
package com.galledor.duplicateremoverplus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galledor.duplicateremoverplus.utils.AppUtils;
import com.google.android.gms.analytics.HitBuilders;

public class SettingsFragment extends Fragment {

    /**
     * No arguments are stored, and the empty Bundle only makes the arguments non-null.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public SettingsFragment() {

    }

    // Replaces the URL spans of the text with spans that open the link on click
    private void linkifyUrls(TextView toScanForUrls) {
        // Copies the text into a SpannableString so its spans can be removed and replaced, and
        // sets the copy back at the end.
        SpannableString s = new SpannableString(toScanForUrls.getText());
        URLSpan[] urlSpans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            // Each replacement keeps the original URL and range. A click opens the URL with
            // ACTION_VIEW. If no activity handles that intent, the ActivityNotFoundException is
            // caught and a long toast is shown instead.
            span = new URLSpan(span.getURL()) {
                @Override
                public void onClick(View widget) {
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getURL())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getContext(), R.string.no_browser, Toast.LENGTH_LONG).show();
                    }
                }
            };
            s.setSpan(span, start, end, 0);
        }
        toScanForUrls.setText(s);
    }

    private View createDivider() {
        View divider = new View(getContext());
        // Makes a full-width divider 2 dp tall with 4 dp margins above and below, converted to
        // pixels by AppUtils.convertDimension.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.convertDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 2));
        dividerParams.topMargin = dividerParams.bottomMargin = AppUtils.convertDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 4);
        divider.setLayoutParams(dividerParams);

        return divider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        TextView creditsTextView = (TextView) rootView.findViewById(R.id.created_by);
        TextView iconCreditsTextView = (TextView) rootView.findViewById(R.id.icon_credits);

        // Html.fromHtml turns the anchor into a URLSpan, which linkifyUrls then replaces.
        creditsTextView.setText(Html.fromHtml(getString(R.string.created_by) + "<br/><a href=\"http://www.northwind-labs.example\" style=\"top-margin: 8px;\">Northwind Labs</a>"));
        linkifyUrls(creditsTextView);
        creditsTextView.setMovementMethod(LinkMovementMethod.getInstance());

        iconCreditsTextView.setText(Html.fromHtml(getString(R.string.icon_design_credits) + "<br/><a href=\"http://www.icon-workshop.example\" style=\"top-margin: 8px;\">Icon Workshop</a>"));
        linkifyUrls(iconCreditsTextView);
        iconCreditsTextView.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayout settingsLayout = (LinearLayout) rootView.findViewById(R.id.settings_linearlayout);

        // Add routine search option
        View routineSearchView = inflater.inflate(R.layout.list_setting_element, settingsLayout, false);
        ((TextView) routineSearchView.findViewById(R.id.setting_textview)).setText(getString(R.string.routine_search_setting));
        CheckBox routineSearchCheckbox = (CheckBox) routineSearchView.findViewById(R.id.setting_checkbox);
        // Reads the private preferences file key_dmrsharedpref, where a missing
        // key_runroutinesearch counts as true, so routine search starts enabled.
        SharedPreferences prefs = getContext().getSharedPreferences("key_dmrsharedpref", Context.MODE_PRIVATE);
        routineSearchCheckbox.setChecked(prefs.getBoolean("key_runroutinesearch", true));
        // The listener is attached after setChecked, so restoring the saved state does not write
        // it back.
        routineSearchCheckbox.setOnCheckedChangeListener(new RoutineSearchToggleListener(this, prefs));
        settingsLayout.addView(routineSearchView);
        settingsLayout.addView(createDivider());

        return rootView;
    }

    /**
     * This method, like onCreate, onDetach and onPause below, only calls the superclass.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The tracker receives this class's simple name every time onResume runs.
        DMR.getTracker().setScreenName(this.getClass().getSimpleName());
        // The ScreenViewBuilder hit is sent after the screen name is set, so it is recorded
        // against this screen.
        DMR.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
