/*
 * Walks the app from its launcher activity through setup and the game list to the display
 * activity. Each stage's outcome feeds the next: the activity the launcher starts becomes the
 * list, its first entry is clicked, and the activity the startup then starts is built as the
 * display. The test prints what it sees instead of asserting. Failures come from Host's finish
 * check or from the casts and lookups along the way.
 */
package com.renvodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jaldator.axs.ApplicationStateBase;
import com.jaldator.axs.Globals;
import com.jaldator.axs.activities.XServerDisplayActivity;
import com.jaldator.axs.configuration.startup.DetectedExecutableFile;
import com.jaldator.axs.environmentService.GuestLaunch;
import com.jaldator.es.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

/**
 * The app's start under Robolectric (README: mvn test -Dtest=AppStart). It does a device's part:
 * launches the launcher activity, grants the storage permission when asked, runs the main looper
 * and the services started, picks the first game found and builds each activity started, printing
 * each step.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Builds whichever activity the intent names, by reflection, and takes it through setup.
     */
    private static Activity launch(Intent intent) throws Exception {
        System.out.println("started: " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent picks the activity declared as the launcher.
        Activity main = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        // Null when the launcher asked for nothing, in which case the grant step is skipped.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("permission asked: " + String.join(", ", asked.requestedPermissions));
            // Grants in the shadow application first, then reports every permission as granted to
            // the activity, as a device would after the user accepts.
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        Host.runUntilFinished(main);
        // Lists every regular file on external storage relative to its root, showing what setup
        // wrote there.
        Path root = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(Files::isRegularFile).forEach(f -> System.out.println("on storage: " + root.relativize(f)));
        }

        Activity startup = launch(shadowOf(main).getNextStartedActivity());
        // At least one game is expected: with none, the first content child is a TextView and the
        // cast fails.
        ListView list = (ListView) ((ViewGroup) startup.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            DetectedExecutableFile<?> game = (DetectedExecutableFile<?>) list.getItemAtPosition(i);
            System.out.println("game found: " + game.getDescription() + " (" + game.getFileName() + " in " + game.getDirectory() + ")");
        }
        // Picks the first listed game.
        list.performItemClick(null, 0, 0);
        Host.runUntilFinished(startup);

        ApplicationStateBase state = Globals.getApplicationState();
        // The launch that the startup actions left in the global state.
        GuestLaunch chosen = state.getLaunch();
        System.out.println("launch: in " + chosen.getWorkingDirectory() + " run " + String.join(" ", chosen.getArgv())
                + " with " + String.join(" ", chosen.getEnvironment()));
        System.out.println("X clients on display :" + state.getXServer().getDisplayNumber() + ": " + state.getXServer().getClients());
        // The startup's next started activity must be the display activity, or the cast fails.
        XServerDisplayActivity display = (XServerDisplayActivity) launch(shadowOf(startup).getNextStartedActivity());
        // The overlay class is printed together with the classes of children 1 and 0 of the X
        // view's parent.
        ViewGroup shown = (ViewGroup) display.getViewOfXServer().getParent();
        System.out.println("overlay shown: " + state.getUiOverlay().getClass().getName() + ", its "
                + shown.getChildAt(1).getClass().getSimpleName() + " over the " + shown.getChildAt(0).getClass().getSimpleName());
    }
}
