/*
 * Tests MainActivity under Robolectric. On setup the activity asks for WRITE_EXTERNAL_STORAGE.
 * With the permission it copies the bundled obb and ExaGear assets to external storage and then
 * starts the enter activity. On denial it only shows a toast. An obb already on storage counts as
 * a finished copy, and a failed copy leaves none behind. Each test calls Host.runUntilFinished
 * before it checks files or started activities.
 */
package com.renvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.jaldator.es.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The enter activity lies in another package, so the tests compare its class name as a string
     * against the started intent's component.
     */
    private static final String ENTER = "com.jaldator.es.ESStartupActivity";

    /**
     * Assets are copied to the same relative path under the external storage root, so one path
     * names both the bundled asset and its copy.
     */
    private static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    @Test
    public void grantedPermissionCopiesAssetsAndStartsTheEnterActivity() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup alone must have requested the write permission; the copy waits for the result
        // delivered below.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The grant is passed in directly, as the system would pass it after the permission
        // dialog.
        activity.onRequestPermissionsResult(8, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Host.runUntilFinished(activity);

        // Each asset's copy must match the bundled bytes exactly; both sides are compared as
        // strings.
        for (String asset : new String[]{"Android/main.1.com.jaldator.es.obb", "ExaGear/heroes3.exe"}) {
            byte[] bundled = activity.getAssets().open(asset).readAllBytes();
            assertEquals(new String(bundled), Files.readString(storage(asset).toPath()));
        }
        assertEquals(ENTER, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionOnlyToastsAndASecondStartSkipsTheCopy() throws Exception {
        MainActivity denied = Robolectric.buildActivity(MainActivity.class).setup().get();
        denied.onRequestPermissionsResult(8, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有获得权限", ShadowToast.getTextOfLatestToast());
        // A denial creates no ExaGear folder and leaves the activity running.
        assertFalse(storage("ExaGear").exists());
        assertFalse(denied.isFinishing());

        // The obb is already on storage and the permission held: no copy, the enter activity starts.
        File obb = storage("Android/main.1.com.jaldator.es.obb");
        // The obb only has to exist, even empty, for the second start to skip the copy, which is
        // checked below by heroes3.exe staying absent.
        obb.getParentFile().mkdirs();
        obb.createNewFile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.runUntilFinished(second);
        assertFalse(storage("ExaGear/heroes3.exe").exists());
        assertEquals(ENTER, shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // An intent into an ad SDK is dropped.
        shadowOf(second).clearNextStartedActivities();
        // This class name starts with an ad package prefix, so the activity drops the intent and
        // nothing is recorded.
        second.startActivity(new Intent().setClassName("x", "com.google.android.gms.ads.AdActivity"));
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void failedCopyNeitherMarksTheCopyDoneNorStartsTheEnterActivity() throws Exception {
        // A file where the ExaGear folder belongs makes its copy fail.
        storage("ExaGear").createNewFile();
        // With permissions already held, setup goes straight to the copy.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.runUntilFinished(activity);
        assertEquals("解压数据包失败", ShadowToast.getTextOfLatestToast());
        // A failed copy must not leave the obb, since its presence is what later starts take as a
        // finished copy.
        assertFalse(storage("Android/main.1.com.jaldator.es.obb").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
