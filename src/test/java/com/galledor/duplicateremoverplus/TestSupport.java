/*
 * Tests call resetStorage and then write so each test starts from an empty volume holding only its
 * own files, grant permissions before the app touches that volume, and then use waitFor to let
 * results posted to the main looper run.
 */
package com.galledor.duplicateremoverplus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.apache.commons.io.FileUtils;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the storage volume that EXTERNAL_STORAGE points at, files in it, and
 * waiting for the app's AsyncTasks, whose results arrive on the paused main looper.
 */
final class TestSupport {
    private TestSupport() { }

    /** Empties the storage volume and returns it. */
    static File resetStorage() throws IOException {
        // If EXTERNAL_STORAGE is unset, getenv gives null and new File(null) throws a
        // NullPointerException.
        File storage = new File(System.getenv("EXTERNAL_STORAGE"));
        FileUtils.deleteDirectory(storage);
        // The volume folder is recreated so write() can put files straight into it.
        storage.mkdirs();
        return storage;
    }

    /** Writes a file with the given text, making its folders. */
    static File write(File dir, String name, String text) throws IOException {
        File file = new File(dir, name);
        FileUtils.writeStringToFile(file, text, StandardCharsets.UTF_8);
        return file;
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // idle() runs only tasks already queued, so between checks the sleep gives background
            // threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is tested after the condition, so one last check still runs when time
            // is nearly up.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
