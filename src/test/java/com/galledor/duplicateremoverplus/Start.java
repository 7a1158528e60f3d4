/*
 * Runs as a Robolectric test or standalone through main, which runs the same test via JUnitCore
 * and turns its result into an exit code. The order of steps matters: permissions are granted
 * before the activity is built, the looper is advanced past the delayed permission check, then the
 * changelog is closed before the folder dialog is confirmed. Only once either chart shows, and two
 * more seconds have run, are the texts printed and the picture drawn.
 */
package com.galledor.duplicateremoverplus;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a user does: MainActivity from the launcher with both permissions granted, the
 * changelog closed and every folder of the storage volume (EXTERNAL_STORAGE) chosen. Prints the
 * texts on screen once the scan is done and writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        // Makes Robolectric instrument the Android classes at run time instead of using its
        // preinstrumented jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exits 1 on any failure, after the traces have been printed to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Granted before the activity exists, so the delayed permission check finds them.
        TestSupport.grantPermissions();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                activityIntent()).setup().get();
        // HomeFragment checks the permissions 500 ms after its view is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idle();
        // The changelog dialog must be closed before the done button of the folder dialog is
        // clicked.
        click(R.id.changelog_ok);
        click(R.id.done_button);
        View storageChart = activity.findViewById(R.id.pie_chart);
        View resultCharts = activity.findViewById(R.id.scrollView);
        // Which chart shows depends on the scan's outcome, so either one counts as done.
        TestSupport.waitFor(() -> storageChart.isShown() || resultCharts.isShown());
        // Two more seconds of looper time let the screen settle after the scan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the size of the laid-out window, which exists only after setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Each draw advances the charts' sweep animation by one step.
        for (int frame = 0; frame < 400; frame++) screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static android.content.Intent activityIntent() {
        return new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Clicks the view in every shown dialog that has it and is still showing; does nothing when no
     * dialog has it.
     */
    private static void click(int id) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.findViewById(id);
            if (view != null && dialog.isShowing()) view.performClick();
        }
    }

    private static void printTexts(View view) {
        // Pages beside the pager's current one are laid out off screen.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        // Empty texts are skipped; visible subtrees are walked depth-first, so texts print in
        // layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
