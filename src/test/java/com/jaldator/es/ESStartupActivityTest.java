/*
 * Robolectric tests of ESStartupActivity's game list and startup flow. Games are faked as empty
 * executables in folders under the ExaGear folder. With none present the activity shows a message;
 * otherwise it lists detected files, each carrying its detector's description. Clicking an entry
 * runs the startup actions until the activity finishes, with Host starting the recorded services.
 * That leaves the launch, the drive links and the overlay in the global application state. Another
 * test runs only the Wine launch action to show how mute and desktop resolution choose the home
 * folder. The last test removes the executable before the click.
 */
package com.jaldator.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldator.axs.Globals;
import com.jaldator.axs.activities.XServerDisplayActivity;
import com.jaldator.axs.configuration.startup.DetectedExecutableFile;
import com.jaldator.axs.configuration.startup.actions.AbstractStartupAction;
import com.jaldator.axs.configuration.startup.actions.CreateTypicalWineLaunchConfiguration;
import com.jaldator.axs.environmentService.GuestLaunch;
import com.jaldator.axs.helpers.FileHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ESStartupActivityTest {
    /**
     * The home the heroes launches use; its name carries "muted" and 800x600, following the
     * pattern traced in the mute test.
     */
    private static final String HOME = "/home/xdroid-muted-800x600/";

    /**
     * Creates the folder when needed plus an empty file in it, then returns the folder; repeated
     * calls with the same folder add more files to it.
     */
    private static File game(String folder, String exe) throws IOException {
        File dir = new File(FileHelpers.getExagearFolder(), folder);
        dir.mkdirs();
        new File(dir, exe).createNewFile();
        return dir;
    }

    private static ESStartupActivity startup() {
        return Robolectric.buildActivity(ESStartupActivity.class).setup().get();
    }

    private static ListView games(Activity startup) {
        // The first content child is a ListView only when games were found; with none it is a
        // TextView.
        return (ListView) ((ViewGroup) startup.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void eachGameIsDescribedByItsDetectorAndInstallersAreSkipped() throws Exception {
        // No game has been created yet in this test, so the activity shows its empty-list message.
        TextView none = (TextView) ((ViewGroup) startup().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("No games found in the ExaGear folder.", none.getText().toString());

        String[] gamesAndDescriptions = {
                "aow.exe", "Age of Wonders", "arcanum.exe", "Arcanum Of Steamworks and Magick Obscura",
                "poq.exe", "Qinshang2_loader", "heroes3 hd.exe", "Heroes 3 of Might and Magic",
                "h3era.exe", "Heroes 3 of Might and Magic", "h3wog.exe", "Heroes 3 of Might and Magic",
                "HEROES3.EXE", "Heroes 3 of Might and Magic", "san10.exe", "san10", "san8.exe", "san8",
                "san8pk.exe", "san8pk", "ja2.exe", "Jagged Alliance 2", "ra2.exe", "Ra2", "ra2md.exe", "Ra2md",
                "regedit.exe", "Reg", "starcraft.exe", "StarCraft", "VictoriaCN.exe", "Vic", "VictoriaCNTC.exe", "VicTC",
                "palgame.exe", "Pal", "pal2.exe", "Pal2", "swd3.exe", "Swd3", "swd3dvd.exe", "Swd3dvd",
                "swd3e.exe", "Swd3e", "swd3edvd.exe", "Swd3edvd", "mytool.exe", "Exagear Strategies Application"};
        Map<String, String> expected = new TreeMap<>();
        // Even entries are file names and the next entry is that file's description; each file
        // gets its own folder (games0, games2, …), so every folder holds one game.
        for (int i = 0; i < gamesAndDescriptions.length; i += 2) {
            game("games" + i, gamesAndDescriptions[i]);
            expected.put(gamesAndDescriptions[i], gamesAndDescriptions[i + 1]);
        }
        // An installer, an uninstaller, an updater and a text file sit beside aow.exe in games0;
        // the final comparison shows none of them are listed.
        game("games0", "Setup.exe");
        game("games0", "unins000.exe");
        game("games0", "update.exe");
        game("games0", "readme.txt");
        ListView list = games(startup());
        Map<String, String> found = new TreeMap<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Every listed entry must carry an icon.
            DetectedExecutableFile<?> detected = (DetectedExecutableFile<?>) list.getItemAtPosition(i);
            assertNotNull(detected.getIcon());
            found.put(detected.getFileName(), detected.getDescription());
        }
        // Using TreeMaps makes the comparison ignore list order; all the file names here differ,
        // so no entry collapses. mytool.exe gets the app's generic description.
        assertEquals(expected, found);
    }

    @Test
    public void thePickedGameStartsThroughItsActionsIntoTheDisplayActivity() throws Exception {
        File dir = game("heroes", "heroes3.exe");
        ESStartupActivity startup = startup();
        // Position 0 is the only game, heroes3.exe.
        games(startup).performItemClick(null, 0, 0);
        Host.runUntilFinished(startup);

        assertEquals(XServerDisplayActivity.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
        File dosDevices = new File(FileHelpers.getGuestImageRoot(startup), HOME + ".wine/dosdevices");
        // The game folder is linked in the Wine prefix's dosdevices as d_ plus the folder name,
        // and e: points at external storage.
        assertEquals(dir.getCanonicalFile(), new File(dosDevices, "d_heroes").getCanonicalFile());
        assertEquals(Environment.getExternalStorageDirectory().getCanonicalFile(), new File(dosDevices, "e:").getCanonicalFile());
        // Startup also creates the RANDOM_MAPS and GAMES folders inside the game folder.
        assertTrue(new File(dir, "RANDOM_MAPS").isDirectory() && new File(dir, "GAMES").isDirectory());
        GuestLaunch launch = Globals.getApplicationState().getLaunch();
        assertEquals(HOME, launch.getWorkingDirectory());
        // Wine is given the executable through the d_heroes link rather than its host path.
        assertEquals(List.of("wine", HOME + ".wine/dosdevices/d_heroes/heroes3.exe"), Arrays.asList(launch.getArgv()));
        assertEquals(List.of("HOME=" + HOME, "DISPLAY=:9", "LANG=zh_CN.UTF8"), Arrays.asList(launch.getEnvironment()));
        // After startup the X server lists one client, named es.
        assertEquals(List.of("es"), Globals.getApplicationState().getXServer().getClients());
        assertTrue(Globals.getApplicationState().getUiOverlay() instanceof BasicStrategiesUI);
    }

    @Test
    public void theLaunchIsTheHomeOfTheDeskResolutionAndMute() throws Exception {
        // mytool.exe is not matched as a known game, so the default detector and its customisation
        // parameters govern mute and resolution.
        File dir = game("tools", "mytool.exe");
        ESApplicationState state = new ESApplicationState(RuntimeEnvironment.getApplication());
        state.setCurrentActivity(Robolectric.buildActivity(Activity.class).get());
        Globals.setApplicationState(state);
        DetectedExecutableFile<ESApplicationState> detected = new DefaultFileDetector().detect(dir, "mytool.exe");
        state.setSelectedExecutableFile(detected);
        List<String> homes = new ArrayList<>();
        // Each pair is mute then desktop resolution; null leaves that setting unset.
        String[][] settings = {{null, null}, {"ON", null}, {"ON", "1024x768"}, {"OFF", "1024x768"}, {null, "2000x1000"}};
        for (String[] muteAndDeskRes : settings) {
            detected.getCustomisationParameters().setMuteOrNot(muteAndDeskRes[0]);
            detected.getCustomisationParameters().setDeskRes(muteAndDeskRes[1]);
            // Cleared so a run that sets no launch records null instead of the previous home.
            state.setLaunch(null);
            // Only the Wine launch action is executed, not the whole startup chain.
            for (AbstractStartupAction<?> action : detected.getActions()) {
                if (action instanceof CreateTypicalWineLaunchConfiguration) {
                    // Any reported failure fails the test with the action's message.
                    action.setListener(new AbstractStartupAction.Listener() {
                        @Override
                        public void actionDone(AbstractStartupAction<?> done) {
                        }

                        @Override
                        public void actionFailed(AbstractStartupAction<?> failed, String message) {
                            throw new AssertionError(message);
                        }
                    });
                    action.execute();
                }
            }
            homes.add(state.getLaunch() == null ? null : state.getLaunch().getWorkingDirectory());
        }
        // Trace: unset settings give an unmuted 800x600 home; ON adds "muted"; 1024x768 replaces
        // the resolution; OFF drops "muted"; 2000x1000 sets no launch and reports no failure.
        assertEquals(Arrays.asList("/home/xdroid-800x600/", "/home/xdroid-muted-800x600/", "/home/xdroid-muted-1024x768/",
                "/home/xdroid-1024x768/", null), homes);
    }

    @Test
    public void aMissingExecutableEndsTheStartupWithAMessage() throws Exception {
        File dir = game("heroes", "heroes3.exe");
        ESStartupActivity startup = startup();
        // Deleted after the list was built, so the game is still listed but missing at launch.
        new File(dir, "heroes3.exe").delete();
        games(startup).performItemClick(null, 0, 0);
        Host.runUntilFinished(startup);

        // The message names the guest path through the link, and no display activity is started.
        assertEquals("Cannot start " + HOME + ".wine/dosdevices/d_heroes/heroes3.exe: no such file", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(startup).getNextStartedActivity());
    }
}
